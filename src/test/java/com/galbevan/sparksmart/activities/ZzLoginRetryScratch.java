package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZzLoginRetryScratch {

    @Test
    public void lanLogoutThenLogin() throws Exception {
        Flows.standIns();
        ActivityController<? extends Activity> ls = Flows.launch();
        Activity login = ls.get();
        Flows.type(login, R.id.et_name, GatewayStandIn.account());
        Flows.type(login, R.id.et_passWord, GatewayStandIn.password());
        Flows.click(login, R.id.bt_submit);
        Activity main = Flows.next(login, 40).get();
        ls.pause().stop();
        Flows.homeDevices(main, 20);
        Flows.click(main, R.id.reside_setup);
        Activity setUp = Flows.next(main, 5).get();
        Flows.click(setUp, R.id.bt_submit);
        assertTrue(main.isFinishing());
        ls.restart().resume();
        Flows.click(login, R.id.bt_submit);
        Activity main2 = Flows.next(login, 40).get();
        System.out.println("ROWS2 " + Flows.homeDevices(main2, 20));
    }
}

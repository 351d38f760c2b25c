package com.galbevan.sparksmart.activities;

import android.app.Activity;
import android.view.View;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The curtain's screen: open and close sent, and the position the gateway reports drawn as the opening. */
@RunWith(RobolectricTestRunner.class)
public class CurtainActivityTest {

    private static final String CURTAIN = "5149012952940551";

    @Test
    public void opensAndClosesTheCurtain() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity curtain = Flows.openDevice(main, "Living room curtain").get();
        View left = Flows.view(curtain, R.id.iv_left);
        int closed = left.getLayoutParams().width;

        Flows.click(curtain, R.id.LL_open);
        Flows.waitUntil("the curtain open", 5, () -> GatewayStandIn.state(CURTAIN, 1) == 100 && left.getLayoutParams().width == 0);

        Flows.click(curtain, R.id.LL_close);
        Flows.waitUntil("the curtain closed", 5, () -> GatewayStandIn.state(CURTAIN, 1) == 0 && left.getLayoutParams().width == closed);
    }
}

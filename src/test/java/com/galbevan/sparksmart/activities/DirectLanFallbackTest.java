package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.manager.XmppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** A direct account (0816) whose cloud can't be reached falls back to the LAN. */
@RunWith(RobolectricTestRunner.class)
public class DirectLanFallbackTest {

    @Test
    public void directLoginFallsBackToTheLan() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication()).stop();
        Activity login = Flows.launch().get();
        String account = StandIns.account("0816");
        Flows.type(login, R.id.et_name, account);
        Flows.type(login, R.id.et_passWord, StandIns.password(account));
        Flows.click(login, R.id.bt_submit);
        Activity main = Flows.next(login, 40).get();
        assertTrue(main instanceof MainActivity);
        // Both the app's internet-login flag and XMPP's login state must be false, so the home
        // came over the LAN.
        assertFalse(BaseApplication.isNetLogin || XmppManager.getInstance().getLoginState());
        // Home rows read "name | area | state", so this row pins the device, its area and its off
        // state at once.
        assertTrue(Flows.homeDevices(main, 20).contains("Living room light | 1F-Living room | off"));
    }
}

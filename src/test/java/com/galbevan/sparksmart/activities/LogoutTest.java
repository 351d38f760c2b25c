/*
 * Logs in over the internet, logs out from SetUpActivity, then logs in again from the same login
 * activity instance. The login screen's ActivityController is kept so the test can stop it while
 * the main screen runs. After the logout the test restarts it, as the platform would bring it
 * back.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;

/** Log out from the settings screen after an internet login, then log in again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutClosesTheSessionAndLoginWorksAgain() throws Exception {
        Flows.standIns();
        ActivityController<? extends Activity> loginScreen = Flows.launch();
        Activity login = loginScreen.get();
        Flows.type(login, R.id.et_name, StandIns.account("0813"));
        Flows.type(login, R.id.et_passWord, StandIns.password(StandIns.account("0813")));
        Flows.click(login, R.id.bt_submit);
        // Waits up to forty seconds for the activity the login starts.
        Activity main = Flows.next(login, 40).get();
        // The login screen is paused and stopped, as it would be behind the main screen, so that
        // it can be restarted later.
        loginScreen.pause().stop();

        Flows.click(main, R.id.reside_setup);
        Activity setUp = Flows.next(main, 5).get();
        assertTrue(setUp instanceof SetUpActivity);
        Flows.click(setUp, R.id.bt_submit);
        // Logout must finish both the settings screen and the main screen behind it.
        assertTrue(setUp.isFinishing() && main.isFinishing());
        // Flows.service must find no running XmppService, and the XMPP manager must report logged
        // out.
        assertNull(Flows.service(XmppService.class));
        assertFalse(XmppManager.getInstance().getLoginState());

        // the login screen is back, with the account filled in
        loginScreen.restart().resume();
        // Nothing is typed again: the submit uses whatever the restarted screen holds.
        Flows.click(login, R.id.bt_submit);
        assertTrue(Flows.next(login, 40).get() instanceof MainActivity);
        assertTrue(XmppManager.getInstance().getLoginState());
    }
}

/*
 * Runs failing logins through one helper, loginFails. It types the credentials and submits, then
 * checks that the loading gif appears, the expected toast arrives within the time given, and the
 * gif goes away. It also checks that no activity of the app's own package was started. The three
 * tests differ in what fails: a wrong password for the LAN account, no gateway answering, and a
 * wrong password for an internet account.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;
import standin.StandIns;

/** Logins that fail: the login screen shows its message for each and stays. */
@RunWith(RobolectricTestRunner.class)
public class LoginFailTest {

    /** Types the account and password, taps login, and waits for the message the screen shows. */
    private static Activity loginFails(String account, String password, int message, double seconds) throws Exception {
        Activity login = Flows.launch().get();
        Flows.type(login, R.id.et_name, account);
        Flows.type(login, R.id.et_passWord, password);
        Flows.click(login, R.id.bt_submit);
        // The gif is shown as soon as submit is tapped, before any reply.
        assertEquals(View.VISIBLE, Flows.view(login, R.id.gifView).getVisibility());
        String text = login.getString(message);
        // Toasts are compared by text, so the message resource is resolved through the activity
        // first.
        Flows.waitUntil(text, seconds, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // The extra second gives the screen time to hide the gif after the toast.
        Flows.idle(1);
        assertEquals(View.GONE, Flows.view(login, R.id.gifView).getVisibility());
        // Drains every started intent. One whose class name starts with com.galbevan would mean
        // the login moved on to an app screen, so the check fails and prints that intent.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertFalse(i.toString(), i.getComponent() != null && i.getComponent().getClassName().startsWith("com.galbevan"));
        }
        return login;
    }

    @Test
    public void wrongLanPasswordShowsItsMessage() throws Exception {
        Flows.standIns();
        // Fifteen seconds are allowed here; the case with no gateway allows thirty.
        loginFails(GatewayStandIn.account(), "000000", R.string.account_or_pass_error, 15);
    }

    @Test
    public void noGatewayAnsweringShowsTheFailedLoginMessage() throws Exception {
        Flows.standIns();
        // The gateway is stopped so nothing answers, and the finally block calls standIns again
        // for the tests that follow.
        GatewayStandIn.stop();
        try {
            loginFails("081400000001", "123456", R.string.loading_fail, 30);
        } finally {
            Flows.standIns();
        }
    }

    @Test
    public void wrongInternetPasswordShowsItsMessage() throws Exception {
        Flows.standIns();
        // StandIns.account("0813") gives the internet account, where GatewayStandIn.account()
        // gives the LAN one.
        loginFails(StandIns.account("0813"), "000000", R.string.account_or_pass_error, 15);
    }
}

/*
 * Exercises the password lock's screen after a LAN login. unlock opens the password popup, fills
 * it in and confirms. A wrong password must toast a refusal and leave the gateway's state for the
 * lock at 0. The right password must show the lock open and then closed again. The lock's settings
 * screen must refuse a temporary password that contains letters and stay open, then accept a
 * digits-only one and finish. That temporary password must then open the lock too.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** The door lock (a password lock): unlocking with the password, and a temporary password set and used. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockActivityTest {

    /**
     * The lock's address as GatewayStandIn keys it, used with 1 as the second argument.
     */
    private static final String LOCK = "5149012952940553";

    @Test
    public void unlocksWithThePasswordOrATemporaryOne() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity lock = Flows.openDevice(main, "Front door lock").get();
        TextView state = (TextView) Flows.view(lock, R.id.tv_state);

        unlock(lock, "111");
        Flows.waitUntil("the refusal", 5, () -> lock.getString(R.string.password_lock_fail).equals(ShadowToast.getTextOfLatestToast()));
        // State 0 is what the gateway holds while the lock is shut; the last check expects 1 once
        // it opens.
        assertEquals(0, GatewayStandIn.state(LOCK, 1));

        // This password opens the lock, so it is the one the gateway holds for it.
        unlock(lock, "246810");
        Flows.waitUntil("the lock open", 5, () -> lock.getString(R.string.DeviceOpened).equals(state.getText().toString()));
        // The gateway reports the lock closed again by itself, so the test allows up to 8 seconds
        // for that.
        Flows.waitUntil("the lock closed again", 8, () -> lock.getString(R.string.DeviceClosed).equals(state.getText().toString()));

        // Its settings: a temporary password of digits only.
        Flows.click(lock, R.id.LL_lock);
        Activity settings = Flows.next(lock, 3).get();
        Flows.type(settings, R.id.et_password, "12ab");
        Flows.click(settings, R.id.btn_password_setting);
        Flows.waitUntil("the refusal", 5, () -> settings.getString(R.string.set_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A refused password keeps the settings screen open, so the same screen can take the next
        // attempt.
        assertFalse(settings.isFinishing());
        Flows.type(settings, R.id.et_password, "135790");
        Flows.click(settings, R.id.btn_password_setting);
        // Both the finish and the success toast are required, since the screen finishes only after
        // the gateway accepts the password.
        Flows.waitUntil("the password set", 5, () -> settings.isFinishing()
                && settings.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));

        unlock(lock, "135790");
        Flows.waitUntil("the lock open", 5, () -> GatewayStandIn.state(LOCK, 1) == 1
                && lock.getString(R.string.DeviceOpened).equals(state.getText().toString()));
    }

    private static void unlock(Activity lock, String password) {
        // Tapping imageView opens a popup; Flows.popup finds the views inside that popup, not in
        // the activity.
        Flows.click(lock, R.id.imageView);
        ((TextView) Flows.popup(R.id.et_password)).setText(password);
        Flows.popup(R.id.btn_sure).performClick();
        // Idling with 0 runs the tasks already queued, so the request is on its way before the
        // caller starts polling.
        Flows.idle(0);
    }
}

/*
 * Opens the window pusher, taps open and close, and waits first for GatewayStandIn's state to
 * become 100 or 0 and then for the drawn window to follow. The drawing is read from the height of
 * iv_left's layout params.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The window pusher's screen: open and close sent, the window drawn at the reported position. */
@RunWith(RobolectricTestRunner.class)
public class PushWindowActivityTest {

    private static final String PUSHER = "5149012952940570";

    @Test
    public void opensAndClosesTheWindow() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity pusher = Flows.openDevice(main, "Window pusher").get();
        // The view whose height follows the reported position: 0 when open, above 0 when closed.
        View window = Flows.view(pusher, R.id.iv_left);

        Flows.click(pusher, R.id.LL_open);
        // The gateway state is checked before the drawing because the screen redraws only after
        // the gateway reports back.
        Flows.waitUntil("the window open on the gateway", 5, () -> GatewayStandIn.state(PUSHER, 1) == 100);
        Flows.waitUntil("the window drawn open", 5, () -> window.getLayoutParams().height == 0);

        Flows.click(pusher, R.id.LL_close);
        Flows.waitUntil("the window closed on the gateway", 5, () -> GatewayStandIn.state(PUSHER, 1) == 0);
        Flows.waitUntil("the window drawn closed", 5, () -> window.getLayoutParams().height > 0);
        // The closed window stays visible, so only its height marks the change.
        assertEquals(View.VISIBLE, window.getVisibility());
        assertTrue(GatewayStandIn.state(PUSHER, 1) == 0);
    }
}

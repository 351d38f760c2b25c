/*
 * Opens Settings, then the home name screen, from a LAN login. A name of only spaces must be
 * refused with the text10 toast, and the screen must stay open. "Our flat" must close the screen
 * and reach the gateway's stored names. Reopening the name screen must show it again. Last, the
 * About screen must show the company and email strings from the resources.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/**
 * Settings (LAN): an empty home name is refused; a name is kept on the gateway and shown again;
 * About shows the vendor's contact details.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNameTest {

    @Test
    public void theHomeNameIsKeptOnTheGateway() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.click(main, R.id.reside_setup);
        Activity setUp = Flows.next(main, 5).get();
        Flows.click(setUp, R.id.LL_name);
        Activity name = Flows.next(setUp, 5).get();

        // Two spaces are refused like an empty name, so blanks do not count as a name.
        Flows.type(name, R.id.et_name, "  ");
        Flows.click(name, R.id.toolbar_right_text);
        assertEquals(name.getString(R.string.text10), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        Flows.type(name, R.id.et_name, "Our flat");
        Flows.click(name, R.id.toolbar_right_text);
        // The screen closes at once on save, while the gateway's copy arrives later and is polled
        // below.
        assertTrue(name.isFinishing());
        Flows.waitUntil("the name on the gateway", 5, () -> GatewayStandIn.data("names").contains("Our flat"));

        Flows.click(setUp, R.id.LL_name);
        Activity again = Flows.next(setUp, 5).get();
        // The reopened screen reads the name back from the app, which shows that the saved name
        // persisted.
        assertEquals("Our flat", ((TextView) Flows.view(again, R.id.et_name)).getText().toString());
        again.finish();

        Flows.click(setUp, R.id.LL_about);
        Activity about = Flows.next(setUp, 5).get();
        // Both rows are compared with the resource strings, so the check does not depend on the
        // locale's wording.
        assertEquals(about.getString(R.string.xhy_company), ((TextView) Flows.view(about, R.id.tv_company)).getText().toString());
        assertEquals(about.getString(R.string.xhy_email_addr), ((TextView) Flows.view(about, R.id.tv_email)).getText().toString());
    }
}

package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LAN login to the gateway stand-in: discovery, TLS, login, device list, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LanLoginTest {

    @Test
    public void lanLoginOpensTheHomeWithItsDevices() throws Exception {
        Activity main = Flows.loginLan().get();
        assertTrue(main instanceof MainActivity);
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        Flows.waitUntil("the device grid", 10, () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 20);
    }
}

/*
 * Drives the add-camera screens from the home tab after an internet login and checks the result
 * from end to end. The add menu leads through the equipment chooser to AddCameraActivity, whose
 * ViewPager holds a Wi-Fi page and a name page. An empty password keeps the pager on page 0, a
 * typed one moves it to page 1, and a submitted name finishes the activity. The resumed home and
 * the saved extra-device data must then hold both cameras.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.fragment.addcamera.Fragment1;
import com.galbevan.sparksmart.fragment.addcamera.Fragment4;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.lib.funsdk.support.FunSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Add a camera (internet login): the Wi-Fi page, then the camera found on the LAN is named, logged
 * in to, saved as an extra device and shown in the home grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {

    private static final String NEW_SN = "a1c2e3f4a5b60002";

    @Test
    public void theCameraFoundOnTheWifiIsAddedToTheHome() throws Exception {
        // A new camera has joined the Wi-Fi; the home's own camera is away.
        FunSupport.getInstance().getCamera(FunSupport.STANDIN_CAMERA_SN).online = false;
        // The new camera is registered before login so that it is already known when the add steps
        // run, and its serial is later looked for in the saved data.
        FunSupport.getInstance().addCamera(NEW_SN, "admin", "");
        ActivityController<? extends Activity> home = Flows.loginNet();
        Activity main = home.get();
        // Called with 22 here and with 23 once the camera is added, one row more.
        Flows.homeDevices(main, 22);

        Flows.click(main, R.id.iv_add);
        Flows.popup(R.id.item_popupwindows_add_equip).performClick();
        Activity equip = Flows.next(main, 5).get();
        Flows.click(equip, R.id.LL_camera);
        // The cast fails the test if the camera entry starts any other activity.
        AddCameraActivity add = (AddCameraActivity) Flows.next(equip, 5).get();

        View wifi = page(add, Fragment1.class);
        ((TextView) wifi.findViewById(R.id.et_passWord)).setText("");
        wifi.findViewById(R.id.bt_submit).performClick();
        Flows.idle(0.3);
        assertEquals(add.getString(R.string.WiFiPassword), ShadowToast.getTextOfLatestToast());
        // The empty password is refused and the pager stays on the Wi-Fi page.
        assertEquals(0, add.getViewPager().getCurrentItem());

        ((TextView) wifi.findViewById(R.id.et_passWord)).setText("wifi-secret");
        wifi.findViewById(R.id.bt_submit).performClick();
        Flows.idle(0.3);
        assertEquals(1, add.getViewPager().getCurrentItem());
        View name = page(add, Fragment4.class);
        ((TextView) name.findViewById(R.id.et_name)).setText("Porch camera");
        name.findViewById(R.id.bt_submit).performClick();
        // The activity finishing is the only sign the add completed.
        Flows.waitUntil("the camera added", 10, add::isFinishing);

        // Pausing and resuming runs the home's resume path again, so its grid reflects the camera
        // saved meanwhile.
        home.pause().resume();
        // Two camera rows: the home's own camera and the new one.
        assertEquals(2, Flows.homeDevices(main, 23).stream().filter(r -> r.startsWith("Camera |")).count());
        String kept = PrivateDataUtils.getPrivateData("ExtraDeviceData", "ExtraDeviceData:devicePrivateData");
        assertTrue(kept, kept.contains(NEW_SN) && kept.contains("Porch camera") && kept.contains(FunSupport.STANDIN_CAMERA_SN));
    }

    /**
     * Scans the fragments attached to the support FragmentManager and returns the view of the
     * first one of class c. An AssertionError names the page if none is attached.
     */
    private static View page(AddCameraActivity add, Class<? extends Fragment> c) {
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + c.getSimpleName());
    }
}

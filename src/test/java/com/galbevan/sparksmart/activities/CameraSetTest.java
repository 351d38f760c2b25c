package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.lib.funsdk.support.FunDevicePassword;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.widget.FunVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Camera settings (internet login): the picture flip is written to the camera; the password change
 * checks the old password, then sends the new one and keeps it with the camera's extra device data.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSetTest {

    @Test
    public void theSettingsFlipThePictureAndChangeThePassword() throws Exception {
        Activity main = Flows.loginNet().get();
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        Flows.homeDevices(main, 22);
        Flows.row(grid, R.id.tv_name, "Camera").findViewById(R.id.gv_item).performClick();
        Activity cam = Flows.next(main, 5).get();
        FunVideoView video = (FunVideoView) cam.findViewById(R.id.funVideoView);
        Flows.waitUntil("the video", 10, video::isPlaying);
        // The camera object is read after playback starts, and its fields show what the settings
        // screens wrote.
        FunSupport.Camera camera = FunSupport.getInstance().getCamera(FunSupport.STANDIN_CAMERA_SN);

        Flows.click(cam, R.id.LL_set);
        Activity set = Flows.next(cam, 5).get();
        // One click on the rollover row is expected to set the camera's picture flip.
        Flows.click(set, R.id.LL_rollover);
        Flows.idle(0.3);
        assertTrue(camera.pictureFlip);

        Flows.click(set, R.id.LL_password);
        Activity old = Flows.next(set, 5).get();
        // A wrong old password must give the error toast and must not start the new-password
        // screen.
        Flows.type(old, R.id.et_passWord, "123456");
        Flows.click(old, R.id.bt_submit);
        Flows.idle(0.3);
        assertEquals("输入的密码有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(old).getNextStartedActivity());

        // With the field emptied, submitting is expected to move on to the new-password screen.
        Flows.type(old, R.id.et_passWord, "");
        Flows.click(old, R.id.bt_submit);
        Activity sure = Flows.next(old, 5).get();
        // Both fields hold the same value, so the mismatch check passes and the new password is
        // sent.
        Flows.type(sure, R.id.et_passWord, "654321");
        Flows.type(sure, R.id.et_surePassword, "654321");
        Flows.click(sure, R.id.bt_submit);
        Flows.idle(1);
        // The new password must land in three places: the camera, the device password store and
        // the kept extra device data.
        assertEquals("654321", camera.password);
        assertEquals("654321", FunDevicePassword.getInstance().getDevicePassword(FunSupport.STANDIN_CAMERA_SN));
        assertEquals(main.getString(R.string.user_forget_pwd_reset_passw_success), ShadowToast.getTextOfLatestToast());
        String kept = PrivateDataUtils.getPrivateData("ExtraDeviceData", "ExtraDeviceData:devicePrivateData");
        // The stored string is passed as the assertion message, so a failure shows what was
        // actually kept.
        assertTrue(kept, kept.contains("\"PASSWORD\":\"654321\""));
    }
}

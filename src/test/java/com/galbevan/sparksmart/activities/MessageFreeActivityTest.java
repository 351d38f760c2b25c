/*
 * After a LAN login, edits the scene named At home. From the scene editor it opens
 * MessageFreeActivity and turns off the switch labelled scene10. It then goes back and confirms
 * the save, and waits for the gateway's modes to hold the change. Once the scene is selected, a
 * door alarm must still change the door's state in XmppService.mDevice_Old_Data but give no
 * notification and no stored message.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.GatewayStandIn;

/**
 * A scene's alarm messages (MessageFreeActivity, from the scene editor): door alarms switched off
 * and the scene saved and selected, a door opening is still shown but gives no notification and no
 * stored message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFreeActivityTest {

    private static final String DOOR = "5149012952940554";

    @Test
    public void silencedDoorAlarmGivesNoMessage() throws Exception {
        Activity main = Flows.loginLan().get();
        ViewGroup scenes = (ViewGroup) Flows.view(main, R.id.rv_SceneMode);
        // Tapping the name opens the scene editor; tapping the image further down selects the
        // scene.
        Flows.row(scenes, R.id.tv_name, "At home").findViewById(R.id.tv_name).performClick();
        Activity scene = Flows.next(main, 5).get();
        Flows.click(scene, R.id.LL_message);
        Activity free = Flows.next(scene, 5).get();
        ListView switches = (ListView) Flows.view(free, R.id.lv_switch);
        // The switch is found through its row's text, the scene10 string.
        Flows.row(switches, R.id.tv_content, free.getString(R.string.scene10)).findViewById(R.id.iv_switch).performClick();
        Flows.click(free, R.id.toolbar_back);
        // Hands the finished activity's result back to the scene editor.
        Flows.result(free, scene);
        Flows.click(scene, R.id.toolbar_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the gateway's stored modes JSON for the modeControl value that the change
        // produces.
        Flows.waitUntil("the scene saved on the gateway", 5, () -> GatewayStandIn.data("modes").contains("\"modeControl\":1036"));
        Flows.idle(1);

        Flows.row(scenes, R.id.tv_name, "At home").findViewById(R.id.iv_imageView).performClick();
        Flows.idle(1);
        GatewayStandIn.alarm(DOOR, 1, 4, 1);
        // The door is found by serial number 1283 in the app's device list, and the wait ends when
        // its current state reads Opened.
        Flows.waitUntil("the door shown open", 5, () -> {
            for (Device d : XmppService.mDevice_Old_Data) {
                if (d.getDeviceSerialNumber() == 1283) return main.getString(R.string.Opened).equals(d.getCurState());
            }
            return false;
        });
        // One more second, so that a late notification or message would already be there before
        // the checks.
        Flows.idle(1);
        assertEquals(0, Flows.notifications("Front door").size());
        // firstTimeGetItem(30) reads the first page of stored messages, which must be empty.
        assertEquals(0, MainActivity.mDao.firstTimeGetItem(30).size());
    }
}

/*
 * Opens DoorBellTipActivity for the Device in the "device" extra, but only while XmppService.tip
 * is 0. The counter is raised on every broadcast, so later broadcasts open nothing until tip is
 * back at 0.
 */
package com.galbevan.sparksmart.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbevan.sparksmart.activities.DoorBellTipActivity;
import com.galbevan.sparksmart.control.ActivityController;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

public class DoorBellReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Activity currentActivity = ActivityController.getCurrentActivity();
        if (XmppService.tip == 0) {
            Device device = (Device) intent.getSerializableExtra("device");
            Intent mintent = new Intent(currentActivity, DoorBellTipActivity.class);
            // Needed because the activity is started from the receiver's context rather than from
            // an activity.
            mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mintent.putExtra("device", device);
            context.startActivity(mintent);
        }
        XmppService.tip++;
    }
}

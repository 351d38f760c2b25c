/*
 * Starts TipActivity only when XmppService.tip is 0, then increments that shared counter.
 * DoorBellReceiver uses the same counter, so a prompt from either receiver holds back the other's.
 */
package com.galbevan.sparksmart.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbevan.sparksmart.activities.TipActivity;
import com.galbevan.sparksmart.control.ActivityController;
import com.galbevan.sparksmart.service.XmppService;

public class ForceExitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity currentActivity = ActivityController.getCurrentActivity();
        if (XmppService.tip == 0) {
            Intent mintent = new Intent(currentActivity, TipActivity.class);
            mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mintent);
        }
        XmppService.tip++;
    }
}

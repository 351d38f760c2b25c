/*
 * Starts XmppService whenever this receiver gets a broadcast, whatever the intent's action.
 */
package com.galbevan.sparksmart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbevan.sparksmart.service.XmppService;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent unreadCountService = new Intent(context, XmppService.class);
        context.startService(unreadCountService);
    }
}

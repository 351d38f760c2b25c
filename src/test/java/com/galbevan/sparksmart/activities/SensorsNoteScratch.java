package com.galbevan.sparksmart.activities;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.galbevan.sparksmart.Flows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TEMPORARY (sensors helper). */
@RunWith(RobolectricTestRunner.class)
public class SensorsNoteScratch {
    @Test
    public void a() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.idle(5);
        for (Notification n : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("#### " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        for (com.galbevan.sparksmart.model.MessageBean m : MainActivity.mDao.getAllItem()) System.out.println("#### msg " + m.getDeviceName() + " " + m.getThings());
    }
}

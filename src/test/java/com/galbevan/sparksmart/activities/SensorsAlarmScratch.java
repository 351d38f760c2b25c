package com.galbevan.sparksmart.activities;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.galbevan.sparksmart.Flows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.GatewayStandIn;

/** TEMPORARY (sensors helper). */
@RunWith(RobolectricTestRunner.class)
public class SensorsAlarmScratch {
    @Test
    public void a() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.idle(2);
        GatewayStandIn.alarm("5149012952940556", 1, 6, 1);
        Flows.idle(2);
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent act = shadowOf(main).getNextStartedActivity();
        System.out.println("#### app " + app + " act " + act);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("#### notes " + shadowOf(nm).getAllNotifications().size());
        Intent i = app != null ? app : act;
        if (i != null) {
            Activity tip = Flows.open(i).get();
            System.out.println("#### tip " + tip);
        }
    }
}

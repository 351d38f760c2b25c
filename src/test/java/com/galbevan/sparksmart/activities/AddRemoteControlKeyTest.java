/*
 * Checks how AddRemoteControlActivity picks the key for a newly learned IR key. The screen is
 * built for a forwarder with IEEE address 5149012952940561 and endpoint 1. The static
 * XmppService.infra_devices is then filled. nextKey runs the private SetKeyData by reflection and
 * reads back its infraKey field.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The key a new IR key is learned under: the smallest one this forwarder does not use yet. */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteControlKeyTest {

    static InfraDataBean key(String forwarder, int key) {
        InfraDataBean b = new InfraDataBean();
        b.setDeviceIEEEAddrIdentifier(forwarder);
        b.setKey(String.valueOf(key));
        return b;
    }

    /**
     * The method name and field name must match the activity's private members; reflection fails
     * at run time if either changes.
     */
    static int nextKey(AddRemoteControlActivity screen) {
        ReflectionHelpers.callInstanceMethod(screen, "SetKeyData");
        return ReflectionHelpers.getField(screen, "infraKey");
    }

    @Test
    public void theSmallestKeyFreeOnThisForwarderIsUsed() {
        Device forwarder = new Device();
        forwarder.setIEEEAddr("5149012952940561");
        forwarder.setEndPoint(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRemoteControlActivity.class).putExtra("device", forwarder);
        AddRemoteControlActivity screen = Robolectric.buildActivity(AddRemoteControlActivity.class, intent).setup().get();

        // The list is static, so each case clears it first.
        XmppService.infra_devices.clear();
        XmppService.infra_devices.add(key("5149012952940561#1", 3));
        XmppService.infra_devices.add(key("5149012952940561#1", 0));
        // Key 1 belongs to another forwarder and does not count as used here.
        XmppService.infra_devices.add(key("5149012952940599#1", 1));
        XmppService.infra_devices.add(key("5149012952940561#1", 2));
        // This forwarder uses 3, 0 and 2, so 1 is the smallest free key.
        assertEquals(1, nextKey(screen));

        XmppService.infra_devices.clear();
        XmppService.infra_devices.add(key("5149012952940599#1", 0));
        // Only the other forwarder has keys, so key 0 is free.
        assertEquals(0, nextKey(screen));
    }
}

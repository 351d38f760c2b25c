/*
 * Logs in over the internet and sends a link whose English name is 100 KiB of 'a' through
 * putLinkData, ChangeLinkData and DeleteLinkData. Each must return -2, and after an idle the
 * gateway's link count must be unchanged. A short link through putLinkData then returns 1 and
 * raises the count by one, showing the sender itself works.
 */
package com.galbevan.sparksmart.utils;

import static org.junit.Assert.assertEquals;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import standin.GatewayStandIn;

/**
 * The length limit of a link sent over the internet (XMPP): the codec reports a link whose command
 * does not fit its output (-2); the senders return -2 (the screens then show linked_device_too_much)
 * and send nothing, while a link that fits reaches the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkLimitTest {

    /**
     * JSON for a one-trigger link in the new format with code 39, with only the English name
     * varied, so the name alone sets the length.
     */
    private static String link(String name) {
        LinkedData l = new LinkedData();
        Device door = new Device();
        door.setDeviceSerialNumber(1283);
        door.setIEEEAddr("5149012952940554");
        door.setEndPoint(1);
        door.setLinkedState("3");
        l.setDevices(new ArrayList<>(Arrays.asList(door)));
        LinkInfo info = new LinkInfo();
        info.setLinkEnName(name);
        info.setLinkId(1700000300L);
        l.setLinkInfo(info);
        LinkedDatas all = LinkedDatas.getNewInstance();
        all.getLinkedData().add(l);
        return JsonUtils.NewlinkToJson(RuntimeEnvironment.getApplication(), all, 39, true);
    }

    private static int links() throws Exception {
        // The number of links the gateway holds, read from its stored "links" JSON.
        return new JSONObject(GatewayStandIn.data("links")).getJSONArray("mLinkedData").length();
    }

    @Test
    public void linkTooLongForTheCodecIsNotSent() throws Exception {
        Flows.loginNet();
        int links = links();
        // 102,400 single-byte chars, enough that the encoded command cannot fit the codec's
        // output.
        char[] name = new char[100 * 1024];
        Arrays.fill(name, 'a');
        String tooLong = link(new String(name));
        assertEquals(-2, SendUtilsNet.putLinkData(tooLong));
        assertEquals(-2, SendUtilsNet.ChangeLinkData(tooLong));
        assertEquals(-2, SendUtilsNet.DeleteLinkData(tooLong));
        // The idle gives any message sent in spite of -2 time to reach the gateway before the
        // count is compared.
        Flows.idle(2);
        assertEquals(links, links());

        assertEquals(1, SendUtilsNet.putLinkData(link("Door closes")));
        Flows.waitUntil("the link on the gateway", 5, () -> {
            try {
                return links() == links + 1;
            } catch (Exception e) {
                // The waitUntil condition cannot throw checked exceptions, so a JSON error is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
    }
}

package com.galbevan.sparksmart.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galbevan.sparksmart.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.GatewayStandIn;

/** LAN discovery: "GETIP" on UDP 9090 to the address setting_broadcast_ip names. */
@RunWith(RobolectricTestRunner.class)
public class BroadCastUdpTest {

    @After
    public void stopGateway() {
        // Stops the gateway after each test so the next one can start it again on the same address
        // and port.
        GatewayStandIn.stop();
    }

    @Test
    public void takesTheGatewayAddressFromTheReplyThatNamesTheAccount() throws Exception {
        GatewayStandIn.start("stubs/host/home.json");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "setting_broadcast_ip", "127.0.0.2");
        final List<Message> seen = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message because the looper recycles the original
                // once handleMessage returns.
                seen.add(Message.obtain(msg));
            }
        };
        new BroadCastUdp("GETIP", GatewayStandIn.account(), handler).start();
        long end = System.currentTimeMillis() + 10000;
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            // The handler runs on the main looper, which Robolectric only drains when idled, so
            // the loop idles it while BroadCastUdp works on its own thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, seen.size());
        assertEquals(1112, seen.get(0).what);
        assertEquals("127.0.0.2", seen.get(0).obj);
    }
}

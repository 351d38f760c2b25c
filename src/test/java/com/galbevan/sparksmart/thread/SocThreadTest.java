/*
 * Checks SocThread's TLS connection to a gateway at a loopback address by collecting, in order,
 * the codes it posts to a main-looper handler. One test runs GatewayStandIn and sends login frames
 * from XHYClient, first with a wrong and then with the right password. The other plays the gateway
 * itself: it feeds a login reply split over two writes, whose tail shares a write with a heartbeat
 * request and a second login reply, then reads what SocThread answers. awaitMessages idles the
 * main looper until enough codes arrive and compares the whole list.
 */
package com.galbevan.sparksmart.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galbevan.sparksmart.utils.XHYClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import standin.GatewayStandIn;
import standin.Wire;

/** SocThread's TLS link to the gateway: the login with XHYClient's frame, and cutting frames out of the stream. */
@RunWith(RobolectricTestRunner.class)
public class SocThreadTest {

    /**
     * Codes of every message the handler sees, in arrival order; it keeps growing over a test and
     * awaitMessages compares against all of it.
     */
    private final List<Integer> seen = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            seen.add(msg.what);
        }
    };

    @After
    public void stopGateway() {
        GatewayStandIn.stop();
    }

    @Test
    public void gatewayRefusesAWrongPasswordAndTakesTheRightOne() throws Exception {
        GatewayStandIn.start("stubs/host/home.json");
        SocThread socThread = new SocThread("127.0.0.2", handler, RuntimeEnvironment.getApplication());
        socThread.start();
        try {
            // The first code must arrive before any login is sent.
            awaitMessages(1115);
            socThread.Send(XHYClient.getLoginCmdData(GatewayStandIn.account(), "wrong"));
            // Each wait repeats the earlier codes because seen accumulates: the wrong password
            // adds 1113, the right one then adds 1111.
            awaitMessages(1115, 1113);
            socThread.Send(XHYClient.getLoginCmdData(GatewayStandIn.account(), GatewayStandIn.password()));
            awaitMessages(1115, 1113, 1111);
        } finally {
            // Closed in finally so a failed assertion does not leave the thread and its socket
            // running into the next test.
            socThread.close();
        }
    }

    /** A login reply arrives in two reads; its tail shares a read with a heartbeat request and another reply. */
    @Test
    public void cutsASplitFrameAndTheFramesJoinedToIt() throws Exception {
        // A TLS peer on the port SocThread dials, with the key the app trusts through server.bks.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/host/gateway.p12")) {
            ks.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        // No trust managers are passed: the server side only presents its key and does not ask the
        // client for a certificate.
        ctx.init(kmf.getKeyManagers(), null, null);
        SSLServerSocket server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket();
        server.setReuseAddress(true);
        // setReuseAddress lets the bind succeed while an earlier socket on this address and port
        // is still closing.
        server.bind(new InetSocketAddress("127.0.0.3", 8001));
        // The accept timeout turns a SocThread that never dials into a failed test instead of a
        // hang.
        server.setSoTimeout(10000);

        SocThread socThread = new SocThread("127.0.0.3", handler, RuntimeEnvironment.getApplication());
        socThread.start();
        try (SSLSocket peer = (SSLSocket) server.accept()) {
            peer.setSoTimeout(10000);
            OutputStream out = peer.getOutputStream();
            byte[] loginOk = Wire.frame(Wire.LOGIN, new byte[]{1});
            ByteArrayOutputStream rest = new ByteArrayOutputStream();
            // rest starts at byte 10 of the login reply, so the two writes together carry it
            // whole, with the heartbeat frame and a login reply with payload 0 right behind its
            // tail in the same write.
            rest.write(Arrays.copyOfRange(loginOk, 10, loginOk.length));
            rest.write(Wire.frame(Wire.HEARTBEAT, "{\"cmd\":\"heartbeat\"}"));
            rest.write(Wire.frame(Wire.LOGIN, new byte[]{0}));

            awaitMessages(1115);
            out.write(loginOk, 0, 10);
            out.flush();
            // The pause lets SocThread read the first 10 bytes on their own, so it must hold a
            // partial frame until the rest arrives.
            Thread.sleep(300);
            out.write(rest.toByteArray());
            out.flush();

            // Payload 1 must give 1111 and then payload 0 give 1113, which only happens if both
            // frames are cut correctly out of the second write.
            awaitMessages(1115, 1111, 1113);
            byte[] reply = Wire.readFrame(peer.getInputStream());
            assertEquals(64, reply.length);
            // SocThread must answer the heartbeat request with a 64-byte frame whose byte 11 is
            // HEARTBEAT_REPLY.
            assertEquals(Wire.HEARTBEAT_REPLY, reply[11]);
        } finally {
            socThread.close();
            server.close();
        }
    }

    private void awaitMessages(Integer... expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Stops once as many codes as expected are in or ten seconds pass, then compares exactly,
        // so an extra, missing or reordered code fails.
        while (seen.size() < expected.length && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(expected), seen);
    }
}

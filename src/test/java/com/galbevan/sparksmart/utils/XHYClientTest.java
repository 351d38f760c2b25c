/*
 * Writes a login frame and then a command frame into one byte stream, then reads them back in
 * order and checks each frame's type byte at index 11, its login fields or exact payload, its
 * final 0xFF byte, and that nothing follows.
 */
package com.galbevan.sparksmart.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import standin.Wire;

/** XHYClient's login and command frames, as the gateway reads them off one stream. */
public class XHYClientTest {

    @Test
    public void gatewayReadsTheLoginFrameThenACommandFrame() throws Exception {
        // 1000 filler characters push the payload well past 255 bytes.
        char[] json = new char[1000];
        Arrays.fill(json, 'x');
        byte[] payload = ("{\"cmd\":\"AddmodeData\",\"data\":\"" + new String(json) + "\"}").getBytes("US-ASCII");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(XHYClient.getLoginCmdData("081400000001", "123456"));
        // The payload is zero-padded to 102400 bytes, but only payload.length is passed, so the
        // frame must carry just the real bytes.
        stream.write(XHYClient.getCmdData(payload.length, Arrays.copyOf(payload, 102400)));
        InputStream in = new ByteArrayInputStream(stream.toByteArray());

        byte[] login = Wire.readFrame(in);
        assertEquals(Wire.LOGIN, login[11]);
        assertArrayEquals(new String[]{"081400000001", "123456"}, Wire.loginFields(login));
        assertEquals((byte) 0xFF, login[login.length - 1]);

        // The 400-byte login buffer's zero padding comes before the command frame.
        byte[] command = Wire.readFrame(in);
        assertEquals(Wire.DATA, command[11]);
        assertArrayEquals(payload, Wire.payload(command));
        assertEquals((byte) 0xFF, command[command.length - 1]);
        assertEquals(-1, in.read());
    }
}

package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the home gateway's wire format. The real format lives in a native library that
 * nobody has; this is a small one of our own, shared by {@link ShadowNativeUtils} (the app's codec)
 * and {@link GatewayStandIn} (the gateway): every payload is one JSON object written in ASCII
 * (other characters as JSON escapes), so the XMPP path can send it as a chat body and the LAN path
 * wraps the same text in the frames XHYClient builds (FE EF, LE32 length, ..., FF).
 */
public final class Wire {

    /** Frame byte [11]: a command or data frame, the login frame, a heartbeat request, its reply. */
    public static final int DATA = 0x01, LOGIN = 0x02, HEARTBEAT = 0x04, HEARTBEAT_REPLY = 0x05;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Wire() {
    }

    /** JSON text of a JsonElement, Map or bean, with every char above 0x7E escaped. */
    public static String json(Object o) {
        String s = GSON.toJson(o);
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 0x7E) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    public static JsonObject parse(String s) {
        JsonElement e = JsonParser.parseString(s.trim());
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Text of a byte array up to its first NUL (natives get zero-padded buffers). */
    public static String text(byte[] b) {
        if (b == null) {
            return "";
        }
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }

    public static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        if (b != null) {
            for (byte x : b) {
                s.append(String.format("%02x", x & 0xFF));
            }
        }
        return s.toString();
    }

    /** A frame as XHYClient.getCmdData lays it out, with {@code kind} in bytes [10] and [11]. */
    public static byte[] frame(int kind, byte[] payload) {
        int len = 14 + payload.length;
        byte[] f = new byte[len + 3];
        f[0] = (byte) 0xFE;
        f[1] = (byte) 0xEF;
        le32(f, 2, len);
        f[10] = (byte) kind;
        f[11] = (byte) kind;
        le32(f, 12, payload.length + 4);
        System.arraycopy(payload, 0, f, 16, payload.length);
        f[len + 2] = (byte) 0xFF;
        return f;
    }

    public static byte[] frame(int kind, String payload) {
        return frame(kind, payload.getBytes(StandardCharsets.UTF_8));
    }

    /** Payload of a data frame: LE32 at [12..15] minus 4 bytes from [16]. */
    public static byte[] payload(byte[] frame) {
        int n = Math.min(le32(frame, 12) - 4, frame.length - 17);
        byte[] p = new byte[Math.max(n, 0)];
        System.arraycopy(frame, 16, p, 0, p.length);
        return p;
    }

    /**
     * Reads one frame: skips to FE EF (the login frame is zero-padded to 400 bytes), takes the
     * length L at [2..5] and returns the L + 3 bytes of the frame. Throws EOFException at the end.
     */
    public static byte[] readFrame(InputStream in) throws IOException {
        int prev = -1;
        while (true) {
            int c = in.read();
            if (c < 0) {
                throw new EOFException();
            }
            if (prev == 0xFE && c == 0xEF) {
                break;
            }
            prev = c;
        }
        byte[] head = new byte[4];
        readFully(in, head, 0, 4);
        int len = le32(head, 0);
        if (len < 14 || len > (1 << 24)) {
            throw new IOException("bad frame length " + len);
        }
        byte[] f = new byte[len + 3];
        f[0] = (byte) 0xFE;
        f[1] = (byte) 0xEF;
        System.arraycopy(head, 0, f, 2, 4);
        readFully(in, f, 6, f.length - 6);
        return f;
    }

    /** The name and password of XHYClient's login frame: [12] = 4 + n, name, 4 + p, password. */
    public static String[] loginFields(byte[] frame) {
        int n = (frame[12] & 0xFF) - 4;
        int p = (frame[16 + n] & 0xFF) - 4;
        return new String[]{new String(frame, 16, n, StandardCharsets.UTF_8),
                new String(frame, 20 + n, p, StandardCharsets.UTF_8)};
    }

    static int le32(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    static void le32(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }
}

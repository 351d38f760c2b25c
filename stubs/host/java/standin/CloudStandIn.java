package standin;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the vendor's cloud, the server that commands the home gateways (not rebuilt: a plain
 * stand-in that lets the app's remote path run), on loopback:
 * <ul>
 * <li>an XMPP server for Smack 3.2.1 (SASL PLAIN, bind, session, empty roster, password change by
 * jabber:iq:register), routing chats between the app and g&lt;account&gt;@&lt;domain&gt;/gateway through a
 * {@link CloudGatewayPort}, jabber:iq:private storage per user, the gateway's vCard (modes and links),
 * urn:xmpp:ping and custom:iq:storedata (plug meter readings);</li>
 * <li>HTTP for the gateway firmware files /smartlife/gateway_x3/update.md5 and
 * /smartlife/gateway_x3_wrt/update.md5 and the weather query /he/freeweather.</li>
 * </ul>
 * Everything is kept in memory, and survives stop() and start().
 */
public class CloudStandIn {

    /** vCard elements that carry the gateway's mode JSON and link JSON (read by utils.XmlParserUtils). */
    static final String VCARD_MODES = "DESC";
    static final String VCARD_LINKS = "NOTE";

    public static final String UPDATE_X3 = "gateway_x3";
    public static final String UPDATE_X3_WRT = "gateway_x3_wrt";
    public static final String WEATHER_PATH = "/he/freeweather";

    private volatile String domain = "127.0.0.1";
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> privateData = new ConcurrentHashMap<>();
    private final Map<String, String> httpFiles = new ConcurrentHashMap<>();
    private final Set<CloudXmppConnection> connections = ConcurrentHashMap.newKeySet();
    private volatile CloudGatewayPort gatewayPort;
    private volatile Function<String, String> modes = account -> "";
    private volatile Function<String, String> links = account -> "";
    private volatile Function<String, Map<String, SortedMap<Long, Integer>>> readings =
            account -> Collections.emptyMap();
    private volatile boolean pingError;
    private ServerSocket xmpp;
    private ServerSocket http;

    public CloudStandIn() {
        setUpdateFile(UPDATE_X3, 1, 0, 0);
        setUpdateFile(UPDATE_X3_WRT, 1, 0, 0);
        setWeather("{\"code\":\"10000\",\"msg\":\"ok\",\"result\":{\"HeWeather5\":[{\"status\":\"ok\","
                + "\"daily_forecast\":[{\"tmp\":{\"max\":\"26\",\"min\":\"18\"}}],"
                + "\"now\":{\"tmp\":\"22\",\"hum\":\"60\",\"cond\":{\"txt\":\"晴\"}}}]}}");
    }

    /** start("127.0.0.1", 5222, 8089). */
    public void start() throws IOException {
        start("127.0.0.1", 5222, 8089);
    }

    /**
     * Starts the XMPP and HTTP servers; does nothing if they already run. The domain is the host
     * string the app connects to: a loopback address (or localhost) is also where they listen,
     * anything else listens on 127.0.0.1. Port 0 picks a free port (see xmppPort(), httpPort()).
     */
    public synchronized void start(String domain, int xmppPort, int httpPort) throws IOException {
        if (xmpp != null) return;
        this.domain = domain;
        InetAddress bind = domain.matches("[0-9.]+") || domain.equals("localhost")
                ? InetAddress.getByName(domain) : InetAddress.getLoopbackAddress();
        if (!bind.isLoopbackAddress()) bind = InetAddress.getLoopbackAddress();
        ServerSocket server = new ServerSocket();
        ServerSocket web = new ServerSocket();
        try {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(bind, xmppPort));
            web.setReuseAddress(true);
            web.bind(new InetSocketAddress(bind, httpPort));
        } catch (IOException e) {
            server.close();
            web.close();
            throw e;
        }
        http = web;
        daemon("cloud-http-accept", () -> {
            while (!web.isClosed()) {
                try {
                    Socket s = web.accept();
                    daemon("cloud-http", () -> serveHttp(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        xmpp = server;
        daemon("cloud-xmpp-accept", () -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    CloudXmppConnection c = new CloudXmppConnection(this, s);
                    connections.add(c);
                    daemon("cloud-xmpp-" + s.getPort(), c);
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /**
     * One HTTP/1.x GET: the file at the request's path (query ignored), 404 for anything else. Read
     * by hand because the app's URLs may carry raw UTF-8 (the city name), which stricter servers refuse.
     */
    private void serveHttp(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(10000);
            InputStream in = socket.getInputStream();
            String request = line(in);
            while (!line(in).isEmpty()) {
                // headers: none needed
            }
            String[] parts = request.split(" ");
            String path = parts.length > 1 ? parts[1] : "";
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            String body = parts[0].equals("GET") ? httpFiles.get(path) : null;
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                    + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    /** A CRLF-ended line of the request, as UTF-8. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) throw new EOFException();
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Stops both servers and drops every client; does nothing if they are not running. */
    public synchronized void stop() {
        if (xmpp == null) return;
        try {
            xmpp.close();
        } catch (IOException ignored) {
        }
        xmpp = null;
        for (CloudXmppConnection c : new ArrayList<>(connections)) c.close();
        try {
            http.close();
        } catch (IOException ignored) {
        }
        http = null;
    }

    public synchronized int xmppPort() {
        return xmpp == null ? -1 : xmpp.getLocalPort();
    }

    public synchronized int httpPort() {
        return http == null ? -1 : http.getLocalPort();
    }

    /** Adds a user (the XMPP login name) or sets its password; a password change by the app lands here too. */
    public void addAccount(String user, String password) {
        passwords.put(user, password);
    }

    public String password(String user) {
        return passwords.get(user);
    }

    /** Where chats to g&lt;account&gt;@domain/gateway go. Without one they are dropped. */
    public void setGatewayPort(CloudGatewayPort port) {
        gatewayPort = port;
    }

    /** The gateway's mode JSON and link JSON per account, for its vCard ("" or null: none). */
    public void setGatewayData(Function<String, String> modes, Function<String, String> links) {
        this.modes = modes;
        this.links = links;
    }

    /**
     * Plug meter readings per account: IEEE address to (time in seconds to cumulative reading, in the
     * units the app shows as thousandths, i.e. Wh for kWh). storedata answers a period with the
     * reading difference, and a "since" query with the readings themselves.
     */
    public void setPowerReadings(Function<String, Map<String, SortedMap<Long, Integer>>> readings) {
        this.readings = readings;
    }

    /** /smartlife/&lt;dir&gt;/update.md5 announces firmware main.sec.thr (dir: UPDATE_X3 or UPDATE_X3_WRT). */
    public void setUpdateFile(String dir, int main, int sec, int thr) {
        String name = dir + "_" + main + "." + sec + "." + thr + ".bin";
        httpFiles.put("/smartlife/" + dir + "/update.md5", "{\"name\":\"" + name + "\",\"md5\":\"" + md5(name)
                + "\",\"main\":" + main + ",\"sec\":" + sec + ",\"thr\":" + thr + "}");
    }

    /** The JSON the weather query gets, whatever the city. */
    public void setWeather(String json) {
        httpFiles.put(WEATHER_PATH, json);
    }

    /** While true, every ping gets an error reply. */
    public void setPingError(boolean error) {
        pingError = error;
    }

    // ---- used by CloudXmppConnection

    String domain() {
        return domain;
    }

    boolean checkPassword(String user, String password) {
        String p = passwords.get(user);
        return p != null && p.equals(password);
    }

    void putPrivate(String user, String element, String ns, String xml) {
        privateData.put(user + '\u0000' + element + '\u0000' + ns, xml);
    }

    String getPrivate(String user, String element, String ns) {
        return privateData.get(user + '\u0000' + element + '\u0000' + ns);
    }

    CloudGatewayPort gatewayPort() {
        return gatewayPort;
    }

    String modes(String account) {
        String s = modes.apply(account);
        return s == null ? "" : s;
    }

    String links(String account) {
        String s = links.apply(account);
        return s == null ? "" : s;
    }

    Map<String, SortedMap<Long, Integer>> readings(String account) {
        Map<String, SortedMap<Long, Integer>> r = readings.apply(account);
        return r == null ? Collections.<String, SortedMap<Long, Integer>>emptyMap() : r;
    }

    boolean pingError() {
        return pingError;
    }

    void removed(CloudXmppConnection c) {
        connections.remove(c);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Usage: CloudStandIn [domain [xmppPort [httpPort]]] [user=password ...]; runs until killed. */
    public static void main(String[] args) throws Exception {
        CloudStandIn cloud = new CloudStandIn();
        String[] opts = {"127.0.0.1", "5222", "8089"};
        int n = 0;
        for (String a : args) {
            int eq = a.indexOf('=');
            if (eq > 0) cloud.addAccount(a.substring(0, eq), a.substring(eq + 1));
            else if (n < opts.length) opts[n++] = a;
        }
        cloud.start(opts[0], Integer.parseInt(opts[1]), Integer.parseInt(opts[2]));
        System.out.println("cloud stand-in: xmpp " + opts[0] + ":" + cloud.xmppPort() + ", http " + cloud.httpPort());
        new java.util.concurrent.CountDownLatch(1).await();
    }
}

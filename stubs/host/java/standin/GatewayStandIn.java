package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Stand-in for the home gateway (a device, not rebuilt): one program that reads a home from a JSON
 * file (stubs/host/home.json) and lets the app's LAN and remote paths run against it.
 * <ul>
 * <li>UDP discovery on host:9090 (host = system property standin.gateway.host, 127.0.0.2): answers
 * "GETIP" with the layout thread/BroadCastUdp parses, field 2 = the account (one reply per account
 * of the home: account, and those in "accounts").</li>
 * <li>TLS on host:8001 (key in gateway.p12; the app trusts it through assets/server.bks): reads the
 * frames utils/XHYClient builds, answers the login frame with payload [1] or [0], then hands every
 * command payload to a {@link Session}, sends a heartbeat request frame now and then.</li>
 * <li>Provisioning records (ShadowNativeUtils.generateScfgData) on host:8665: answers the sender on
 * port 9091 with [timestamp, account] and reports type 68 to the sessions.</li>
 * <li>{@link #open(Consumer)}: the same sessions for the XMPP stand-in, which hands chat bodies to
 * {@link Session#receive(String)} and sends what the consumer gets back as chat bodies.</li>
 * <li>Firmware: update queries and updates are checked against the update file on the cloud
 * stand-in's HTTP endpoint (CloudStandIn.setUpdateFile), see {@link #ota}.</li>
 * </ul>
 * Payloads are the {@link Wire} format: commands {"cmd":"<native>",...} in, messages {"type":N,...}
 * out. The gateway keeps devices, rooms, names, modes, links, IR keys, timers and holidays in
 * memory, applies selected modes (and mutes the alarms a selected mode's modeControl turns off),
 * runs links whose trigger device changes and reports every change to every session; after a
 * device list it passes on the sensors' latest readings. Static hooks (start, stop, reset, report,
 * alarm, trigger, online, state, drop...) serve tests and AppStart; main(args) runs it alone with a console.
 */
public class GatewayStandIn {

    public static final int DISCOVERY_PORT = 9090, TLS_PORT = 8001, SCFG_PORT = 8665, SCFG_REPLY_PORT = 9091;
    private static final String STORE_PASSWORD = "standin";
    private static final String ACCEPT_THREAD = "gateway-tls";

    private static GatewayStandIn running;

    // ---- static hooks -----------------------------------------------------------------------

    /** Starts the gateway on the given home file; returns the running one if it is already up. */
    public static synchronized GatewayStandIn start(String homeFile) throws IOException {
        if (running != null) {
            return running;
        }
        GatewayStandIn g = new GatewayStandIn(new File(homeFile));
        try {
            g.listen();
        } catch (BindException e) {
            // A copy loaded by another class loader (another Robolectric sandbox) may hold the
            // ports: its accept thread closes that gateway when interrupted.
            g.close();
            boolean other = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (ACCEPT_THREAD.equals(t.getName()) && t.isAlive()) {
                    t.interrupt();
                    other = true;
                }
            }
            if (!other) {
                throw e;
            }
            g = new GatewayStandIn(new File(homeFile));
            g.listen();
        }
        running = g;
        return g;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    public static synchronized boolean isRunning() {
        return running != null;
    }

    /** Reloads the home file: devices, data and passwords go back to it; sessions stay open. */
    public static void reset() throws IOException {
        gateway().load();
    }

    /** A session for a remote path (the XMPP stand-in): sendBody gets every payload for it. */
    public static Session open(Consumer<String> sendBody) {
        return gateway().newSession(sendBody);
    }

    /** The gateway as CloudStandIn reaches it: chats for one of this home's accounts open a session. */
    public static CloudGatewayPort cloudPort() {
        return (acct, toApp) -> {
            if (!isRunning() || !(acct.equals(account()) || accounts().containsKey(acct))) {
                return null;
            }
            Session s = open(toApp);
            s.account = acct;
            return s;
        };
    }

    /** A device changes state (on/off, or a curtain position 0-100): reported and links run. */
    public static void report(String ieee, int ep, int state) {
        GatewayStandIn g = gateway();
        synchronized (g) {
            g.setState(g.find(ieee, ep), state, 0);
        }
    }

    /**
     * A device sends message {@code type} with {@code value} (alarms and events: 4 door open, 44
     * door closed, 5 motion, 6 smoke, 15 SOS, 16 CO, 17 gas, 21 water, 40 node, 52 battery...);
     * reported to every session, and the links it triggers run.
     */
    public static void alarm(String ieee, int ep, int type, int value) {
        GatewayStandIn g = gateway();
        synchronized (g) {
            g.event(g.find(ieee, ep), type, value);
        }
    }

    /** Runs the links whose trigger is this device in this linked state (e.g. a panel key, 26-28). */
    public static void trigger(String ieee, int ep, int linkedState) {
        GatewayStandIn g = gateway();
        synchronized (g) {
            g.runLinks(g.find(ieee, ep), String.valueOf(linkedState), 0);
        }
    }

    public static void online(String ieee, int ep, boolean online) {
        GatewayStandIn g = gateway();
        synchronized (g) {
            Dev d = g.find(ieee, ep);
            d.online = online;
            g.all(g.msg(1, d).value(online ? 1 : 0).put("intValue", d.lqi));
        }
    }

    /** The device's state: 1/0, or its position for curtains. */
    public static int state(String ieee, int ep) {
        GatewayStandIn g = gateway();
        synchronized (g) {
            return g.find(ieee, ep).state;
        }
    }

    /** Whether the app disarmed the sensor (its last sendDeviceAlarmCfg value, or the home's "alarm"). */
    public static boolean disarmed(String ieee, int ep) {
        GatewayStandIn g = gateway();
        synchronized (g) {
            return g.find(ieee, ep).alarm != 0;
        }
    }

    /** The IR keys the forwarder sent so far (invoked by the app, or by a link or mode), in order. */
    public static List<Integer> irSent(String ieee, int ep) {
        GatewayStandIn g = gateway();
        synchronized (g) {
            return new ArrayList<>(g.find(ieee, ep).sent);
        }
    }

    /** The home's plugs (type 0) and what each draws when on: IEEE address to watts. */
    public static Map<String, Integer> plugs() {
        GatewayStandIn g = gateway();
        synchronized (g) {
            Map<String, Integer> p = new java.util.LinkedHashMap<>();
            for (Dev d : g.devices) {
                if (d.type == 0) {
                    p.put(d.ieee, d.watts);
                }
            }
            return p;
        }
    }

    /** Stored data as the app reads it: modes, links, names, floors, ir, timers, holidays, presets, extra. */
    public static String data(String key) {
        GatewayStandIn g = gateway();
        synchronized (g) {
            return g.data.get(key);
        }
    }

    public static String account() {
        return gateway().account;
    }

    public static String password() {
        return gateway().password;
    }

    /** The home's other accounts (home.json "accounts": internet and direct ones) and their passwords. */
    public static Map<String, String> accounts() {
        GatewayStandIn g = gateway();
        synchronized (g) {
            return new java.util.LinkedHashMap<>(g.accounts);
        }
    }

    /** Closes the app's TLS connections, as a gateway does when it restarts; it goes on listening. */
    public static void drop() {
        for (Socket s : gateway().sockets) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** Whether the gateway lets new devices join (startAddingMode on, and not turned off since). */
    public static boolean adding() {
        GatewayStandIn g = gateway();
        synchronized (g) {
            return g.adding;
        }
    }

    /** The last provisioning message received on 8665 (ssid, bssid, pwd as hex, login, timestamp), or null. */
    public static JsonObject provisioned() {
        GatewayStandIn g = gateway();
        synchronized (g) {
            return g.provisioning;
        }
    }

    /** The firmware version the gateway runs (home.json "version", or the one an update installed). */
    public static String version() {
        GatewayStandIn g = gateway();
        synchronized (g) {
            return g.version;
        }
    }

    private static synchronized GatewayStandIn gateway() {
        if (running == null) {
            throw new IllegalStateException("gateway stand-in not started");
        }
        return running;
    }

    /** Runs the gateway alone: {@code GatewayStandIn [home.json]}, then commands on stdin. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "stubs/host/home.json");
        System.out.println("gateway stand-in on " + host().getHostAddress() + ", account " + account()
                + "; commands: report IEEE EP STATE | alarm IEEE EP TYPE VALUE | trigger IEEE EP STATE"
                + " | online IEEE EP 0/1 | list | doorbell ring/scan/reset | camera SN new/on/off/password PW | firmware DIR MAIN SEC THR | reset | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!command(line)) return;
        }
        stop();
    }

    /** The doorbell stand-in's owner's side: "ring" presses the button, "scan" reads the app's QR code, "reset" unbinds it. */
    private static boolean doorbell(String what) {
        switch (what) {
            case "ring": return com.eques.icvss.api.DoorbellStandIn.ring();
            case "scan": return com.eques.icvss.api.DoorbellStandIn.scanQrcode();
            case "reset": com.eques.icvss.api.DoorbellStandIn.reset(); return true;
            default: throw new IllegalArgumentException("doorbell ring|scan|reset");
        }
    }

    /**
     * The camera stand-in's owner's side: "camera SN new" puts a new camera on the Wi-Fi, "on"/"off" plugs it
     * in or out, "password PW" sets its password on the camera itself (as from another phone).
     */
    private static void camera(String sn, String what, String password) {
        com.lib.funsdk.support.FunSupport sdk = com.lib.funsdk.support.FunSupport.getInstance();
        com.lib.funsdk.support.FunSupport.Camera c = "new".equals(what) ? sdk.addCamera(sn, "admin", "") : sdk.getCamera(sn);
        switch (what) {
            case "new": break;
            case "on": c.online = true; break;
            case "off": c.online = false; break;
            case "password": c.password = password; break;
            default: throw new IllegalArgumentException("camera SN new|on|off|password PW");
        }
    }

    /** One console command (also AppStart's "gw ..." command); false after quit. */
    public static boolean command(String line) throws IOException {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "report": report(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3])); break;
                case "alarm": alarm(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
                case "trigger": trigger(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3])); break;
                case "online": online(w[1], Integer.parseInt(w[2]), !"0".equals(w[3])); break;
                case "list": System.out.println(Wire.json(gateway().deviceList())); break;
                case "doorbell": System.out.println("doorbell " + w[1] + ": " + doorbell(w[1])); break;
                case "camera": camera(w[1], w[2], w.length > 3 ? w[3] : ""); break;
                case "reset": reset(); break;
                case "drop": drop(); break;
                // the cloud publishes a firmware update file: firmware gateway_x3|gateway_x3_wrt MAIN SEC THR
                case "firmware": StandIns.cloud().setUpdateFile(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
                case "quit": stop(); return false;
                case "": break;
                default: System.out.println("unknown command " + w[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        return true;
    }

    // ---- sessions ---------------------------------------------------------------------------

    /** One logged-in link (a TLS connection or a remote client); payload text both ways. */
    public static final class Session implements CloudGatewayPort.Session {
        private final GatewayStandIn gateway;
        private final Consumer<String> out;
        private volatile boolean open = true;
        /** The home's account this link came in by (the LAN login, or the gateway JID chatted to); null: the main one. */
        volatile String account;

        Session(GatewayStandIn gateway, Consumer<String> out) {
            this.gateway = gateway;
            this.out = out;
        }

        /** A command payload from the app. Answers go to the consumer(s) before this returns. */
        @Override
        public void receive(String body) {
            if (open) {
                synchronized (gateway) {
                    gateway.handle(this, body);
                }
            }
        }

        @Override
        public void close() {
            open = false;
            gateway.sessions.remove(this);
        }

        void send(String payload) {
            if (open) {
                try {
                    out.accept(payload);
                } catch (RuntimeException e) {
                    close();
                }
            }
        }
    }

    // ---- state ------------------------------------------------------------------------------

    private final File homeFile;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<Dev> devices = new ArrayList<>();
    private final List<JsonObject> joinable = new ArrayList<>();
    private final Map<String, String> data = new HashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "gateway-timer"));
    private final Map<String, String> accounts = new java.util.LinkedHashMap<>();
    private String account, password, gatewayName, version, lockPassword, tempPassword, lastTimestamp;
    private int tzHour, tzMinute, heartbeatSeconds;
    private JsonObject music;
    private int track, playing, position;
    /** The uniqueID of the mode the app last selected (sendSelMode), whose modeControl mutes alarms. */
    private String activeMode;
    /** Pairing open (startAddingMode), and the last provisioning message. */
    private boolean adding;
    private JsonObject provisioning;
    private DatagramSocket discovery, scfg;
    private SSLServerSocket tls;
    private volatile boolean closed;

    private GatewayStandIn(File homeFile) throws IOException {
        this.homeFile = homeFile;
        load();
    }

    private synchronized void load() throws IOException {
        JsonObject h;
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(homeFile), StandardCharsets.UTF_8)) {
            h = JsonParser.parseReader(r).getAsJsonObject();
        }
        if (h.has("base")) {
            // A home that names a base home (same folder) is that home with its own keys over it.
            JsonObject own = h;
            File base = new File(homeFile.getParentFile(), own.get("base").getAsString());
            try (InputStreamReader r = new InputStreamReader(new FileInputStream(base), StandardCharsets.UTF_8)) {
                h = JsonParser.parseReader(r).getAsJsonObject();
            }
            for (Map.Entry<String, JsonElement> e : own.entrySet()) {
                h.add(e.getKey(), e.getValue());
            }
        }
        account = h.get("account").getAsString();
        password = h.get("password").getAsString();
        activeMode = null;
        adding = false;
        accounts.clear();
        if (h.has("accounts")) {
            for (Map.Entry<String, JsonElement> e : h.getAsJsonObject("accounts").entrySet()) {
                accounts.put(e.getKey(), e.getValue().getAsString());
            }
        }
        gatewayName = str(h, "gatewayName", "Gateway");
        version = str(h, "version", "2.01.10");
        lockPassword = str(h, "lockPassword", "");
        tempPassword = null;
        JsonArray tz = h.has("timezone") ? h.getAsJsonArray("timezone") : new JsonArray();
        tzHour = tz.size() > 0 ? tz.get(0).getAsInt() : 8;
        tzMinute = tz.size() > 1 ? tz.get(1).getAsInt() : 0;
        heartbeatSeconds = h.has("heartbeatSeconds") ? h.get("heartbeatSeconds").getAsInt() : 30;
        devices.clear();
        for (JsonElement e : h.getAsJsonArray("devices")) {
            devices.add(new Dev(e.getAsJsonObject()));
        }
        joinable.clear();
        if (h.has("joinable")) {
            for (JsonElement e : h.getAsJsonArray("joinable")) {
                joinable.add(e.getAsJsonObject());
            }
        }
        music = h.has("music") ? h.getAsJsonObject("music") : new JsonObject();
        track = playing = position = 0;
        data.clear();
        for (String k : new String[]{"floors", "modes", "links", "ir", "timers", "holidays", "presets", "extra"}) {
            data.put(k, h.has(k) ? Wire.json(h.get(k)) : "");
        }
        data.put("names", h.has("names") ? Wire.json(h.get("names")) : Wire.json(defaultNames()));
    }

    /** {"serial#ieee#ep":"name","serial#ieee#ep#E":"name"}, the map PrivateDataUtils.getDeviceName reads. */
    private JsonObject defaultNames() {
        JsonObject n = new JsonObject();
        for (Dev d : devices) {
            if (d.name != null) {
                String key = d.type + "#" + d.ieee + "#" + d.ep;
                n.addProperty(key, d.name);
                n.addProperty(key + "#E", d.name);
            }
        }
        return n;
    }

    /** A device of the home; fields in the names of home.json. */
    private static final class Dev {
        final String ieee;
        final int ep, type;
        int nwk, state, battery, lqi, devType, alarm, temperature, humidity, pm25;
        /** A curtain's position it is travelling to, and whether its motor runs. */
        int target;
        boolean moving;
        boolean online;
        String name;
        final int[] color = {255, 255, 255, 255};
        final int watts;
        final TreeSet<Integer> keys = new TreeSet<>();
        /** IR keys this forwarder sent (invoked by the app, or by a link or mode), in order. */
        final List<Integer> sent = new CopyOnWriteArrayList<>();

        Dev(JsonObject o) {
            ieee = o.get("ieee").getAsString();
            nwk = o.get("nwk").getAsInt();
            ep = num(o, "ep", 1);
            type = o.get("type").getAsInt();
            state = num(o, "state", 0);
            online = !o.has("online") || o.get("online").getAsBoolean();
            battery = num(o, "battery", -1);
            lqi = num(o, "lqi", 200);
            devType = num(o, "devType", 0);
            alarm = num(o, "alarm", 0);
            temperature = o.has("temperature") ? Math.round(o.get("temperature").getAsFloat() * 100) : 0;
            humidity = num(o, "humidity", 0);
            pm25 = num(o, "pm25", 0);
            watts = num(o, "watts", 0);
            name = str(o, "name", null);
            if (o.has("color")) {
                JsonArray c = o.getAsJsonArray("color");
                for (int i = 0; i < 4 && i < c.size(); i++) {
                    color[i] = c.get(i).getAsInt();
                }
            }
            if (o.has("keys")) {
                for (JsonElement k : o.getAsJsonArray("keys")) {
                    keys.add(k.getAsInt());
                }
            }
        }

        boolean isCurtain() {
            return type == 1281 || type == 1285;
        }

        boolean on() {
            return isCurtain() ? state > 3 : state != 0;
        }

        /** An entry of the device list, read by ShadowNativeUtils.getNetworkDevice. */
        JsonObject listEntry() {
            JsonObject o = new JsonObject();
            o.addProperty("ieee", ieee);
            o.addProperty("nwk", nwk);
            o.addProperty("ep", ep);
            o.addProperty("profile", 0x0104);
            o.addProperty("deviceId", type);
            o.addProperty("status", online ? 1 : 0);
            o.addProperty("lqi", lqi);
            o.addProperty("power", battery >= 0 ? 1 : 0);
            o.addProperty("state", state);
            o.addProperty("devType", devType);
            o.addProperty("alarm", alarm);
            o.addProperty("state2", temperature);
            o.addProperty("state3", type == 1289 ? humidity : humidity * 100);
            o.addProperty("state4", pm25);
            JsonArray v = new JsonArray();
            for (int x : new int[]{1, 0, 3, 1, 0}) {
                v.add(x);
            }
            o.add("ver", v);
            return o;
        }

        /** The 34 values of a type-25 new-device message (UserDataManager/PrivateDataUtils.handleNewDeviceData). */
        JsonArray joinBytes() {
            int[] b = new int[34];
            long a = Long.parseLong(ieee);
            for (int i = 0; i < 8; i++) {
                b[i] = (int) (a >> (8 * i)) & 0xFF;
            }
            b[8] = nwk & 0xFF;
            b[9] = nwk >> 8 & 0xFF;
            b[12] = type & 0xFF;
            b[13] = type >> 8 & 0xFF;
            b[14] = ep;
            b[16] = lqi;
            b[17] = battery >= 0 ? 1 : 0;
            b[18] = on() ? 1 : 0;
            b[20] = devType;
            b[22] = 1;
            b[24] = 3;
            b[25] = 1;
            JsonArray j = new JsonArray();
            for (int x : b) {
                j.add(x);
            }
            return j;
        }
    }

    private Dev find(String ieee, int ep) {
        for (Dev d : devices) {
            if (d.ieee.equals(ieee) && d.ep == ep) {
                return d;
            }
        }
        throw new IllegalArgumentException("no device " + ieee + "#" + ep);
    }

    private Dev byNwk(int nwk, int ep) {
        for (Dev d : devices) {
            if ((d.nwk & 0xFFFF) == (nwk & 0xFFFF) && (ep < 0 || d.ep == ep)) {
                return d;
            }
        }
        return null;
    }

    // ---- messages ---------------------------------------------------------------------------

    /** A {"type":N,...} message under construction. */
    private static final class Msg {
        final JsonObject o = new JsonObject();

        Msg(int type) {
            o.addProperty("type", type);
        }

        Msg put(String k, Number v) {
            o.addProperty(k, v);
            return this;
        }

        Msg put(String k, String v) {
            o.addProperty(k, v);
            return this;
        }

        Msg put(String k, JsonElement v) {
            o.add(k, v);
            return this;
        }

        Msg value(int v) {
            return put("value", v);
        }
    }

    private Msg msg(int type) {
        return new Msg(type);
    }

    private Msg msg(int type, Dev d) {
        return new Msg(type).put("nwk", d.nwk).put("ep", d.ep);
    }

    /** A message whose "data" text ShadowNativeUtils.handleSpMessage copies out. */
    private Msg sp(int type, String key) {
        return msg(type).put("data", data.get(key));
    }

    private void to(Session s, Msg m) {
        s.send(Wire.json(m.o));
    }

    private void all(Msg m) {
        String p = Wire.json(m.o);
        for (Session s : sessions) {
            s.send(p);
        }
    }

    private void others(Session self, Msg m) {
        String p = Wire.json(m.o);
        for (Session s : sessions) {
            if (s != self) {
                s.send(p);
            }
        }
    }

    JsonObject deviceList() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "devices");
        JsonArray a = new JsonArray();
        for (Dev d : devices) {
            a.add(d.listEntry());
        }
        o.add("devices", a);
        return o;
    }

    private static JsonArray ints(int... v) {
        JsonArray a = new JsonArray();
        for (int x : v) {
            a.add(x);
        }
        return a;
    }

    // ---- commands ---------------------------------------------------------------------------

    private void handle(Session s, String body) {
        JsonObject c;
        try {
            c = Wire.parse(body);
        } catch (RuntimeException e) {
            return;
        }
        String cmd = str(c, "cmd", "");
        int value = num(c, "value", 0);
        String d = str(c, "data", "");
        Dev dev = c.has("nwk") ? byNwk(num(c, "nwk", 0), c.has("ep") ? num(c, "ep", 0) : -1) : null;
        switch (cmd) {
            case "getNetworkRequest":
                s.send(Wire.json(deviceList()));
                if (!sessionSockets.containsKey(s)) {
                    // over the cloud the gateway also names itself (XmppService type 69)
                    to(s, msg(69).put("text", gatewayName));
                }
                later(1500, () -> readings(s));
                break;
            case "getModeData": to(s, sp(34, "modes")); break;
            case "getLinkData": to(s, sp(35, "links")); break;
            case "getDeviceNameData": to(s, sp(36, "names")); break;
            case "getRoomData": to(s, sp(37, "floors")); break;
            case "getExtraDeviceData": to(s, sp(38, "extra")); break;
            case "getIrDeviceData": to(s, sp(39, "ir")); break;
            case "getDeviceTimerData": to(s, sp(75, "timers")); break;
            case "getGatewayHolidayData": to(s, sp(83, "holidays")); break;
            case "getDimmerPresetColor": to(s, sp(85, "presets")); break;
            case "getGwVersion": to(s, msg(22).put("text", "V" + version)); break;
            case "getGatewayTimezone": to(s, msg(80).value(1).put("ints", ints(tzHour, tzMinute))); break;
            case "setGatewayTimezone":
                tzHour = num(c, "hour", 0);
                tzMinute = num(c, "minute", 0);
                all(msg(81).value(1).put("ints", ints(tzHour, tzMinute)));
                break;
            case "setGWPassWord":
                if (s.account == null || s.account.equals(account)) {
                    password = str(c, "password", password);
                } else {
                    accounts.put(s.account, str(c, "password", accounts.get(s.account)));
                }
                break;
            case "sendFwOTAUpdate": ota(s, CloudStandIn.UPDATE_X3, true); break;
            case "sendFwOTAUpdateLAN": ota(s, CloudStandIn.UPDATE_X3_WRT, value != 0); break;
            case "xmppLoginGateway": {
                boolean ok = loginOk(str(c, "user", ""), str(c, "password", ""));
                to(s, msg(70).put("bytes", ints(ok ? 1 : 0)));
                if (ok) {
                    to(s, msg(69).put("text", gatewayName));
                }
                break;
            }
            case "AddmodeData": editList("modes", "modeBeans", d, 0); all(msg(48).value(0)); break;
            case "SetmodeData": editList("modes", "modeBeans", d, 1); all(msg(48).value(1)); break;
            case "DelmodeData": editList("modes", "modeBeans", d, 2); all(msg(48).value(2)); break;
            case "AddlinkData": linkChanged(editList("links", "mLinkedData", d, 0), 0); break;
            case "SetlinkData": linkChanged(editList("links", "mLinkedData", d, 1), 1); break;
            case "DellinkData": linkChanged(editList("links", "mLinkedData", d, 2), 2); break;
            case "sendSelMode": {
                String id = str(c, "id", "");
                all(msg(19).put("text", id).put("intValue", value));
                if (value == 1) {
                    activeMode = id.trim();
                    applyMode(id, 0);
                } else if (id.trim().equals(activeMode)) {
                    activeMode = null;
                }
                break;
            }
            case "setRoomData": data.put("floors", d); others(s, msg(67).put("text", "{\"changeType\":\"0\"}")); break;
            case "setDeviceNameData": data.put("names", d); others(s, msg(67).put("text", "{\"changeType\":\"1\"}")); break;
            case "setExtraDeviceData": data.put("extra", d); break;
            case "setIrDeviceData": data.put("ir", d); break;
            case "SetDimmerPresetColor": data.put("presets", d); all(sp(86, "presets")); break;
            case "SetGatewayHolidayData": data.put("holidays", d); to(s, msg(84).value(1)); break;
            case "AddDeviceTimerData": all(msg(76).value(1).put("text", editTimers(d, 0))); break;
            case "SetDeviceTimerData": all(msg(77).value(1).put("text", editTimers(d, 1))); break;
            case "DeleteDeviceTimerData": all(msg(78).value(1).put("text", editTimers(d, 2))); break;
            case "sendDataStateNotify": others(s, msg(67).put("text", d)); break;
            case "sendDeviceDelCmd": deleteDevices(d); all(msg(23).put("text", d)); break;
            case "startAddingMode":
                adding = value != 0;
                if (adding && !joinable.isEmpty()) {
                    later(1000, () -> {
                        if (adding && !joinable.isEmpty()) {
                            join(joinable.remove(0));
                        }
                    });
                }
                break;
            case "setOnOffCmd":
            case "sendNodeCtrlCmd":
            case "sendDimmerOnOffCmd":
            case "doorLockUnlock":
                if (dev != null) {
                    int v = "sendNodeCtrlCmd".equals(cmd) ? 1 : value;
                    if (dev.type == 1282 && v != 0) {
                        unlock(dev);
                    } else {
                        setState(dev, v, 0);
                    }
                    if (dev.type == 258) {
                        all(dimmerColor(dev));
                    }
                }
                break;
            case "doorLockUnlockPasswd":
                if (dev != null) {
                    String p = str(c, "password", "");
                    if (p.equals(lockPassword) || p.equals(tempPassword)) {
                        unlock(dev);
                    } else {
                        all(msg(60, dev).value(2));
                    }
                }
                break;
            case "doorLockSetTempPassword": {
                // The lock takes a password of digits only; anything else is refused (value 1).
                String p = str(c, "password", "");
                boolean ok = p.matches("[0-9]+");
                if (ok) {
                    tempPassword = p;
                }
                to(s, msg(61).value(ok ? 0 : 1));
                break;
            }
            case "sendDimmerColorCmd":
            case "sendDimmerSceneCmd":
                if (dev != null) {
                    if (value != 0) {
                        dev.color[0] = num(c, "w", 0);
                        dev.color[1] = num(c, "r", 0);
                        dev.color[2] = num(c, "g", 0);
                        dev.color[3] = num(c, "b", 0);
                        setState(dev, 1, 0);
                        all(dimmerColor(dev));
                    } else if ("sendDimmerColorCmd".equals(cmd)) {
                        to(s, dimmerColor(dev));
                    } else {
                        to(s, dimmerScenes(dev));
                    }
                }
                break;
            case "sendOnOffStopCmd":
                if (dev != null) {
                    // A window pusher (1285) opens on 1, a curtain on 0 (as their screens send); 2 stops it where it is.
                    dev.target = value == 2 ? dev.state : value == (dev.type == 1285 ? 1 : 0) ? 100 : 0;
                    travel(dev);
                }
                break;
            case "setCurtainSwitchState":
                if (dev != null) {
                    dev.state = value;
                    all(msg(0, dev).value(value));
                }
                break;
            case "getCurtainSwitchState": if (dev != null) to(s, msg(0, dev).value(dev.state)); break;
            case "getPlugPowerVoltage":
                if (dev != null) {
                    to(s, msg(72, dev).put("intValue", dev.on() ? dev.watts * 10 : 0));
                    to(s, msg(73, dev).put("intValue", 2205));
                }
                break;
            case "sendDeviceAlarmCfg": if (dev != null) { dev.alarm = value; to(s, msg(66, dev).value(value)); } break;
            case "infraredForwardStartLearn":
                if (dev != null) {
                    final Dev ir = dev;
                    later(500, () -> {
                        ir.keys.add(value);
                        to(s, msg(54, ir).value(0));
                    });
                }
                break;
            case "infraredForwardStopLearn": if (dev != null) to(s, msg(55, dev).value(0)); break;
            case "infraredForwardInvoke":
                if (dev != null) {
                    if (dev.keys.contains(value)) {
                        dev.sent.add(value);
                    }
                    to(s, msg(56, dev).value(dev.keys.contains(value) ? 0 : 1));
                }
                break;
            case "infraredForwardDelete":
                if (dev != null) {
                    if (num(c, "all", 0) != 0) {
                        dev.keys.clear();
                    } else {
                        dev.keys.remove(value);
                    }
                    to(s, msg(58, dev).value(0));
                }
                break;
            case "infraredForwardRequestKey":
                if (dev != null) {
                    int[] k = new int[dev.keys.size()];
                    int i = 0;
                    for (int x : dev.keys) {
                        k[i++] = x;
                    }
                    to(s, msg(57, dev).put("intValue", k.length).put("ints", ints(k)));
                }
                break;
            case "sendBgmusicCmd": music(str(c, "ieee", ""), value, c.has("arg") ? c.get("arg").getAsLong() : 0); break;
            default: break;
        }
    }

    /** On/off (0/1) or a curtain position: state report to every session, then the links. */
    private void setState(Dev d, int state, int depth) {
        if (d.isCurtain()) {
            state = Math.max(0, Math.min(100, state));
        }
        d.state = state;
        all(msg(0, d).value(d.on() ? 1 : 0));
        if (d.type == 1281) {
            all(msg(12, d).put("intValue", 100 * 1000 + state));
        } else if (d.type == 1285) {
            all(msg(12, d).put("intValue", 100 * 10000 + state));
        }
        runLinks(d, d.on() ? "2" : "3", depth);
    }

    /** A curtain's motor: 20 of its 100 each 300 ms towards its target, each position reported; the last step as setState. */
    private void travel(Dev d) {
        if (d.state == d.target || d.moving) {
            return;
        }
        d.moving = true;
        later(300, () -> {
            d.moving = false;
            if (d.state == d.target) {
                return;
            }
            int next = d.state + Math.max(-20, Math.min(20, d.target - d.state));
            if (next == d.target) {
                setState(d, next, 0);
                return;
            }
            d.state = next;
            all(msg(12, d).put("intValue", 100 * (d.type == 1281 ? 1000 : 10000) + next));
            travel(d);
        });
    }

    private void unlock(Dev d) {
        d.state = 1;
        all(msg(60, d).value(0));
        all(msg(0, d).value(1));
        runLinks(d, "2", 0);
        later(5000, () -> {
            d.state = 0;
            all(msg(60, d).value(1));
            all(msg(0, d).value(0));
        });
    }

    /** An alarm or event message from a device; the links it triggers (LinkedState.MasterDevice codes). */
    private void event(Dev d, int type, int value) {
        if (type == 4 || type == 44) {
            d.state = type == 4 ? 1 : 0;
        } else if (type == 52) {
            d.battery = value;
        } else if (type == 66) {
            d.alarm = value;
        }
        Msg m = msg(type, d).value(value).put("intValue", type == 52 ? d.lqi : value);
        if (muted(type)) {
            m.put("msgType", (int) '5');
        }
        all(m);
        String code = null;
        switch (type) {
            case 4: code = "2"; break;
            case 44: code = "3"; break;
            case 5: code = "4"; break;
            case 6: code = value == 1 ? "15" : null; break;
            case 15: code = "14"; break;
            case 16: code = "13"; break;
            case 17: code = "12"; break;
            case 21: code = value == 1 ? "11" : null; break;
            case 40: code = value == 33 ? "36" : null; break;
            default: break;
        }
        if (code != null) {
            runLinks(d, code, 0);
        }
    }

    /**
     * Whether the selected mode mutes this alarm. A muted alarm still reports the device's state,
     * as a state refresh (msg_type '5': the app updates the device and keeps no message). modeControl
     * bits (set = messages on, MessageFreeActivity's switches): 1 door contact, 2 infrared, 3 water,
     * 10 door lock; SOS, gas and smoke alarms are never muted.
     */
    private boolean muted(int type) {
        int bit;
        switch (type) {
            case 4: case 44: bit = 1; break;
            case 5: case 47: case 82: bit = 2; break;
            case 21: bit = 3; break;
            case 9: bit = 10; break;
            default: return false;
        }
        JsonArray modes = parseOr(data.get("modes")).getAsJsonArray("modeBeans");
        if (activeMode == null || modes == null) {
            return false;
        }
        for (JsonElement e : modes) {
            JsonObject m = e.getAsJsonObject();
            if (activeMode.equals(str(m, "uniqueID", "").trim())) {
                return (num(m, "modeControl", -1) >> bit & 1) == 0;
            }
        }
        return false;
    }

    /** The sensors' latest readings, as the gateway passes them on after a device list. */
    private void readings(Session s) {
        for (Dev d : devices) {
            if (d.battery >= 0) {
                to(s, msg(52, d).value(d.battery).put("intValue", d.lqi));
            }
            if (d.type == 770) {
                to(s, msg(2, d).put("intValue", d.temperature));
                to(s, msg(3, d).put("intValue", d.humidity * 100));
            } else if (d.type == 1289) {
                to(s, msg(49, d).put("intValue", d.temperature));
                to(s, msg(50, d).put("intValue", d.humidity));
                to(s, msg(51, d).put("intValue", d.pm25));
            }
        }
    }

    private Msg dimmerColor(Dev d) {
        return msg(28, d).put("bytes", ints(d.on() ? 0x05 : 0x06, 1, d.color[0], d.color[1], d.color[2], d.color[3]));
    }

    /** Four 17-value scene presets: [?, empty, 11 name bytes, W, R, G, B]. */
    private Msg dimmerScenes(Dev d) {
        int[] b = new int[4 * 17];
        String[] names = {"Reading", "Relax", "Party", "Night"};
        int[][] colors = {{255, 255, 240, 200}, {80, 255, 160, 60}, {0, 255, 0, 255}, {20, 40, 40, 120}};
        for (int i = 0; i < 4; i++) {
            byte[] n = names[i].getBytes(StandardCharsets.US_ASCII);
            for (int j = 0; j < n.length && j < 11; j++) {
                b[i * 17 + 2 + j] = n[j];
            }
            for (int j = 0; j < 4; j++) {
                b[i * 17 + 13 + j] = colors[i][j];
            }
        }
        return msg(27, d).put("bytes", ints(b));
    }

    /**
     * Firmware: the gateway downloads the update file of its kind (dir: CloudStandIn.UPDATE_X3 or
     * UPDATE_X3_WRT) from the cloud's HTTP endpoint. A query answers type 63 with the file's JSON
     * (value 0; 1 when the file can't be had). An update installs for a few seconds, then answers
     * type 46: 2 and the newer version runs, or 1 when the file has no newer version or can't be had.
     */
    private void ota(Session s, String dir, boolean install) {
        daemon(() -> {
            JsonObject f = firmware(dir);
            synchronized (this) {
                if (!install) {
                    to(s, f == null ? msg(63).value(1) : msg(63).value(0).put("text", Wire.json(f)));
                    return;
                }
                String next = f == null ? null : String.format("%d.%02d.%02d",
                        num(f, "main", 0), num(f, "sec", 0), num(f, "thr", 0));
                boolean ok = next != null && versionKey(next) > versionKey(version);
                later(3000, () -> {
                    if (ok) {
                        version = next;
                    }
                    to(s, msg(46).value(ok ? 2 : 1));
                });
            }
        }, "gateway-ota").start();
    }

    /** The update file at system property standin.firmware (a URL with %s for dir), by default the cloud stand-in's. */
    private static JsonObject firmware(String dir) {
        String url = String.format(System.getProperty("standin.firmware",
                "http://" + StandIns.XMPP_HOST + ":" + StandIns.HTTP_PORT + "/smartlife/%s/update.md5"), dir);
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder b = new StringBuilder();
                for (String line; (line = r.readLine()) != null; ) {
                    b.append(line);
                }
                return Wire.parse(b.toString());
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** "2.01.10" as 20110 (main, sec, thr), for comparing versions. */
    private static int versionKey(String v) {
        String[] p = v.replaceAll("[^0-9.]", "").split("\\.");
        int k = 0;
        for (int i = 0; i < 3; i++) {
            k = k * 100 + (i < p.length && !p[i].isEmpty() ? Integer.parseInt(p[i]) : 0);
        }
        return k;
    }

    private void join(JsonObject o) {
        Dev d = new Dev(o);
        devices.add(d);
        all(msg(25, d).put("bytes", d.joinBytes()));
    }

    private void deleteDevices(String json) {
        try {
            for (JsonElement e : Wire.parse(json).getAsJsonArray("devices")) {
                JsonObject o = e.getAsJsonObject();
                String ieee = o.get("iEEEAddr").getAsString();
                int ep = o.get("endPoint").getAsInt();
                devices.removeIf(d -> d.ieee.equals(ieee) && d.ep == ep);
            }
        } catch (RuntimeException ignored) {
            // not a delete list: nothing removed
        }
    }

    private void music(String ieee, int cmd, long arg) {
        JsonArray songs = music.has("songs") ? music.getAsJsonArray("songs") : new JsonArray();
        int n = Math.max(songs.size(), 1);
        switch (cmd) {
            case 0: playing = 1; break;
            case 1: playing = 0; break;
            case 2: music.addProperty("volCur", (int) arg); break;
            case 3: track = (track + n - 1) % n; position = 0; break;
            case 4: track = (track + 1) % n; position = 0; break;
            case 5: position = (int) arg; break;
            default: break;
        }
        JsonObject song = songs.size() > 0 ? songs.get(track).getAsJsonObject() : new JsonObject();
        JsonObject st = new JsonObject();
        st.addProperty("iEEEAddr", ieee);
        st.addProperty("duration", num(song, "duration", 0));
        st.addProperty("playing", playing);
        st.addProperty("time", position);
        st.addProperty("name", str(song, "name", ""));
        st.addProperty("volMax", num(music, "volMax", 100));
        st.addProperty("volCur", num(music, "volCur", 50));
        byte[] b = Wire.json(st).getBytes(StandardCharsets.UTF_8);
        int[] v = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            v[i] = b[i] & 0xFF;
        }
        Dev d = null;
        for (Dev x : devices) {
            if (x.ieee.equals(ieee)) {
                d = x;
            }
        }
        all((d != null ? msg(29, d) : msg(29)).put("bytes", ints(v)));
    }

    // ---- modes and links --------------------------------------------------------------------

    /**
     * Adds (0), replaces (1) or removes (2) the entries of {"<array>":[...]} in the stored list;
     * modes match on uniqueID, links on linkInfo.linkId, else on their trigger device and state.
     * Returns the first entry of the request.
     */
    private JsonObject editList(String key, String array, String json, int op) {
        JsonArray req;
        try {
            req = Wire.parse(json).getAsJsonArray(array);
        } catch (RuntimeException e) {
            return null;
        }
        if (req == null) {
            return null;
        }
        JsonObject stored = parseOr(data.get(key));
        JsonArray list = stored.has(array) ? stored.getAsJsonArray(array) : new JsonArray();
        for (JsonElement e : req) {
            if (!e.isJsonObject()) {
                continue;
            }
            String id = entryId(e.getAsJsonObject());
            int at = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isJsonObject() && id.equals(entryId(list.get(i).getAsJsonObject()))) {
                    at = i;
                }
            }
            if (op == 2) {
                if (at >= 0) {
                    list.remove(at);
                }
            } else if (at >= 0) {
                list.set(at, e);
            } else {
                list.add(e);
            }
        }
        stored.add(array, list);
        data.put(key, list.size() == 0 && "modes".equals(key) ? "" : Wire.json(stored));
        return req.size() > 0 && req.get(0).isJsonObject() ? req.get(0).getAsJsonObject() : null;
    }

    private static String entryId(JsonObject o) {
        if (o.has("uniqueID")) {
            return "mode:" + o.get("uniqueID").getAsString().trim();
        }
        if (o.has("linkInfo") && o.getAsJsonObject("linkInfo").has("linkId")) {
            return "link:" + o.getAsJsonObject("linkInfo").get("linkId").getAsString();
        }
        JsonObject t = trigger(o);
        return t == null ? "" : "trigger:" + str(t, "iEEEAddr", "") + "#" + str(t, "endPoint", "") + "#" + str(t, "linkedState", "");
    }

    private static JsonObject trigger(JsonObject link) {
        if (link.has("devices") && link.getAsJsonArray("devices").size() > 0) {
            return link.getAsJsonArray("devices").get(0).getAsJsonObject();
        }
        return link.has("device") && link.get("device").isJsonObject() ? link.getAsJsonObject("device") : null;
    }

    private void linkChanged(JsonObject link, int op) {
        Msg m = msg(65).value(op);
        JsonObject t = link == null ? null : trigger(link);
        if (t != null) {
            m.put("nwk", num(t, "nwkAddr", 0)).put("ep", num(t, "endPoint", 0));
        }
        all(m);
    }

    private void applyMode(String id, int depth) {
        JsonArray modes = parseOr(data.get("modes")).getAsJsonArray("modeBeans");
        if (modes == null || depth > 3) {
            return;
        }
        for (JsonElement e : modes) {
            JsonObject m = e.getAsJsonObject();
            if (id.trim().equals(str(m, "uniqueID", "").trim()) && m.has("mOrdinery")) {
                for (JsonElement t : m.getAsJsonArray("mOrdinery")) {
                    act(t.getAsJsonObject(), "modeState", depth);
                }
            }
        }
    }

    /** Runs every stored link whose trigger is d in this state: its devices, then its scenes. */
    private void runLinks(Dev d, String code, int depth) {
        JsonArray links = parseOr(data.get("links")).getAsJsonArray("mLinkedData");
        if (links == null || depth > 3) {
            return;
        }
        for (JsonElement e : links) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject l = e.getAsJsonObject();
            List<JsonElement> triggers = new ArrayList<>();
            if (l.has("devices")) {
                l.getAsJsonArray("devices").forEach(triggers::add);
            } else if (l.has("device")) {
                triggers.add(l.get("device"));
            }
            boolean fire = false;
            for (JsonElement t : triggers) {
                JsonObject o = t.getAsJsonObject();
                fire |= d.ieee.equals(str(o, "iEEEAddr", "")) && d.ep == num(o, "endPoint", -1)
                        && code.equals(str(o, "linkedState", ""));
            }
            if (!fire) {
                continue;
            }
            if (l.has("mdevices")) {
                for (JsonElement s : l.getAsJsonArray("mdevices")) {
                    if (s.getAsJsonObject().has("uniqueID")) {
                        // A scene key's target (serial 10) is a mode, named by its uniqueID.
                        applyMode(str(s.getAsJsonObject(), "uniqueID", ""), depth + 1);
                    } else {
                        act(s.getAsJsonObject(), "linkedState", depth + 1);
                    }
                }
            }
            if (l.has("scene")) {
                for (JsonElement s : l.getAsJsonArray("scene")) {
                    applyMode(str(s.getAsJsonObject(), "uniqueID", ""), depth + 1);
                }
            }
        }
    }

    /** One target of a mode or link: state "0" on, "1" off, "29" toggle, "40" node alarm on. */
    private void act(JsonObject t, String stateKey, int depth) {
        Dev d = null;
        for (Dev x : devices) {
            if (x.ieee.equals(str(t, "iEEEAddr", "")) && x.ep == num(t, "endPoint", -1)) {
                d = x;
            }
        }
        if (d == null || !d.online) {
            return;
        }
        String st = str(t, stateKey, "");
        if (d.type == 1280) {
            // An IR forwarder target's state is the learned key to send.
            if (st.matches("\\d+") && d.keys.contains(Integer.parseInt(st))) {
                d.sent.add(Integer.parseInt(st));
            }
            return;
        }
        int on;
        if ("0".equals(st) || "40".equals(st)) {
            on = 1;
        } else if ("1".equals(st)) {
            on = 0;
        } else if ("29".equals(st)) {
            on = d.on() ? 0 : 1;
        } else {
            return;
        }
        final Dev dev = d;
        final int v = d.isCurtain() ? on * 100 : on;
        int delay = num(t, "delay", 0);
        if (delay > 0) {
            later(delay * 1000L, () -> setState(dev, v, depth));
        } else {
            setState(dev, v, depth);
        }
    }

    /**
     * Adds (0), changes (1) or deletes (2) the timers of an AlarmBean {"DeviceTimer":[...]} in the
     * stored one. A device entry matches on its plain values (device id, endpoint, address); a
     * timer matches on "index" (a new timer gets the next free index). Returns the request with
     * the indexes given.
     */
    private String editTimers(String json, int op) {
        JsonObject req;
        try {
            req = Wire.parse(json);
        } catch (RuntimeException e) {
            return json;
        }
        JsonObject stored = parseOr(data.get("timers"));
        String arrayKey = req.keySet().isEmpty() ? "DeviceTimer" : req.keySet().iterator().next();
        JsonArray list = stored.has(arrayKey) ? stored.getAsJsonArray(arrayKey) : new JsonArray();
        if (!req.has(arrayKey) || !req.get(arrayKey).isJsonArray()) {
            return json;
        }
        for (JsonElement e : req.getAsJsonArray(arrayKey)) {
            JsonObject entry = e.getAsJsonObject();
            String timersKey = arrayMember(entry);
            JsonObject have = null;
            for (JsonElement x : list) {
                if (plain(x.getAsJsonObject()).equals(plain(entry))) {
                    have = x.getAsJsonObject();
                }
            }
            if (have == null) {
                if (op == 2) {
                    continue;
                }
                have = entry.deepCopy();
                have.add(timersKey, new JsonArray());
                list.add(have);
            }
            JsonArray timers = have.getAsJsonArray(timersKey);
            for (JsonElement t : entry.getAsJsonArray(timersKey)) {
                JsonObject timer = t.getAsJsonObject();
                int index = num(timer, "index", 0);
                Iterator<JsonElement> it = timers.iterator();
                boolean found = false;
                while (it.hasNext()) {
                    if (num(it.next().getAsJsonObject(), "index", -1) == index && index != 0) {
                        found = true;
                        if (op != 0) {
                            it.remove();
                        }
                    }
                }
                if (op == 0 && (found || index == 0)) {
                    int max = 0;
                    for (JsonElement x : timers) {
                        max = Math.max(max, num(x.getAsJsonObject(), "index", 0));
                    }
                    timer.addProperty("index", max + 1);
                }
                if (op != 2) {
                    timers.add(timer);
                }
            }
        }
        stored.add(arrayKey, list);
        data.put("timers", Wire.json(stored));
        return Wire.json(req);
    }

    private static String arrayMember(JsonObject o) {
        for (Map.Entry<String, JsonElement> m : o.entrySet()) {
            if (m.getValue().isJsonArray()) {
                return m.getKey();
            }
        }
        return "Timer";
    }

    private static String plain(JsonObject o) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, JsonElement> m : o.entrySet()) {
            if (m.getValue().isJsonPrimitive()) {
                p.addProperty(m.getKey().toLowerCase(), m.getValue().getAsString());
            }
        }
        return p.toString();
    }

    // ---- network ----------------------------------------------------------------------------

    static InetAddress host() throws IOException {
        return InetAddress.getByName(System.getProperty("standin.gateway.host", "127.0.0.2"));
    }

    private void listen() throws IOException {
        InetAddress host = host();
        discovery = udp(host, DISCOVERY_PORT);
        scfg = udp(host, SCFG_PORT);
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore())) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket();
        } catch (IOException e) {
            close();
            throw e;
        } catch (Exception e) {
            close();
            throw new IOException(e);
        }
        tls.setReuseAddress(true);
        try {
            tls.bind(new InetSocketAddress(host, TLS_PORT));
        } catch (IOException e) {
            close();
            throw e;
        }
        daemon(this::discoveryLoop, "gateway-discovery").start();
        daemon(this::scfgLoop, "gateway-scfg").start();
        Thread accept = new Thread(this::acceptLoop, ACCEPT_THREAD) {
            @Override
            public void interrupt() {
                GatewayStandIn.this.close();
                super.interrupt();
            }
        };
        accept.setDaemon(true);
        accept.start();
        if (heartbeatSeconds > 0) {
            timer.scheduleAtFixedRate(this::heartbeat, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
        }
    }

    /** gateway.p12 beside the home file, else stubs/host/gateway.p12 of the working directory. */
    private File keyStore() {
        File f = new File(homeFile.getAbsoluteFile().getParentFile(), "gateway.p12");
        return f.exists() ? f : new File("stubs/host/gateway.p12");
    }

    private static DatagramSocket udp(InetAddress host, int port) throws IOException {
        DatagramSocket u = new DatagramSocket(null);
        u.setReuseAddress(true);
        u.bind(new InetSocketAddress(host, port));
        return u;
    }

    private void close() {
        closed = true;
        timer.shutdownNow();
        for (AutoCloseable c : new AutoCloseable[]{discovery, scfg, tls}) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception ignored) {
                // closing anyway
            }
        }
        for (Socket s : sockets) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    /** Answers "GETIP" with [12] = 4 + ip length, ip at [16], then 4 + account length, account; once per account. */
    private void discoveryLoop() {
        byte[] buf = new byte[400];
        while (!closed) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                discovery.receive(p);
                if (!new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII).trim().equals("GETIP")) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                synchronized (this) {
                    names.add(account);
                    names.addAll(accounts.keySet());
                }
                for (String name : names) {
                    byte[] reply = fields(host().getHostAddress(), name);
                    discovery.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            } catch (IOException e) {
                if (closed) {
                    return;
                }
            }
        }
    }

    private synchronized String accountNow() {
        return account;
    }

    /** The LAN login frame and xmppLoginGateway: the account, or one of the other accounts, with its password. */
    private synchronized boolean loginOk(String user, String pw) {
        return account.equals(user) ? password.equals(pw) : pw.equals(accounts.get(user));
    }

    private static byte[] fields(String one, String two) {
        byte[] a = one.getBytes(StandardCharsets.UTF_8);
        byte[] b = two.getBytes(StandardCharsets.UTF_8);
        byte[] r = new byte[20 + a.length + b.length];
        r[12] = (byte) (4 + a.length);
        System.arraycopy(a, 0, r, 16, a.length);
        r[16 + a.length] = (byte) (4 + b.length);
        System.arraycopy(b, 0, r, 20 + a.length, b.length);
        return r;
    }

    /**
     * Collects provisioning records: each datagram's length - 256 is one byte, 0xFF starts and
     * 0xFE ends a JSON message (ShadowNativeUtils.generateScfgData). Each message is answered on
     * the sender's port 9091 (the app's listener may start after the first one); a new timestamp
     * is reported as type 68.
     */
    private void scfgLoop() {
        byte[] buf = new byte[1024];
        java.io.ByteArrayOutputStream rec = null;
        while (!closed) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                scfg.receive(p);
                int b = p.getLength() - 256;
                if (b == 0xFF) {
                    rec = new java.io.ByteArrayOutputStream();
                } else if (b == 0xFE && rec != null) {
                    JsonObject o = Wire.parse(new String(rec.toByteArray(), StandardCharsets.UTF_8));
                    rec = null;
                    String ts = str(o, "timestamp", "");
                    synchronized (this) {
                        provisioning = o;
                        if (!ts.equals(lastTimestamp)) {
                            lastTimestamp = ts;
                            all(msg(68).put("text", ts));
                        }
                    }
                    byte[] reply = fields(ts, accountNow());
                    scfg.send(new DatagramPacket(reply, reply.length, p.getAddress(), SCFG_REPLY_PORT));
                } else if (b >= 0 && b < 0xFE && rec != null) {
                    rec.write(b);
                }
            } catch (IOException | RuntimeException e) {
                if (closed) {
                    return;
                }
                rec = null;
            }
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket s = tls.accept();
                sockets.add(s);
                daemon(() -> serve(s), "gateway-conn").start();
            } catch (IOException e) {
                if (closed) {
                    return;
                }
            }
        }
    }

    /** One TLS connection: the login frame, then command frames for its session. */
    private void serve(Socket sock) {
        Session session = null;
        try {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (!closed) {
                byte[] f = Wire.readFrame(in);
                if (f[11] == Wire.LOGIN) {
                    String[] login = Wire.loginFields(f);
                    boolean ok;
                    synchronized (this) {
                        ok = loginOk(login[0], login[1]);
                    }
                    write(out, Wire.frame(Wire.LOGIN, new byte[]{(byte) (ok ? 1 : 0)}));
                    if (ok && session == null) {
                        session = newSession(p -> write(out, Wire.frame(Wire.DATA, p)));
                        session.account = login[0];
                        sessionSockets.put(session, out);
                    }
                } else if (f[11] == Wire.DATA && session != null) {
                    session.receive(new String(Wire.payload(f), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            if (session != null) {
                session.close();
                sessionSockets.remove(session);
            }
            sockets.remove(sock);
            try {
                sock.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private final Map<Session, OutputStream> sessionSockets = new java.util.concurrent.ConcurrentHashMap<>();

    private static void write(OutputStream out, byte[] frame) {
        synchronized (out) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void heartbeat() {
        byte[] f = Wire.frame(Wire.HEARTBEAT, "{\"cmd\":\"heartbeat\"}");
        for (OutputStream out : sessionSockets.values()) {
            try {
                write(out, f);
            } catch (RuntimeException ignored) {
                // the reader ends that session
            }
        }
    }

    private Session newSession(Consumer<String> sendBody) {
        Session s = new Session(this, sendBody);
        sessions.add(s);
        return s;
    }

    private void later(long millis, Runnable r) {
        if (!closed) {
            timer.schedule(() -> {
                synchronized (this) {
                    r.run();
                }
            }, millis, TimeUnit.MILLISECONDS);
        }
    }

    // ---- json helpers -----------------------------------------------------------------------

    private static JsonObject parseOr(String s) {
        try {
            return s == null || s.isEmpty() ? new JsonObject() : Wire.parse(s);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String k, String def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? def : e.getAsString();
    }

    private static int num(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException x) {
            return def;
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}

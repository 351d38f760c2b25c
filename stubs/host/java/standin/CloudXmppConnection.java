package standin;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.UUID;

/**
 * Part of the vendor cloud's stand-in (see CloudStandIn): one client's XMPP stream. SASL PLAIN,
 * resource bind, session, an empty roster, password change, chats to and from the gateway,
 * jabber:iq:private, the gateway's vCard, urn:xmpp:ping and custom:iq:storedata.
 */
final class CloudXmppConnection implements Runnable {

    private static final String STREAMS = "http://etherx.jabber.org/streams";
    private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final String STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";

    private final CloudStandIn cloud;
    private final Socket socket;
    private Writer out;
    /** Username after SASL success, full JID after bind. */
    private String user;
    private String jid;
    private final Map<String, CloudGatewayPort.Session> gateways = new HashMap<>();
    private boolean closed;

    CloudXmppConnection(CloudStandIn cloud, Socket socket) {
        this.cloud = cloud;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            XmlPullParser p = new MXParser();
            p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            p.setInput(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            while (true) {
                int ev = p.next();
                if (ev == XmlPullParser.END_DOCUMENT) break;
                if (ev == XmlPullParser.START_TAG) {
                    // The client opens a new stream (nested, for the parser) after SASL success.
                    if ("stream".equals(p.getName()) && STREAMS.equals(p.getNamespace())) {
                        openStream();
                    } else {
                        handle(CloudXml.read(p));
                    }
                } else if (ev == XmlPullParser.END_TAG && "stream".equals(p.getName())) {
                    send("</stream:stream>");
                    break;
                }
            }
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            System.err.println("cloud stand-in: bad XML from the client, closing: " + e.getMessage());
        } catch (Exception e) {
            // socket closed: the connection ends
        } finally {
            close();
        }
    }

    private void openStream() throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>")
                .append("<stream:stream xmlns='jabber:client' xmlns:stream='").append(STREAMS)
                .append("' from='").append(CloudXml.esc(cloud.domain())).append("' id='")
                .append(UUID.randomUUID().toString().substring(0, 8)).append("' version='1.0'>")
                .append("<stream:features>");
        if (user == null) {
            sb.append("<mechanisms xmlns='").append(SASL).append("'><mechanism>PLAIN</mechanism></mechanisms>");
        } else {
            sb.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>")
                    .append("<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>");
        }
        send(sb.append("</stream:features>").toString());
    }

    private void handle(CloudXml x) throws IOException {
        if ("auth".equals(x.name) && SASL.equals(x.ns)) {
            auth(x);
        } else if (user == null || (jid == null && !"iq".equals(x.name))) {
            // nothing but auth before login, nothing but the bind IQ before bind
        } else if ("iq".equals(x.name)) {
            iq(x);
        } else if ("message".equals(x.name)) {
            message(x);
        }
        // presence: nobody subscribes here, nothing to do
    }

    private void auth(CloudXml x) throws IOException {
        String failure = "not-authorized";
        if ("PLAIN".equals(x.attr("mechanism"))) {
            String text = x.text().trim();
            String plain = text.equals("=") ? "" : new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
            // authzid \0 authcid \0 password
            String[] f = plain.split("\u0000", -1);
            if (f.length == 3) {
                String name = f[1].isEmpty() ? f[0] : f[1];
                if (cloud.checkPassword(name, f[2])) {
                    user = name;
                    send("<success xmlns='" + SASL + "'/>");
                    return;
                }
            }
        } else {
            failure = "invalid-mechanism";
        }
        send("<failure xmlns='" + SASL + "'><" + failure + "/></failure>");
    }

    private void iq(CloudXml iq) throws IOException {
        String type = iq.attr("type");
        if (!"get".equals(type) && !"set".equals(type)) return;
        CloudXml q = iq.firstChild();
        String ns = q == null ? "" : q.ns;
        if (jid == null && !"urn:ietf:params:xml:ns:xmpp-bind".equals(ns)) {
            error(iq, "not-authorized", "auth");
            return;
        }
        switch (ns) {
            case "urn:ietf:params:xml:ns:xmpp-bind": {
                CloudXml r = q.child("resource");
                String resource = r == null || r.text().trim().isEmpty()
                        ? UUID.randomUUID().toString().substring(0, 8) : r.text().trim();
                jid = user + "@" + cloud.domain() + "/" + resource;
                result(iq, "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + CloudXml.esc(jid) + "</jid></bind>");
                return;
            }
            case "urn:ietf:params:xml:ns:xmpp-session":
                result(iq, "");
                return;
            case "jabber:iq:roster":
                if ("get".equals(type)) result(iq, "<query xmlns='jabber:iq:roster'/>");
                else result(iq, "");
                return;
            case "jabber:iq:register": {
                CloudXml pw = q.child("password");
                if ("set".equals(type) && pw != null && q.child("remove") == null) {
                    cloud.addAccount(user, pw.text());
                    result(iq, "");
                    return;
                }
                break;
            }
            case "jabber:iq:private":
                privateData(iq, q, type);
                return;
            case "vcard-temp": {
                String account = gatewayAccount(iq.attr("to"));
                if ("get".equals(type) && account != null) {
                    result(iq, "<vCard xmlns='vcard-temp'><" + CloudStandIn.VCARD_MODES + ">"
                            + CloudXml.esc(cloud.modes(account)) + "</" + CloudStandIn.VCARD_MODES + "><"
                            + CloudStandIn.VCARD_LINKS + ">" + CloudXml.esc(cloud.links(account))
                            + "</" + CloudStandIn.VCARD_LINKS + "></vCard>");
                    return;
                }
                break;
            }
            case "urn:xmpp:ping":
                if (cloud.pingError()) error(iq, "remote-server-not-found", "cancel");
                else result(iq, "");
                return;
            case "custom:iq:storedata":
                storeData(iq, q);
                return;
            default:
        }
        error(iq, "service-unavailable", "cancel");
    }

    /** Stores each child of a set; answers a get with the stored element, or an empty one. */
    private void privateData(CloudXml iq, CloudXml q, String type) throws IOException {
        List<CloudXml> items = q.children();
        if (items.isEmpty()) {
            error(iq, "bad-request", "modify");
        } else if ("set".equals(type)) {
            for (CloudXml item : items) cloud.putPrivate(user, item.name, item.ns, item.toXml());
            result(iq, "");
        } else {
            CloudXml item = items.get(0);
            String stored = cloud.getPrivate(user, item.name, item.ns);
            result(iq, "<query xmlns='jabber:iq:private'>"
                    + (stored != null ? stored : "<" + item.name + " xmlns='" + CloudXml.esc(item.ns) + "'/>")
                    + "</query>");
        }
    }

    /**
     * A plug's energy between min_time and max_time (meter reading difference, as an integer), or,
     * for a timestamp, every reading since then of every plug: {"IEEE":{"seconds":reading,...},...}.
     * No whitespace between the tags: StoreDataProvider reads them back to back.
     */
    private void storeData(CloudXml iq, CloudXml q) throws IOException {
        CloudXml packet = q.child("packet");
        CloudXml data = packet == null ? null : packet.child("data");
        if (data == null) {
            error(iq, "bad-request", "modify");
            return;
        }
        // The app names itself c<account>@domain in 'from'; otherwise the login name is the account.
        String from = iq.attr("from");
        String account = from != null && from.startsWith("c") && from.indexOf('@') > 1
                ? from.substring(1, from.indexOf('@')) : user;
        Map<String, SortedMap<Long, Integer>> plugs = cloud.readings(account);
        StringBuilder sb = new StringBuilder("<StoreData xmlns='custom:iq:storedata'><packet datatype='plug'");
        String ieee = packet.attr("deviceAddr");
        if (ieee != null) sb.append(" deviceAddr='").append(CloudXml.esc(ieee)).append('\'');
        sb.append('>');
        try {
            if (data.attr("max_time") != null) {
                long max = Long.parseLong(data.attr("max_time").trim());
                long min = Long.parseLong(data.attr("min_time").trim());
                SortedMap<Long, Integer> r = ieee == null ? null : plugs.get(ieee);
                sb.append("<data max_time='").append(max).append("' min_time='").append(min).append("'>")
                        .append(r == null ? 0 : readingAt(r, max) - readingAt(r, min)).append("</data>");
            } else {
                long since = Long.parseLong(data.attr("timestamp").trim());
                StringBuilder json = new StringBuilder("{");
                for (Map.Entry<String, SortedMap<Long, Integer>> plug : plugs.entrySet()) {
                    if (json.length() > 1) json.append(',');
                    json.append('"').append(plug.getKey()).append("\":{");
                    boolean first = true;
                    for (Map.Entry<Long, Integer> e : plug.getValue().tailMap(since).entrySet()) {
                        if (!first) json.append(',');
                        first = false;
                        json.append('"').append(e.getKey()).append("\":").append(e.getValue());
                    }
                    json.append('}');
                }
                sb.append("<data timestamp='").append(since).append("'>")
                        .append(CloudXml.esc(json.append('}').toString())).append("</data>");
            }
        } catch (RuntimeException e) {
            error(iq, "bad-request", "modify");
            return;
        }
        result(iq, sb.append("</packet></StoreData>").toString());
    }

    /** The meter reading at a time: the last one at or before it, 0 before the first. */
    private static int readingAt(SortedMap<Long, Integer> readings, long time) {
        SortedMap<Long, Integer> head = readings.headMap(time + 1);
        return head.isEmpty() ? 0 : head.get(head.lastKey());
    }

    private void message(CloudXml m) throws IOException {
        String account = gatewayAccount(m.attr("to"));
        CloudXml body = m.child("body");
        if (account == null || body == null) return;
        CloudGatewayPort.Session s;
        synchronized (gateways) {
            if (closed) return;
            s = gateways.get(account);
            if (s == null) {
                CloudGatewayPort port = cloud.gatewayPort();
                if (port == null) return;
                final String from = "g" + account + "@" + cloud.domain() + "/gateway";
                s = port.open(account, text -> {
                    try {
                        send("<message type='chat' from='" + CloudXml.esc(from) + "' to='" + CloudXml.esc(jid)
                                + "'><body>" + CloudXml.esc(text) + "</body></message>");
                    } catch (IOException e) {
                        close();
                    }
                });
                if (s == null) return;
                gateways.put(account, s);
            }
        }
        s.receive(body.text());
    }

    /** "g<account>@domain[/resource]" gives the account; anything else null. */
    private String gatewayAccount(String to) {
        if (to == null) return null;
        int at = to.indexOf('@');
        if (at < 2 || to.charAt(0) != 'g') return null;
        int slash = to.indexOf('/', at);
        String domain = slash < 0 ? to.substring(at + 1) : to.substring(at + 1, slash);
        return domain.equalsIgnoreCase(cloud.domain()) ? to.substring(1, at) : null;
    }

    private void result(CloudXml iq, String child) throws IOException {
        send(iqHead(iq, "result") + child + "</iq>");
    }

    private void error(CloudXml iq, String condition, String kind) throws IOException {
        CloudXml q = iq.firstChild();
        send(iqHead(iq, "error") + (q == null ? "" : q.toXml()) + "<error type='" + kind + "'><" + condition
                + " xmlns='" + STANZAS + "'/></error></iq>");
    }

    private String iqHead(CloudXml iq, String type) {
        StringBuilder sb = new StringBuilder("<iq type='").append(type).append('\'');
        if (iq.attr("id") != null) sb.append(" id='").append(CloudXml.esc(iq.attr("id"))).append('\'');
        if (iq.attr("to") != null) sb.append(" from='").append(CloudXml.esc(iq.attr("to"))).append('\'');
        if (jid != null) sb.append(" to='").append(CloudXml.esc(jid)).append('\'');
        return sb.append('>').toString();
    }

    private void send(String xml) throws IOException {
        synchronized (socket) {
            out.write(xml);
            out.flush();
        }
    }

    /** Ends the connection and its gateway sessions; safe to call more than once. */
    void close() {
        List<CloudGatewayPort.Session> sessions;
        synchronized (gateways) {
            if (closed) return;
            closed = true;
            sessions = new ArrayList<>(gateways.values());
            gateways.clear();
        }
        for (CloudGatewayPort.Session s : sessions) {
            try {
                s.close();
            } catch (RuntimeException ignored) {
            }
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        cloud.removed(this);
    }
}

package standin;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the vendor cloud's stand-in (see CloudStandIn): one XML element read from the client's
 * stream with a pull parser, kept as a small tree so that it can be answered or stored and written
 * back out (jabber:iq:private keeps the client's element as it came).
 */
final class CloudXml {

    final String name;
    final String ns;
    final Map<String, String> attrs = new LinkedHashMap<>();
    /** CloudXml children and String texts, in document order. */
    final List<Object> kids = new ArrayList<>();

    private CloudXml(String name, String ns) {
        this.name = name;
        this.ns = ns == null ? "" : ns;
    }

    /** Reads the element whose START_TAG the parser is on, up to and including its END_TAG. */
    static CloudXml read(XmlPullParser p) throws Exception {
        CloudXml e = new CloudXml(p.getName(), p.getNamespace());
        for (int i = 0; i < p.getAttributeCount(); i++) {
            e.attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
        }
        while (true) {
            int ev = p.next();
            if (ev == XmlPullParser.START_TAG) {
                e.kids.add(read(p));
            } else if (ev == XmlPullParser.TEXT) {
                e.kids.add(p.getText());
            } else if (ev == XmlPullParser.END_TAG) {
                return e;
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new java.io.EOFException("stream ended inside <" + e.name + ">");
            }
        }
    }

    String attr(String key) {
        return attrs.get(key);
    }

    /** First child element with this name (any namespace), or null. */
    CloudXml child(String childName) {
        for (Object k : kids) {
            if (k instanceof CloudXml && ((CloudXml) k).name.equals(childName)) return (CloudXml) k;
        }
        return null;
    }

    /** First child element, or null. */
    CloudXml firstChild() {
        for (Object k : kids) {
            if (k instanceof CloudXml) return (CloudXml) k;
        }
        return null;
    }

    List<CloudXml> children() {
        List<CloudXml> list = new ArrayList<>();
        for (Object k : kids) {
            if (k instanceof CloudXml) list.add((CloudXml) k);
        }
        return list;
    }

    /** The text directly inside this element. */
    String text() {
        StringBuilder sb = new StringBuilder();
        for (Object k : kids) {
            if (k instanceof String) sb.append((String) k);
        }
        return sb.toString();
    }

    /** This element as XML, declaring its namespace. */
    String toXml() {
        StringBuilder sb = new StringBuilder();
        write(sb, null);
        return sb.toString();
    }

    private void write(StringBuilder sb, String parentNs) {
        sb.append('<').append(name);
        if (!ns.equals(parentNs)) sb.append(" xmlns=\"").append(esc(ns)).append('"');
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            sb.append(' ').append(a.getKey()).append("=\"").append(esc(a.getValue())).append('"');
        }
        if (kids.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        for (Object k : kids) {
            if (k instanceof CloudXml) ((CloudXml) k).write(sb, ns);
            else sb.append(esc((String) k));
        }
        sb.append("</").append(name).append('>');
    }

    static String esc(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

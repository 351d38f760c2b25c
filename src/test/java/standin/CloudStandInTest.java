package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.packet.DefaultPrivateData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.SortedMap;
import java.util.TreeMap;

/** Drives the cloud stand-in with the real Smack 3.2.1 client. */
public class CloudStandInTest {

    private static final String DOMAIN = "127.0.0.1";
    private final CloudStandIn cloud = new CloudStandIn();
    private XMPPConnection conn;

    @Before
    public void setUp() throws Exception {
        cloud.addAccount("c0816", "secret");
        cloud.start(DOMAIN, 0, 0);
    }

    @After
    public void tearDown() {
        if (conn != null) conn.disconnect();
        cloud.stop();
    }

    private XMPPConnection login(String user, String password) throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration(DOMAIN, cloud.xmppPort(), DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        try {
            c.login(user, password);
        } catch (XMPPException e) {
            c.disconnect();
            throw e;
        }
        return c;
    }

    /** Sends an IQ GET the way the app's SendUtilsNet does and returns the reply. */
    private IQ ask(final String child, String to, String from) {
        IQ iq = new IQ() {
            @Override
            public String getChildElementXML() {
                return child;
            }
        };
        iq.setType(IQ.Type.GET);
        if (to != null) iq.setTo(to);
        if (from != null) iq.setFrom(from);
        PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
        conn.sendPacket(iq);
        IQ reply = (IQ) collector.nextResult(5000);
        collector.cancel();
        return reply;
    }

    @Test
    public void loginChecksPasswordAndPasswordChangeTakesEffect() throws Exception {
        try {
            login("c0816", "wrong");
            fail("wrong password accepted");
        } catch (XMPPException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not-authorized"));
        }
        conn = login("c0816", "secret");
        assertTrue(conn.isAuthenticated());
        assertTrue(conn.getUser(), conn.getUser().startsWith("c0816@" + DOMAIN + "/"));
        new AccountManager(conn).changePassword("changed");
        conn.disconnect();
        conn = login("c0816", "changed");
        assertTrue(conn.isAuthenticated());
    }

    @Test
    public void chatsReachTheGatewayAndItsAnswersComeBack() throws Exception {
        final StringBuilder opened = new StringBuilder();
        cloud.setGatewayPort((account, toApp) -> {
            opened.append(account).append(';');
            return new CloudGatewayPort.Session() {
                public void receive(String body) {
                    toApp.accept("{\"echo\":\"" + body + "\"}");
                }

                public void close() {
                }
            };
        });
        conn = login("c0816", "secret");
        PacketCollector collector = conn.createPacketCollector(new PacketTypeFilter(Message.class));
        Message m = new Message("g0816@" + DOMAIN + "/gateway", Message.Type.chat);
        m.setBody("a<b");
        conn.sendPacket(m);
        Message reply = (Message) collector.nextResult(5000);
        assertEquals("g0816@" + DOMAIN + "/gateway", reply.getFrom());
        assertEquals(Message.Type.chat, reply.getType());
        assertEquals("{\"echo\":\"a<b\"}", reply.getBody());
        conn.sendPacket(m);
        collector.nextResult(5000);
        assertEquals("0816;", opened.toString());
    }

    @Test
    public void privateDataRoundTrip() throws Exception {
        conn = login("c0816", "secret");
        ProviderManager.getInstance().addIQProvider("query", "jabber:iq:private",
                new PrivateDataManager.PrivateDataIQProvider());
        PrivateDataManager pdm = new PrivateDataManager(conn);
        DefaultPrivateData empty = (DefaultPrivateData) pdm.getPrivateData("DeviceName", "DeviceName:devicePrivateData");
        assertNull(empty.getValue("HashMap"));
        DefaultPrivateData data = new DefaultPrivateData("DeviceName", "DeviceName:devicePrivateData");
        data.setValue("HashMap", "{\"k\":\"v w\"}");
        pdm.setPrivateData(data);
        DefaultPrivateData back = (DefaultPrivateData) pdm.getPrivateData("DeviceName", "DeviceName:devicePrivateData");
        assertEquals("{\"k\":\"v w\"}", back.getValue("HashMap"));
    }

    @Test
    public void vCardPingAndStoreData() throws Exception {
        cloud.setGatewayData(account -> "{\"modes\":\"" + account + "\"}", account -> "{\"links\":[]}");
        SortedMap<Long, Integer> plug = new TreeMap<>();
        plug.put(1000L, 5000);
        plug.put(2000L, 5600);
        plug.put(3000L, 7000);
        Map<String, SortedMap<Long, Integer>> plugs = new HashMap<>();
        plugs.put("00124B0001", plug);
        cloud.setPowerReadings(account -> "0816".equals(account) ? plugs : null);
        conn = login("c0816", "secret");

        String vcard = ask("<vCard xmlns ='vcard-temp'/>", "g0816@" + DOMAIN, null).toXML();
        assertTrue(vcard, vcard.contains("<vCard xmlns='vcard-temp'>"));

        IQ pong = ask("<ping xmlns='urn:xmpp:ping'/>", "g0816@" + DOMAIN, null);
        assertEquals(IQ.Type.RESULT, pong.getType());
        cloud.setPingError(true);
        assertEquals(IQ.Type.ERROR, ask("<ping xmlns='urn:xmpp:ping'/>", "g0816@" + DOMAIN, null).getType());

        ProviderManager.getInstance().addIQProvider("StoreData", "custom:iq:storedata",
                new com.galbevan.sparksmart.manager.StoreDataProvider());
        com.galbevan.sparksmart.manager.GetDataResp month = (com.galbevan.sparksmart.manager.GetDataResp) ask(
                "<StoreData xmlns=\"custom:iq:storedata\"><packet datatype=\"plug\" deviceAddr=\"00124B0001\">"
                        + "<data max_time=\"2500\" min_time=\"1500\"/></packet></StoreData>", null, "c0816@" + DOMAIN);
        assertEquals("00124B0001", month.getDeviceAddr());
        assertEquals("1500", month.getMintime());
        assertEquals("600", month.getPow());
        com.galbevan.sparksmart.manager.GetDataResp week = (com.galbevan.sparksmart.manager.GetDataResp) ask(
                "<StoreData xmlns=\"custom:iq:storedata\"><packet datatype=\"plug\">"
                        + "<data timestamp=\"1500\"/></packet></StoreData>", null, "c0816@" + DOMAIN);
        assertEquals("{\"00124B0001\":{\"2000\":5600,\"3000\":7000}}", week.getJson());
    }

    @Test
    public void httpServesUpdateFilesAndWeather() throws Exception {
        cloud.setUpdateFile(CloudStandIn.UPDATE_X3, 2, 1, 9);
        String update = get("/smartlife/gateway_x3/update.md5");
        assertTrue(update, update.contains("\"main\":2,\"sec\":1,\"thr\":9"));
        assertTrue(get("/smartlife/gateway_x3_wrt/update.md5").contains("\"md5\":\""));
        assertTrue(get("/he/freeweather?city=深圳市&appkey=YOUR_APP_KEY").contains("HeWeather5"));
    }

    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + DOMAIN + ":" + cloud.httpPort() + path).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}

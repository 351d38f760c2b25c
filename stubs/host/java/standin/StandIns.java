package standin;

import android.content.Context;

import com.galbevan.sparksmart.contant.IPContant;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.UIUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Starts the gateway and cloud stand-ins on loopback with the example home, joins them, registers
 * the home's cloud accounts, and points the app's address settings (README, "Settings") at them.
 * Used by AppStart and the tests.
 * <p>
 * The app logs in to XMPP as c&lt;account&gt;: an internet account (any prefix but 0814 and 0816)
 * with its own password, a direct account (0816) with IPContant.xmpppassword, and then logs in to
 * the gateway with the account's password by a chat; a LAN account (0814) has no cloud account.
 */
public final class StandIns {
    /** The example home; the system property standin.home names another (stubs/host/home-old.json: an older gateway). */
    public static final String HOME = "stubs/host/home.json";
    public static final String XMPP_HOST = "127.0.0.1";
    public static final int XMPP_PORT = 5222, HTTP_PORT = 8089;

    private static CloudStandIn cloud;

    private StandIns() {
    }

    /** Starts both stand-ins once per process and writes the settings into the app's preferences. */
    public static synchronized CloudStandIn start(Context app) throws IOException {
        GatewayStandIn.start(System.getProperty("standin.home", HOME));
        // The user allows location when the login screen asks (the home tab's place and weather line).
        org.robolectric.Shadows.shadowOf((android.app.Application) app.getApplicationContext())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (cloud == null) {
            cloud = new CloudStandIn();
            cloud.setGatewayPort(GatewayStandIn.cloudPort());
            cloud.setGatewayData(a -> GatewayStandIn.data("modes"), a -> GatewayStandIn.data("links"));
            cloud.setPowerReadings(a -> a.equals(GatewayStandIn.account()) || GatewayStandIn.accounts().containsKey(a)
                    ? meters(GatewayStandIn.plugs(), System.currentTimeMillis() / 1000) : null);
            cloud.start(XMPP_HOST, XMPP_PORT, HTTP_PORT);
            for (Map.Entry<String, String> a : GatewayStandIn.accounts().entrySet()) {
                if (a.getKey().startsWith("0816")) {
                    cloud.addAccount("c" + a.getKey(), IPContant.xmpppassword);
                } else if (!a.getKey().startsWith("0814")) {
                    cloud.addAccount("c" + a.getKey(), a.getValue());
                    keepUserData("c" + a.getKey());
                    if (com.eques.icvss.api.DoorbellStandIn.getOwner() == null) {
                        // The example home's doorbell (home.json "extra", DoorbellStandIn.BID) belongs to its internet account.
                        com.eques.icvss.api.DoorbellStandIn.bindTo(a.getKey());
                    }
                }
            }
        }
        SPUtils.putString(app, "setting_broadcast_ip", System.getProperty("standin.gateway.host", "127.0.0.2"));
        SPUtils.putString(app, "setting_xmpp_host", XMPP_HOST);
        SPUtils.putString(app, "setting_update_host", XMPP_HOST + ":" + HTTP_PORT);
        SPUtils.putString(app, "setting_weather_url", "http://" + XMPP_HOST + ":" + HTTP_PORT + CloudStandIn.WEATHER_PATH);
        // The host plays the app's sounds (MediaPlayer.create of a raw resource): each lasts 2 s.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        return cloud;
    }

    /** The cloud stand-in StandIns.start started (null before). */
    public static synchronized CloudStandIn cloud() {
        return cloud;
    }

    /**
     * The user data an internet account keeps in the cloud (jabber:iq:private, written by the app's
     * PrivateDataUtils), as set up earlier for the example home: its rooms, device names, extra
     * devices and IR remotes.
     */
    private static void keepUserData(String user) {
        String[][] kept = {{"ScenceData", "floors"}, {"DeviceName", "names"}, {"ExtraDeviceData", "extra"},
                {"Infra_Data", "ir"}};
        for (String[] k : kept) {
            String json = GatewayStandIn.data(k[1]);
            if (json != null && !json.isEmpty()) {
                String ns = k[0] + ":devicePrivateData";
                cloud.putPrivate(user, k[0], ns, "<" + k[0] + " xmlns='" + ns + "'><HashMap>"
                        + UIUtils.u8Encode(json) + "</HashMap></" + k[0] + ">");
            }
        }
    }

    /**
     * The plugs' meter readings (Wh) over the last 100 days, as if each had drawn its watts all
     * along: one reading ten minutes past each hour.
     */
    static Map<String, SortedMap<Long, Integer>> meters(Map<String, Integer> plugs, long now) {
        Map<String, SortedMap<Long, Integer>> m = new HashMap<>();
        long start = now - now % 3600 - 100 * 86400L;
        for (Map.Entry<String, Integer> p : plugs.entrySet()) {
            SortedMap<Long, Integer> r = new TreeMap<>();
            for (long t = start + 600, h = 0; t <= now; t += 3600, h++) {
                r.put(t, (int) (h * p.getValue()));
            }
            m.put(p.getKey(), r);
        }
        return m;
    }

    /** The example home's first account with this prefix (0814 LAN, 0813 internet, 0816 direct). */
    public static String account(String prefix) {
        if (GatewayStandIn.account().startsWith(prefix)) return GatewayStandIn.account();
        for (String a : GatewayStandIn.accounts().keySet()) {
            if (a.startsWith(prefix)) return a;
        }
        throw new IllegalArgumentException("the home has no account " + prefix + "...");
    }

    /** The password a user types for the home's account. */
    public static String password(String account) {
        return account.equals(GatewayStandIn.account()) ? GatewayStandIn.password() : GatewayStandIn.accounts().get(account);
    }
}

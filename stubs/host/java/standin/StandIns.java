package standin;

import android.content.Context;

import com.galbevan.sparksmart.utils.SPUtils;

import java.io.IOException;

/**
 * Starts the gateway and cloud stand-ins on loopback with the example home, joins them, and points
 * the app's address settings (README, "Settings") at them. Used by AppStart and the tests.
 */
public final class StandIns {
    public static final String HOME = "stubs/host/home.json";
    public static final String XMPP_HOST = "127.0.0.1";
    public static final int XMPP_PORT = 5222, HTTP_PORT = 8089;

    private static CloudStandIn cloud;

    private StandIns() {
    }

    /** Starts both stand-ins once per process and writes the settings into the app's preferences. */
    public static synchronized CloudStandIn start(Context app) throws IOException {
        GatewayStandIn.start(HOME);
        if (cloud == null) {
            cloud = new CloudStandIn();
            cloud.setGatewayPort(GatewayStandIn.cloudPort());
            cloud.setGatewayData(a -> GatewayStandIn.data("modes"), a -> GatewayStandIn.data("links"));
            cloud.start(XMPP_HOST, XMPP_PORT, HTTP_PORT);
        }
        SPUtils.putString(app, "setting_broadcast_ip", System.getProperty("standin.gateway.host", "127.0.0.2"));
        SPUtils.putString(app, "setting_xmpp_host", XMPP_HOST);
        SPUtils.putString(app, "setting_update_host", XMPP_HOST + ":" + HTTP_PORT);
        SPUtils.putString(app, "setting_weather_url", "http://" + XMPP_HOST + ":" + HTTP_PORT + CloudStandIn.WEATHER_PATH);
        return cloud;
    }
}

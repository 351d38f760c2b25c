package standin;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Stand-in for the phone's location service (the Android host's side, for Robolectric): the phone
 * stands at {@link #LATITUDE}, {@link #LONGITUDE} and, as a phone does, reports that fix to an app a
 * moment after the app asks a provider for updates (HouseFragment asks the network provider once it
 * may use the location). Everything else is Robolectric's ShadowLocationManager. Used with
 * {@link ShadowPhoneGeocoder}, which names the place.
 */
@Implements(LocationManager.class)
public class ShadowPhoneLocation extends ShadowLocationManager {

    /** Where the phone is (Shenzhen). */
    public static final double LATITUDE = 22.5431, LONGITUDE = 114.0579;

    @Implementation
    @Override
    protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
        super.requestLocationUpdates(provider, minTime, minDistance, listener);
        final String p = provider;
        final Location fix = new Location(provider);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setAccuracy(30f);
        fix.setTime(System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setProviderEnabled(p, true);
                simulateLocation(p, fix);
            }
        }, 500);
    }
}

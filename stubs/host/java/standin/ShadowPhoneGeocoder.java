package standin;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the phone's geocoding service (the Android host's side, for Robolectric; the real
 * one asks a map server): reverse geocoding over a small table of cities, answering the nearest one
 * within 50 km of the point, its name in Chinese for a Chinese locale and in English otherwise. No
 * city near: no address, as a real geocoder answers for open sea.
 */
@Implements(Geocoder.class)
public class ShadowPhoneGeocoder {

    /** English name, Chinese name, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"Shenzhen", "深圳市", 22.5431, 114.0579},
            {"Guangzhou", "广州市", 23.1291, 113.2644},
            {"Hong Kong", "香港", 22.3193, 114.1694},
            {"Shanghai", "上海市", 31.2304, 121.4737},
            {"Beijing", "北京市", 39.9042, 116.4074},
    };
    private static final double MAX_KM = 50;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<Address>();
        Object[] best = null;
        double bestKm = MAX_KM;
        for (Object[] c : CITIES) {
            double km = km(latitude, longitude, (Double) c[2], (Double) c[3]);
            if (km <= bestKm) {
                best = c;
                bestKm = km;
            }
        }
        if (best != null && maxResults > 0) {
            Locale locale = Locale.getDefault();
            Address a = new Address(locale);
            a.setLocality((String) ("zh".equals(locale.getLanguage()) ? best[1] : best[0]));
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            found.add(a);
        }
        return found;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}

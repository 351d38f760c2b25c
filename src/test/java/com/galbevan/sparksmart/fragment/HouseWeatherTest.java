/*
 * Grants fine location and puts ShadowPhoneLocation and ShadowPhoneGeocoder in place of the
 * platform location and geocoder classes. After login it waits up to 15 s for the weather line,
 * then compares it, the temperature line and the place line with fixed strings.
 */
package com.galbevan.sparksmart.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ShadowPhoneGeocoder;
import standin.ShadowPhoneLocation;

/** Home tab: the place and weather line, from the phone's fix and the weather query (cloud stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPhoneLocation.class, ShadowPhoneGeocoder.class})
public class HouseWeatherTest {

    @Test
    public void theWeatherLineFillsFromTheWeatherQueryForThePhonesPlace() throws Exception {
        // The permission is granted before login, so it is already in place when the home screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = Flows.loginLan().get();
        TextView weather = (TextView) Flows.view(main, R.id.tv_weather);
        // Only the weather line is waited on; the temperature and place lines are read once it is
        // non-empty, so they are expected to be filled by then.
        Flows.waitUntil("the weather line", 15, () -> weather.getText().length() > 0);
        assertEquals("22°", weather.getText().toString());
        assertEquals("Sunny 18 - 26 ℃", ((TextView) Flows.view(main, R.id.tv_temperature)).getText().toString());
        assertEquals("Shenzhen", ((TextView) Flows.view(main, R.id.tv_place)).getText().toString());
    }
}

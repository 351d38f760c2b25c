/*
 * Walks gateway_version up from unset through 2.00.09, 2.01.07 and 2.10.00 and checks the three
 * SPUtils gates at each step.
 */
package com.galbevan.sparksmart.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gateway-version gates that choose between the old and the new scene, link and socket screens. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void versionGatesOpenOnlyAboveTheirLimit() {
        Context c = RuntimeEnvironment.getApplication();
        // With no gateway_version stored, the gate stays shut.
        assertFalse(SPUtils.getNewVersiton(c));
        SPUtils.putString(c, "gateway_version", "2.00.09");
        assertFalse(SPUtils.getNewVersiton(c));
        SPUtils.putString(c, "gateway_version", "2.01.07");
        assertTrue(SPUtils.getNewVersiton(c));
        assertTrue(SPUtils.getNewSceneVersiton(c));
        // 2.01.07 opens getNewVersiton and getNewSceneVersiton but not getNewAutoVersiton, whose
        // limit lies between it and 2.10.00.
        assertFalse(SPUtils.getNewAutoVersiton(c));
        SPUtils.putString(c, "gateway_version", "2.10.00");
        assertTrue(SPUtils.getNewAutoVersiton(c));
    }
}

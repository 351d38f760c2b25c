/*
 * Checks that StringUtils turns null into "", prefixes a location with " - " and reads ints
 * leniently.
 */
package com.galbevan.sparksmart.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The null and number rules that screens rely on when they show or parse device values. */
public class StringUtilsTest {

    @Test
    public void nullAndBadInputGiveEmptyOrZero() {
        assertEquals("", StringUtils.getValueIsNull(null));
        assertEquals("x", StringUtils.getValueIsNull("x"));
        assertEquals("", StringUtils.getLoactionValueIsNull(null));
        assertEquals(" - Kitchen", StringUtils.getLoactionValueIsNull("Kitchen"));
        assertEquals(0, StringUtils.getIntfromString(null));
        // Unparseable text gives 0 rather than an exception, and surrounding spaces are trimmed,
        // so " -3 " reads as -3.
        assertEquals(0, StringUtils.getIntfromString("abc"));
        assertEquals(-3, StringUtils.getIntfromString(" -3 "));
        // getIntfromValue keeps the leading number and drops a unit such as ℃; an empty string
        // gives 0.
        assertEquals(25, StringUtils.getIntfromValue("25℃"));
        assertEquals(-10, StringUtils.getIntfromValue("-10"));
        assertEquals(0, StringUtils.getIntfromValue(""));
    }
}

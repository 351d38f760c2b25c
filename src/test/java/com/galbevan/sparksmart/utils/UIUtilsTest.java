/*
 * Round-trips Chinese text, markup characters, a percent sign, quotes, an emoji and a newline
 * through u8Encode and u8Decode, and checks that plain JSON and a stray '%' pass through
 * unchanged.
 */
package com.galbevan.sparksmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** u8Encode/u8Decode: the escaping every stored or sent name and JSON goes through. */
public class UIUtilsTest {

    @Test
    public void encodesToSingleByteXmlSafeTextAndDecodesBack() {
        String text = "客厅 Living <&> 100% \"on\" \uD83D\uDE00\n";
        String encoded = UIUtils.u8Encode(text);
        // Printable ASCII only, so the newline and the emoji's surrogate pair must be escaped too.
        assertTrue(encoded, encoded.matches("[\\x20-\\x7e]*"));
        assertTrue(encoded, !encoded.contains("<") && !encoded.contains(">") && !encoded.contains("&"));
        assertEquals(text, UIUtils.u8Decode(encoded));
    }

    @Test
    public void plainJsonPassesDecodeUnchangedAndNullEncodesEmpty() {
        String json = "{\"modeBeans\":[{\"modeName\":\"a+b\",\"uniqueID\":\"5\"}]}";
        assertEquals(json, UIUtils.u8Decode(json));
        assertEquals(json, UIUtils.u8Encode(json));
        // A '%' that does not start a valid escape is left as it is instead of failing the decode.
        assertEquals("50%x", UIUtils.u8Decode("50%x"));
        assertEquals("", UIUtils.u8Encode(null));
    }
}

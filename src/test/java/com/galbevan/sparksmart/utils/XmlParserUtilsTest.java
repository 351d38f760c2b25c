/*
 * XmlParserUtils.parse must return the DESC text first and the NOTE text second, entity-unescaped
 * and percent-decoded.
 */
package com.galbevan.sparksmart.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The gateway's vCard as XmppService hands it over (Smack's re-serialised VCard). */
public class XmlParserUtilsTest {

    @Test
    public void takesModesFromDescAndLinksFromNoteUnescapedAndDecoded() {
        String xml = "<iq id=\"x\" to=\"c0816@127.0.0.1/Smack\" from=\"g0816@127.0.0.1\" type=\"result\">"
                + "<vCard xmlns='vcard-temp'><NOTE>{&quot;mLinkedData&quot;:[]}</NOTE>\n<FN></FN>\n"
                + "<DESC>{&quot;modeBeans&quot;:[{&quot;modeName&quot;:&quot;%E5%AE%B6 a&amp;b&quot;}]}</DESC>\n</vCard>\n</iq>";
        // The encoded part becomes 家, while &amp; yields a literal & that survives decoding.
        assertArrayEquals(new String[]{"{\"modeBeans\":[{\"modeName\":\"家 a&b\"}]}", "{\"mLinkedData\":[]}"},
                XmlParserUtils.parse(xml));
        // Without DESC or NOTE, both results are empty strings.
        assertArrayEquals(new String[]{"", ""},
                XmlParserUtils.parse("<iq type=\"result\"><vCard xmlns='vcard-temp'><FN></FN></vCard></iq>"));
    }
}

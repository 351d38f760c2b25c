/*
 * Reads the text of the first-level data tags in a gateway XML reply with a pull parser, and
 * u8Decodes each one. The result is always a two-element array, even on null input or a parse
 * failure.
 */
package com.galbevan.sparksmart.utils;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 解析网关 vCard IQ：&lt;DESC&gt; 存模式 JSON，&lt;NOTE&gt; 存联动 JSON。
 * 其中的名称是 u8Encode 过的，与局域网的模式、联动数据一样整体 u8Decode 后返回
 */
public class XmlParserUtils {
    /**
     * Tag names are matched case-sensitively.
     */
    private static final String MODES = "DESC";
    private static final String LINKS = "NOTE";

    /**
     * @return [0] 模式 JSON，[1] 联动 JSON；缺少或解析失败时为 ""
     */
    public static String[] parse(String xml) {
        String[] result = {"", ""};
        if (xml == null) {
            return result;
        }
        try {
            XmlPullParser parser = new MXParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (MODES.equals(parser.getName())) {
                        // nextText moves the parser to the end tag; the text is trimmed before
                        // decoding, so escaped spaces inside it survive.
                        result[0] = UIUtils.u8Decode(parser.nextText().trim());
                    } else if (LINKS.equals(parser.getName())) {
                        // If a tag appears more than once, the last one wins.
                        result[1] = UIUtils.u8Decode(parser.nextText().trim());
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Whatever was filled before the error is kept, and the rest stays "".
            e.printStackTrace();
        }
        return result;
    }
}

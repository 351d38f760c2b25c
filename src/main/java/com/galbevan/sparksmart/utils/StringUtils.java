/*
 * Null-safe string helpers: treat null as "", parse integers with a fallback of 0, and join
 * strings. getIntfromValue relies on getIntfromString for its final parse.
 */
package com.galbevan.sparksmart.utils;

/**
 * 字符串工具：空值处理与数字解析
 */
public class StringUtils {

    /**
     * null 得到 ""，其余原样返回
     */
    public static String getValueIsNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * 接在楼层名后面的房间名：null 或空得到 ""，否则 " - 房间"
     */
    public static String getLoactionValueIsNull(String room) {
        // A whitespace-only room counts as empty, but a non-empty room is appended as given,
        // untrimmed.
        return room == null || room.trim().length() == 0 ? "" : " - " + room;
    }

    /**
     * 整数文本转 int；null、空或不是整数时得到 0
     */
    public static int getIntfromString(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.5" or an out-of-range
            // value such as "3000000000" gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 取文本开头的整数(可带负号)，如 "25℃" 得到 25；没有数字时得到 0
     */
    public static int getIntfromValue(String value) {
        if (value == null) {
            return 0;
        }
        String s = value.trim();
        // A leading minus is kept, so "-7度" gives "-7"; a lone "-" fails to parse and gives 0.
        int end = s.startsWith("-") ? 1 : 0;
        // The scan stops after 10 characters, sign included: "12345678901" becomes "1234567890",
        // and a 10-digit value over the int range still gives 0.
        while (end < s.length() && Character.isDigit(s.charAt(end)) && end < 10) {
            end++;
        }
        return getIntfromString(s.substring(0, end));
    }

    /**
     * 依次拼接(无分隔符)，null 元素跳过
     */
    public static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        // An empty array gives "".
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}

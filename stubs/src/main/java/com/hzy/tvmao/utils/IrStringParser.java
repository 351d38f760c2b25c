// Stand-in for com.hzy.tvmao.utils.IrStringParser of the IR-code SDK, which no registry serves here.
// Only the members CodeHelper calls; written from that caller.
package com.hzy.tvmao.utils;

import java.util.ArrayList;
import java.util.List;

public class IrStringParser {

    private IrStringParser() {
    }

    /**
     * Splits text at each separator (a plain string, not a pattern) and reads every non-empty piece
     * as a decimal integer, e.g. ("9000,4500,560", ",") gives {9000, 4500, 560}.
     */
    public static int[] parseIntArray(String text, String separator) {
        List<Integer> values = new ArrayList<Integer>();
        if (text != null && separator != null && separator.length() > 0) {
            int from = 0;
            while (from <= text.length()) {
                int at = text.indexOf(separator, from);
                String piece = (at < 0 ? text.substring(from) : text.substring(from, at)).trim();
                if (piece.length() > 0) {
                    values.add(Integer.parseInt(piece));
                }
                if (at < 0) {
                    break;
                }
                from = at + separator.length();
            }
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /**
     * Reads hex text as bytes, two digits a byte: "00a1ff" gives {0x00, 0xA1, 0xFF}. Spaces and
     * commas between bytes are skipped, and a "0x" before a byte is allowed ("0x00,0xa1" works too).
     */
    public static byte[] parseByteArray(String text) {
        if (text == null) {
            return new byte[0];
        }
        StringBuilder hex = new StringBuilder();
        String[] pieces = text.trim().split("[\\s,]+");
        for (String piece : pieces) {
            if (piece.startsWith("0x") || piece.startsWith("0X")) {
                piece = piece.substring(2);
            }
            if (piece.length() % 2 != 0) {
                piece = "0" + piece;
            }
            hex.append(piece);
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new NumberFormatException("not a hex byte: " + hex.substring(i * 2, i * 2 + 2));
            }
            result[i] = (byte) ((hi << 4) | lo);
        }
        return result;
    }
}

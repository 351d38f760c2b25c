/*
 * Reads a whole stream into a UTF-8 string, returns null if reading fails, and always closes the
 * stream, so callers must not use it afterwards.
 */
package com.galbevan.sparksmart.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把输入流读成 UTF-8 文本(读完后关闭)
 */
public class Stream2String {

    public static String getString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Bytes are gathered first and decoded once at the end, so a multi-byte character
            // split across two 4 KB reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

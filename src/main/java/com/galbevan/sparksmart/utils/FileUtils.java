/*
 * Copies one file to another path in 8 KB chunks, creating the destination's missing parent
 * directories first. Returns false on any IOException, including a missing source, and true
 * otherwise; both streams are closed in the finally block whatever happens.
 */
package com.galbevan.sparksmart.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制(截图存入相册目录)
 */
public class FileUtils {

    public static boolean copyFile(String src, String dst) {
        File out = new File(dst);
        // getParentFile is null for a bare file name, which has no directory to create.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new FileInputStream(src);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}

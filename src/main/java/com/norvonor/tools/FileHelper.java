package com.norvonor.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件操作
 */
public class FileHelper {

	public static boolean fileIsExist(String path) {
		return path != null && new File(path).exists();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * The storage root ending with a separator: external storage when mounted, else the data
	 * directory.
	 */
	public static String getRootFilePath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		}
		return Environment.getDataDirectory().getAbsolutePath() + File.separator;
	}

	/** Names of the picture files (jpg, jpeg, png, bmp, gif) directly in a folder. */
	public static String[] getPathImageNames(String folderPath) {
		List<String> names = new ArrayList<String>();
		File[] files = new File(folderPath).listFiles();
		if (files != null) {
			for (File f : files) {
				String n = f.getName().toLowerCase(Locale.US);
				if (f.isFile() && (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")
						|| n.endsWith(".bmp") || n.endsWith(".gif"))) {
					names.add(f.getName());
				}
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/** Writes the stream to path, making its folders; false when that fails. Closes the stream. */
	public static boolean writeFile(String path, InputStream in) {
		OutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists() && !parent.mkdirs()) {
				return false;
			}
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
			close(in);
		}
	}

	static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}

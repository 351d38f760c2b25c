package com.norvonor.tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压缩
 */
public class ZipUtils {

	/**
	 * Unpacks every entry of the zip into folderPath, keeping the entries' folders. An entry whose
	 * path would leave folderPath is skipped.
	 */
	public static void upZipFile(File zipFile, String folderPath) throws IOException {
		File folder = new File(folderPath);
		String root = folder.getCanonicalPath() + File.separator;
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				if (!target.getCanonicalPath().startsWith(root)) {
					continue;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				InputStream in = zf.getInputStream(entry);
				if (!FileHelper.writeFile(target.getPath(), in)) {
					throw new IOException("cannot write " + target);
				}
			}
		} finally {
			zf.close();
		}
	}
}

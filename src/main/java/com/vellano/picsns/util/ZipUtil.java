/*
 * Streams each zip entry into the target folder through one shared 8 KB buffer, creating folders
 * as it goes.
 */
package com.vellano.picsns.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压: extracts a zip file into a folder.
 */
public final class ZipUtil {

	private ZipUtil() {
	}

	/**
	 * @return false when the zip could not be read; entries that would leave the folder are skipped
	 */
	public static boolean unzip(String zipPath, String dir) {
		File target = new File(dir);
		target.mkdirs();
		ZipInputStream in = null;
		try {
			in = new ZipInputStream(new FileInputStream(zipPath));
			byte[] buf = new byte[8192];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(target, entry.getName());
				// Skips any entry whose resolved path leaves the target, such as "../x". The added
				// separator stops a sibling like "/out2/a" from matching "/out".
				if (!file.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// A file entry may come before its folder's entry.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					// Closes each file even when a write fails. The exception still ends the
					// extraction with false.
					out.close();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}

package com.vellano.picsns.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.net.upgrade.UpgradeChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 文件工具: reading, copying, deleting and downloading files, and the app's cache folders.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * @return the file's bytes in Base64 (as the upload's data field takes them), null when it
	 *         cannot be read
	 */
	public static String readFile(String path) {
		InputStream in = null;
		try {
			File file = new File(path);
			byte[] data = new byte[(int) file.length()];
			in = new FileInputStream(file);
			for (int off = 0, n; off < data.length && (n = in.read(data, off, data.length - off)) > 0;) {
				off += n;
			}
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	public static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the folder's files and subfolders into target (created when missing).
	 */
	public static boolean copyDirectory(String source, String target) {
		File from = new File(source);
		File to = new File(target);
		to.mkdirs();
		File[] files = from.listFiles();
		if (files == null) {
			return false;
		}
		boolean ok = true;
		for (File file : files) {
			File dest = new File(to, file.getName());
			if (file.isDirectory()) {
				ok &= copyDirectory(file.getAbsolutePath(), dest.getAbsolutePath());
			} else {
				ok &= copyFile(file, dest);
			}
		}
		return ok;
	}

	private static boolean copyFile(File from, File to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	public static void deleteFile(String path) {
		if (path != null) {
			deleteFile(new File(path));
		}
	}

	/**
	 * Deletes the file, or the folder with all it holds.
	 */
	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * Downloads url to path, showing the progress (0-100, 101 on failure) in the upgrade
	 * notification under title.
	 */
	public static boolean downloadWithNotify(Context context, String url, String path, String title) {
		InputStream in = null;
		OutputStream out = null;
		int shown = -1;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(path);
			byte[] buf = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				if (percent != shown && percent < 100) {
					shown = percent;
					UpgradeChecker.showDownloadNotification(context, title, percent);
				}
			}
			UpgradeChecker.showDownloadNotification(context, title, 100);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			new File(path).delete();
			UpgradeChecker.showDownloadNotification(context, title, 101);
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/**
	 * The suffix of the post's own image files (the upload's file type).
	 */
	public static String getUniqueSuffix() {
		return "." + Constants.getPoFileExt();
	}

	/**
	 * Tells the media scanner about a saved picture, so the gallery shows it.
	 */
	public static void addToGallery(Context context, String parent, String name) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(parent, name)));
		context.sendBroadcast(intent);
	}

	/**
	 * Saves the bitmap as dir/name (PNG for a .png name, JPEG otherwise).
	 * @return the path, or null / "" as BitmapUtils.saveBitmap gives them
	 */
	public static String saveBitmap(Bitmap bitmap, String dir, String name) {
		Bitmap.CompressFormat format = name.toLowerCase(Locale.US).endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		return BitmapUtils.saveBitmap(bitmap, new File(dir, name).getAbsolutePath(), format);
	}

	/**
	 * @return the app's own cache folder
	 */
	public static String getSafeCacheDir(Context context) {
		return context.getCacheDir().getAbsolutePath() + File.separator;
	}

	/**
	 * @return the folder for cached pictures (created when missing)
	 */
	public static String getImageCacheDir(Context context) {
		File dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * @return the total size of the files under these folders, e.g. "1.5MB"
	 */
	public static String formatTotalSize(String[] dirs) {
		long size = 0;
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			size += sizeOf(new File(dirs[i]));
		}
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB", size / 1024f);
		}
		return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}
}

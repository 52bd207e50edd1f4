package com.vellano.picsns.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 图片压缩: writes a picture to a file in a compressed format.
 */
public final class ImageCompressor {

	private static final int QUALITY = 90;

	private ImageCompressor() {
	}

	/**
	 * Saves the bitmap to path, as WebP, PNG or JPEG by the path's extension.
	 */
	public static boolean saveCompressed(Bitmap bitmap, String path) {
		String name = path.toLowerCase(Locale.US);
		Bitmap.CompressFormat format = name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP
				: name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		return write(bitmap, path, format);
	}

	/**
	 * Re-encodes the picture at source into target in the given format.
	 */
	public static boolean compress(String source, String target, Bitmap.CompressFormat format) {
		Bitmap bitmap = BitmapFactory.decodeFile(source);
		if (bitmap == null) {
			return false;
		}
		boolean ok = write(bitmap, target, format);
		bitmap.recycle();
		return ok;
	}

	private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		if (bitmap == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			return bitmap.compress(format, QUALITY, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}

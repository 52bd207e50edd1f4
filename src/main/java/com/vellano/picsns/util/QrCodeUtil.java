/*
 * Encodes a string as an 800 by 800 QR code bitmap, using UTF-8 as the character set, with black
 * modules on white. A null or empty string gives null.
 */
package com.vellano.picsns.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
public final class QrCodeUtil {
	
	/**
	 * 根据指定内容生成二维码
	 * @param url 内容
	 */
	public final static Bitmap createQrCode(String url) {
		Bitmap qrCodeBitmap = null;
		try {
			if (null != url && !"".equals(url) && url.length() > 0) {
                Hashtable hints = new Hashtable();
                hints.put(EncodeHintType.CHARACTER_SET,"utf-8");
			    QRCodeWriter writer = new QRCodeWriter();
				BitMatrix martix = writer.encode(url,
						BarcodeFormat.QR_CODE, 800, 800, hints);
				int width = 800;
				int height = 800;

				// Allocates 640 000 ints in row-major order, where index y * 800 + x holds the
				// pixel at x, y.
				int[] pixels = new int[width * height];
			    for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
			            if (martix.get(x, y)) {
			                pixels[y * width + x] = 0xff000000;
			            } else {
			            	pixels[y * width + x] = 0xffffffff;
						}
					}
				}

				// RGB_565 holds no alpha, which these opaque pixels don't need, and uses half the
				// memory of ARGB_8888.
				qrCodeBitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
				qrCodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			}
		} catch (Exception e) {
			Log.i("log", "生成二维码错误" + e.getMessage());
		} catch (Error e) {
			// Errors such as OutOfMemoryError are caught too; a failure before the bitmap is
			// created is logged and leaves the result null.
			Log.i("log", "生成二维码错误" + e.getMessage());
		}
		return qrCodeBitmap;
	}
	
}

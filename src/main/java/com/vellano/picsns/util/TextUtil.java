/*
 * Converts between brace-delimited strings and rectangle or point values, builds the local file
 * path for a tag, URL-encodes text and tests for a CJK ideograph range. parseRectXYWH reads the
 * "{{x,y},{w,h}}" shape that formatRect writes. The parsers strip every brace, split on commas and
 * return null on a wrong count or a non-numeric value.
 */
package com.vellano.picsns.util;

import android.graphics.RectF;

import com.vellano.picsns.core.StoragePaths;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class TextUtil {
	/**
	 * Example: "{{10,20},{30,40}}" becomes left 10, top 20, right 40, bottom 60. A null input
	 * throws NullPointerException at the first replace.
	 */
	public static RectF parseRectXYWH(String input) {
		RectF rectF = null;
		input = input.replace("{", "");
		input = input.replace("}", "");
		String[] value = input.split(",");

		if (value.length == 4) {
			try {
				rectF = new RectF();
				rectF.left = Float.parseFloat(value[0].trim());
				rectF.top = Float.parseFloat(value[1].trim());
				rectF.right = rectF.left + Float.parseFloat(value[2].trim());
				rectF.bottom = rectF.top + Float.parseFloat(value[3].trim());
			} catch (final NumberFormatException e) {
				rectF = null;
				e.printStackTrace();
			}
		}

		return rectF;
	}

	/**
	 * Example: "{3.5, 7}" becomes [3.5, 7.0]. Any count other than two returns null.
	 */
	public static float[] parsePointF(String input) {
		float[] pointf = null;

		input = input.replace("{", "");
		input = input.replace("}", "");
		final String[] value = input.split(",");
		if (value.length == 2) {
			pointf = new float[2];
			try {
				pointf[0] = Float.parseFloat(value[0].trim());
				pointf[1] = Float.parseFloat(value[1].trim());
			} catch (final NumberFormatException e) {
				pointf = null;
				e.printStackTrace();
			}
		}

		return pointf;
	}

	/**
	 * %s prints each float in full, for example "{{10.0,20.0},{30.0,40.0}}", which parseRectXYWH
	 * reads back.
	 */
	public static String formatRect(RectF mRect) {
		return String.format("{{%s,%s},{%s,%s}}", mRect.left, mRect.top,
				mRect.width(), mRect.height());
	}

	public static String formatPoint(float[] fSource) {
		if (fSource.length != 2) {
			return ""; // Invalid
		} else {
			// The values are rounded to whole numbers with US formatting, so {10.6, 2.4} becomes
			// "{11,2}" and the fractional part is lost.
			return String.format(Locale.US, "{%1$.0f,%2$.0f}", fSource[0], fSource[1]);
		}
	}

	/**
	 * 获取po文件的路径
	 */
	public static String getPoFilePath(final long nTagId) {
		// Example: tag id 42 gives the data directory followed by the separator and "po42".
		return new StringBuffer(StoragePaths.localDataDir).append(File.separator).append("po").append(nTagId).toString();
	}

	/**
	 * Encodes the passed String as UTF-8, with spaces encoded as %20.
	 * 
	 * @param s
	 *            The String to be encoded
	 * @return the encoded String
	 */
	public static String urlEncode(String s) {
		String encodeURIComponent = "";
		try {
			// URLEncoder writes a space as '+', so each '+' is rewritten afterwards. For example,
			// "a b" becomes "a%20b", and a literal '+' was already encoded as %2B, so it is not
			// touched. If encoding fails the result is "".
			encodeURIComponent = URLEncoder.encode(s, "UTF-8").replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeURIComponent;
	}

	/**
	 * Unlike parseRectXYWH, the third and fourth values are taken as right and bottom directly.
	 */
	public static RectF parseRectLTRB(String input) {
		RectF rectF = null;
		input = input.replace("{", "");
		input = input.replace("}", "");
		String[] value = input.split(",");

		if (value.length == 4) {
			try {
				rectF = new RectF();
				rectF.left = Float.parseFloat(value[0].trim());
				rectF.top = Float.parseFloat(value[1].trim());
				rectF.right = Float.parseFloat(value[2].trim());
				rectF.bottom = Float.parseFloat(value[3].trim());
			} catch (final NumberFormatException e) {
				rectF = null;
				e.printStackTrace();
			}
		}

		return rectF;
	}
	
	/**
	 * 判断字符是否是中文
	 * 
	 * @return 是中文，返回true;否则返回false
	 */
	public static boolean isChineseChar(char c) {
		// True for code units from U+4E00 up to but not including U+9FA5.
		return c >= 0x4E00 && c < 0x9FA5;
	}
	
}

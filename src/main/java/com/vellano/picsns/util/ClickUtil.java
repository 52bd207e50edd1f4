package com.vellano.picsns.util;

/**
 * 防重复点击.
 */
public final class ClickUtil {

	private static final long INTERVAL = 500L;

	private static long lastClickTime;

	private ClickUtil() {
	}

	/**
	 * @return whether this click follows the previous one within half a second (and is to be ignored)
	 */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < INTERVAL;
		lastClickTime = now;
		return fast;
	}
}

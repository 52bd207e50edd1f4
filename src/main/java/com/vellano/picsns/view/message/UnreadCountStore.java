package com.vellano.picsns.view.message;

import android.util.SparseIntArray;

/**
 * Unread message counts by message type, for the current user; reset on logout.
 */
public final class UnreadCountStore {
	private static UnreadCountStore instance;
	private final SparseIntArray counts = new SparseIntArray();

	public static synchronized UnreadCountStore getInstance() {
		if (instance == null) {
			instance = new UnreadCountStore();
		}
		return instance;
	}

	public static synchronized void resetInstance() {
		instance = null;
	}

	public final void setCount(int type, int count) {
		counts.put(type, count);
	}

	public final int getCount(int type) {
		return counts.get(type);
	}
}

package com.vellano.picsns.model;

/**
 * Mutable count holder. It starts at 0 and accepts any int, including negatives.
 */
public final class Counter {
	private int count;

	public final int getCount() {
		return count;
	}

	public final void setCount(final int count) {
		this.count = count;
	}
}

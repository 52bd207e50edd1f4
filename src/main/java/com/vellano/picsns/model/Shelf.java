/*
 * Holds BuddyFeed items with a separately set total; addItem skips an item already in the list by
 * equals.
 */
package com.vellano.picsns.model;

import java.util.ArrayList;

public final class Shelf {

	private ArrayList items = new ArrayList();
	private int total;

	public final void setTotal(int total) {
		this.total = total;
	}

	public final int getTotal() {
		return total;
	}

	public final ArrayList getItems() {
		return items;
	}

	public final void addItem(BuddyFeed item) {
		if (!items.contains(item))
			items.add(item);
	}
}

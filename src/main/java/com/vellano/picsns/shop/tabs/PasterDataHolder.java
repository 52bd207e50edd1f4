package com.vellano.picsns.shop.tabs;

import com.vellano.picsns.shop.Paster;

import java.util.ArrayList;

public final class PasterDataHolder {
	private ArrayList<PasterCategory> items = new ArrayList<PasterCategory>(5);
	private ArrayList<Paster> extraItems;

	public PasterDataHolder() {
		// trimToSize on an empty list drops the preset capacity.
		items.trimToSize();
		extraItems = new ArrayList<Paster>(15);
		extraItems.trimToSize();
	}

	public final void addItems(ArrayList<PasterCategory> items) {
		this.items.addAll(items);
	}

	public final void addExtraItems(ArrayList<Paster> items) {
		this.extraItems.addAll(items);
	}

	/**
	 * Both getters return the live lists, not copies.
	 */
	public final ArrayList<PasterCategory> getItems() {
		return this.items;
	}

	public final ArrayList<Paster> getExtraItems() {
		return this.extraItems;
	}
}

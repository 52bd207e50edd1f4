/*
 * Keeps the top-level and sub-level category lists for the paster tabs. The setters append instead
 * of replacing, and the getters return the live lists, so callers' changes show up here.
 */
package com.vellano.picsns.shop.tabs;

import com.vellano.picsns.shop.Paster;

import java.util.ArrayList;

public final class PasterDataHolder {
	private ArrayList<PasterCategory> items = new ArrayList<PasterCategory>(5);
	private ArrayList<PasterCategory> extraItems;

	public PasterDataHolder() {
		items.trimToSize();
		extraItems = new ArrayList<PasterCategory>(15);
		extraItems.trimToSize();
	}

	public final void setTopCategories(ArrayList<PasterCategory> items) {
		this.items.addAll(items);
	}

	public final void setSubCategories(ArrayList<PasterCategory> items) {
		this.extraItems.addAll(items);
	}

	public final ArrayList<PasterCategory> getTopCategories() {
		return this.items;
	}

	public final ArrayList<PasterCategory> getSubCategories() {
		return this.extraItems;
	}
}

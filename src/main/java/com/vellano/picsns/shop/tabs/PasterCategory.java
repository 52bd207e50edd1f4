/*
 * Plain data holder for one paster category: its display fields and flags, the id of the category
 * above it, and the pasters it contains.
 */
package com.vellano.picsns.shop.tabs;

import com.vellano.picsns.shop.Paster;

import java.util.ArrayList;
import java.util.List;

public final class PasterCategory {
	public String iconUrl;
	public int id;
	public boolean isNew;
	public boolean isHot;
	public String name;
	/** the category this one sits under */
	public int parentId;
	public boolean hasFav;
	public boolean isChecked = false;
	public List<Paster> pasters = new ArrayList<Paster>();
}

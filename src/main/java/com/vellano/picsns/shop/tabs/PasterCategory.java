package com.vellano.picsns.shop.tabs;

import com.vellano.picsns.shop.Paster;

import java.util.ArrayList;
import java.util.List;

/**
 * pasters starts as an empty list, never null.
 */
public final class PasterCategory {
	public String coverUrl;
	public int id;
	public boolean isNew;
	public boolean isHot;
	public String name;
	public int sortOrder;
	public boolean isChecked = false;
	public List<Paster> pasters = new ArrayList<Paster>();
}

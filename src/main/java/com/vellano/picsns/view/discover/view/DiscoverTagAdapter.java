/*
 * Adds nothing to DiscoverListAdapter; it takes an Activity as its context.
 */
package com.vellano.picsns.view.discover.view;

import android.app.Activity;

/**
 * A tag page's rows.
 */
public class DiscoverTagAdapter extends DiscoverListAdapter {

	public DiscoverTagAdapter(Activity activity) {
		super(activity);
	}
}

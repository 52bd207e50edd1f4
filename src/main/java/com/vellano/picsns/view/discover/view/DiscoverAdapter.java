/*
 * Adds nothing to DiscoverListAdapter; it takes an Activity as its context.
 */
package com.vellano.picsns.view.discover.view;

import android.app.Activity;

/**
 * The news list's rows.
 */
public class DiscoverAdapter extends DiscoverListAdapter {

	public DiscoverAdapter(Activity activity) {
		super(activity);
	}
}

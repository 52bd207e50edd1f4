/*
 * Holds the text and layout views of one group header row, stored as the view's tag so getView can
 * reuse it.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class BuddyViewHolder {
	final BuddyAdapter adapter;

	BuddyViewHolder(BuddyAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView actionView;
	RelativeLayout headerLayout;
}

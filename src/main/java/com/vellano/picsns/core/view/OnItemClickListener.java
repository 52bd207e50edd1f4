/*
 * Callback receiving a clicked view together with an integer state.
 */
package com.vellano.picsns.core.view;

import android.view.View;

public interface OnItemClickListener {
	public abstract void onItemClick(View view, int state);
}

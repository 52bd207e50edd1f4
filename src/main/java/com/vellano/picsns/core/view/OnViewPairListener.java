/*
 * Callback receiving two views as a pair, named as columns one and two.
 */
package com.vellano.picsns.core.view;

import android.view.View;

public interface OnViewPairListener {
	public void onPair(View column1, View column2);
}

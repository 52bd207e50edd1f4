/*
 * Once an animation it listens to ends, brings up the soft keyboard on the owning search
 * activity's input field, so typing can start right after the transition.
 */
package com.vellano.picsns.search;

import com.vellano.picsns.util.IntentHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SearchAnimatorEndListener extends AnimatorListenerAdapter {
	final PoSearchActivity activity;
	
	SearchAnimatorEndListener(final PoSearchActivity activity) {
		this.activity = activity;
	}
	
	public final void onAnimationEnd(Animator animation) {
		IntentHelper.showKeyboard(this.activity.searchInput);
	}
}

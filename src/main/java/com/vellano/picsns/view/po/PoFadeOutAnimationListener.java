package com.vellano.picsns.view.po;

import android.view.View;
import android.view.animation.Animation;

import com.vellano.picsns.view.po.edit.LabelEditData;

/**
 * End of one menu item's slide-out: hides the item. The last item also fades the menu out and runs
 * the chosen entry on the editor.
 */
final class PoFadeOutAnimationListener implements Animation.AnimationListener {
	final PoEditActivity activity;
	private final View child;
	private final boolean last;
	private final LabelEditData data;

	PoFadeOutAnimationListener(PoEditActivity activity, View child, boolean last, LabelEditData data) {
		this.activity = activity;
		this.child = child;
		this.last = last;
		this.data = data;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		child.setVisibility(View.INVISIBLE);
		if (last) {
			activity.menuLayout.startAnimation(PoEditActivity.createFadeOutAnimation(null));
			activity.menuLayout.setVisibility(View.INVISIBLE);
			if (data != null) {
				data.execute(activity, activity.editView);
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

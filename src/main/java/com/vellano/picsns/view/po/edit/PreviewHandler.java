/*
 * Runs two kinds of UI messages for the preview: what 0 empties the text box, and what 1 shows or
 * hides the text editor container with a fade.
 */
package com.vellano.picsns.view.po.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class PreviewHandler extends Handler {
	final PoEditPreviewView preview;

	public PreviewHandler(PoEditPreviewView preview) {
		this.preview = preview;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			preview.editText.getText().clear();
			break;
		}
		case 1: {
			final RelativeLayout.LayoutParams editorLayoutParams = (RelativeLayout.LayoutParams) preview.editContainer
					.getLayoutParams();
			// arg2 is the bottom margin in pixels and arg1 a View visibility constant; GONE fades
			// alpha to 0, any other value to 1, over 500 ms.
			editorLayoutParams.bottomMargin = msg.arg2;
			ViewHelper.setAlpha(preview.editContainer,
					ViewHelper.getAlpha(preview.editContainer));
			preview.editContainer.setVisibility(msg.arg1);
			ViewPropertyAnimator.animate(preview.editContainer)
					.alpha(msg.arg1 == View.GONE ? 0 : 1)
					.setDuration(500)
					.setInterpolator(new AccelerateInterpolator()).start();
			break;
		}
		}
	}
}

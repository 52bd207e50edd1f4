/*
 * Starts the login activity with the context of the MeView it was built with, whichever view was
 * clicked.
 */
package com.vellano.picsns.view.me;

import android.content.Context;
import android.view.View;

import com.vellano.picsns.util.IntentHelper;

final class MeViewClickListener implements View.OnClickListener {

	final MeView meView;

	MeViewClickListener(MeView meView) {
		this.meView = meView;
	}

	@Override
    public final void onClick(View v) {
		Context context = meView.getContext();
	    IntentHelper.startLoginActivity(context);
    }

}

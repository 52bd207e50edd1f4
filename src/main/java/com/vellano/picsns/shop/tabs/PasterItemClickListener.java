/*
 * Reads an Integer index from the clicked view's tag and shows that paster from its list, but only
 * when the page view's context is a PoPasterActivity.
 */
package com.vellano.picsns.shop.tabs;

import android.view.View;

import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.PoPasterActivity;

import java.util.List;

final class PasterItemClickListener implements View.OnClickListener {
	final PasterPageView pageView;
	private final List pasters;
	
	PasterItemClickListener(PasterPageView view, List list) {
		this.pageView = view;
		this.pasters = list;
	}

	@Override
	public final void onClick(View v) {
		int index = (Integer) v.getTag();
        if (pageView.context instanceof PoPasterActivity) {
            ((PoPasterActivity) pageView.context).showPaster((Paster) pasters.get(index));
        }
	}
	
}

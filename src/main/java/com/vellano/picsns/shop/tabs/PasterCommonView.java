/*
 * Plain RelativeLayout with no behaviour of its own, inflatable from XML.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PasterCommonView extends RelativeLayout {
	public PasterCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

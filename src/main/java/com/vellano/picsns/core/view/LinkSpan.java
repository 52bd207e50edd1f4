/*
 * Gives a tagged text range a fixed color with no underline, and on click opens that tag's detail
 * screen and logs an analytics event.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.IntentHelper;

/** 可点击的文字区域 */
public final class LinkSpan extends ClickableSpan {
	private Context context;
	private Tag model;
	private int linkType;
	/**
	 * Static, so every instance shares one color value, reassigned each time a span is
	 * constructed.
	 */
	private static int linkColor;

	public LinkSpan(Context context, Tag tag, int linkType) {
		this.context = context;
		this.model = tag;
		this.linkType = linkType;
		linkColor = Color.parseColor("#b2ffffff");
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(linkColor);
		ds.setUnderlineText(false);
	}

	@Override
	public final void onClick(View widget) {
		IntentHelper.startTagDetail(context, model);
		// The event label depends only on whether linkType equals 2.
		HiAnalytics.submitEvent(context, "1011100", linkType == 2 ? "gz" : "tp");
	}

}

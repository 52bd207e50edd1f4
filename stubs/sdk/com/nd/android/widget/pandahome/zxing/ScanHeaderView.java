package com.nd.android.widget.pandahome.zxing;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the scan widget's title bar (the widget library is not served by any registry): a
 * back button, the title and an option button, hidden until shown. Clicks go to the option
 * handler as 1 (back) and 2 (option).
 */
public class ScanHeaderView extends LinearLayout implements View.OnClickListener {
	private final TextView backView;
	private final TextView titleView;
	private final TextView optionView;
	private OptionHandler optionHandler;

	public ScanHeaderView(Context context) {
		this(context, null);
	}

	public ScanHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		backView = addLabel(context, "返回", 0);
		titleView = addLabel(context, "", 1);
		titleView.setGravity(Gravity.CENTER);
		optionView = addLabel(context, "", 0);
		optionView.setVisibility(View.INVISIBLE);
		backView.setOnClickListener(this);
		optionView.setOnClickListener(this);
	}

	private TextView addLabel(Context context, String text, int weight) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setPadding(24, 0, 24, 0);
		addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
		return view;
	}

	public void setOptionHandler(OptionHandler optionHandler) {
		this.optionHandler = optionHandler;
	}

	public void showOptionButton() {
		optionView.setVisibility(View.VISIBLE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setOptionText(String text) {
		optionView.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (optionHandler != null) {
			optionHandler.handleOption(v == backView ? 1 : 2);
		}
	}
}

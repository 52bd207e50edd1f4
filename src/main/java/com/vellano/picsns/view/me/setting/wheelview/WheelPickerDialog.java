/*
 * A dialog with one NumberPicker wheel over the given options and a confirm button. The wheel's
 * value is the option index, so getSelectedIndex gives the chosen position directly. The listener
 * is attached to the button only, and this class does not dismiss the dialog.
 */
package com.vellano.picsns.view.me.setting.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.vellano.picsns.R;

/**
 * A wheel of options with a confirm button; the confirm listener reads the chosen index.
 */
public class WheelPickerDialog extends Dialog {
	private final NumberPicker wheel;
	private final TextView confirmButton;

	public WheelPickerDialog(Context context, String[] options) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		wheel = new NumberPicker(context);
		wheel.setMinValue(0);
		// Values 0..length-1, each shown as the option at that index.
		wheel.setMaxValue(options.length - 1);
		wheel.setDisplayedValues(options);
		// The wheel stops at the first and last option instead of wrapping around.
		wheel.setWrapSelectorWheel(false);
		// Keeps the picker's inner text field from taking focus, so no keyboard appears.
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		layout.addView(wheel);
		confirmButton = new TextView(context);
		confirmButton.setText(R.string.title_confirm);
		confirmButton.setGravity(Gravity.CENTER);
		// Padding is in raw pixels.
		confirmButton.setPadding(0, 24, 0, 24);
		layout.addView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	/** An index outside the options leaves the first one chosen. */
	public final void setCurrentIndex(int index) {
		if (index >= wheel.getMinValue() && index <= wheel.getMaxValue()) {
			wheel.setValue(index);
		}
	}

	public final int getSelectedIndex() {
		return wheel.getValue();
	}

	public final void setOnOptionSelectListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
}

/*
 * A dialog with two NumberPicker wheels, provinces and cities, built from the map CityDataLoader
 * returns. Its "PROVINCE_LIST_KEY" entry lists the province names, and each province name maps to
 * a list of that province's cities. Turning the province wheel refills the city wheel and puts it
 * back on the first city. getSelectedText joins the current pair with the sep_province string.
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
import com.vellano.picsns.util.CityDataLoader;

import java.util.List;
import java.util.Map;

/**
 * Two wheels, province and city, filled from the city data; the city wheel follows the province.
 * The confirm listener reads the choice as "province" + sep_province + "city".
 */
public class WheelSelectDialog extends Dialog implements NumberPicker.OnValueChangeListener {
	private final Map cityMap;
	private final String[] provinces;
	private final NumberPicker provinceWheel;
	private final NumberPicker cityWheel;
	private final TextView confirmButton;

	public WheelSelectDialog(Context context) {
		super(context);
		cityMap = CityDataLoader.loadCityMap(context);
		// Province order on the wheel is the order of this list, and wheel values index into it.
		provinces = (String[]) ((List) cityMap.get("PROVINCE_LIST_KEY")).toArray(new String[0]);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER_HORIZONTAL);
		provinceWheel = newWheel(context, provinces);
		provinceWheel.setOnValueChangedListener(this);
		// Starts with the first province's cities, to match the province wheel's initial value of
		// 0.
		cityWheel = newWheel(context, cities(0));
		wheels.addView(provinceWheel);
		wheels.addView(cityWheel);
		layout.addView(wheels);
		confirmButton = new TextView(context);
		confirmButton.setText(R.string.title_confirm);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setPadding(0, 24, 0, 24);
		layout.addView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	private static NumberPicker newWheel(Context context, String[] values) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		wheel.setWrapSelectorWheel(false);
		setValues(wheel, values);
		return wheel;
	}

	private static void setValues(NumberPicker wheel, String[] values) {
		// The old names are cleared before the range changes, so NumberPicker never pairs a list
		// of one length with a range of another.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(values.length - 1);
		wheel.setDisplayedValues(values);
		// Each refill starts on the first entry.
		wheel.setValue(0);
	}

	private String[] cities(int province) {
		return (String[]) ((List) cityMap.get(provinces[province])).toArray(new String[0]);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		// Every province change reloads the cities for the new province index.
		setValues(cityWheel, cities(newValue));
	}

	public final String getSelectedText() {
		String province = provinces[provinceWheel.getValue()];
		// For example, with province "A" selected and the city wheel at 2, this gives "A", the
		// separator, and then the third city of A.
		return province + getContext().getString(R.string.sep_province) + cities(provinceWheel.getValue())[cityWheel.getValue()];
	}

	public final void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
}

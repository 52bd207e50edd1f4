/*
 * Shows a white settings row with a title and a SwitchButton, inflated from a layout resource.
 * setEnabled passes the enabled state to both child views.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

public class PoSettingSwitchItem extends RelativeLayout {

    private SwitchButton switchButton;
    private TextView titleText;

    public PoSettingSwitchItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public PoSettingSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_setting_switch, this, true);
        switchButton = (SwitchButton) findViewById(R.id.ui_activity_setting_switch_button);
        titleText = (TextView) findViewById(R.id.ui_activity_setting_switch_title);

        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only the title and the switch change state, and the
        // row itself keeps its own.
        titleText.setEnabled(enabled);
        switchButton.setEnabled(enabled);
    }
}

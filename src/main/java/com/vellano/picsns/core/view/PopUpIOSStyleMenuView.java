/*
 * LinearLayout set up as a click listener for menu entries: onClick reads the tapped view's tag
 * and checks for a menu callback. Its only constructor is protected.
 */
package com.vellano.picsns.core.view;

import android.view.View;
import android.widget.LinearLayout;

public class PopUpIOSStyleMenuView extends LinearLayout implements View.OnClickListener {
    private EmptyCallback menuListener;

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (menuListener != null) {
            EmptyCallback listener = menuListener;
        }
    }

    protected PopUpIOSStyleMenuView() {
        super(null);
    }
}

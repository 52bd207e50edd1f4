/*
 * Tab bar whose getTabTag returns a fixed string tag for each of the tab indexes 0 to 3.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.vellano.picsns.view.NavigationActionTab;

public class PoEditNavbarView extends NavigationActionTab {

    public PoEditNavbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoEditNavbarView(Context context) {
        super(context);
    }

    @Override
    protected final Object getTabTag(int index) {
        // Indexes outside 0 to 3 fall through and get an empty string.
        Object tag = "";
        switch (index) {
            case 0:
                tag = "tag_crop";
                break;
            case 1:
                tag = "tag_paster";
                break;
            case 2:
                tag = "tag_fileter";
                break;
            case 3:
                tag = "tag_label";
                break;
        }
        return tag;
    }

}

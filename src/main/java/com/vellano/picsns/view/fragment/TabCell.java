/*
 * Per-tab layout record: setTitles fills the title and text widths, onMeasure the positions and
 * baseline, and onDraw reads them.
 */
package com.vellano.picsns.view.fragment;

import android.graphics.drawable.Drawable;

final class TabCell {
    final ViewPagerTab91 owner;
    String title;
    float tabWidth;
    float tabLeft;
    float tabCenter;
    float titleWidth;
    float titleX;
    float baseline;
    Drawable icon;

    TabCell(ViewPagerTab91 owner) {
        this.owner = owner;
    }
}

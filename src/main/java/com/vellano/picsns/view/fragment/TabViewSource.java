/*
 * Supplies pager children: a count, and one view per getView() call, which takes no index.
 */
package com.vellano.picsns.view.fragment;

import android.view.View;

public abstract class TabViewSource {
    public abstract int getCount();
    public abstract View getView();
}

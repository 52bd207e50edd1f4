/*
 * Callbacks NavigationActionTab fires for tab taps, selections and double taps.
 */
package com.vellano.picsns.view;

public interface TabSelectListener {
    void onTabSelected(int index, Object tabTag);
    void onTabReselected(Object tabTag);
    void onTabChanged(Object tabTag);
}

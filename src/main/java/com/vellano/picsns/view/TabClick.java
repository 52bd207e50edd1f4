/*
 * One recorded tap on NavigationActionTab: the tab index and the time in milliseconds, which
 * recordTouch compares to detect double taps.
 */
package com.vellano.picsns.view;

final class TabClick {

    final NavigationActionTab tab;

    private int index;
    long time;

    public TabClick(NavigationActionTab navigationActionTab, int index, long time) {
        this.tab = navigationActionTab;
        this.index = index;
        this.time = time;
    }

    final int getIndex() {
        return index;
    }

    final long getTime() {
        return time;
    }
}

/*
 * Turns a pager's pixel offset into a rounded page index and a fraction for scrollToPage; width
 * 1000 and offset 1700 give page 2 with fraction 0.2.
 */
package com.vellano.picsns.view.fragment;

final class TabPagerScrollListener implements OnPagerScrollListener {
    final DiscoverViewPagerTab tab;
    TabPagerScrollListener(DiscoverViewPagerTab tab) {
        this.tab = tab;
    }

    @Override public final void onPageScrolled(ViewPager pager, int offset) {
        int width = pager.getWidth();
        int position = (int)(offset*1.0f / width + 0.5f);
        float positionOffset = (offset*1.0f / width + 0.5f) % 1.0f;
        tab.scrollToPage(position, positionOffset);
    }
}

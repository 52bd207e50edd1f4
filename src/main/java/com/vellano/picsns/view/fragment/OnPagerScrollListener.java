package com.vellano.picsns.view.fragment;

/**
 * 选项卡滚动监听器
 */
public interface OnPagerScrollListener {
    /**
     * 重载该函数以监听选项卡的滚动
     */
    void onPageScrolled(ViewPager pager, int positionOffsetPixels);
}

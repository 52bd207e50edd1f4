package com.vellano.picsns.view.fragment;

/**
 * 选项卡滚动监听器
 */
public interface OnTabScrollListener {
    /**
     * 重载该函数以监听选项卡的滚动
     */
    public void onTabScrolled(int offset, int positionOffsetPixels);
}

package com.vellano.picsns.view.fragment;

/**
 * 选项卡选择监听器
 */
public interface OnTabSelectListener {
    /**
     * 重载该函数以监听选项卡的选中
     */
    void onTabSelected(int offset);
}

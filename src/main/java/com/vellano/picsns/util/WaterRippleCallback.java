/*
 * Drives a water ripple view from container events: showing the page starts it, and hiding the
 * page stops it and then calls startRipple. It is built only through create, and a null view turns
 * both callbacks into no-ops.
 */
package com.vellano.picsns.util;

import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.animation.WaterRippleView;

/**
 * 画布容器回调(水波状态)
 */
public final class WaterRippleCallback implements ContainerListener {
    private WaterRippleCallback(WaterRippleView view) {
        this.waterRippleView = view;
    }

    private WaterRippleView waterRippleView;

    @Override
    public void onPageShown() {
        if (this.waterRippleView != null) {
        	this.waterRippleView.start();
        }
    }

    @Override
    public void onPageHidden() {
        if (this.waterRippleView != null) {
            this.waterRippleView.stop();
            this.waterRippleView.startRipple();
        }
    }
    
    public static ContainerListener create(WaterRippleView view) {
		return new WaterRippleCallback(view);
	}
    
}

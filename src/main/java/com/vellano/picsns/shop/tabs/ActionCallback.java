/*
 * Callback with one no-argument method, onAction, called when an action fires.
 */
package com.vellano.picsns.shop.tabs;

/**
 * 动作回调
 * 
 */
public abstract interface ActionCallback {
    void onAction();
}

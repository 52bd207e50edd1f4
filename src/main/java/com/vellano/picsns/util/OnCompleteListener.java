/*
 * No-argument callback; SaveBitmapTask calls it after its save attempt.
 */
package com.vellano.picsns.util;

/**
 * 一个抽象的事件完成处理接口
 */
public interface OnCompleteListener {

    void onComplete();
}

/*
 * Single callback that receives an untyped result object.
 */
package com.vellano.picsns.view;

public interface ResultCallback {
    void onResult(Object object);
}

/*
 * Callback run once the smiley input has finished building.
 */
package com.vellano.picsns.core.view.smiley;

public interface ReadyListener
{
    public void onReady();
}

/*
 * Callback told when the smiley panel is shown or hidden.
 */
package com.vellano.picsns.core.view.smiley;

public interface PanelVisibilityListener
{
    public void onPanelVisibilityChange(boolean visible);
}

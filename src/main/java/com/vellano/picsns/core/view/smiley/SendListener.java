/*
 * Callback run when the send button is tapped.
 */
package com.vellano.picsns.core.view.smiley;

public interface SendListener
{
    public void onSend();
}

/*
 * Callback pair that tells a listener a page was shown or hidden.
 */
package com.vellano.picsns.view;

public interface ContainerListener {
    void onPageShown();

    void onPageHidden();
}

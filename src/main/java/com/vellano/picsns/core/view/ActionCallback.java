/*
 * Single-method callback whose onAction takes no arguments and returns nothing.
 */
package com.vellano.picsns.core.view;

public interface ActionCallback
{

    public abstract void onAction();
}

/*
 * Plain mutable holder of a label plus start and end integers, with no behavior.
 */
package com.vellano.picsns.view.fragment;

public final class TabInfo {
    public String label;
    public int start;
    public int end;
}

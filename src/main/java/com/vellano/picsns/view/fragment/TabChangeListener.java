/*
 * Empty interface with no methods; ViewPagerTab91 keeps one in its tabListener field.
 */
package com.vellano.picsns.view.fragment;

public interface TabChangeListener {
}

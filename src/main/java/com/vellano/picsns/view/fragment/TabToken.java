/*
 * Empty interface declaring no methods or constants.
 */
package com.vellano.picsns.view.fragment;

public interface TabToken {
}

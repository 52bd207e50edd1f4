/*
 * Gives an implementing object a display label string.
 */
package com.vellano.picsns.util;

public interface Labeled {

	String getLabel();
}

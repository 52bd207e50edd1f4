/*
 * Holds one process-wide static int counter that starts at zero.
 */
package com.vellano.picsns.core.analystics;

public final class AnalyticsState {

	public static int count = 0;
}

/*
 * Activity base holding public paging state: a refreshing flag, the current page index, "up" and
 * "down" direction labels and an auto-paging flag.
 */
package com.vellano.picsns.core.view;

import com.vellano.picsns.core.analystics.HiActivity;

public class PageableActivity extends HiActivity {
	public boolean refreshing = false;
	public int pageIndex = 0;
	protected final String directionUp = "up", directionDown = "down";
	public boolean autoPaging = false;

}

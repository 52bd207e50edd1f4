package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh fork: a refreshable view that lets its wrapper place the empty
 * view.
 */
public interface EmptyViewMethodAccessor {

	void setEmptyViewInternal(View emptyView);

	void setEmptyView(View emptyView);
}

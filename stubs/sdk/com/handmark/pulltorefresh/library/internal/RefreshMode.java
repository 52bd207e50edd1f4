package com.handmark.pulltorefresh.library.internal;

/**
 * Stand-in for the pull-to-refresh fork: what the ball indicator draws.
 */
public enum RefreshMode {
	MODE_PULL, MODE_BACK, MODE_REFRESHING
}

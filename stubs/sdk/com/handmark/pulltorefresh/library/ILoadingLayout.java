package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh fork (its served form lacks the members this app calls): the
 * labels a loading header or footer shows.
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);
}

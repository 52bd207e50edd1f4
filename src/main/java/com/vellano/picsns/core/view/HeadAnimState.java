/*
 * Holds an index, a timestamp, a count and an animating flag for one PoLikeHorizontalUserHeadView,
 * with no logic of its own.
 */
package com.vellano.picsns.core.view;

final class HeadAnimState {
	final PoLikeHorizontalUserHeadView headView;

	HeadAnimState(PoLikeHorizontalUserHeadView headView) {
		this.headView = headView;
	}

	int index;
	long timestamp;
	int count;
	boolean animating;
}

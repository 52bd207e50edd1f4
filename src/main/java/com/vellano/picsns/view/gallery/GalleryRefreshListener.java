/*
 * Turns the gallery grid's pull-to-refresh gestures into load requests on PhotoGalleryActivity. It
 * reads the activity's loading and endReached flags to refuse a load while one is running or, for
 * pull-up, after the album is exhausted. A refused gesture goes to a RefreshRunnable posted on the
 * activity's UI handler.
 */
package com.vellano.picsns.view.gallery;

import com.vellano.picsns.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class GalleryRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private static final long DELAY_TIME = 10L;

	final PhotoGalleryActivity activity;

	GalleryRefreshListener(PhotoGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (activity.loading) {
			refreshDelayed(refreshView);
		} else {
			// The paging state is reset and loading is set before the reload starts, so a second
			// pull that arrives meanwhile is deferred instead of starting another load.
			activity.loadedCount = 0;
			activity.loading = true;
			activity.endReached = false;
			activity.loadPhotos("up");
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (activity.loading || activity.endReached) {
			refreshDelayed(refreshView);
			if (activity.endReached) {
				ToastUtil.makeText(activity, "到底啦！").show();
			}
		} else {
			activity.loading = true;
			activity.loadPhotos("down");
		}
	}

	private void refreshDelayed(final PullToRefreshBase refreshView) {
		activity.uiHandler.postDelayed(new RefreshRunnable(this, refreshView), DELAY_TIME);
	}
}

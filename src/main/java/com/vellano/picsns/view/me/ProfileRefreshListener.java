/*
 * Handles pull-down and pull-up on the profile list by reading and writing ProfileView's shared
 * fields. Pull-down resets offset to 0 and reloads the user. Pull-up records lastRefreshTime and
 * loads more of the feed. Either pull is skipped while isLoading is set or the network is down;
 * the indicator is then closed through onRefreshCompleteDelayed, and only the offline case shows a
 * toast.
 */
package com.vellano.picsns.view.me;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新监听器
 */
final class ProfileRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final ProfileView view;

	ProfileRefreshListener(ProfileView view) {
		this.view = view;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		boolean networkAvailable = LoginUtils.isNetworkAvailable(view.context);
		if (view.isLoading || !networkAvailable) {
			view.onRefreshCompleteDelayed(null);
			if (!networkAvailable) {
				ToastUtil.makeText(view.context, view.context.getString(2131099937)).show();
			}
		} else {
			view.offset = 0;
			// Falls back to the session uid while no userInfo has been loaded.
			long uid = view.userInfo == null ? SessionPrefs.getUid(view.context) : view.userInfo.getUserId();
			view.loadUserInDirection(uid, "down");
		}
	}

	@Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		boolean networkAvailable = LoginUtils.isNetworkAvailable(view.context);

		// Pull-up is also skipped once noMoreData is set.
		if (view.isLoading || !networkAvailable || view.noMoreData) {
			view.onRefreshCompleteDelayed(null);
			if (!networkAvailable) {
				ToastUtil.makeText(view.context, view.context.getString(2131099937)).show();
			}
		} else {
			view.lastRefreshTime = System.currentTimeMillis();
			view.loadFeed("up");
		}
    }
}

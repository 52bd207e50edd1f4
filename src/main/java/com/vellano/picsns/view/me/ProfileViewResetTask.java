/*
 * Clears ProfileView's isLoading flag, so the refresh listener will start new loads again.
 */
package com.vellano.picsns.view.me;

/**
 * 信息加载和刷新状态恢复任务
 */
final class ProfileViewResetTask implements Runnable {
    final ProfileView view;

    ProfileViewResetTask(ProfileView view) {
        this.view = view;
    }

    @Override
    public final void run() {
    	view.isLoading = false;
    }
}

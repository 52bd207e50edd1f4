/*
 * Each run shows the seconds left and reposts itself through postNextCountdown. From 60 the button
 * reads "60秒后重发" and the counter becomes 59. At 0 the counter resets to 60, so the next countdown
 * starts full, and the button is re-enabled.
 */
package com.vellano.login;

/**
 * 验证码重发倒计时：每秒刷新一次按钮上的秒数，到 0 时恢复按钮
 */
final class CountdownRunnable implements Runnable {
    final RegisterOrBindActivity activity;

    CountdownRunnable(RegisterOrBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.countdownSeconds > 0) {
            activity.sendCodeButton.setText(activity.countdownSeconds + "秒后重发");
            activity.countdownSeconds--;
            activity.postNextCountdown();
        } else {
            activity.countdownSeconds = 60;
            activity.sendCodeButton.setText("重新发送");
            activity.enableSendCodeButton();
        }
    }
}

/*
 * Applies the reset-password response on the UI thread. Failure shows the server message as a
 * toast. Success confirms the reset, opens the phone login screen and closes this one, so the user
 * signs in with the new password.
 */
package com.vellano.login;

import android.content.Intent;
import android.widget.Toast;

import com.vellano.login.common.ApiResponse;

final class ResetPasswordResultRunnable implements Runnable {
    final ResetPasswordRequestRunnable resetTask;

    private final ApiResponse response;

    ResetPasswordResultRunnable(ResetPasswordRequestRunnable resetTask, ApiResponse response) {
        super();
        this.resetTask = resetTask;
        this.response = response;
    }

    @Override
    public final void run() {
        if (!response.isSuccess()) {
            String message = response.getMessage();
            Toast.makeText(resetTask.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(resetTask.activity, "重置密码成功", Toast.LENGTH_LONG).show();
            // An explicit intent to LoginActivity without flags, started before this screen
            // finishes.
            Intent intent = new Intent();
            intent.setClass(resetTask.activity, LoginActivity.class);
            resetTask.activity.startActivity(intent);
            resetTask.activity.finish();
        }
    }
}

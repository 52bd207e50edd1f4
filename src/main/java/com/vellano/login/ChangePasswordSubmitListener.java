/*
 * Handles the change-password button. It first validates the inputs on the click. Then a worker
 * sends the old and new password as JSON, and the response is applied back through the activity's
 * handler. Only a success sets RESULT_OK and closes the screen; a failure leaves it open with the
 * server's message shown.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.vellano.login.common.ApiResponse;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.login.helper.TaskExecutor;

/**
 * 提交旧密码和新密码；成功后返回 RESULT_OK 并关闭页面
 */
final class ChangePasswordSubmitListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both values are read here and captured as finals, so edits made after the click do not
        // change what gets sent.
        final String oldPassword = activity.oldPasswordInput.getText().toString();
        final String newPassword = activity.newPasswordInput.getText().toString();
        // Checks run in order, and only the first failure is shown. The old password only has to
        // be non-empty. The new one must pass LoginUtils.isValidPassword, and its error text comes
        // from getPasswordError.
        if (oldPassword.length() == 0) {
            Toast.makeText(activity.getApplicationContext(), "请输入旧密码", Toast.LENGTH_LONG).show();
        } else if (!LoginUtils.isValidPassword(newPassword)) {
            Toast.makeText(activity.getApplicationContext(), LoginUtils.getPasswordError(newPassword), Toast.LENGTH_LONG).show();
        } else {
            // submit blocks on the network post, so it is handed to TaskExecutor instead of being
            // called from onClick.
            TaskExecutor.executeCached(new Runnable() {
                @Override
                public void run() {
                    submit(oldPassword, newPassword);
                }
            });
        }
    }

    private void submit(String oldPassword, String newPassword) {
        try {
            JSONObject json = new JSONObject();
            json.put("oldpassword", oldPassword);
            json.put("newpassword", newPassword);

            String body = json.toString();
            HashMap<String, String> headers = new HashMap<String, String>();
            SessionClient client = new SessionClient("http://account-api.example/account/ChangePassword");
            // The headers are derived from the body, so the same string must be posted unchanged.
            SessionClient.addCommonHeaders(headers, activity.getApplicationContext(), body);
            final ApiResponse response = client.post(headers, body, 6);
            // Toasts, setResult and finish are deferred to the activity's handler rather than run
            // on the worker thread.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (response.isSuccess()) {
                        Toast.makeText(activity.getApplicationContext(), "修改密码成功", Toast.LENGTH_LONG).show();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

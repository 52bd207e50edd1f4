/*
 * Background step of a password reset. It refreshes the session, builds a JSON body from the
 * activity's phone number, the entered code and the checked new password, and posts it with the
 * common headers. The response is handed to ResetPasswordResultRunnable on the activity's handler.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.login.helper.SessionClient;
import com.vellano.login.common.ApiResponse;

final class ResetPasswordRequestRunnable implements Runnable {
    final RegisterOrBindActivity activity;

    private final String newPassword;

    ResetPasswordRequestRunnable(RegisterOrBindActivity activity, String newPassword) {
        super();
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        try {
            SessionClient.refreshSession(activity);

            JSONObject json = new JSONObject();
            json.put("phonecountrycode", "86");
            json.put("phonenumber", activity.phoneNumber);
            json.put("validatecode", activity.checkCodeInput.getText().toString());
            // The new password goes under newpassword; the phone, code and fixed country code use
            // the same keys as registration.
            json.put("newpassword", newPassword);

            String body = json.toString();
            HashMap<String, String> headers = new HashMap<String, String>();
            SessionClient resetClient = new SessionClient("http://account-api.example/account/Resetpassword");
            SessionClient.addCommonHeaders(headers, activity.getApplicationContext(), body);
            ApiResponse response = resetClient.post(headers, body, 6);
            activity.handler.post(new ResetPasswordResultRunnable(this, response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

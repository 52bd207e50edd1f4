/*
 * Background step of phone registration. It refreshes the session, builds a JSON body from the
 * activity's phone number, the entered code and the already-checked password, and posts it with
 * the common headers. The response is handed to RegisterResultRunnable on the activity's handler,
 * so it is applied on the UI thread.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.login.helper.SessionClient;
import com.vellano.login.common.ApiResponse;

final class RegisterRequestRunnable implements Runnable {
    final RegisterOrBindActivity activity;

    private final String password;

    RegisterRequestRunnable(RegisterOrBindActivity activity, String password) {
        super();
        this.activity = activity;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            SessionClient.refreshSession(activity.getApplicationContext());

            JSONObject json = new JSONObject();
            // The country code is fixed, so every number is sent under that one code.
            json.put("phonecountrycode", "86");
            json.put("phonenumber", activity.phoneNumber);
            json.put("validatecode", activity.checkCodeInput.getText().toString());
            json.put("password", password);

            String body = json.toString();
            HashMap<String, String> headers = new HashMap<String, String>();
            SessionClient registerClient = new SessionClient("http://account-api.example/account/Register");
            SessionClient.addCommonHeaders(headers, activity.getApplicationContext(), body);
            ApiResponse response = registerClient.post(headers, body, 6);
            activity.handler.post(new RegisterResultRunnable(this, response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

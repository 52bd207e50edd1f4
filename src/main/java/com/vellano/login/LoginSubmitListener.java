/*
 * Validates the login form on click and only then calls loginWithPhone. The checks run in order
 * (phone, password, network), and the first failure shows its toast and stops.
 */
package com.vellano.login;

import android.view.View;
import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.dalneno.mobile.xiutu.R;

final class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the phone passes through normalizeString; the password is used exactly as typed.
        String phone = LoginUtils.normalizeString(activity.phoneInput.getText().toString());
        String password = activity.passwordInput.getText().toString();
        if (!LoginUtils.isValidPhoneNumber(phone)) {
            Toast.makeText(activity.getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
        } else if (!LoginUtils.isValidPassword(password)) {
            Toast.makeText(activity.getApplicationContext(), LoginUtils.getPasswordError(password), Toast.LENGTH_LONG).show();
        } else if (!LoginUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // Only the network check uses the short toast, with a string resource instead of
            // literal text.
            Toast.makeText(activity.getApplicationContext(), R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
        } else {
            activity.loginWithPhone(phone, password);
        }
    }
}

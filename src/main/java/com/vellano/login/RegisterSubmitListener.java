/*
 * Handles the main submit button of the register-or-bind screen. It normalizes the phone number
 * into the activity's phoneNumber and back into the field, checks phone, code and network in that
 * order, then dispatches on the activity's type.
 */
package com.vellano.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.dalneno.mobile.xiutu.R;

final class RegisterSubmitListener implements View.OnClickListener {
    final RegisterOrBindActivity activity;

    RegisterSubmitListener(RegisterOrBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.phoneNumber = activity.phoneInput.getText().toString();
        activity.phoneNumber = LoginUtils.normalizeString(activity.phoneNumber);
        activity.phoneInput.setText(activity.phoneNumber);

        // Each failed check shows one toast and stops, so only the first failure is reported; an
        // invalid phone hides an empty code.
        if (!LoginUtils.isValidPhoneNumber(activity.phoneNumber)) {
            Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(activity.checkCodeInput.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
        } else if (!LoginUtils.isNetworkAvailable(activity.getApplicationContext())) {
            Toast.makeText(activity.getApplicationContext(), R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
        } else if (activity.type == 1) {
            activity.submitBind(false);
        } else if (activity.type == 3) {
            activity.bindPhoneNumber();
        } else if (activity.type == 2) {
            activity.resetPassword();
        } else if (activity.type == 0) {
            activity.register();
        }
    }
}

package com.vellano.login;

import android.content.Intent;
import android.view.View;

final class RegisterUserAgreementListener implements View.OnClickListener {
    final RegisterOrBindActivity activity;

    RegisterUserAgreementListener(RegisterOrBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 用户协议页面由宿主应用提供
        Intent intent = new Intent();
        intent.setClassName(activity, "com.vellano.picsns.PoAgreementActivity");
        activity.startActivity(intent);
    }
}

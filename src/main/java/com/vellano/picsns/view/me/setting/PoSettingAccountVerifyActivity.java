/*
 * Shows the signed-in account's masked phone number, with actions to change the password or
 * rebind. When the screen opens it shows an empty placeholder and sends request 8002 through
 * BusinessManager. onResult stores the first returned UserInfo and redraws the text through
 * refreshUserInfo(false). A successful password change, reported on request code 100, restarts the
 * main task with "login_by_phone". onDestroy detaches the pending request.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellano.login.ChangePasswordActivity;
import com.vellano.login.RegisterOrBindActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 账号验证
 */
@ContentView(R.layout.activity_setting_account_verify)
public class PoSettingAccountVerifyActivity extends HiActivity implements BusinessCallback,
        OnItemClickListener {

    /**
     * Filled by ViewUtils.inject in onCreate, and null before that call.
     */
    @ViewInject(R.id.header)
    private HeaderView header;

    @ViewInject(R.id.activity_setting_account_verify)
    private TextView infoText;

    private UserInfo userInfo;
    private BusinessRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any field use, because header and infoText are set only by annotation
        // injection.
        ViewUtils.inject(this);

        header.setBackgroundColor(getResources().getColor(R.color.color_titlebar_main));
        header.setTitle(getResources().getString(R.string.me_setting_verify));

        header.setLeftIcon(R.drawable.header_return);
        header.setHeaderClickListener(this);

        // userInfo is still null here, so this shows the empty placeholder and sends the user-info
        // request.
        refreshUserInfo(true);
    }

    /**
     * 刷新用户信息
     * 
     * @param load
     *            是否重新加载数据{@link BusinessCallback#onResult}
     */
    private void refreshUserInfo(boolean load) {
        // With no user loaded, the phone placeholder is shown empty. With load true, request 8002
        // is submitted, and its result comes back through onResult.
        if (userInfo == null) {
            String text = String.format(getString(R.string.user_bind_verify_phone_format), "");
            infoText.setText(text);
            // This branch, which has no user and no load, shows the no-network toast and closes
            // the screen.
            if (load) {
                request = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this);
                // The callback is set explicitly so that onDestroy can clear it later.
                request.callback = this;
                BusinessManager.getInstance().sendRequest(request);
            } else {
                ToastUtil.makeText(this, getString(R.string.detail_no_network)).show();
                finish();
            }
        } else {
            String phone = userInfo.getPhoneNumber();
            if (TextUtils.isEmpty(phone)) {
                phone = "";
            } else {
                // Characters 3 to 7 are masked. For "13812345678", subSequence(3,8) is "12345",
                // which gives "138*****678". replace swaps every occurrence of that sequence, and
                // a number shorter than eight characters throws.
                phone = String.format(getString(R.string.user_phone_verify_format_address),
                        phone.replace(phone.subSequence(3, 8), "*****"));
            }
            String text = String.format(getString(R.string.user_bind_verify_phone_format), phone);
            // Html.fromHtml is used only on this branch, so markup in the format resource is
            // rendered only once a user is known.
            infoText.setText(Html.fromHtml(text));
        }
    }

    @Override
    public final void onItemClick(View v, int postion) {
        switch (postion) {
            case 1:
                finish();
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @OnClick({
            R.id.activity_setting_account_verify_change,
            R.id.activity_setting_account_verify_rebind
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_account_verify_change:
                // The password change is offered only after the user has loaded. Its result comes
                // back on request code 100.
                if (userInfo != null) {
                    Intent intent = new Intent(this, ChangePasswordActivity.class);
                    intent.putExtra("uid", userInfo.getUserId());
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.activity_setting_account_verify_rebind:
                Intent intent = new Intent(this, RegisterOrBindActivity.class);
                // Type 3 is passed unchanged to RegisterOrBindActivity.
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResult(BusinessResult result) {
        // Results with any other business code are ignored.
        if (result.businessCode == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO) {
            ServerResponse response = (ServerResponse) result.data;
            // On an empty or missing response, a toast is shown and userInfo stays null, so the
            // placeholder text remains.
            if (response == null || response.items == null || response.items.size() == 0) {
                ToastUtil.makeText(this, "获取用户信息失败").show();
                return;
            }
            userInfo = (UserInfo) response.items.get(0);
            refreshUserInfo(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the callback and clears executable, so the pending request no longer holds this
        // activity.
        if (request != null) {
            request.callback = null;
            request.executable = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // Only RESULT_OK restarts the main task. Cancelling leaves this screen open.
                if (resultCode == RESULT_OK) {
                    IntentHelper.restartMainWithTask(PoSettingAccountVerifyActivity.this,
                            "login_by_phone");
                }
                break;

            default:
                break;
        }
    }
}

/*
 * Screen that shows a user's QR code card with avatar, nickname, gender and location, signature
 * and a generated QR image. onCreate takes the user from the "extra_user" intent extra. When that
 * user is absent, loadUser(true) requests the current user's info, and onResult stores the reply
 * and calls loadUser(false), which closes the screen if there is still no user. A header action
 * opens a dialog with an item that saves the QR code, and onDestroy releases the bitmap, the
 * handler's messages, the dialog and the pending request.
 */
package com.vellano.picsns.view.me;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.QrCodeUtil;
import com.vellano.picsns.util.QrPayload;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.me.setting.OptionListDialog;

@SuppressLint({"HandlerLeak"})
public class MyQrCodeActivity extends HiActivity implements BusinessCallback, OnItemClickListener {
    private UserHeadCircleView avatarView;
    View container;
    Handler handler;
    private HeaderView header;
    private EmojiTextView accountText;
    private BusinessRequest request;
    private EmojiTextView signatureText;
    OptionListDialog shareDialog;
    private TextView nameLabel;
    private Bitmap qrBitmap;
    private ImageView qrImage;
    private UserInfo user;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903061);
        try {
            // A missing or unreadable extra leaves user null, which makes loadUser fetch the
            // current user instead.
            user = (UserInfo) getIntent().getSerializableExtra("extra_user");
        } catch (Exception e) {
            e.printStackTrace();
        }
        header = (HeaderView) findViewById(2131296361);
        header.setHeaderClickListener(this);
        header.setBackgroundColor(getResources().getColor(2131230766));
        header.setLeftIcon(2130837575);
        // The title uses one format string: for the logged-in user it fills in a fixed label
        // resource, and for others the nickname. Without a user, the title is set later in
        // onResult.
        if (user != null && user.getUserId() == IntentHelper.getCurrentUser(this).getUserId()) {
            header.setTitle(getResources().getString(2131099841, new Object[]{getResources().getString(2131099712)}));
        } else if (user != null) {
            header.setTitle(getResources().getString(2131099841, new Object[]{user.getNickname()}));
        }
        header.setRightIcon(2130837524);
        avatarView = (UserHeadCircleView) findViewById(2131296363);
        qrImage = (ImageView) findViewById(2131296367);
        nameLabel = (TextView) findViewById(2131296365);
        accountText = (EmojiTextView) findViewById(2131296366);
        signatureText = (EmojiTextView) findViewById(2131296364);
        container = findViewById(2131296362);
        handler = new QrSaveHandler(this, this);
        loadUser(true);
    }

    // Header item 1 closes the screen; item 2 opens an option dialog whose one entry saves the QR
    // code.
    @Override
    public final void onItemClick(View view, int i) {
        if (i == 1) {
            finish();
        } else if (i == 2) {
            this.shareDialog = new OptionListDialog(this);
            this.shareDialog.addItem("保存二维码", new QrSaveClickListener(this));
            this.shareDialog.show();
        }
    }

    // The flag allows a single network fetch. True sends the current-user request when user is
    // null; false means that fetch has already answered, so a still-null user shows an error toast
    // and closes the screen.
    private void loadUser(boolean z) {
        if (this.user == null) {
            if (z) {
                this.request = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this);
                this.request.callback = this;
                BusinessManager.getInstance().sendRequest(this.request);
                return;
            }
            ToastUtil.makeText(this, getString(2131099721)).show();
            finish();
            return;
        }
        // Non-VIP users lose the compound drawables on the nickname view.
        if (!this.user.isVip()) {
            this.signatureText.setCompoundDrawables(null, null, null, null);
        }
        this.signatureText.setEmojiText(this.user.getNickname());
        this.avatarView.loadAvatar(this.user.getPhotoUrl());
        // Fills the label's format with the gender text for the sex code and with province and
        // city joined without a separator.
        String string = getResources().getString(2131099842);
        Object[] objArr = new Object[2];
        objArr[0] = UserInfo.genderToLabel(this, this.user.getSexCode());
        StringBuilder stringBuilder = new StringBuilder();
        // Missing province or city parts become "", so province "" and city "C" give "C".
        Object province = TextUtils.isEmpty(this.user.getProvince()) ? "" : this.user.getProvince();
        objArr[1] = stringBuilder.append(province).append(TextUtils.isEmpty(this.user.getCity()) ? "" : this.user.getCity()).toString();
        this.nameLabel.setText(String.format(string, objArr));
        this.accountText.setEmojiText(this.user.getSignature(), -1.0f, 125);
        // Builds the payload from the user, the user id and a timestamp 10,000 ms past now, then
        // encodes it and draws it as a bitmap. The bitmap is kept so onDestroy can recycle it.
        QrPayload qrPayload = new QrPayload(this.user, this.user.getUserId(), System.currentTimeMillis() + 10000);
        this.qrBitmap = QrCodeUtil.createQrCode(qrPayload.encode());
        this.qrImage.setImageBitmap(this.qrBitmap);
    }

    @Override
    public void finish() {
        // Every close, including the ones from loadUser and the header, is followed by transition
        // 3.
        super.finish();
        ActivityTransitionUtil.applyTransition(this, 3);
    }

    @Override
    protected void onDestroy() {
        BitmapUtils.recycleIfValid(this.qrBitmap);
        // Clears pending handler messages so none run after the activity is gone, then detaches
        // the request by nulling its callback and marking it not executable.
        this.handler.removeCallbacksAndMessages(null);
        ViewTools.dismissSafely(this.shareDialog);
        if (this.request != null) {
            this.request.callback = null;
            this.request.executable = false;
        }
        super.onDestroy();
    }

    // Only the current-user reply is handled. A null response shows a failure toast and returns.
    // An empty item list keeps user null, so loadUser(false) then closes the screen.
    @Override
    public final void onResult(BusinessResult businessResult) {
        if (businessResult.businessCode == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO) {
            ServerResponse serverResponse = (ServerResponse) businessResult.data;
            if (serverResponse == null) {
                ToastUtil.makeText(this, "获取用户信息失败").show();
                return;
            }
            if (!serverResponse.items.isEmpty()) {
                this.user = (UserInfo) serverResponse.items.get(0);
            }
            if (this.user != null) {
                // Repeats onCreate's choice between the fixed label and the nickname, this time
                // for the fetched user.
                header.setTitle(getResources().getString(2131099841, new Object[]{this.user.getUserId() == IntentHelper.getCurrentUser(this).getUserId() ? getResources().getString(2131099712) : this.user.getNickname()}));
            }
            loadUser(false);
        }
    }
}

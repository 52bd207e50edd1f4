/*
 * Lets the signed-in user edit avatar, nickname, gender, location and signature, then saves them
 * with one update request. The profile comes from the launching intent or, failing that, from a
 * server fetch whose result re-enters loadUserInfo. loadUserInfo records the original values that
 * exitWithConfirm later compares against to decide whether leaving needs a discard prompt. An
 * image from the take-photo or album choice goes through a crop step and back into
 * onActivityResult, ending in avatarBitmap, which the save path sends as Base64. Small listener
 * classes in this package read package-private fields such as smileyInput and nicknameInput to
 * drive the smiley panel.
 */
package com.vellano.picsns.view.me.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.display.RoundedBitmap;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.core.view.smiley.SmileyInput;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;
import com.vellano.picsns.core.view.smiley.view.HideKeyboardLinearLayout;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.ClickUtil;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.IntentPathUtil;
import com.vellano.picsns.util.TextUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.me.MyQrCodeActivity;
import com.vellano.picsns.view.me.setting.wheelview.WheelPickerDialog;
import com.vellano.picsns.view.me.setting.wheelview.WheelSelectDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置修改用户信息界面
 * 
 */
@ContentView(R.layout.activity_settings_user)
public class PoSettingUserInfoActivity extends HiActivity implements
		BusinessCallback, OnItemClickListener {
	/**
	 * Created once in onCreate with code 1002; each save refills its requestData and resends the
	 * same object.
	 */
	private BusinessRequest updateRequest;
	private BusinessRequest userInfoRequest;

	@ViewInject(R.id.scrolllayout)
	HideKeyboardLinearLayout headerView;

	@ViewInject(R.id.header_view)
	private HeaderView headerView2;
	@ViewInject(R.id.icon_iv)
	private UserHeadCircleView avatarView;

	@ViewInject(R.id.nick_name_et)
	EmojiEditText nicknameInput;

	@ViewInject(R.id.sex_et)
	TextView genderView;

	@ViewInject(R.id.area_et)
	TextView locationView;

	@ViewInject(R.id.remark_et)
	EmojiEditText signatureInput;

	@ViewInject(R.id.setting_user_smiley)
	SmileyInput smileyInput;

	/**
	 * Snapshot taken in loadUserInfo; exitWithConfirm compares the on-screen values against these
	 * to detect unsaved edits.
	 */
	private String originalFaceIcon;
	private String originalNickname;
	private String originalSex;
	private String originalLocation;
	private String originalSignature;

	private UserInfo userInfo;
	OptionListDialog photoDialog;
	Uri photoUri;
	/**
	 * Starts equal to originalFaceIcon and is replaced by the cropped file's path, which is how a
	 * new avatar counts as an edit.
	 */
	private String faceIconPath;
	private Bitmap avatarBitmap;

	WheelPickerDialog sexWheelDialog;
	WheelSelectDialog locationWheelDialog;

	private Dialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		// Caps raw input at 20 chars; the save check separately weighs Chinese chars as 2.
		nicknameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		headerView.setOnSmileyChangeListener(new UserInfoSmileyCallback(this));

		headerView2.setBackgroundColor(getResources().getColor(R.color.po_pink));
		headerView2
				.setTitle(getResources().getString(R.string.po_setting_user));
		headerView2
				.setLeftIcon(R.drawable.btn_primary_blue_left);
		headerView2.setRightText(getResources().getString(R.string.ctrl_save));
		headerView2.setHeaderClickListener(this);

		smileyInput.setReadyListener(new SmileyInsertListener(this));
		smileyInput.setSendListener(new SmileyPanelCallback(this));

		nicknameInput
				.setOnFocusChangeListener(new NicknameFocusListener(this));
		nicknameInput.setOnClickListener(new NicknameClickListener(this));
		nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
		signatureInput.setOnFocusChangeListener(new FocusLostListener(this));
		signatureInput.setOnClickListener(new HideSmileyClickListener(this));
		smileyInput.setPanelListener(new SmileyLayoutListener(this));
		signatureInput.addTextChangedListener(new UserInfoTextWatcher(this));

		// Picks one of the three hint strings at random each time the screen is created.
		signatureInput.setHint(new int[] { R.string.setting_remark_hint1,
				R.string.setting_remark_hint2, R.string.setting_remark_hint3 }[new Random()
				.nextInt(3)]);

		updateRequest = BusinessRequest.create(1002, this);

		Intent intent = getIntent();
		if (intent != null)
			userInfo = (UserInfo) intent.getSerializableExtra("PARAM_USER_INFO");
		// true allows one server fetch when the intent carried no profile.
		loadUserInfo(true);

	}

	private void loadUserInfo(boolean doReload) {
		// doReload true sends the fetch; onResult calls back with false, so a profile that is
		// still null then shows a toast and closes instead of fetching again.
		if (userInfo == null) {
			if (doReload) {
				userInfoRequest = BusinessRequest.create(
						Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this);
				userInfoRequest.callback = this;
				BusinessManager.getInstance().sendRequest(userInfoRequest);
			}else{
				ToastUtil.makeText(this, getString(R.string.msg_load_profile_failed)).show();
				finish();
			}
		} else {
			faceIconPath = originalFaceIcon = userInfo.getPhotoUrl();
			originalNickname = userInfo.getNickname();
			// Gender is kept as its display label, the same text genderView shows and
			// labelToGender converts back on save.
			originalSex = UserInfo.genderToLabel(this, userInfo.getSexCode());
			String province = userInfo.getProvince() == null ? "" : userInfo
					.getProvince();
			String city = userInfo.getCity() == null ? "" : userInfo.getCity();
			originalSignature = userInfo.getSignature();
			// Built with the same separator the save path splits on. A null province or city
			// becomes an empty string.
			originalLocation = province + getString(R.string.sep_province)
					+ city;

			avatarView.loadAvatar(originalFaceIcon);
			nicknameInput.setText(originalNickname);
			genderView.setText(originalSex);
			locationView.setText(originalLocation);
			signatureInput.setText(originalSignature);
		}

	}

	@Override
	public final void onItemClick(View headerView, int headerItem) {
		boolean b = false;
		switch (headerItem) {
		default:
			break;

		// Item 1 leaves through exitWithConfirm, which prompts only if something changed.
		case 1:
			IntentHelper.hideKeyboard(nicknameInput);
			exitWithConfirm(true);
			break;

		// Item 2 validates the nickname and, if it passes, sends the profile update.
		case 2:
			IntentHelper.hideKeyboard(nicknameInput);
			String nickString = nicknameInput.getText().toString();

			// 昵称不能含有换行符合制表符
			Pattern p = Pattern.compile("[\n\t]");
			Matcher m = p.matcher(nickString);
			if (m != null && m.find())
				b = false;
			else {
				b = false;
				int l = nickString.length();
				int ll = 0;
				// Weighs the nickname: Chinese chars count 2, others 1, stopping once past 20. Two
				// Chinese chars weigh 4 and pass, "abc" weighs 3 and fails, eleven Chinese chars
				// reach 22 and fail.
				for (int i = 0; i < l; i++) {
					if (TextUtil.isChineseChar(nickString.charAt(i))) {
						ll += 2;
					} else {
						ll += 1;
					}
					if (ll > 20)
						break;
				}
				if (ll >= 4 && ll <= 20)
					b = true;
			}
			if(!b){
				ToastUtil.makeText(this, getString(R.string.msg_illegal_username)).show();
				return;
			}
			String faceIconString = "";

			// Without a loaded profile there is no user id, so nothing is sent.
			if (userInfo == null)
				return;
			// Points the request's callback at this activity; onResult handles the response under
			// code 1002.
			updateRequest.callback = this;
			Map param = updateRequest.requestData;
			param.put("userid", userInfo.getUserId());
			param.put("nickname", nicknameInput.getText().toString());

			// faceicon precedence: Base64 of a newly cropped avatar, else the current avatar URL,
			// else an empty string.
			if (this.avatarBitmap != null)
				faceIconString = BitmapUtils.bitmapToBase64(this.avatarBitmap);

			if (TextUtils.isEmpty(faceIconString))
				faceIconString = userInfo.getPhotoUrl();
			if (TextUtils.isEmpty(faceIconString))
				faceIconString = "";

			param.put("faceicon", faceIconString);
			param.put("signature", signatureInput.getText().toString());
			param.put("mail", "");
			param.put("birthday", "");
			param.put("sex",
					UserInfo
							.labelToGender(this, genderView.getText().toString()));

			// String.split takes a regular expression. The negative limit keeps trailing empty
			// parts, so a location with an empty city still gives two parts.
			String locString = locationView.getText().toString();
			String[] loc = locString.split(getString(R.string.sep_province), -1);
			// Any other part count, such as a separator inside a name, sends empty province and
			// city.
			if(loc.length == 2){
				param.put("province", loc[0]);
				param.put("city", loc[1]);
			} else {
				param.put("province", "");
				param.put("city", "");
			}
			BusinessManager.getInstance().sendRequest(updateRequest);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		String path;
		// Code 10 returns an intent whose image path is resolved and passed to the crop with false
		// for shouldDeletePath.
		if (requestCode == 10 && intent != null && resultCode == RESULT_OK) {
			path = IntentPathUtil.getImagePath(this, intent);
			cropImage(path, false);
		} else if (requestCode == 9 && resultCode == RESULT_OK) {
			if (photoUri == null)
				return;
			String scheme = photoUri.getScheme();
			if (!"file".equals(scheme)) {
				scheme = photoUri.getScheme();
			} else {
				path = photoUri.getPath();
				if (!TextUtils.isEmpty(path)) {
					cropImage(path, true);
				}
			}
		}else if(requestCode == 8 && resultCode == RESULT_OK){
			faceIconPath = intent.getStringExtra("PO_CROP_OP_BITMAP");
			avatarBitmap = BitmapUtils.decodeThumbnail640(faceIconPath);
			if (avatarBitmap != null)
				avatarView.setImageDrawable(new RoundedBitmap(avatarBitmap , 0));
			FileUtil.deleteFile(faceIconPath);
		}

	}

	private void cropImage(String path, boolean shouldDeletePath) {
		IntentHelper.startCrop(this, path, shouldDeletePath, false, 8);
	}

	@OnClick(value = { R.id.can_et, R.id.icon_layout, R.id.sex_layout,
			R.id.area_layout })
	public void onClick(View view) {
		 // Rapid repeat taps are dropped before any dialog or screen opens.
		 if (ClickUtil.isFastClick())return;

		switch (view.getId()) {
		case R.id.icon_layout:
			photoDialog = new OptionListDialog(this);
			photoDialog.addItem("拍照", new AvatarCaptureClickListener(this));
			photoDialog.addItem("相册", new AvatarGalleryClickListener(this));
			photoDialog.show();
			break;
		case R.id.can_et:
			Intent intent;
			intent = new Intent(this, MyQrCodeActivity.class);
			// userInfo is cast to Parcelable here, so UserInfo must implement it for the QR screen
			// to receive it.
			intent.putExtra("extra_user", (Parcelable) userInfo);
			ActivityTransitionUtil.startActivityWithTransition(this, intent,
					1);
			break;
		case R.id.sex_layout:
			if(userInfo != null){
				String maleString = UserInfo.genderToLabel(this, 1);
				String femaleString = UserInfo.genderToLabel(this, 2);
				String[] options = new String[]{maleString, femaleString};
				sexWheelDialog = new WheelPickerDialog(this, options);
				// Gender codes 1 and 2 map to wheel indices 0 and 1, matching the options order.
				sexWheelDialog.setCurrentIndex(userInfo.getSexCode() - 1);
				sexWheelDialog.setOnOptionSelectListener(new OptionSelectClickListener(this, options));
				sexWheelDialog.show();
			}
			break;
		case R.id.area_layout:
			locationWheelDialog = new WheelSelectDialog(this);
			locationWheelDialog.setConfirmListener(new PickerConfirmListener(this));
			locationWheelDialog.show();
			break;
		}
	}

	@Override
	public final void onResult(BusinessResult businessResult) {
		// 8002 is the profile fetch. An empty result shows a toast and closes the screen.
		if (businessResult.businessCode == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO) {
			ServerResponse sresponse = (ServerResponse) businessResult.data;
			if (sresponse == null || sresponse.items == null
					|| sresponse.items.size() == 0) {
				ToastUtil.makeText(this, "获取用户信息失败").show();
				finish();
				return;
			}
			// Only the first item is used as the profile; loadUserInfo(false) then fills the views
			// or, if it is null, closes.
			userInfo = (UserInfo) sresponse.items.get(0);
			loadUserInfo(false);
		} else if (businessResult.businessCode == 1002) {
			ServerResponse sresponse = (ServerResponse) businessResult.data;
			if (sresponse == null)
				return;

			// Result code 0 means saved: the screen closes without the discard prompt; any other
			// code shows the server message and keeps the edits.
			if (sresponse.getResultCode() == 0) {
				exitWithConfirm(false);
			} else {
				ToastUtil.makeText(this, sresponse.getResultMessage()).show();
			}
		}
	}
	
	@Override
	public void onBackPressed(){
		// A back press that hides the smiley panel stops there; only when hideInput returns false
		// does the exit check run.
		if(!smileyInput.hideInput())
			exitWithConfirm(true);
	}

	private void exitWithConfirm(boolean showConfirm) {
		if(!showConfirm) {
			finish();
			return;
		}
		
		boolean b = true;
		// The two avatar clauses together treat both null, or equal strings, as unchanged; a crop
		// sets faceIconPath to a new path, so the check sees a change.
		if((originalFaceIcon == null || originalFaceIcon.equals(faceIconPath))
				&& (faceIconPath == null || faceIconPath.equals(originalFaceIcon))
				&& nicknameInput.getText().toString().equals(originalNickname)
				&& genderView.getText().toString().equals(originalSex)
				&& locationView.getText().toString().equals(originalLocation)
				&& signatureInput.getText().toString().equals(originalSignature))
			b =  false;
		if(b) {
			confirmDialog = ViewTools.createDialog(this, getString(R.string.title_confirm), getString(R.string.msg_giveup), new ExitDialogConfirmListener(this), new UserInfoCancelListener(this));
			confirmDialog.show();
		} else
			finish();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches both requests so a response arriving after destruction finds no callback
		// pointing at this finished activity.
		if(updateRequest != null){
			updateRequest.callback = null;
			updateRequest.executable = false;
		}
		if(userInfoRequest != null){
			userInfoRequest.callback = null;
			userInfoRequest.executable = false;
		}
	}
}

/*
 * Shows a user's profile, identified by extra_user_id in the launching intent, and finishes at
 * once if the id is not positive. onCreate wires four views to onClick, registers for event 128
 * with BusinessNotifier and has ProfileView load the user. In onClick, what settings, follow and
 * the QR view do depends on whether the loaded user is the session user. onResult(Object) sets the
 * follow label when a UserInfo arrives, and onNotify scrolls the list when event 128 carries a
 * post offset.
 */
package com.vellano.picsns.view.me;

import com.vellano.login.helper.LoginUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.DialogUtil;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ResultCallback;
import com.vellano.picsns.view.me.setting.PoSettingActivity;
import com.vellano.picsns.view.me.setting.PoSettingUserInfoActivity;

/**
 * 用户主页
 */
public class UserProfileActivity extends HiActivity implements View.OnClickListener,
		BusinessCallback, EventListener, ResultCallback {

	private ProfileView profileView;
	/**
	 * 0 means no id was supplied; any value of 0 or less finishes the activity in onCreate.
	 */
	private long userId = 0;
	private TextView followButton;
	private BusinessListener dataListener;
	private TextView settingsButton;
	/**
	 * Kept so that onDestroy can detach the last follow request sent.
	 */
	private BusinessRequest followRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903158);
		// If reading the extra throws, userId stays 0 and the check below finishes the activity.
		try {
			userId = getIntent().getLongExtra("extra_user_id", 0);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		if (userId <= 0) {
			finish();
			return;
		}

		ImageView ivPublish = (ImageView) this.findViewById(R.id.view_profile_view_addpeople);
		// This button only finishes the activity when clicked.
		ivPublish.setImageResource(2130837575);
		ivPublish.setOnClickListener(this);

		settingsButton = (TextView) findViewById(R.id.view_profile_view_settings);
		settingsButton.setOnClickListener(this);

		followButton = (TextView) findViewById(R.id.modify_follow_btn);
		followButton.setOnClickListener(this);

		View qrButton = findViewById(R.id.vvabout);
		qrButton.setOnClickListener(this);

		// Registered for event 128, the only one onNotify acts on; it is removed again in
		// onDestroy.
		dataListener = new BusinessListener(128, this);
        BusinessNotifier.getInstance().addListener(dataListener);

		MeView meView = (MeView) findViewById(R.id.view_me_root_view);
		profileView = (ProfileView) findViewById(R.id.view_profile_view);
		meView.setListener(this);
		profileView.loadUser(userId);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed so that event 128 is no longer delivered here. The pending
		// follow request loses its callback and is marked not executable, so it no longer refers
		// back to this activity.
		BusinessNotifier.getInstance().removeListener(dataListener);
		super.onDestroy();
		if (followRequest != null) {
			followRequest.callback = null;
			followRequest.executable = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.view_profile_view_addpeople) {
			finish();
		} else if (v.getId() == R.id.view_profile_view_settings) {
			// Settings opens PoSettingActivity for the session user's own profile and a report
			// dialog for anyone else. If no user is loaded yet, nothing happens.
			if (profileView.getUserInfo() != null && profileView.getUserInfo().getUserId() == SessionPrefs.getUid(this)) {
				startActivity(new Intent(this, PoSettingActivity.class));
			} else if (profileView.getUserInfo() != null) {
				DialogUtil.showAlert(this, Constants.REPORT_TYPE_USER, (int) (profileView.getUserInfo().getUserId()), this);
				HiAnalytics.submitEvent(this, "5008090");
			}
		} else if (v.getId() == R.id.modify_follow_btn) {
			// On the user's own profile the follow button opens profile editing instead.
			if (profileView.getUserInfo() != null && profileView.getUserInfo().getUserId() == SessionPrefs.getUid(this)) {
				Intent goin = new Intent(this, PoSettingUserInfoActivity.class);
				startActivity(goin);
			} else {
				if (!LoginUtils.isNetworkAvailable(this)) {
					ToastUtil.makeText(this, getString(2131099721)).show();
				} else {
					UserInfo userInfo = profileView.getUserInfo();
					// With the network up but no user loaded, the same string resource is shown
					// and nothing is sent.
					if (userInfo == null) {
						Toast.makeText(this, 2131099721, Toast.LENGTH_SHORT).show();
						return;
					}
					// Request type 9 is sent with action 2 when isFollowing is true, else action 1.
					// Fan count and button text change at once, not on response.
					followRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this); 
					followRequest.requestData.put("uid", SessionPrefs.getUidString(this));
					followRequest.requestData.put("objectid", userInfo.getUserId());
					int followEvent;
					if(userInfo.isFollowing()) {
						HiAnalytics.submitEvent(this, "5007090");
						followEvent = 32;
						followRequest.requestData.put("action",2);
						profileView.addFansCount(-1); //取消关注
					} else {
						HiAnalytics.submitEvent(this, "5006100");
						followEvent = 16;
						followRequest.requestData.put("action",1);
						profileView.addFansCount(1);
					}
					
					followRequest.requestData.put("objecttype", 2);
					BusinessManager.getInstance().sendRequest(followRequest);
					TextView followButton = (TextView) v;
					
					// This reads isFollowing before the flip below, so an unfollow sets one label
					// and icon and a follow sets the other.
					if (userInfo.isFollowing()) {
						followButton.setText(getString(2131099720));
						followButton.setCompoundDrawablesWithIntrinsicBounds(2130837900, 0, 0, 0);
					} else {
						followButton.setText(getString(2131099719));
						followButton.setCompoundDrawablesWithIntrinsicBounds(2130837658, 0, 0, 0);
					}
					
					// Flipped only after the request and button are set, because both branches
					// above depend on the old value.
					userInfo.setFollowing(!userInfo.isFollowing());
					// Sends 16 after a follow or 32 after an unfollow, with the target's id, to
					// the other registered listeners.
					BusinessNotifier.getInstance().notifyListeners(followEvent,
							userInfo.getUserId());
				}
			}
		} else if (v.getId() == R.id.vvabout) {
			// The QR view opens profile editing with the id for the session user. For other users
			// it opens MyQrCodeActivity with the loaded UserInfo, through a transition with
			// argument 1.
			if (userId == SessionPrefs.getUid(this)) {
				Intent intent = new Intent(this, PoSettingUserInfoActivity.class);
				intent.putExtra("extra_user_id", userId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, MyQrCodeActivity.class);
				intent.putExtra("extra_user", (Parcelable) profileView.getUserInfo());
				ActivityTransitionUtil.startActivityWithTransition(this, intent, 1);
			}
		}
	}

	@Override
	public final void onResult(BusinessResult response) {
		if (response.data == null) {
		}
	}

	@Override
	public final void onResult(Object result) {
		UserInfo user = (UserInfo) result;
		if (followButton != null && user != null) {
			// The label is picked from the delivered user's isFollowing.
			followButton.setText(getString(user.isFollowing() ? 2131099839 : 2131099720));
		}
	}

	@Override
	public final void onNotify(int event, Object eventData) {
		switch (event) {
		case 128:
			int offset = (Integer) eventData;
			// An offset of -1 leaves the list where it is.
			if (offset != -1) {
				if (profileView != null && profileView.getRefreshableView() != null){
					ListView list = (ListView) profileView.getRefreshableView();
					// Turns a post offset into a list position using two posts per row: offset 4
					// gives ceil(5/2.0) = 3, and offset 3 gives 2.
					list.setSelection((int) Math.ceil((offset + 1) / 2.0));
				}
			}
			break;
		default:
			break;
		}
	}
}

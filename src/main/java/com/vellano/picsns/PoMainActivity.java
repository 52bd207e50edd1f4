/*
 * The main screen hosts a tab bar, a page container and a reply bar, and it talks to the business
 * layer. onCreate builds the views, then registers five broadcast receivers, then handles the
 * launch intent. Tab taps show pages by name in the container. The reply bar's text goes to the
 * container's feed view. Requests for publishing (1001), the current user and the editor
 * permission (60) all use this activity as callback, so onResult tells them apart by businessCode.
 * Each lifecycle call and each activity result is forwarded to the container.
 */
package com.vellano.picsns;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.vellano.login.LoginActivity;
import com.vellano.login.LoginSuccessActivity;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.push.PushChannel;
import com.vellano.picsns.core.view.smiley.ReadyListener;
import com.vellano.picsns.core.view.smiley.SendListener;
import com.vellano.picsns.core.view.smiley.SmileyInput;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.model.EditorPermission;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.util.WaterRippleCallback;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.PoViewContainer;
import com.vellano.picsns.view.TabSelectListener;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.vellano.picsns.view.feeds.FeedItemListener;

import java.util.ArrayList;

/**
 * The main screen: the bottom tab bar, the page of the selected tab and the reply bar that the
 * feed's cards open.
 */
public class PoMainActivity extends HiActivity implements TabSelectListener, FeedItemListener,
		SendListener, ReadyListener, TextView.OnEditorActionListener, BusinessCallback {
	/** The reply bar's unsent text, kept while the bar is closed. */
	public static String draftText = "";
	/** Local draft path of the post being uploaded. */
	public static String pendingText;

	/**
	 * onCreate gives it five tabs with index 1 selected at start; handleIntent selects index 3
	 * when a push message arrives.
	 */
	NavigationActionTab navigationTab;
	/**
	 * Shows pages by name ("po_list" or a tab tag), holds the feed view, and takes the forwarded
	 * lifecycle calls and activity results.
	 */
	PoViewContainer viewContainer;
	final ArrayList<String> pendingTags = new ArrayList<String>();

	/**
	 * onReady casts this to EmojiEditText, so the layout must supply that type for R.id.tab_input.
	 */
	private EditText tabInput;
	private SmileyInput smileyInput;
	/**
	 * showReplyInput sets this and onSend reads it, so a send always targets the post of the bar
	 * that was last opened.
	 */
	private long replyPostId;
	/**
	 * Null when the reply goes to the post itself rather than to a comment.
	 */
	private Comment replyTarget;
	/** The login the login screens handed on, until its user is loaded. */
	private Intent loginSuccess;

	/**
	 * Each receiver is registered in onCreate and unregistered in onDestroy, so adding a receiver
	 * needs both steps.
	 */
	private PoSendReceiver poSendReceiver;
	private AutoLoginReceiver autoLoginReceiver;
	private NewMessageReceiver newMessageReceiver;
	private SendSuccessReceiver sendSuccessReceiver;
	private ConnectivityReceiver connectivityReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs before the login check so that the stored user is already in the application when
		// the user requests are sent.
		initLoginServices();
		if (SessionPrefs.isLoggedIn(this)) {
			// Skipped when logged out; autoLoginAuthentication also does nothing for a uid of 0 or
			// less.
			autoLoginAuthentication(SessionPrefs.getUid(this));
		}

		tabInput = (EditText) findViewById(R.id.tab_input);
		tabInput.setOnEditorActionListener(this);
		smileyInput = (SmileyInput) findViewById(R.id.emotion_picker_tab);
		smileyInput.setSendListener(this);
		smileyInput.setReadyListener(this);

		viewContainer = (PoViewContainer) findViewById(R.id.act_main_container);
		// Pages copy the listener when they are added, so it is set before any page exists.
		viewContainer.setContainerListener(WaterRippleCallback.create(
				(PageLoadingView) findViewById(R.id.act_main_po_common_page_return_animation)));

		navigationTab = (NavigationActionTab) findViewById(R.id.act_main_tab);
		navigationTab.setTabs(getResources().getStringArray(R.array.po_main_tab_array),
				new int[] { R.drawable.ic_nav_tab_discover_normal, R.drawable.ic_nav_tab_feedlist_normal,
						R.drawable.ic_po_btn, R.drawable.ic_nav_tab_message_normal, R.drawable.ic_nav_tab_me_normal },
				new int[] { R.drawable.ic_nav_tab_discover_selected, R.drawable.ic_nav_tab_feedlist_selected,
						R.drawable.ic_po_btn, R.drawable.ic_nav_tab_message_selected, R.drawable.ic_nav_tab_me_selected });
		navigationTab.enableTracking();
		navigationTab.setListener(this);
		navigationTab.setCurrentTab(1);
		// The first page is shown by name here, and it matches tab 1 selected above.
		viewContainer.showPage("po_list", null);

		// The receivers must exist before handleIntent below, because it calls
		// autoLoginReceiver.onReceive directly.
		poSendReceiver = new PoSendReceiver(this, (byte) 0);
		registerReceiver(poSendReceiver, new IntentFilter("com.baidu.po_SEND_PO"));
		autoLoginReceiver = new AutoLoginReceiver(this, (byte) 0);
		registerReceiver(autoLoginReceiver, new IntentFilter("com.baidu.po_AUTO_LOGIN"));
		newMessageReceiver = new NewMessageReceiver(this, (byte) 0);
		registerReceiver(newMessageReceiver, new IntentFilter("com.baidu.po_NEW_MSG_ARRIVED"));
		sendSuccessReceiver = new SendSuccessReceiver(this, (byte) 0);
		registerReceiver(sendSuccessReceiver, new IntentFilter("com.baidu.po_SEND_SUCCESS_PO"));
		connectivityReceiver = new ConnectivityReceiver(this, (byte) 0);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// Runs for the launch intent here and for later intents from onNewIntent.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launch
		// intent.
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * "tasktodo" comes after a logout (easy_exit, login_by_phone); "msgtype" from a push opens the
	 * message tab.
	 */
	private void handleIntent(Intent intent) {
		String task = intent.getStringExtra("tasktodo");
		if (!TextUtils.isEmpty(task)) {
			// Any non-empty task refreshes the pages; only login_by_phone also opens the login
			// screen.
			viewContainer.onRefresh();
			if ("login_by_phone".equals(task)) {
				startActivity(new Intent(this, LoginActivity.class));
			}
		}
		// the login screens hand a login to the host, which takes it as an auto login and shows the user's pages
		if (getString(R.string.login_success_redirect_intent).equals(intent.getAction())) {
			// Kept until the current user's reply arrives in onResult, which hands its extras on
			// to LoginSuccessActivity.
			loginSuccess = intent;
			// The intent goes straight to the receiver instead of through sendBroadcast, so it is
			// handled now, before the refresh below.
			autoLoginReceiver.onReceive(this, new Intent("com.baidu.po_AUTO_LOGIN").putExtra("extra_auto_login_result", true));
			viewContainer.onRefresh();
		}
		if (intent.hasExtra(Constants.EXTRA_MSG_TYPE)) {
			// onTabSelected shows the message page and hides the badge, and setCurrentTab then
			// marks tab 3 in the bar.
			onTabSelected(3, "message");
			navigationTab.setCurrentTab(3);
		}
	}

	/** Restores the stored user into the application and starts push (its bind reports the channel id). */
	void initLoginServices() {
		SessionPrefs.restoreUser(this);
		PushManager.startWork(getApplicationContext(), 0, "YOUR_PUSH_API_KEY");
	}

	/** Loads the logged-in user's profile and editor permission (60), and reports the push channel. */
	void autoLoginAuthentication(long uid) {
		// With no valid uid, nothing is requested and no push channel is reported.
		if (uid <= 0) {
			return;
		}
		BusinessManager.getInstance().sendRequest(BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this));
		BusinessManager.getInstance().sendRequest(BusinessRequest.create(60, this));
		PushChannel.reportChannelId(this);
	}

	/**
	 * Publishes a local draft post (business 1001); the result replaces the placeholder in the
	 * feed.
	 */
	public static void sendPo(Post post, PoMainActivity activity) {
		// The activity becomes the callback, so the reply reaches onResult under code 1001;
		// BusinessManager copies requestData when the request is sent.
		BusinessRequest request = BusinessRequest.create(1001, activity);
		request.requestData.put("path", post.getLocalPath());
		request.requestData.put("content", post.getText());
		request.requestData.put("scene", post.getRuleJson());
		request.requestData.put("limit", post.getPermission());
		request.requestData.put("tags", post.toTagsJson(false));
		request.requestData.put("activetags", post.toTagsJson(true));
		request.requestData.put("longitude", post.getLongitude());
		request.requestData.put("latitude", post.getLatitude());
		// With no paster ids, the key is left out of the request entirely rather than sent empty.
		if (!TextUtils.isEmpty(post.getPasterIds())) {
			request.requestData.put("tiezhiids", post.getPasterIds());
		}
		BusinessManager.getInstance().sendRequest(request);
	}

	@Override
	public void onResult(BusinessResult result) {
		ServerResponse response = (ServerResponse) result.data;
		// A null or empty reply is dropped for every code; after a failed user reply, loginSuccess
		// stays set until a later one arrives.
		if (response == null || response.items.size() == 0) {
			return;
		}
		if (result.businessCode == 1001) {
			Post post = (Post) response.items.get(0);
			// With no feed view the placeholder is not replaced, but the success broadcast is
			// still sent.
			if (viewContainer.getFeedView() != null) {
				viewContainer.getFeedView().updateFeed(post);
			}
			Intent intent = new Intent("com.baidu.po_SEND_SUCCESS_PO");
			intent.putExtra("extra_data", post.getRemark());
			sendBroadcast(intent);
		} else if (result.businessCode == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO) {
			UserInfo user = (UserInfo) response.items.get(0);
			SessionPrefs.saveUser(this, user);
			// a login with no phone number (a third-party one) is offered the binding
			if (loginSuccess != null && TextUtils.isEmpty(user.getPhoneNumber())) {
				startActivity(new Intent(this, LoginSuccessActivity.class).putExtras(loginSuccess));
			}
			// Cleared whatever the phone number is, so each login that is handed on offers the
			// binding at most once.
			loginSuccess = null;
		} else if (result.businessCode == 60) {
			SessionPrefs.getInstance(this).setEditorPermission(((EditorPermission) response.items.get(0)).getPermission());
		}
	}

	/** Opens the reply bar for a post; replyTo is the comment answered, or null. */
	public void showReplyInput(long postId, Comment replyTo) {
		replyPostId = postId;
		replyTarget = replyTo;
		// Restores the unsent draft text; the reply hint is filled with the answered author's
		// nickname and an empty second argument.
		smileyInput.showInput();
		tabInput.setText(draftText);
		if (replyTo != null) {
			tabInput.setHint(getString(R.string.feed_comment_reply_input_hint,
					replyTo.getAuthor().getNickname(), ""));
		} else {
			tabInput.setHint(R.string.feed_comment_hint_def);
		}
		tabInput.requestFocus();
		IntentHelper.showKeyboard(tabInput);
	}

	@Override
	public void onReady() {
		smileyInput.bindEditor((EmojiEditText) tabInput, true);
	}

	@Override
	public void onSend() {
		String text = tabInput.getText().toString();
		// TextUtils.isEmpty checks length only, so text of spaces alone is sent, while empty text
		// shows a toast and leaves the bar open.
		if (TextUtils.isEmpty(text)) {
			ToastUtil.makeText(this, getString(R.string.comment_reply_empty)).show();
			return;
		}
		if (viewContainer.getFeedView() != null) {
			viewContainer.getFeedView().sendComment(replyPostId, text, replyTarget);
		}
		// The keyboard is hidden even when there is no feed view to take the comment; draftText is
		// not touched here.
		viewContainer.hideKeyboard();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false for other actions leaves them to the default handling.
		if (actionId != EditorInfo.IME_ACTION_SEND) {
			return false;
		}
		onSend();
		return true;
	}

	/** A tap on a comment in a card: one's own opens the delete menu, another's is answered. */
	@Override
	public void onFeedItemChosen(Comment item) {
		// Ownership is decided by the stored uid; a comment whose author id equals it opens the
		// menu instead of a reply.
		if (item.getAuthor().getUserId() == SessionPrefs.getUid(this)) {
			viewContainer.getFeedView().showCommentMenu(item);
		} else {
			showReplyInput(item.getPostId(), item);
		}
	}

	@Override
	public void onTabSelected(int index, Object tabTag) {
		// The "po" tab opens the photo gallery and returns, so no page is shown for it.
		if ("po".equals(tabTag)) {
			IntentHelper.startPhotoGallery(this, null);
			return;
		}
		if ("message".equals(tabTag)) {
			navigationTab.hideBadge();
		}
		viewContainer.showPage((String) tabTag, null);
	}

	@Override
	public void onTabReselected(Object tabTag) {
	}

	/** A double tap on the selected tab takes its page back to the top. */
	@Override
	public void onTabChanged(Object tabTag) {
		viewContainer.switchPage((String) tabTag);
	}

	@Override
	protected void onStart() {
		super.onStart();
		viewContainer.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewContainer.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewContainer.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		viewContainer.onStop();
	}

	@Override
	protected void onDestroy() {
		// The receivers are unregistered before the container and super are destroyed, mirroring
		// the registration order in onCreate.
		unregisterReceiver(poSendReceiver);
		unregisterReceiver(autoLoginReceiver);
		unregisterReceiver(newMessageReceiver);
		unregisterReceiver(sendSuccessReceiver);
		unregisterReceiver(connectivityReceiver);
		viewContainer.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the container whatever its request code is, and the container
		// decides which page handles it.
		viewContainer.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Shows one user's profile as a pull-to-refresh list: a header with avatar, location, bio, follow
 * button and post/follow/fan counters, above that user's posts. loadUser or loadUserInDirection
 * sends the user-info request, and onResult dispatches every reply by its business code. A
 * user-info reply goes through bindUserInfo, which fills the header and calls loadFeed. loadFeed
 * then sends three requests: a page of posts, the follow total and the fan total, whose replies
 * update the adapter and counters. The fields offset, noMoreData, isLoading and userInfo are
 * shared across these steps, and onFinishInflate must run before any reply arrives because
 * onResult writes to the header views.
 */
package com.vellano.picsns.view.me;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Shelf;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.ResultCallback;
import com.vellano.picsns.view.buddy.FollowBuddyActivity;
import com.vellano.picsns.view.me.setting.PoSettingUserInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * One object plays three roles: click handler for the header views, item-click handler for post
 * rows, and the callback for every request it sends.
 */
public class ProfileView extends PullToRefreshListView implements View.OnClickListener,
		AdapterView.OnItemClickListener, BusinessCallback {

	/**
	 * Stored by init; used for preferences, analytics and casts to Activity.
	 */
	Context context;

	/**
	 * Inflated once in onFinishInflate and reused if that method runs again.
	 */
	private View headerView;

	private ImageView backgroundView;

	private UserHeadCircleView avatarView;

	private ImageView genderIcon;

	private TextView nameView;
	private EmojiTextView bioView;
	private TextView subtitleView;
	private TextView followButton;

	private TextView postCountView;
	private TextView followCountView;
	private TextView fansCountView;
	private TextView emptyView;

	/**
	 * Feed列表
	 */
	private ListView listView;
	/**
	 * contentAdapter holds the posts; emptyAdapter is a second instance swapped in whenever a
	 * section has nothing to show, while emptyView in the header carries the message.
	 */
	private ProfileGridAdapter contentAdapter;
	private ProfileGridAdapter emptyAdapter;

	/**
	 * Kept as fields so cancelRequests can disarm them; infoRequest is created once in init and
	 * its business code is changed per load.
	 */
	private BusinessRequest infoRequest;
	private BusinessRequest feedRequest;
	private BusinessRequest followCountRequest;
	private BusinessRequest fansCountRequest;
	private BusinessRequest selfInfoRequest;

	/**
	 * Filled from the follow-list totals in onResult; a zero makes the matching counter click show
	 * the empty state instead of opening a list.
	 */
	private int followCount;
	private int fansCount;

	/**
	 * URL of the last avatar loaded, so bindUserInfo skips reloading the same image.
	 */
	private String avatarUrl;
	/**
	 * Set by loadUserInDirection when the requested id equals the session uid.
	 */
	private boolean isSelf = false;
	private long userId;

	/**
	 * 加载中?
	 */
	protected boolean isLoading = false;
	/**
	 * Number of posts fetched so far and the idxbegin of the next page; reset to 0 by loadFeed for
	 * "down" and advanced by each page's size in onResult.
	 */
	protected int offset = 0;
	/**
	 * These strings double as request ids, so onResult can tell a reload that replaces the list
	 * from a page that appends to it.
	 */
	protected final String DIRECTION_UP = "up";
	protected final String DIRECTION_DOWN = "down";
	private final int BIO_MAX_LINES = 5;
	/**
	 * loadFeed asks for idxbegin offset to idxend offset + 29, and onResult treats a reply of
	 * fewer than 30 items as the last page.
	 */
	private final int PAGE_SIZE = 29;
	protected boolean noMoreData = false;

	/**
	 * Time of the last activity launch from onClick; used to drop launches that come within 500
	 * ms.
	 */
	private long lastClickTime = 0;
	/**
	 * Set when a load starts; onResult passes the elapsed time to onRefreshCompleteDelayed.
	 */
	long lastRefreshTime = 0;
	private Runnable REFRESHING_COMPLETE_TASK = new ProfileViewResetTask(this);

	/**
	 * cancelRequests clears every callback and message queued here.
	 */
	private Handler handler = new Handler();

	View.OnClickListener clickListener = new ProfileItemClickListener(this);

	/**
	 * Told about each user that bindUserInfo binds.
	 */
	private ResultCallback infoListener;
	UserInfo userInfo;

	public ProfileView(Context context) {
		super(context);
		init(context);
	}

	public ProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Shared by both constructors; infoRequest gets this view as its callback so
	 * loadUserInDirection can reuse it.
	 */
	private void init(Context context) {
		this.context = context;
		infoRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91, this);
	}

	/**
	 * Reloads the shown user from the top; does nothing if no user is bound or NetworkUtil reports
	 * the user is not ready.
	 */
	public final void refresh() {
		if (userInfo != null && NetworkUtil.isUserReady(context)) {
			loadUserInDirection(((userInfo.getUserId())), DIRECTION_DOWN);
		}
	}

	/**
	 * Marks each live request non-executable and detaches this view as its callback, and drops
	 * pending handler tasks. loadUserInDirection re-attaches infoRequest, and loadFeed creates
	 * fresh feed and count requests.
	 */
	public final void cancelRequests() {
		handler.removeCallbacksAndMessages(null);
		if (selfInfoRequest != null) {
			selfInfoRequest.executable = false;
			selfInfoRequest.callback = null;
		}
		if (infoRequest != null) {
			infoRequest.executable = false;
			infoRequest.callback = null;
		}
		if (feedRequest != null) {
			feedRequest.executable = false;
			feedRequest.callback = null;
		}

		if (followCountRequest != null) {
			followCountRequest.executable = false;
			followCountRequest.callback = null;
		}

		if (fansCountRequest != null) {
			fansCountRequest.executable = false;
			fansCountRequest.callback = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Mode.BOTH lets the user pull down and pull up.
		setMode(Mode.BOTH);
		setOnRefreshListener(new ProfileRefreshListener(this));

		if (headerView == null) {
			headerView = View.inflate(getContext(), R.layout.header_userinfo, null);
		}
		avatarView = (UserHeadCircleView) headerView.findViewById(R.id.head_img);
		genderIcon = (ImageView) headerView.findViewById(R.id.sex_img);
		nameView = (TextView) headerView.findViewById(R.id.user_name);
		postCountView = (TextView) headerView.findViewById(R.id.number_count_view);
		followCountView = (TextView) headerView.findViewById(R.id.follow_count_view);
		fansCountView = (TextView) headerView.findViewById(R.id.fans_count_view);
		bioView = (EmojiTextView) headerView.findViewById(R.id.autograph_view);
		subtitleView = (TextView) headerView.findViewById(R.id.user_subtitle);
		followButton = (TextView) headerView.findViewById(R.id.modify_follow_btn);
		emptyView = (TextView) headerView.findViewById(R.id.empty_view);

		backgroundView = (ImageView) headerView.findViewById(R.id.user_background);
		backgroundView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		bioView.setOnClickListener(this);
		followButton.setOnClickListener(this);

		bioView.setMaxLines(BIO_MAX_LINES);

		postCountView.setOnClickListener(this);
		followCountView.setOnClickListener(this);
		fansCountView.setOnClickListener(this);

		// Error is caught as well so that, for example, an OutOfMemoryError while decoding the
		// default cover leaves the view running.
		try {
			backgroundView.setImageResource(R.drawable.background_default);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		// Counters start at zero; formatCountText draws the number large and the label small.
		postCountView.setText(formatCountText("0" + "\n" + getResources().getString(
				R.string.text_counter_tieshu)));

		followCountView
				.setText(formatCountText("0" + "\n" + getResources().getString(R.string.follow)));
		fansCountView
				.setText(formatCountText("0" + "\n" + getResources().getString(R.string.fans)));

		listView = getRefreshableView();
		// Added before setAdapter, which older ListView versions require; passing false makes the
		// header unselectable, so onItemClick only ever gets post rows.
		listView.addHeaderView(headerView, null, false);

		contentAdapter = new ProfileGridAdapter(this, getContext(), listView);
		listView.setAdapter(contentAdapter);
		emptyAdapter = new ProfileGridAdapter(this, getContext(), listView);

		// A transparent selector hides the pressed highlight on rows.
		listView.setSelector(new ColorDrawable(0));
		listView.setOnItemClickListener(this);

	}

	/**
	 * Wraps the caller's listener in PauseOnScrollListener, which pauses image loading while
	 * scrolling and flinging and still forwards every scroll event.
	 */
	public final void setScrollListener(AbsListView.OnScrollListener listener) {
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, listener));
	}

	/**
	 * Each branch either builds an intent or swaps the list adapter; any intent is started only at
	 * the end.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.head_img:
		case R.id.modify_follow_btn:
			HiAnalytics.submitEvent(context, "5003100",
					v.getId() == R.id.head_img ? "tx" : "bj");
			intent = new Intent(context, PoSettingUserInfoActivity.class);
			intent.putExtra("PARAM_USER_INFO", (Parcelable) userInfo);
			break;
		case R.id.user_background:
			// Only one's own cover can be changed; the choice comes back as request 21.
			if (isSelf) {
				((Activity) getContext()).startActivityForResult(new Intent(context, ProfileCoverActivity.class), 21);
			}
			break;
		case R.id.number_count_view:
			HiAnalytics.submitEvent(context, "5009090");

			// With no user or no posts, the empty adapter and message replace the post list.
			if (userInfo == null || contentAdapter.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.label_post_empty);
				listView.setAdapter(emptyAdapter);
				emptyAdapter.notifyDataSetChanged();
				break;
			}
			emptyView.setVisibility(View.GONE);

			{
				// A ListView with a header returns a HeaderViewListAdapter wrapper, so the wrapped
				// adapter is compared; contentAdapter is reset only when it is not already
				// showing.
				ListAdapter temp = listView.getAdapter();
				temp = temp instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) temp)
						.getWrappedAdapter() : temp;
				if (temp != contentAdapter) {
					listView.setAdapter(contentAdapter);
					contentAdapter.notifyDataSetChanged();
				}
			}

			break;
		case R.id.follow_count_view:
			HiAnalytics.submitEvent(getContext(), "5003100", "gzlb");
			// With zero follows, the empty message is shown in place of opening the follow list.
			if (followCount == 0) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.empty_follow);
				listView.setAdapter(emptyAdapter);
				emptyAdapter.notifyDataSetChanged();
				break;
			}
			if (userInfo != null) {
				intent = new Intent(getContext(), FollowBuddyActivity.class);
				intent.putExtra("FOLLOW_OTHER_ID", userInfo.getUserId());
				// FOLLOW_TYPE 1 here and 2 for fans match the type values of the two count
				// requests in loadFeed.
				intent.putExtra("FOLLOW_TYPE", 1);
			}

			break;
		case R.id.fans_count_view:
			HiAnalytics.submitEvent(getContext(), "5003100", "bgz");
			if (fansCount == 0) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.empty_fans);
				listView.setAdapter(emptyAdapter);
				emptyAdapter.notifyDataSetChanged();
				break;
			}
			if (userInfo != null) {
				intent = new Intent(getContext(), FollowBuddyActivity.class);
				intent.putExtra("FOLLOW_OTHER_ID", userInfo.getUserId());
				intent.putExtra("FOLLOW_TYPE", 2);
			}
			break;
		default:
			break;
		}

		// Debounce: with lastClickTime at 1000 ms, a click at 1400 ms is dropped and one at 1500
		// ms opens the activity.
		if (intent != null && (System.currentTimeMillis() - lastClickTime) >= 500) {
			lastClickTime = System.currentTimeMillis();
			Activity activity = (Activity) getContext();
			ActivityTransitionUtil.startActivityWithTransition(activity, intent, 1);
		}

	}

	/**
	 * Synchronized so replies are handled one at a time; each reply first schedules the end of the
	 * refresh animation.
	 */
	@Override
	public synchronized final void onResult(BusinessResult result) {
		onRefreshCompleteDelayed((System.currentTimeMillis() - lastRefreshTime),
				REFRESHING_COMPLETE_TASK);
		switch (result.businessCode) {
		case Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST:
			ServerResponse sr = (ServerResponse) result.data;

			// Count replies carry a Shelf whose total is the count; requestId "1" and "2" were set
			// by loadFeed for follows and fans.
			if (sr != null && sr.items.size() != 0) {
				Shelf s = (Shelf) sr.items.get(0);
				String requestId = result.requestId;
				String ri = "标识:" + requestId;
				if (requestId.equals(String.valueOf(1))) {
					followCount = s.getTotal();
					followCountView.setText(formatCountText(s.getTotal() + "\n"
							+ getResources().getString(R.string.follow)));
				} else if (requestId.equals(String.valueOf(2))) {
					fansCount = s.getTotal();
					fansCountView.setText(formatCountText(s.getTotal() + "\n"
							+ getResources().getString(R.string.fans)));
				} else {
					// Any other request id resets both counters to zero.
					fansCount = followCount = 0;
					followCountView.setText(formatCountText("0" + "\n"
							+ getResources().getString(R.string.follow)));
					fansCountView.setText(formatCountText("0" + "\n"
							+ getResources().getString(R.string.fans)));
				}
			}

			break;
		case Constants.BUSINESS_CODE_TOPIC_USER_PO_LIST:
			onRefreshCompleteDelayed((System.currentTimeMillis() - lastRefreshTime),
					REFRESHING_COMPLETE_TASK);
			ServerResponse sp = (ServerResponse) result.data;

			boolean onlyOneUpdated = false;
			if (sp != null) {
				// A short page means the end of the list; a full page of 30 or more allows another
				// load.
				if (sp.items.size() < 30) {
					noMoreData = true;
				} else {
					noMoreData = false;
				}

				int count = contentAdapter.size();
				// On a "down" reload, the list is kept when the reply has the same ids in the same
				// order. Existing ids 5, 7, 9 against reply 5, 7, 9 keep it; a reply of 5, 8, 9
				// clears it and the new items are added.
				if (DIRECTION_DOWN.equals(result.requestId)) {
					if (count == sp.items.size()) { // skip reloading when the posts are unchanged
						onlyOneUpdated = true;
						for (int i = 0; i < count; i++) {
							Post old = (Post) contentAdapter.getItem(i);
							Post news = (Post) sp.items.get(i);
							if (old.getId() != news.getId()) {
								onlyOneUpdated = false;
								break;
							}
						}
					}
					if (!onlyOneUpdated) {
						contentAdapter.clear();
					}
				}

				// offset advances even when the list was kept, so the next page starts after the
				// items just received.
				offset += sp.items.size();

				if (!onlyOneUpdated) {
					contentAdapter.addItems(sp.items);
				}
				// Shows the server's totalCount, not the number of posts loaded.
				postCountView.setText(formatCountText(sp.totalCount + "\n"
						+ getResources().getString(R.string.text_counter_tieshu)));

				ListAdapter temp = listView.getAdapter();

				temp = temp instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) temp)
						.getWrappedAdapter() : temp;
				// Swaps between the empty and content adapters only when the wrong one is showing,
				// so a repeat reply does not reset the list.
				if (contentAdapter.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setText(R.string.label_post_empty);
					if (temp != emptyAdapter) {
						listView.setAdapter(emptyAdapter);
						emptyAdapter.notifyDataSetChanged();
					}
				} else {
					emptyView.setVisibility(View.GONE);
					if (temp != contentAdapter) {
						listView.setAdapter(contentAdapter);
					}

					if (!onlyOneUpdated) {
						contentAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO:
		case Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91:
			((MeView) getParent()).stopPopup();
			if (result.data != null && ((ServerResponse) result.data).items.size() != 0) {
				userInfo = (UserInfo) ((ServerResponse) result.data).items.get(0);
				// For detail replies, binding is skipped when isSelf is set; gender 1 hides the
				// icon and subtitle, and gender 2 shows both with the mobile number.
				if (result.businessCode == Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91) {
					if (!isSelf) {
						bindUserInfo(userInfo);
					}
					UserInfo account = userInfo;
					if (account != null) {
						if (account.getGender() == 1) {
							genderIcon.setVisibility(View.INVISIBLE);
							subtitleView.setVisibility(View.GONE);
						}
						else if (account.getGender() == 2){
							genderIcon.setVisibility(View.VISIBLE);
							subtitleView.setVisibility(View.VISIBLE);
							subtitleView.setText(account.getMobile());
						}
					}
				} else {
					bindUserInfo(userInfo);
				}

				// A current-user reply is also saved to SessionPrefs when the context is an
				// Activity.
				if (result.businessCode == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO
						&& context instanceof Activity && userInfo != null) {
					SessionPrefs.saveUser((Activity) context, userInfo);
				}
			} else {
				// A reply with no items leaves the header unbound and sets the button to the
				// settings label.
				followButton.setText(R.string.setting);
			}
			break;
		}
	}

	/**
	 * Adds the given amount to the fan counter and redraws it; with 10 fans, addFansCount(1) shows
	 * 11.
	 */
	public final void addFansCount(int count) {
		fansCount += count;
		fansCountView.setText(formatCountText(fansCount + "\n"
				+ getResources().getString(R.string.fans)));
	}

	/**
	 * Binding ends with loadFeed("down"), so binding the cached application user and later the
	 * server reply both reload the first page.
	 */
	private void bindUserInfo(UserInfo user) {
		if (user != null) {
			// The avatar reloads unless the URL is non-empty and equal to the last one; an empty
			// URL always reloads.
			if (!TextUtils.isEmpty(user.getPhotoUrl()) && user.getPhotoUrl().equals(avatarUrl)) {
				;
			} else {
				avatarView.loadAvatar(user.getPhotoUrl());
				avatarUrl = user.getPhotoUrl();
			}
			
			// A VIP shows the icon; this method never hides it.
			if(user.isVip())
				genderIcon.setVisibility(View.VISIBLE);
			
			// The name line shows province followed by city, concatenated with no separator.
			String location = "";
			if (!TextUtils.isEmpty(user.getProvince())) {
				location += user.getProvince();
			}
			if (!TextUtils.isEmpty(user.getCity())) {
				location += user.getCity();
			}
			nameView.setText(location);
			Drawable d = null;
			// setCompoundDrawables needs explicit bounds, hence the 20 dp box; an unknown sex code
			// leaves d null, which clears the icon.
			if(user.getSexCode() == 1){
				 d = getResources().getDrawable(R.drawable.ic_explore_activity_normal);
			
			}else if(user.getSexCode() == 2){
				 d = getResources().getDrawable(R.drawable.ic_explore_elite_normal);
			}
			if(d != null)
				d.setBounds(0, 0, ScreenUtil.dpToPx(context, 20.0F),ScreenUtil.dpToPx(context, 20.0F));
			nameView.setCompoundDrawables(d, null, null, null);
			// Runs of two or more newlines collapse to one and leading newlines are removed:
			// "\n\nhi\n\n\nyo" becomes "\nhi\nyo", then "hi\nyo".
			bioView.setEmojiText(TextUtils.isEmpty(user.getSignature()) ? getContext()
					.getString(R.string.label_user_company_default) : user.getSignature()
					.replaceAll("\n{2,}", "\n").replaceAll("^\n+", ""));

			if (infoListener != null) {
				infoListener.onResult(user);
			}
			
			// On your own profile the button shows the settings label; otherwise it reflects
			// userInfo.isFollowing().
			if(user.getUserId() == SessionPrefs.getUid(context)){
				followButton.setText(R.string.setting);
				
			} else {
				if(userInfo.isFollowing()){
					followButton.setText(R.string.cancel_follow);
					followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_already_follow, 0,0, 0);
					
				}
				else{
					followButton.setText(R.string.do_follow);
					followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow, 0, 0, 0);
				}
			}
			
			loadFeed(DIRECTION_DOWN);
		}
	}

	/**
	 * Sends the post page plus both count requests. "down" resets offset first; for "up" with
	 * offset 30 the range asked is 30 to 59.
	 */
	void loadFeed(String dir) {

		feedRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_USER_PO_LIST, this);
		if (DIRECTION_DOWN.equals(dir)) {
			offset = 0;
		}
		feedRequest.requestId = dir;
		feedRequest.requestData.put("myuid", SessionPrefs.getUid(context));
		feedRequest.requestData.put("otheruid", userId);
		feedRequest.requestData.put("commentcount", 0);
		feedRequest.requestData.put("upvotecount", 0);
		feedRequest.requestData.put("type", 1);
		feedRequest.requestData.put("idxbegin", offset);
		feedRequest.requestData.put("idxend", offset + PAGE_SIZE);
		feedRequest.requestData.put("maxtuversion", Constants.getPackageResourceVersion());
		BusinessManager.getInstance().sendRequest(feedRequest);

		followCountRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST, this);
		followCountRequest.requestData.put("type", 1);
		followCountRequest.requestData.put("datatype", 1);
		followCountRequest.requestData.put("otheruid", userId);
		followCountRequest.requestData.put("myuid", SessionPrefs.getUid(context));
		followCountRequest.requestData.put("idxbegin", 0);
		// Both index bounds are 0 because only the reply's total is read.
		followCountRequest.requestData.put("idxend", 0);
		followCountRequest.requestId = String.valueOf(1);
		BusinessManager.getInstance().sendRequest(followCountRequest);

		fansCountRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST, this);
		fansCountRequest.requestData.put("type", 2);
		fansCountRequest.requestData.put("datatype", 1);
		fansCountRequest.requestData.put("otheruid", userId);
		fansCountRequest.requestData.put("myuid", SessionPrefs.getUid(context));
		fansCountRequest.requestData.put("idxbegin", 0);
		fansCountRequest.requestData.put("idxend", 0);
		fansCountRequest.requestId = String.valueOf(2);
		BusinessManager.getInstance().sendRequest(fansCountRequest);

		// Marks a load in progress, which resetListPosition checks before jumping to the top.
		isLoading = true;
		noMoreData = false;
	}

	public final void loadUser(long userId) {
		loadUserInDirection(userId, DIRECTION_DOWN);
	}

	/**
	 * For your own id, the cached self request is sent; if no user is bound yet and the
	 * application holds a user with a positive id and a nickname, that user is bound at once and
	 * infoRequest is not sent. Otherwise infoRequest is sent with a business code chosen for the
	 * self or other-user path.
	 */
	public final void loadUserInDirection(long userId, String dir) {
		this.userId = userId;
		lastRefreshTime = System.currentTimeMillis();
		infoRequest.callback = this;
		infoRequest.requestId = dir;
		isLoading = true;
		if (this.userId == SessionPrefs.getUid(context)) {
			isSelf = true;
			if (selfInfoRequest == null) {
				selfInfoRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91, this);
				selfInfoRequest.requestData.put("otheruid", SessionPrefs.getUid(context));
				selfInfoRequest.requestData.put("myuid", SessionPrefs.getUid(context));
			}
			BusinessManager.getInstance().sendRequest(selfInfoRequest);
			if (userInfo == null && context instanceof Activity) {
				PoApplication app = (PoApplication) ((Activity) context).getApplication();
				if (app != null && app.getUserInfo().getUserId() > 0) {
					userInfo = app.getUserInfo();
				}
				if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
					bindUserInfo(userInfo);
					return;
				}
			}
			infoRequest.businessCode = 8002;
		} else {
			isSelf = false;
			infoRequest.businessCode = 30;
			infoRequest.requestData.put("otheruid", userId);
			infoRequest.requestData.put("myuid", SessionPrefs.getUid(context));
		}

		BusinessManager.getInstance().sendRequest(infoRequest);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows carry their Post and a string in view tags; rows without a Post tag are ignored.
		Post tuple = (Post) view.getTag();
		String tag = (String) view.getTag(R.id.feed_item_view_pager_object);
		if (tuple != null) {
			IntentHelper.startFeedDetail(getContext(), tuple, tag);
		}

	}

	public final void setInfoListener(ResultCallback resultCallback) {
		infoListener = resultCallback;
	}

	public final UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Jumps to the top only when posts exist and no load is in progress.
	 */
	public final void resetListPosition() {
		if (contentAdapter != null && listView != null && contentAdapter.getCount() > 0
				&& !isLoading) {
			contentAdapter.notifyDataSetChanged();
			listView.setSelection(0);
		}
	}

	/**
	 * Text before the first newline gets 18 sp and the rest 12 sp, so "12\nfans" shows a large 12
	 * over a small label; text with no newline is returned unstyled.
	 */
	private static SpannableString formatCountText(String str) {

		SpannableString s = new SpannableString(str);

		final int length = str.length();

		int idx = str.indexOf("\n");

		if (idx != -1) {
			s.setSpan(new AbsoluteSizeSpan(18, true), 0, idx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(12, true), idx + 1, length,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return s;
	}

	/**
	 * Must be forwarded by the host Activity. Request 21 matches the cover picker started in
	 * onClick: the chosen file is shown as the background and deleted afterwards when the result
	 * flags it as temporary.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 21:
			if (resultCode == Activity.RESULT_OK && data != null) {
				String filepath = data.getStringExtra("extra_file_path");
				boolean isTemp = data.getBooleanExtra("extra_delete", false);
				if (backgroundView != null) {
					ImageLoader.getInstance().displayImage(filepath, backgroundView);
				}

				if (isTemp) {
					FileUtil.deleteFile(filepath);
				}
			}
			break;
		}
	}

	public final void scrollToIndex(int index) {
		if (index != -1 && listView != null) {
			// Halves index + 1 and rounds up to get a list position: index 0 gives 1, index 3
			// gives 2 and index 4 gives 3; position 0 is the header.
			listView.setSelection((int) Math.ceil((index + 1) / 2.0d));
		}
	}

	public final View getHeaderView() {
		return headerView;
	}

	/**
	 * Clears the bound user and the header text; userId becomes -1. Posts and counters are left as
	 * they are.
	 */
	public final void clearUser() {
		userInfo = null;
		userId = -1;
		avatarView.setImageBitmap(null);
		bioView.setText("");
		nameView.setText("");
	}
}

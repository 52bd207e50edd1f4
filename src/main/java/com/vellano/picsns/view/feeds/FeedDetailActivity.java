/*
 * Shows one post in a swipeable pager, loads its detail and then its comments, and lets the user
 * add, reply to and delete comments or delete their own post. onCreate reads the post, an optional
 * comma-separated id list and a keyboard flag from the intent. initPages then builds up to four
 * reusable page views and sends the detail request for the opened post. Server replies arrive in
 * onResult, which binds the post into currentCard and chains a comment-list request; adding or
 * deleting a comment re-requests that list. Requests are kept in fields so onDestroy can detach
 * them.
 */
package com.vellano.picsns.view.feeds;

import com.vellano.login.helper.LoginUtils;
import com.analytics.sdk.stat.event.AnalyticsTracker;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.core.view.SlidingFinishLayout;
import com.vellano.picsns.core.view.smiley.ReadyListener;
import com.vellano.picsns.core.view.smiley.SmileyInput;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.DateUtil;
import com.vellano.picsns.util.DialogUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.me.setting.OptionListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedDetailActivity extends HiActivity implements
		BusinessCallback, FeedCallback, FeedItemListener {

	private ActivityHandler handler;
	// post data
	Post feed;
	/**
	 * Comma-separated post ids from the intent; when absent it is replaced by the opened post's id
	 * alone.
	 */
	private String feedIdsCsv;
	/**
	 * Built from feedIdsCsv by Arrays.asList, so it is fixed-size; the pager gets one item per
	 * entry.
	 */
	List<String> feedIds;
	FeedListViewItemCardView currentCard; // card of the current page
	InterceptInputScrollView currentScrollView; // scroll view of the current page

	// paging
	int pageCount = 0; // number of reused pages, at most 4
	/**
	 * Stays -1 when the opened post's id is not in feedIds; initPages then sets up no pager and
	 * sends no request.
	 */
	int currentPosition = -1; // index of the opened feed in feedIds
	/**
	 * Used with pageCount as a modulo in onResult to find which reused card to tag with the loaded
	 * post.
	 */
	int selectedPosition = -1; // the position of the focused ViewPage
	/**
	 * False when no id list was passed, so finish skips notifyPriority.
	 */
	boolean shouldReportIndex = true;

	boolean hasPendingLoad = false;
	int pendingCount = 0;
	/**
	 * Taken from the intent; the first comment-list reply clears it after scheduling the keyboard.
	 */
	private boolean firstLoad = true;

	// ** comment related
	private Comment replyTarget;
	/**
	 * Local copy built by submitComment; onResult gives it the server id, inserts it into the post
	 * and then clears it.
	 */
	private Comment pendingComment;
	private HeaderView header;
	EditText commentInput;
	SmileyInput smileyInput;
	/**
	 * Copy menu for the user's own comment; dismissed in onDestroy if still showing.
	 */
	OptionListDialog replyDialog;
	private ViewPager viewPager;
	private FeedPagerAdapter pagerAdapter;

	// pages handed to the adapter and their cards
	ArrayList<InterceptInputScrollView> scrollViews;
	ArrayList<FeedListViewItemCardView> cardViews;
	/**
	 * Holds the delete-post confirmation; created once by showDeleteDialog and reused.
	 */
	private Dialog loadingDialog;

	/**
	 * feedDetailRequest is reused across calls; the other requests are replaced with a new object
	 * on each send.
	 */
	private BusinessRequest feedDetailRequest, commentsRequest,
			addCommentRequest;
	BusinessRequest deleteCommentRequest, deleteFeedRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_detail);
		// Any exception or error while reading extras is only printed, so a missing post is caught
		// by the null check below.
		try {
			feed = (Post) getIntent().getSerializableExtra(
					"extra_feed");
			feedIdsCsv = getIntent().getStringExtra("extra_data");
			firstLoad = getIntent().getBooleanExtra(
					"extra_state", false);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		if (feed == null) {
			this.finish();
			return;
		}
		if (feedIdsCsv == null) {// single feed: no index to report back
			shouldReportIndex = false;
			// The lone id becomes the whole list, so initPages still builds one page at position
			// 0.
			feedIdsCsv = feed.getId() + "";
		}
		handler = new ActivityHandler(this);
		header = (HeaderView) findViewById(R.id.header_view);
		header.setTitle(getString(R.string.feed_detail_header_title));
		header.setLeftIcon(R.drawable.btn_header_back_selector);
		header.setRightIcon(R.drawable.btn_menu_dot);
		header.hideRightText();

		header.setHeaderClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View v, int action) {
				// Action 2 is the right header button; every other action is treated as back.
				if (action == 2) {
					// right button: delete own feed
					if (feed.getAuthor().getUserId() == SessionPrefs
							.getUid(FeedDetailActivity.this)) {
						showDeleteDialog();
					}
				} else {
					onBackPressed();
				}
			}
		});

		// comments
		smileyInput = (SmileyInput) findViewById(R.id.smiley_input);

		commentInput = (EditText) findViewById(R.id.feed_comments_input);
		commentInput.clearFocus();
		commentInput
				.setOnEditorActionListener(new CommentSubmitListener(this));
		// The panel writes its smileys straight into the comment box once it has loaded.
		smileyInput.setReadyListener(new ReadyListener() {
			@Override
			public void onReady() {
				// The cast requires the layout's comment box to be an EmojiEditText, or a
				// ClassCastException is thrown here.
				smileyInput.bindEditor((EmojiEditText) commentInput, false);
			}
		});
		smileyInput.setSendListener(new CommentSendListener(this));

		SlidingFinishLayout slidingContainer = (SlidingFinishLayout) findViewById(R.id.sliding_sliding_container);
		// The layout finishes the screen itself once the slide passes half its width.
		slidingContainer.setSlidingListener(new PageActionCallback(this));
		initPages();
	}

	private void initPages() {
		// With an empty id string nothing is built, currentPosition stays -1 and the pager is
		// never set up.
		if (!TextUtils.isEmpty(feedIdsCsv)) {
			// For example, "5,9,12" opened on post 9 gives feedIds ["5","9","12"] and
			// currentPosition 1.
			feedIds = Arrays.asList(feedIdsCsv.split(","));
			currentPosition = feedIds.indexOf(feed.getId() + "");
			selectedPosition = currentPosition;
			pageCount = feedIds.size();
			if (pageCount > 4) pageCount = 4;

			scrollViews = new ArrayList<InterceptInputScrollView>(pageCount);
			scrollViews.trimToSize();

			cardViews = new ArrayList<FeedListViewItemCardView>(pageCount);
			cardViews.trimToSize();

			View itemView;
			for (int i = 0; i < pageCount; i++) {
				itemView = View.inflate(this, R.layout.viewpager_feed_detail, null);
				currentScrollView = (InterceptInputScrollView) itemView.findViewById(R.id.feed_scroll_view);
				currentScrollView.setKeyboardListener(this);
				// -1 marks a page not yet bound to any pager position.
				currentScrollView.setTag(-1);

				currentCard = (FeedListViewItemCardView) itemView.findViewById(R.id.feed_detail_card);
				currentCard.setBackgroundColor(Color.parseColor("#3c3c41"));
				scrollViews.add(currentScrollView);
				cardViews.add(currentCard);
			}
		}
		if (currentPosition != -1) {
			viewPager = (ViewPager) findViewById(R.id.feed_detail_view_pager);
			pagerAdapter = new FeedPagerAdapter(
					FeedDetailActivity.this, scrollViews, feedIds.size());
			viewPager.setAdapter(pagerAdapter);

			viewPager.setCurrentItem(currentPosition);
			viewPager.setOnPageChangeListener(pageChangeListener);

			// Pages are reused by position modulo pageCount: with 10 ids opened at position 6,
			// pageCount is 4 and the third page view (index 2) is used and tagged 6.
			int cardIndex = currentPosition % pageCount;
			currentScrollView = (InterceptInputScrollView) scrollViews
					.get(cardIndex);
			currentScrollView.setTag(currentPosition);
			currentCard = (FeedListViewItemCardView) cardViews.get(cardIndex);

			requestFeedDetail(feed.getId());

			// tracking call for the opened feed
			AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(),
					1002, null, null,
					feed.getType(), (int) feed.getId());
		}
	}

	/**
	 * Field initializers run before onCreate, so the listener is created with the activity before
	 * any view exists.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeAdapterListener(
			FeedDetailActivity.this);

	@Override
	public void finish() {
		// If onCreate ended early for a missing post, this flag is still true and -1 is reported.
		if (shouldReportIndex)
			BusinessNotifier.getInstance().notifyPriority(
					currentPosition);
		super.finish();
		// The exit transition is applied after super.finish so it replaces the default animation.
		ActivityTransitionUtil.applyTransition(this, 3);
	}

	/**
	 * Shows the header's right text only when the signed-in user wrote the post.
	 */
	final void updateHeader(long feedAuthorUid) {
		if (feedAuthorUid == SessionPrefs
				.getUid(FeedDetailActivity.this)) {
			header.showRightText();
		} else {
			header.hideRightText();
		}
	}

	protected final void showDeleteDialog() {
		// Built lazily; confirm goes to DeleteConfirmListener and cancel does nothing but close.
		if (loadingDialog == null) {
			loadingDialog = ViewTools.createDialog(this,
					getString(R.string.dialog_title_delete_feed),
					getString(R.string.dialog_content_delete_feed),
					new DeleteConfirmListener(this), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
		}
		// The isShowing check prevents a second show call while the dialog is already up.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (replyDialog != null && replyDialog.isShowing()) {
			replyDialog.dismiss();
		}
		// Each request created here has its callback pointer to this activity cleared and its
		// executable flag set false before the activity goes away.
		if (feedDetailRequest != null) {
			feedDetailRequest.callback = null;
			feedDetailRequest.executable = false;
		}
		if (commentsRequest != null) {
			commentsRequest.callback = null;
			commentsRequest.executable = false;
		}
		if (addCommentRequest != null) {
			addCommentRequest.callback = null;
			addCommentRequest.executable = false;
		}
		if (deleteCommentRequest != null) {
			deleteCommentRequest.callback = null;
			deleteCommentRequest.executable = false;
		}

		if (deleteFeedRequest != null) {
			deleteFeedRequest.callback = null;
			deleteFeedRequest.executable = false;
		}
		super.onDestroy();
	}

	final void requestFeedDetail(long feedId) {
		if (feedDetailRequest == null) {
			feedDetailRequest = BusinessRequest.create(
					Constants.BUSINESS_CODE_TOPIC_PO_DETAIL, FeedDetailActivity.this);
		}
		// The callback is set on every call because onDestroy may have cleared it on this reused
		// object.
		feedDetailRequest.callback = FeedDetailActivity.this;
		feedDetailRequest.requestData.put("myuid",
				SessionPrefs.getUid(FeedDetailActivity.this));
		feedDetailRequest.requestData.put("poid", feedId);
		// commentcount 0 asks for no comments with the detail; they come from the separate list
		// request.
		feedDetailRequest.requestData.put("commentcount", 0);
		feedDetailRequest.requestData.put("upvotecount", 20);
		feedDetailRequest.requestData.put("netmode", NetworkUtil.getNetworkType(this).getCode());
		feedDetailRequest.requestData.put("timezone",
				DateUtil.getTimeZoneOffsetMinutes());
		BusinessManager.getInstance().sendRequest(feedDetailRequest);
	}

	private void requestComments(long postId) {
		// Only the create call receives this activity, unlike requestFeedDetail which also assigns
		// callback.
		commentsRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PO_COMMENT_LIST,
				this);
		commentsRequest.requestData.put("poid", postId);
		int sortType = 2;
		commentsRequest.requestData.put("sort", sortType);
		// Fetches at most the range 0 to 100 of the comment list, sorted by mode 2.
		commentsRequest.requestData.put("idxbegin", 0);
		commentsRequest.requestData.put("idxend", 100);
		BusinessManager.getInstance().sendRequest(commentsRequest);
	}

	/**
	 * submit a feed comment
	 */
	protected final void submitComment(String commentText) {
		HiAnalytics.submitEvent(this, "2006100", "tp");
		// Returning here keeps the typed text, since the box is cleared only after the login
		// check.
		if (!IntentHelper.ensureLoggedIn(this)) {
			return;
		}
		IntentHelper.hideKeyboard(FeedDetailActivity.this, commentInput);
		commentInput.setText("");
		pendingComment = new Comment();
		// The current time serves as a temporary id until the server's comment id arrives in
		// onResult.
		pendingComment.setId(System.currentTimeMillis());
		pendingComment.setContent(commentText);
		pendingComment.setTime(System.currentTimeMillis());
		pendingComment.setAuthor(IntentHelper.getCurrentUser(this));
		pendingComment.setPostId(feed.getId());
		addCommentRequest = BusinessRequest.create(
				Constants.BUSINESS_CODE_POST_COMMENT, FeedDetailActivity.this);
		addCommentRequest.callback = this;
		addCommentRequest.requestData.put("poid", feed.getId());
		addCommentRequest.requestData.put("uid", SessionPrefs.getUidString(this));
		addCommentRequest.requestData.put("content", commentText);
		// replyTarget is not cleared after sending; refresh or choosing an own comment clears it.
		if (replyTarget != null) {
			addCommentRequest.requestData.put("parentid", replyTarget.getId());
			addCommentRequest.requestData.put("touid", replyTarget.getAuthor()
					.getUserId());
			pendingComment.setReplyTo(replyTarget.getAuthor());
		}
		BusinessManager.getInstance().sendRequest(addCommentRequest);
	}

	final void deleteComment(long commentId) {
		if (!LoginUtils.isNetworkAvailable(this)) {
			ToastUtil.makeText(this, getString(R.string.toast_network_unavailable)).show();
		} else if (commentId != 0L) {
			long postId = feed.getId();
			deleteCommentRequest = BusinessRequest.create(Constants.BUSINESS_CODE_DELETE_COMMENT, this);
			deleteCommentRequest.requestData.put("uid", SessionPrefs.getUidString(this));
			deleteCommentRequest.requestData.put("poid", postId);
			deleteCommentRequest.requestData.put("commentid", commentId);
			BusinessManager.getInstance().sendRequest(deleteCommentRequest);
			// remove locally without waiting for the server
			feed.getComments().remove(new Comment(commentId));
			currentCard.removeComment(commentId);
		}
	}

	final void deleteFeed() {
		if (!LoginUtils.isNetworkAvailable(this)) {
			ToastUtil.makeText(this, getString(R.string.toast_network_unavailable)).show();
		} else {
			HiAnalytics.submitEvent(this, "4015100", "tp");
			// The post id is read from feedIds at currentPosition rather than from feed.
			long pid = Long.parseLong((String) feedIds.get(currentPosition));
			deleteFeedRequest = BusinessRequest.create(Constants.BUSINESS_CODE_DELETE_PO, this);
			deleteFeedRequest.requestData.put("myuid", SessionPrefs.getUidString(this));
			deleteFeedRequest.requestData.put("poid", pid);
			BusinessManager.getInstance().sendRequest(deleteFeedRequest);
			// Listeners are told with code 64 before the server replies, and the screen closes
			// without waiting.
			BusinessNotifier.getInstance().notifyListeners(64, Long.valueOf(pid));
			finish();
		}
	}

	@Override
	public final synchronized void onResult(BusinessResult result) {
		// The method is synchronized, so replies are handled one at a time on this activity.
		if (result == null) return;
		if (result.data != null
				&& result.businessCode == Constants.BUSINESS_CODE_TOPIC_PO_DETAIL) {
			ServerResponse serverRes = (ServerResponse) result.data;
			List<Post> data = serverRes.items;
			// An empty detail list shows the server message or the built-in fallback text and
			// closes the screen.
			if (data.size() == 0) {
				// data is empty
				ToastUtil
						.makeText(getApplicationContext(),
								TextUtils
										.isEmpty(serverRes.getResultMessage()) ? "获取详情失败"
										: serverRes.getResultMessage()).show();
				this.finish();
				return;
			}
			feed = data.get(0);
			// The detail is bound into whichever card initPages or the page listener last made
			// current.
			ViewTools.bindFeedItem(currentCard, feed,
					feedIdsCsv, 3);
			((View) cardViews.get(selectedPosition % pageCount)).setTag(feed);

			// The header is updated only for a single page or while still on the originally opened
			// position.
			if (cardViews.size() == 1 ||
					selectedPosition == currentPosition) {
				updateHeader(feed.getAuthor().getUserId());
			}

			// Comments are requested only after the detail arrives, so the list always follows a
			// bound post.
			requestComments(feed.getId());

		} else if (result.data != null
				&& result.businessCode == Constants.BUSINESS_CODE_PO_COMMENT_LIST) {
			ServerResponse serverRes = (ServerResponse) result.data;
			// The shown total is the larger of items received and totalCount, e.g. 3 items with
			// totalCount 0 gives 3.
			currentCard.setComments(serverRes.items, Math
					.max(serverRes.items.size(), serverRes.totalCount), true);
			if (firstLoad) {// show the keyboard when opened for commenting
				firstLoad = false;
				// The 500 ms delay lets the page settle before focus and keyboard are requested.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						commentInput.requestFocus();
						IntentHelper.showKeyboard(commentInput);
					}
				}, 500L);
			}
		} else if (result.businessCode == Constants.BUSINESS_CODE_DELETE_COMMENT) {
			// A missing reply or a false first item counts as failure; the local removal in
			// deleteComment is not undone.
			if (result.data == null || !(Boolean) ((ServerResponse) result.data).items.get(0)) {
				ToastUtil
						.makeText(getApplicationContext(),
								getString(R.string.toast_delete_comment_failed))
						.show();
			} else {
				requestComments(feed.getId());
				// On success the list is reloaded and listeners get code 2 with the post id.
				BusinessNotifier
						.getInstance()
						.notifyListeners(
								2,
								Long.valueOf(feed.getId()));
				ToastUtil
						.makeText(getApplicationContext(),
								getString(R.string.toast_delete_comment_success))
						.show();
			}
		} else if (result.businessCode == Constants.BUSINESS_CODE_POST_COMMENT) {
			ServerResponse res = (ServerResponse) result.data;
			if (res == null || res.items.size() == 0) {
				String error = res == null ? null : res.getResultMessage();
				// Falls back to a fixed failure text when the server sends no message.
				if (TextUtils.isEmpty(error)) error = getString(R.string.toast_feed_comment_failed);
				ToastUtil.makeText(
						getApplicationContext(),
						error).show();
			} else {
				// The first item is the server-assigned comment id, replacing the temporary
				// time-based one.
				long commentId = (Long) res.items.get(0);
				if (pendingComment != null) {
					pendingComment.setId(commentId);
					feed.insertComment(pendingComment);
					// The local count is raised by one and listeners get code 1 with the new
					// comment before the list is reloaded.
					feed.setCommentTotal(feed.getCommentTotal() + 1);
					BusinessNotifier
							.getInstance()
							.notifyListeners(
									1,
									pendingComment);
					pendingComment = null;
				}
				requestComments(feed.getId());
				ToastUtil.makeText(
						getApplicationContext(),
						getString(R.string.toast_feed_comment_success)).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes the smiley panel if it is open; a second one leaves.
		if (!smileyInput.hidePanel())
			super.onBackPressed();
	}

	/**
	 * click on a comment: own comments open a menu, others start a reply
	 */
	@Override
	public final void onFeedItemChosen(final Comment item) {
		if (item == null) return;
		final long myUid = SessionPrefs.getUid(this);
		// Own comments clear replyTarget, so the next submission is a plain comment, and open a
		// copy menu instead.
		if (item.getAuthor().getUserId() == myUid) {
			replyTarget = null;
			commentInput
					.setHint(getString(R.string.feed_comment_delete_input_hint));
			// delete the own comment
			replyDialog = DialogUtil.buildCopyMenu(this, item,
					new ReplyClickListener(this, item));
			replyDialog.show();
		} else {
			// Someone else's comment becomes the reply target, and the hint shows that author's
			// nickname.
			this.replyTarget = item;
			commentInput.requestFocus();
			commentInput
					.setHint(getString(
							R.string.feed_comment_reply_input_hint,
							replyTarget.getAuthor().getNickname(), ""));
			IntentHelper.showKeyboard(commentInput);
		}
	}

	@Override
	public final void refresh() {
		// Clearing the target makes the next submitted comment a plain comment, not a reply.
		replyTarget = null;
	}
}

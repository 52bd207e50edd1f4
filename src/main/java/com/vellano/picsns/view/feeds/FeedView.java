/*
 * Shows a pull-to-refresh list of posts, loads it in pages of 50, and keeps each post's comments
 * and likes in step with server results and tab events. onFinishInflate builds the header, list
 * and empty view, then sends the first request. requestFeeds sends either the logged-out or the
 * logged-in feed request and sets refreshing, which onResult clears when a page arrives. onResult
 * dispatches on business code: it merges feed pages with locally stored posts, replaces a post's
 * comments, completes a comment sent by sendComment through the shared pendingComment, or reloads
 * comments after a deletion. Comment and like updates reach only cards currently on screen, found
 * through the Post held in each card's tag.
 */
package com.vellano.picsns.view.feeds;

import com.vellano.login.helper.LoginUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.FeedLocalStore;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.DialogUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.RepeatingTimer;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.PoViewContainer;
import com.vellano.picsns.view.TabPage;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.me.setting.OptionListDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 首页feed流列表View
 *
 */
public class FeedView extends PageableRelativeLayout implements BusinessCallback, TabPage {
	
	/**
	 * Pull-to-refresh wrapper whose inner ListView, from getRefreshableView, is held in listView;
	 * both are set in onFinishInflate.
	 */
	private PullToRefreshListView refreshListView;
	private ListView listView;
	
	private BusinessRequest locationFeedRequest;
	private BusinessRequest plainFeedRequest;
	
	/**
	 * Created only in setContainerListener, and only when the context is an Activity, so every use
	 * checks for null. setData starts it, a feed result stops it and onDestroy cancels it.
	 */
	private RepeatingTimer progressHelper;
	
	/**
	 * Hint label inside the empty view. It is assigned in onFinishInflate, so the empty-state
	 * methods need inflation to have finished.
	 */
	private TextView emptyText;
	/**
	 * Side length in pixels of the square icon drawn above the empty hint.
	 */
	private int iconSize;
	
	public FeedView(Context context) {
		super(context);
		// Kept apart from getContext() and used for strings, toasts, network checks and dialogs.
		this.context = context;
	}

	public FeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	private FeedListAdapter adapter;

	/**
	 * Single slot shared by sendComment and the POST_COMMENT result. A second sendComment before
	 * the first result replaces it, and the next result then completes whichever comment is
	 * stored.
	 */
	private Comment pendingComment;

	/**
	 * 初始化控制创建相关
	 */
	@Override
	protected final void init(final Context context) {
		iconSize = IntentHelper.getTagMaxWidth(context);
		adapter = new FeedListAdapter(getContext());

		// Both requests are created once and reused, so each call to requestFeeds overwrites their
		// params. Their codes, 15 and 70, are handled together in onResult.
		locationFeedRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FEEDS_LIST, this);
		plainFeedRequest = BusinessRequest.create(70, this);

	}

	/**
	 * With an empty list the empty view is visible, so the message goes into its hint with the
	 * "new" icon; otherwise the empty view is hidden and a toast is shown instead.
	 */
	final void showNoNewFeeds() {
		if (adapter == null || adapter.getCount() <= 0) {
			emptyText.setText(context.getString(R.string.p_list_no_new)
					+ "\n下拉刷新");
			Drawable img = getResources().getDrawable(
					R.drawable.empty_icon_new);
			// setCompoundDrawables draws using the drawable's own bounds, so without this
			// setBounds the icon would have no size.
			img.setBounds(0, 0, iconSize,
					iconSize);
			emptyText.setCompoundDrawables(null, img, null, null);
		} else {
			ToastUtil.makeText(context, context
					.getString(R.string.p_list_no_new)).show();
		}
	}

	/**
	 * Unlike showNoNewFeeds, this does nothing when the list already has items.
	 */
	private void showEmptyHint() {
		if (adapter == null || adapter.getCount() <= 0) {
			emptyText.setText(context.getString(R.string.p_list_empty)
					+ "\n下拉刷新");
			Drawable img = getResources().getDrawable(
					R.drawable.empty_icon_follow);
			img.setBounds(0, 0, iconSize,
					iconSize);
			emptyText.setCompoundDrawables(null, img, null, null);
		}
	}

	/**
	 * Last comment menu shown by showCommentMenu, kept so onDestroy can dismiss it.
	 */
	OptionListDialog actionDialog;

	Context context;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		HeaderView feedHeaderView = (HeaderView) findViewById(R.id.feed_view_header);
		feedHeaderView.setRightIcon(R.drawable.btn_creater);
		feedHeaderView.setLeftIcon(R.drawable.btn_search);
		feedHeaderView.setTitle(getContext().getString(R.string.app_tile));
		feedHeaderView
				.setHeaderClickListener(new HeaderActionListener(FeedView.this));

		refreshListView = (PullToRefreshListView) findViewById(R.id.feedlist);
		// Allows pulling from both the top and the bottom; both gestures go to
		// FeedRefreshListener.
		refreshListView.setMode(Mode.BOTH);
		View emptyView = View.inflate(context, R.layout.p_empty_content, null);

		emptyText = (TextView) emptyView.findViewById(R.id.txt_hint);
		// The list shows this view whenever the adapter has no items.
		refreshListView.setEmptyView(emptyView);
		refreshListView
				.setOnRefreshListener(new FeedRefreshListener(FeedView.this));
		listView = refreshListView.getRefreshableView();

		listView.setAdapter(this.adapter);
		// A fully transparent selector, so pressed rows get no highlight.
		listView.setSelector(new ColorDrawable(0));
		// Image loading keeps running during a normal scroll and pauses only while the list is
		// flinging.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		// The first load asks for indices pageIndex..pageIndex+49, a page of 50. This is the same
		// size onResult compares against.
		requestFeeds(FeedView.this.pageIndex, FeedView.this.pageIndex + 49,
				"down");
	}

	/**
	 * 执行刷新操作
	 */
	public final void onRefresh(PullToRefreshBase refreshView) {
		boolean isNetworkAvailable = LoginUtils.isNetworkAvailable(context);
		// A new load starts only if none is in flight and the network is up; it restarts from
		// index 0 with a "down" action so onResult replaces the list.
		if (!FeedView.this.refreshing && isNetworkAvailable) {
			FeedView.this.pageIndex = 0;
			FeedView.this.autoPaging = false;
			requestFeeds(FeedView.this.pageIndex, FeedView.this.pageIndex + 49,
					"down");
		} else {
			// Ends the pull animation when no request is sent. With the network up and a load
			// already in flight, nothing else is shown.
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
			if (!isNetworkAvailable) {
				showNoNewFeeds();
			}
		}

	}

	/**
	 * Reuses one of two request objects, chosen by login state, and puts fresh params into it. The
	 * action string becomes requestId, which onResult compares with "down".
	 */
	void requestFeeds(int start, int end, String action) {

		BusinessRequest request = null;
		// Logged-out feed request: type 0, with no user id or location.
		if (SessionPrefs.isLoggedOut(getContext())) {
			// 获取不带结果的动态列表
			request = plainFeedRequest;
			request.requestData.put("maxtuversion", Constants
					.getPackageResourceVersion());
			request.requestData.put("commentcount", 3);
			request.requestData.put("upvotecount", 15);
			request.requestData.put("type", 0);
			request.requestData.put("idxbegin", start);
			request.requestData.put("idxend", end);
		} else {
			// 获取带当地结果的动态列表
			String log = "加载feed列表:" + start + "," + end + ",表示：" + action;
			request = locationFeedRequest;
			// Logged-in feed request: type 7, carrying the user's uid.
			request.requestData.put("myuid", SessionPrefs
					.getUidString(getContext()));
			request.requestData.put("type", 7);
			// The longitude and latitude sent are the constants written here, not values read from
			// the device.
			request.requestData.put("longitude", 231.25);
			request.requestData.put("latitude", 12.25);
			request.requestData.put("commentcount", 3);
			request.requestData.put("upvotecount", 15);
			request.requestData.put("idxbegin", start);
			request.requestData.put("idxend", end);
			request.requestData.put("maxtuversion", Constants
					.getPackageResourceVersion());
		}

		request.callback = this;
		// Lets onResult tell a reload ("down") from an append once the result comes back.
		request.requestId = action;
		BusinessManager.getInstance().sendRequest(request);
		// Set after sending; onRefresh ignores pulls until onResult clears it.
		refreshing = true;

	}

	@Override
	public final void onResult(BusinessResult result) {
		switch (result.businessCode) {
		// feed列表
		case 70:
		case Constants.BUSINESS_CODE_TOPIC_FEEDS_LIST:
			if (progressHelper != null) {
				progressHelper.stop();
			}
			refreshListView.onRefreshComplete();
			refreshing = false;

			ServerResponse data = (ServerResponse) result.data;

			// Locally stored posts are read on every feed result and, on a reload, placed ahead of
			// the server items.
			ArrayList<Post> list = FeedLocalStore.loadFeeds(context);

			// For a failed or empty page the stored posts are added only on a "down" request, and
			// without clearing the adapter, so items already shown remain. showEmptyHint then acts
			// only if the list is still empty.
			if (data == null || data.items.size() == 0) {

				// 网络获取数据失败
				if (list != null && list.size() != 0) {
					if ("down".equals(result.requestId)) {
						adapter.appendItems(list);
						adapter.notifyDataSetChanged();

					}
				}

				showEmptyHint();
				return;
			}

			// A page shorter than the 50 requested, for example 30 items, switches the refresh
			// labels through ViewTools and sets autoPaging.
			if (data.items.size() < 50) {
				ViewTools.setRefreshLabels(refreshListView);
				autoPaging = true;
			}

			// A reload clears the adapter, then adds stored posts followed by server items; any
			// other action only appends.
			if ("down".equals(result.requestId)) {
				adapter.clear();
				if (list != null) {
					adapter.appendItems(list);
				}
			}
			// Advances by the count received. After a first page of 50, pageIndex is 50, so a
			// request built like the one in onFinishInflate would cover 50..99.
			pageIndex += data.items.size();
			adapter.appendItems(data.items);
			adapter.notifyDataSetChanged();
			break;
		case Constants.BUSINESS_CODE_PO_COMMENT_LIST:
			// 获取帖子的评论列表Response
			final ServerResponse response = (ServerResponse) result.data;
			// Dropped only when there is no response, or when a nonzero result code comes with no
			// items. A zero code with no items still clears the post's comments below.
			if (response == null || (response.getResultCode() != 0
					&& response.items.size() == 0)) {
				return;
			}
			// requestId holds the post id as text, set by requestFeedDetail; a delete request must
			// carry the same value. If the card has scrolled off screen, the response is ignored.
			final FeedListViewItemCardView cardView = findCardView(Long
					.parseLong(result.requestId));
			if (cardView != null) {
				for (Comment c : (ArrayList<Comment>) response.items) {
					// findCardView lookups in sendComment and case 22 depend on each comment's
					// postId.
					c.setPostId(Long.parseLong(result.requestId));
				}
				final Post feed = (Post) cardView.getTag();
				if (feed != null) {
					// The comments kept in the post are replaced, not merged.
					feed.clearComments();
					if (response.items.size() > 0) {
						feed.addComments(response.items);
					}
					feed.setCommentTotal(response.totalCount);
					// The count shown is the larger of the items returned and the server total,
					// e.g. 3 returned with a total of 10 gives 10.
					cardView.setComments(response.items, Math.max(response.items.size(), response.totalCount), true);
					cardView.setCommentCount(response.totalCount);
				}
			}

			break;
		case Constants.BUSINESS_CODE_POST_COMMENT:
			// 发送评论的结果
			final ServerResponse response2 = (ServerResponse) result.data;

			// On failure the toast shows the server's message when there is one, else the default
			// failure text.
			if (response2 == null || response2.items.size() == 0) {
				String msg = response2 == null ? null : response2.getResultMessage();
				if (TextUtils.isEmpty(msg)) {
					msg = getContext().getString(
							R.string.feed_comments_failed_send);
				}
				ToastUtil.makeText(getContext(), msg).show();
				break;
			}
			// Without a stored comment there is nothing to place, so the result counts as a
			// failure even though the server returned an id.
			if (pendingComment == null) {
				ToastUtil.makeText(getContext(),
						getContext().getString(R.string.feed_comments_failed_send)).show();
				break;
			}

			// The first item is the new comment's server id.
			final Long pid = (Long) response2.items.get(0);

			final FeedListViewItemCardView card = findCardView(pendingComment
					.getPostId());
			// If the post's card is no longer on screen, a failure is reported and pendingComment
			// is left as it is.
			if (card == null) {
				ToastUtil.makeText(getContext(),
						getContext().getString(R.string.feed_comments_failed_send)).show();
				break;
			}
			// The server id and current time replace the provisional values set in sendComment.
			pendingComment.setId(pid);
			pendingComment.setTime(System.currentTimeMillis());

			appendComment(card, (Post) card.getTag(), pendingComment);
			pendingComment = null;
			// ResetStateRunnable is posted to run 200 ms later on this view's message queue.
			postDelayed(new ResetStateRunnable(FeedView.this), 200);

			ToastUtil.makeText(getContext(),
					getContext().getString(R.string.feed_comments_send_ok)).show();

			break;
		case Constants.BUSINESS_CODE_DELETE_COMMENT:
			// 删除评论的结果
			final ServerResponse response3 = (ServerResponse) result.data;
			// Success means the first item is Boolean true; the post's comments are then fetched
			// again.
			if (response3 != null && response3.items.size() != 0
					&& (Boolean) response3.items.get(0)) {
				requestFeedDetail(Long.parseLong(result.requestId));
			} else {
				ToastUtil.makeText(
						getContext(),
						getResources().getString(
								R.string.feed_comments_common_failed)).show();
			}
			break;
		}
	}

	public final void sendComment(final long fid, final String text,
			final Comment target) {
		// Returns at once when ensureLoggedIn reports no login.
		if (!IntentHelper.ensureLoggedIn(getContext())) {
			return;
		}
		// The post must have a card on screen, or no request is sent.
		FeedListViewItemCardView cardView = findCardView(fid);
		if (cardView == null) {
			return;
		}
		// Built locally with the current user as author; onResult adds it to the card once the
		// server returns its id.
		pendingComment = new Comment();
		pendingComment.setPostId(fid);
		pendingComment.setContent(text);
		pendingComment.setTime(System.currentTimeMillis());
		UserInfo current = ((PoApplication) getContext()
				.getApplicationContext()).getUserInfo();
		pendingComment.setAuthor(current);

		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_POST_COMMENT, this);
		request.callback = this;
		request.requestData.put("poid", fid);
		request.requestData.put("uid", SessionPrefs.getUidString(getContext()));
		request.requestData.put("content", text);

		if (target != null) {
			// For a reply, the parent is the target comment and replyTo is its author.
			pendingComment.setParentId(target.getId());
			pendingComment.setReplyTo(target.getAuthor());
			request.requestData.put("parentid", target.getId());
			request.requestData.put("touid", target.getAuthor().getUserId());
		}
		BusinessManager.getInstance().sendRequest(request);
	}

	/**
	 * 获取更新的评论明细
	 */
	private void requestFeedDetail(long fid) {
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_PO_COMMENT_LIST, this);
		request.requestData.put("poid", fid);
		// Asks for indices 0..2, three comments, the same count the feed requests use for
		// commentcount.
		request.requestData.put("sort", 2);
		request.requestData.put("idxbegin", 0);
		request.requestData.put("idxend", 2);
		request.requestId = String.valueOf(fid);
		BusinessManager.getInstance().sendRequest(request);
	}

	private FeedListViewItemCardView findCardView(final long fid) {
		// Searches only the rows currently attached to the list, in order, and returns the first
		// card whose tagged Post has the id, or null.
		final int max = listView.getChildCount();
		for (int i = 0; i < max; i++) {
			View view = listView.getChildAt(i);
			if (view instanceof FeedListViewItemCardView) {
				final FeedListViewItemCardView cardView = (FeedListViewItemCardView) view;
				// Every card row must carry a Post tag, since getId is called on it without a null
				// check.
				if (((Post) cardView.getTag()).getId() == fid) {
					return cardView;
				}
			}
		}
		return null;
	}

	private static void appendComment(final FeedListViewItemCardView cardView,
			final Post feed, final Comment c) {

		// A null comment leaves both the post and the card unchanged.
		if (c == null) {
			return;
		}

		feed.insertComment(c);
		// The total grows by exactly one, e.g. 4 becomes 5, whatever the server count is.
		int count = feed.getCommentTotal() + 1;
		feed.setCommentTotal(count);

		cardView.addComment(c);
	}

	public static void addFeedView(Context context, final PoViewContainer root) {
		// Inflates feed_view into root, then looks the FeedView up inside root by its id.
		View.inflate(context, R.layout.feed_view, root);
		FeedView v = (FeedView) root.findViewById(R.id.feed_view);
		// -1 is MATCH_PARENT, so the page fills the container in both directions.
		v.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		root.addPage(v);
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {

	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
		// Dismisses the comment menu if it is open and cancels the timer.
		if (actionDialog != null && actionDialog.isShowing()) {
			actionDialog.dismiss();
		}
		if (progressHelper != null) {
			progressHelper.cancel();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	/**
	 * 首页接受数据
	 */
	@Override
	public final void setData(Object data) {
		// Called on every setData, whatever the data is.
		if (progressHelper != null)
			progressHelper.start();

		setVisibility(View.VISIBLE);
		HiAnalytics
				.submitEvent(getContext(), "1001100", "gz");
		AnalyticsTracker.trackEvent(getContext(), SessionPrefs.getToken(),
				41030101, null, null, 0);
		// Only a Post changes the list; any other data just makes the view visible and records the
		// events.
		if (data instanceof Post && adapter != null && listView != null) {
			// A new Post goes to the top of the list, empty or not. onSelected then scrolls to it.
			final Post pho = (Post) data;
			adapter.addItemToTop(pho);
			adapter.notifyDataSetChanged();
			onSelected();
		}
	}

	/**
	 * 设为不可见
	 */
	@Override
	public final void onHide() {
		setVisibility(View.INVISIBLE);
	}

	/**
	 * 定义一个相关key
	 */
	@Override
	public final String getTabKey() {
		return "po_list";
	}

	@Override
	public final void onShow() {
	}

	/**
	 * 回到列表顶部
	 */
	@Override
	public final void onSelected() {

		if (adapter != null && listView != null && adapter.getCount() > 0) {
			// With a single item the list is not scrolled.
			if (adapter.getCount() > 1) {
				listView.setSelection(0);
			}
		}

	}

	/**
	 * 用新数据更新标题相同的临时feed（id为-100）
	 * 
	 */
	public final void updateFeed(Post feed) {
		// Finds the first placeholder (id -100) whose text equals feed's and copies feed's fields
		// into it. With no match nothing changes.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		final int count = adapter.getCount();
		Post target = null;
		// The comparison calls getText on feed, so feed's text must not be null.
		for (int i = 0; i < count; i++) {
			Post item = (Post) adapter.getItem(i);
			// Only placeholders, with id -100, are candidates.
			if (item.getId() != -100) {
				continue;
			}
			if (feed.getText().equals(item.getText())) {
				target = item;
				break;
			}
		}
		if (target != null) {

			// The placeholder's decorators are emptied; feed's decorators are not copied.
			if (target.getDecorators() != null) {
				target.getDecorators().clear();
			}

			target.setId(feed.getId());
			target.setResourceUrl(feed.getResourceUrl());
			target.setCreateTime(feed.getCreateTime());
			target.setCommentTotal(feed.getCommentTotal());
			target.setUpvoted(feed.isUpvoted());
			target.setUpvoteCount(feed.getUpvoteCount());
			target.setHeight(feed.getHeight());
			target.setWidth(feed.getWidth());
			target.setCheckStatus(feed.getCheckStatus());
			target.setRuleJson(feed.getRuleJson());
			target.setBigThumbUrl(feed.getBigThumbUrl());
			target.setSmallThumbUrl(feed.getSmallThumbUrl());
			// Comments are added to the placeholder's existing ones, not replacing them.
			target.addComments(feed.getComments());
			target.setAuthor(feed.getAuthor());
		}
	}

	/**
	 * 绑定定时器
	 */
	@Override
	public final void setContainerListener(ContainerListener listener) {
		// With a non-Activity context progressHelper stays null and every timer call is skipped.
		if (getContext() instanceof Activity) {
			progressHelper = RepeatingTimer.create((Activity) getContext(),
					listener);
		}
	}

	/**
	 * 绑定tab事件 各种刷新处理
	 */
	@Override
	public final void onTabEvent(int what, Object data) {

		// Without an adapter every tab event is ignored.
		if (adapter == null) {
			return;
		}

		// Event codes: 64 removes a Po by Long id, 1 adds a Comment, 2 reloads
		// comments for a Long feed id, 4 and 8 like and unlike a Post, and 128 scrolls to an
		// Integer position.
		switch (what) {
		case 64:
			// 删除Po
			if (data == null) {
				return;
			}
			final long fid = (Long) data;
			// Removal is skipped when the list is empty.
			if (adapter.getCount() != 0) {
				adapter.removeItemById(fid);
				adapter.notifyDataSetChanged();
			}
			break;

		// 新增评论 / 删除评论
		case 1:
		case 2:
			if (data == null) {
				return;
			}
			// Case 2 reloads the post's comments through requestFeedDetail; the response is
			// handled in the COMMENT_LIST case of onResult.
			final boolean add = what == 1;
			if (!add) {
				requestFeedDetail(((Long) data).longValue());
				break;
			}
			final Comment c = (Comment) data;
			final FeedListViewItemCardView cardView = findCardView(c
					.getPostId());
			if (cardView == null) {
				return;
			}
			// The author is replaced with the current user before the comment is shown.
			c.setAuthor(((PoApplication) getContext().getApplicationContext())
					.getUserInfo());
			appendComment(cardView, (Post) cardView.getTag(), c);
			break;

		// 点赞 / 取消点赞
		case 4:
		case 8:

			if (data == null) {
				return;
			}
			updateLikeState(what == 4, (Post) data);
			return;
		case 128:
			// 滚动到指定位置
			if (data == null) {
				return;
			}
			// -1 means no position, and nothing is done when the view is not visible.
			int pos = (Integer) data;
			if (pos == -1) {
				return;
			}
			if (getVisibility() != View.VISIBLE) {
				return;
			}
			if (listView != null) {
				listView.setSelection(pos);
			}
			break;
		}
	}

	/**
	 * 赞 点赞处理
	 */
	private void updateLikeState(boolean isAdd, Post feed) {

		// Only rows on screen are checked, and the loop stops at the first card whose post id
		// matches. Posts with id 0 or less, such as placeholders, are never matched.
		final int maxFeed = listView.getChildCount();
		for (int i = 0; i < maxFeed; i++) {
			View view = listView.getChildAt(i);
			if (view instanceof FeedListViewItemCardView) {
				FeedListViewItemCardView cardView = (FeedListViewItemCardView) view;
				final Post target = (Post) cardView.getTag();
				if (target == null || target.getId() != feed.getId()
						|| feed.getId() <= 0) {
					continue;
				}
				// like() runs only when the card differs from the requested state: for a like,
				// when the current uid is not yet among the post's likers; for an unlike, when it
				// is.
				if ((!isAdd || !target.containsLikeUser(SessionPrefs
						.getUid(context)))
						&& (isAdd || target.containsLikeUser(SessionPrefs
								.getUid(context)))) {
					cardView.like();
				}
				break;
			}
		}
	}

	@Override
	public final void onRefresh() {
		// Passes the list so an early exit in onRefresh still ends its pull animation.
		onRefresh(refreshListView);
	}

	public final void showCommentMenu(final Comment comment) {

		// Without a network, a toast is shown and no menu opens.
		if (!LoginUtils.isNetworkAvailable(getContext())) {
			ToastUtil.makeText(getContext(), getResources().getString(R.string.state_network_join_error)).show();
			return;
		}
		// Stored in actionDialog so onDestroy can dismiss it.
		actionDialog = DialogUtil.buildCopyMenu(context, comment,
				new CommentActionClickListener(this, comment));

		actionDialog.show();

	}

}

/*
 * Ranking screen for one tag passed in the "extra_tag" intent extra, shown as a pull-to-refresh
 * list of users under a cover header. onCreate sends two requests: a cover request for the header
 * and a "down" rank list request. onResult answers both and tells them apart by business code. The
 * cover result fills the header images, name and count, and stores the photo and owner that header
 * clicks open. List results replace or append items and advance pageIndex by each batch. Scrolling
 * fades in the toolbar background as the header moves away.
 */
package com.vellano.picsns.view.discover;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.RepeatingTimer;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
 * point rank activity
 */
@ContentView(R.layout.activity_point_rank_list)
public class PoRankActivity extends PageableActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, BusinessCallback {

	@ViewInject(R.id.rank_list_header)
	private HeaderView headerView;
	@ViewInject(R.id.rank_list_refresh)
	private PullToRefreshListView refreshListView;
	@ViewInject(R.id.rank_list_loading)
	private PageLoadingView loadingView;

	private BusinessRequest rankRequest;
	private BusinessRequest topRequest;
	private PoRankAdapter adapter;
	private RepeatingTimer loader;

	/**
	 * Both request builders need this tag, so onCreate finishes the activity when it is missing.
	 */
	private Tag tag;

	private ListView rankListView;
	private View headerContent;
	private ImageView coverImage;
	private ImageView leftAvatar;
	private ImageView rightAvatar;
	private TextView countView;
	private EmojiTextView nameView;
	/**
	 * Both stay null until the cover result arrives, so the header click handlers check them
	 * first.
	 */
	private UserInfo ownerUser;
	private Post ownerPhoto;

	private final int pageSize = 30;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// A failed read or cast is printed and leaves tag null, which the next check handles.
			tag = ((Tag) getIntent().getSerializableExtra("extra_tag"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (tag == null) {
			// Returns before injection, so no views are touched and no request calls tag.getId()
			// on a null tag.
			finish();
			return;
		}

		ViewUtils.inject(this);

		// The header starts transparent, and onScroll sets its background color as the header
		// scrolls off.
		headerView.setBackgroundColor(Color.TRANSPARENT);
		headerView.setLeftIcon(R.drawable.header_back_icon);
		headerView.setTitle(getString(R.string.feed_action_rank));
		headerView.setHeaderClickListener(new PoRankDialogListener(
				this));
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(new PoRankRefreshListener(this));
		rankListView = refreshListView.getRefreshableView();
		adapter = new PoRankAdapter(this, this);
		headerContent = View.inflate(this,
				R.layout.item_activity_point_rank_header, null);
		// The header row is fixed at 250 dp, and onScroll uses its measured height as the fade
		// distance.
		headerContent.setLayoutParams(new AbsListView.LayoutParams(-1,
				ScreenUtil.dpToPx(this, 250.0F)));

		coverImage = (ImageView) headerContent
				.findViewById(R.id.item_rank_header_cover);
		leftAvatar = (ImageView) headerContent
				.findViewById(R.id.item_rank_header_tag_hot);
		rightAvatar = (ImageView) headerContent
				.findViewById(R.id.view_po_rank_headview_top_icon);
		countView = (TextView) headerContent
				.findViewById(R.id.item_rank_header_hosts_count);
		nameView = (EmojiTextView) headerContent
				.findViewById(R.id.item_rank_header_hosts_owner_name);

		coverImage.setOnClickListener(this);
		rightAvatar.setOnClickListener(this);
		headerContent.findViewById(R.id.item_rank_header_tag_new)
				.setOnClickListener(this);

		// From here on, list positions count this header, which onItemClick corrects for.
		rankListView.addHeaderView(headerContent);
		rankListView.setAdapter(adapter);
		rankListView.setOnItemClickListener(this);
		// Images keep loading during slow scrolls and pause during flings. Scroll events are also
		// forwarded to this activity's onScroll.
		rankListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true, this));
		requestTopInfo();
		requestRankList("down");

		loader = RepeatingTimer.createForView(this, loadingView);
		loader.startDelayed(50L);
	}

	@Override
	protected void onDestroy() {
		if (loader != null) {
			loader.cancel();
		}
		if (topRequest != null) {
			topRequest.callback = null;
			topRequest.executable = false;
		}
		if (rankRequest != null) {
			rankRequest.callback = null;
			rankRequest.executable = false;
		}
		super.onDestroy();
	}

	final void requestTopInfo() {
		topRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PO_RANK_COVER, this);
		topRequest.requestData.put("tagid", Long.valueOf(tag.getId()));
		// Tag type is 2 for activity tags and 1 otherwise, the same rule requestRankList uses.
		topRequest.requestData.put("tagtype",
				Integer.valueOf(tag.isActivityTag() ? 2 : 1));
		topRequest.requestData.put("myuid",
				SessionPrefs.getUidString(this));
		topRequest.requestData.put("infotype", Integer.valueOf(7));
		BusinessManager.getInstance().sendRequest(topRequest);
	}

	final void requestRankList(String action) {
		rankRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PO_RANK_LIST, this);
		rankRequest.requestId = action;
		rankRequest.requestData.put("tagid", Long.valueOf(tag.getId()));
		rankRequest.requestData.put("tagtype",
				Integer.valueOf(tag.isActivityTag() ? 2 : 1));
		// Example: pageIndex 0 asks for 0 to 30, and after a full 30-item page the next range is
		// 30 to 60.
		rankRequest.requestData.put("idxbegin", Integer.valueOf(pageIndex));
		rankRequest.requestData.put("idxend", Integer.valueOf(pageIndex + pageSize));
		BusinessManager.getInstance().sendRequest(rankRequest);
	}

	final void resetList() {
		// Clears at once, unlike a "down" result, which clears only when a non-empty response
		// arrives.
		adapter.clearItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onResult(BusinessResult result) {
		// Both request types stop the indicator after a 350 ms delay and end any pull refresh.
		loader.stopDelayed(350L);
		refreshListView.onRefreshComplete();
		switch (result.businessCode) {
		case Constants.BUSINESS_CODE_PO_RANK_LIST:
			ServerResponse response = (ServerResponse) result.data;
			if ((response != null) && (response.items.size() != 0)) {
				// With pageSize 30, a page of 30 items or fewer calls setRefreshLabels and sets
				// autoPaging.
				if (response.items.size() < pageSize + 1) {
					ViewTools.setRefreshLabels(refreshListView);
					autoPaging = true;
				}
				if ("down".equals(result.requestId)) {
					adapter.clearItems();
				}
				pageIndex += response.items.size();
				adapter.addItems(response.items);
				adapter.notifyDataSetChanged();
			}
			break;
		case Constants.BUSINESS_CODE_PO_RANK_COVER:
			response = (ServerResponse) result.data;
			// The cover needs three items: index 0 is the user shown with name and count, 1 is the
			// cover post and 2 is the owner user. With fewer, the header is left as it is.
			if ((response == null) || (response.items.size() < 3)) {
				break;
			}
			UserInfo user = (UserInfo) response.items.get(0);
			ownerPhoto = (Post) response.items.get(1);
			ownerUser = (UserInfo) response.items.get(2);

			ImageLoader.getInstance()
					.displayImage(ownerPhoto.getBigThumbUrl(), coverImage);
			ImageLoader.getInstance()
					.displayImage(ownerUser.getPhotoUrl(), rightAvatar,
							DisplayOptions.getHighQualityOptions());
			ImageLoader.getInstance()
					.displayImage(user.getPhotoUrl(), leftAvatar,
							DisplayOptions.getHighQualityOptions());

			nameView.setEmojiText(user.getNickname());
			// Non-VIP users lose any compound drawable the layout gave the name, while VIP users
			// keep it.
			if (!user.isVip()) {
				nameView
						.setCompoundDrawables(null, null, null, null);
			}
			// Once hidden for an upvote count of 0 or below, the count is never made visible again here.
			if (user.getUpvoteCount() <= 0) {
				countView.setVisibility(View.INVISIBLE);
			} else {
				countView.setText(String.valueOf(user.getUpvoteCount()));
			}

			break;
		}
	}

	@Override
	@OnClick({ R.id.item_rank_header_cover,
			2131296850,
			R.id.item_rank_header_tag_new })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_rank_header_cover:
			// Until the cover result arrives, this click and the top-icon click do nothing.
			if (ownerPhoto != null) {
				IntentHelper.startFeedDetail(this, ownerPhoto, null);
			}
			break;
		case R.id.view_po_rank_headview_top_icon:
			if (ownerUser != null) {
				IntentHelper.startUserProfile(this, ownerUser.getUserId());
			}
			break;
		// Opens the signed-in user's own profile, whatever the ranking data holds.
		case R.id.item_rank_header_tag_new:
			IntentHelper.startUserProfile(this,
					SessionPrefs.getUid(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Clicks on header rows are ignored. Example: with two header views, list position 2 opens
		// adapter item 0.
		if (this.adapter != null && position >= rankListView.getHeaderViewsCount()) {
			// List positions include the headers of the list, so adapter items start after them.
			IntentHelper.startUserProfile(this, ((UserInfo) this.adapter
					.getItem(position - rankListView.getHeaderViewsCount())).getUserId());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.headerContent != null) {
			int height = this.headerContent.getHeight();
			// A height of 0 means the header has not been laid out yet, so returning avoids
			// dividing by zero.
			if (height == 0) {
				return;
			}
			// The fade fraction is how far the header has scrolled above the list top. Example:
			// height 500 and top -250 give 0.5, so alpha 127 of 255; any value above 0.9 snaps to
			// fully opaque.
			float alpha = Math.abs(this.headerContent.getTop()) * 1.0F / height;
			if (alpha > 0.9D) {
				alpha = 1.0F;
			}
			// Past the first two rows the toolbar is forced fully opaque.
			if (firstVisibleItem > 1) {
				alpha = 1.0F;
			}
			// The color is written only while one of the first three rows is at the top. Further
			// down, the last color set stays.
			if (firstVisibleItem <= 2) {
				int color = Color.argb((int) (alpha * 255.0F), 54, 54, 58);
				headerView.setBackgroundColor(color);
			}
		}
	}
}

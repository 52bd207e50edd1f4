/*
 * Shows one post as a card in the discover feeds. bind fills the author's avatar, name and VIP
 * badge and the like icon and count, then starts loading the image. onMeasure sizes the image from
 * ratioWidth and ratioHeight, which bind takes from the post and subclasses may override. Tapping
 * the like area changes the like locally at once, broadcasts the change and sends it to the
 * server, while setLiked syncs the state without a request. initViews must run before bind or
 * measuring, since the child fields stay null until then.
 */
package com.vellano.picsns.view.discover.view;

import com.vellano.login.helper.LoginUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.core.view.anim.AnimateViewClickLike;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.UserEntry;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtil;

/**
 * 推荐和关注Feed项视图
 */
public class DiscoverViewOtherTabCardView extends RelativeLayout implements
		View.OnClickListener, View.OnTouchListener, BusinessCallback, BitmapCallback {

	protected SquareImageView cardImage;
	protected UserHeadCircleView avatar;

	protected EmojiTextView nameText;
	protected ImageView likeIcon;
	protected TextView likeCount;
	protected AnimateViewClickLike likeAnimation;
	protected int ratioWidth; // 宽度比例(如2:3中的2)
	protected int ratioHeight; // 高度比例(如2:3中的3)

	protected View colorBar;

	/**
	 * The bound post and its source; both are null until bind runs, and onClick ignores clicks
	 * while feedItem is null.
	 */
	Post feedItem;
	String feedSource;
	/**
	 * Touch events on the card image are fed to this detector, and CardGestureListener decides
	 * what the gestures do.
	 */
	private GestureDetector gestureDetector = new GestureDetector(getContext(),
			new CardGestureListener(this));
	protected Context context;

	public DiscoverViewOtherTabCardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public DiscoverViewOtherTabCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DiscoverViewOtherTabCardView(Context context) {
		super(context);
		this.context = context;
	}

	public final void initViews() {
		colorBar = findViewById(R.id.id_card_bottom_color_bar);
		cardImage = (SquareImageView) findViewById(R.id.id_card_image);
		avatar = (UserHeadCircleView) findViewById(R.id.id_user_avatar);
		nameText = (EmojiTextView) findViewById(R.id.id_user_nickname);
		likeIcon = (ImageView) findViewById(R.id.id_like_icon);
		likeCount = (TextView) findViewById(R.id.id_like_count);
		likeAnimation = (AnimateViewClickLike) findViewById(R.id.id_like_anim);

		View socialView = findViewById(R.id.discover_cell_include_social_layout);
		socialView.setOnClickListener(this);
		cardImage.setClickable(true);
		cardImage.setOnTouchListener(this);
		avatar.setOnClickListener(this);
		nameText.setOnClickListener(this);

		cardImage.setOnBitmapChangedListener(this);
	}

	public void bind(final int pos, final Post feedItem, String feedSource) {
		this.feedItem = feedItem;
		this.feedSource = feedSource;
		final UserInfo user = feedItem.getAuthor();
		final String avatarUrl = user.getPhotoUrl();
		final String nickname = user.getNickname();
		final boolean isVip = user.isVip();

		// 点赞相关
		final boolean starred = feedItem.isUpvoted();
		final int likeUserCount = feedItem.getUpvoteCount();

		String imageUrl = ImageUrlUtils.getImageUrl(getContext(), feedItem);
		DisplayImageOptions displayOptions = DisplayOptions.getExactOptions();

		// The image ratio comes from the post's width and height as they are. A zero
		// ratioWidth leaves the height to wrap content.
		ratioWidth = feedItem.getWidth();
		ratioHeight = feedItem.getHeight();

		// Init the UI
		avatar.loadAvatar(avatarUrl);
		nameText.setEmojiText(nickname);
		// VIP效果
		if (isVip == false) {
			nameText.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable rightDrawable = getResources().getDrawable(
					R.drawable.icon_vipcheck_discover_item);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
			nameText.setCompoundDrawables(rightDrawable, null, null, null);
			nameText.setCompoundDrawablePadding(ScreenUtil.dpToPx(
					getContext(), 2.0f));
		}
		updateLikeState(starred, likeUserCount);
		ImageLoader.getInstance().displayImage(imageUrl, cardImage, displayOptions);
		likeAnimation.stop();
	}

	private void updateLikeState(boolean starred, int likeUserCount) {
		if (starred) {
			likeIcon.setImageResource(R.drawable.icon_like_on_portrait);
		} else {
			likeIcon.setImageResource(R.drawable.icon_like_off_portrait);
		}
		likeCount.setText(String.valueOf(likeUserCount));
	}

	@Override
	protected void onMeasure(int w, int h) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardImage
				.getLayoutParams();
		if (params == null) {
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		// A zero width from the layout counts as wrap content. After the first pass, params.width
		// holds the pixel width measured then, and later passes ask for that width again.
		params.width = params.width == 0 ? LayoutParams.WRAP_CONTENT
				: params.width;

		int width = View.MeasureSpec.getSize(getChildMeasureSpec(w,
				getPaddingLeft() + getPaddingRight(), params.width));
		int height = LayoutParams.WRAP_CONTENT;
		if (ratioWidth != 0) {
			// Height keeps the post's aspect ratio using integer division: a 540 px wide slot for
			// a 600 by 800 post gives 800 * 540 / 600 = 720 px.
			height = (ratioHeight * width) / ratioWidth;
		}

		params.width = width;
		params.height = height;
		cardImage.setLayoutParams(params);
		likeAnimation.setPosition(width, height);
		// The image's layout params are updated before the parent measures, so the new size takes
		// effect in this same pass.
		super.onMeasure(w, h);
	}

	@Override
	public void onClick(View v) {
		if (!IntentHelper.ensureLoggedIn(getContext()) || feedItem == null) {
			return;
		}

		if (v == avatar || v == nameText) {// 跳转用户主页
			final UserInfo user = feedItem.getAuthor();
			final long userId = user.getUserId();
			IntentHelper.startUserProfile(getContext(), userId);
		} else if (v.getId() == R.id.discover_cell_include_social_layout) {// 发起点赞
			toggleLike();
		}
	}

	public final Post getFeedItem() {
		return feedItem;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning false leaves the event to the image view as well, so the detector only
		// observes the touch stream.
		return false;
	}

	final void toggleLike() {
		// Without a network nothing changes: a toast is shown, and neither the post nor the server
		// is touched.
		if (!LoginUtils.isNetworkAvailable(getContext())) {
			ToastUtil.makeText(getContext(),
					getContext().getString(R.string.error_http_failed)).show();
			return;
		}
		final Post feedItem = this.feedItem;
		final PoApplication poApp = (PoApplication) getContext().getApplicationContext();
		final UserInfo userInfo = poApp.getUserInfo();
		int notifyId = 0;// 点赞或取消赞的通知

		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_PO_LIKE, this);
		request.requestData.put("poid", feedItem.getId());
		request.requestData.put("uid",
				SessionPrefs.getUidString(context));

		// Whether the current user is in the post's like list decides the direction. Present means
		// unlike (action 2, notification 8) and absent means like (action 1, notification 4), with
		// the count moved by one either way. Only a like sends the analytics event and plays the
		// animation.
		if (feedItem.containsLikeUser(SessionPrefs.getUid(context))) {
			request.requestData.put("action", 2);
			feedItem.removeLikeUser(SessionPrefs.getUid(context));
			feedItem.setUpvoteCount(feedItem.getUpvoteCount() - 1);
			notifyId = 8;
		} else {
			request.requestData.put("action", 1);
			feedItem.addLikeUserFirst(new UserEntry(userInfo));
			feedItem.setUpvoteCount(feedItem.getUpvoteCount() + 1);
			notifyId = 4;
			HiAnalytics.submitEvent(getContext(), "1003100", "sy");

			likeAnimation.start();
		}
		// The upvoted flag is flipped on its own instead of being derived from the list, so it
		// relies on the two already agreeing.
		feedItem.setUpvoted(!feedItem.isUpvoted());
		updateLikeState(feedItem.isUpvoted(), feedItem.getUpvoteCount());

		// Notify all listeners of this change
		BusinessNotifier.getInstance().notifyListeners(notifyId, feedItem);
		// Execute the request
		BusinessManager.getInstance().sendRequest(request);
	}

	/**
	 * Replies to like requests are not read, so the card keeps the state toggleLike set locally.
	 */
	@Override
	public final void onResult(BusinessResult result) {

	}

	/**
	 * Brings the card to a given like state without sending a request. The list and count change
	 * only when membership differs, so calling it twice with the same value adds or removes the
	 * user just once. It needs bind to have run, because it reads feedItem.
	 */
	public final void setLiked(boolean liked) {
		if (liked) {
			if (!feedItem.containsLikeUser(SessionPrefs.getUid(context))) {
				PoApplication poApp = (PoApplication) getContext().getApplicationContext();
				UserInfo userInfo = poApp.getUserInfo();
				UserEntry userEntry = new UserEntry(userInfo);
				feedItem.addLikeUserFirst(userEntry);
				feedItem.setUpvoteCount(feedItem.getUpvoteCount() + 1);
			}
		} else {
			if (feedItem.containsLikeUser(SessionPrefs.getUid(context))) {
				feedItem.removeLikeUser(SessionPrefs.getUid(context));
				feedItem.setUpvoteCount(feedItem.getUpvoteCount() - 1);
			}
		}
		feedItem.setUpvoted(liked);
		updateLikeState(feedItem.isUpvoted(), feedItem.getUpvoteCount());
	}

	@Override
	public final void onBitmapLoaded(Bitmap bmp) {
		// Null bitmaps are ignored, and so are calls made before initViews has found the bar.
		if (bmp == null || colorBar == null) {
			return;
		}
		// 图片最右下角处的一个像素点
		int pixel = bmp.getPixel(bmp.getWidth() - 1, bmp.getHeight() - 1);
		int r = Color.red(pixel), g = Color.green(pixel), b = Color
				.blue(pixel);
		// 颜色太浅，则加深颜色
		if (r > 220 && g > 220 && b > 220) {
			// Pale pixels with every channel above 220 are darkened by 50 each; for example (240,
			// 230, 250) becomes (190, 180, 200), so each such channel lands between 171 and 205.
			r -= 50;
			g -= 50;
			b -= 50;
		}
		int colorInt = Color.rgb(r, g, b);
		colorBar.setBackgroundColor(colorInt);
	}
}

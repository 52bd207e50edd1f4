/*
 * A card view that shows one Post, stored in its view tag, and turns taps on its parts into
 * actions: like, follow, comment, share, copy, resend. Callers set the Post as the tag, call
 * setMode after inflation, and then call bindData and the setters, which read the post back
 * through getTag. Like and follow taps change the Post and the widgets at once. They then send a
 * BusinessRequest through BusinessManager and pass an action code to BusinessNotifier listeners;
 * onResult ignores the reply. The mode value (1, 2 or 3) picks which widgets are shown and which
 * source label goes with analytics events. An upload-state BroadcastReceiver is registered only
 * while the card is attached to a window.
 */
package com.vellano.picsns.core.view;

import com.vellano.login.helper.LoginUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.PoApplication;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.PoPreviewLoader;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.anim.AnimateViewClickLike;
import com.vellano.picsns.core.view.anim.AnimateViewSendPo;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserEntry;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.DateUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.feeds.FeedItemListener;
import com.vellano.picsns.view.feeds.PoCommentVerticalLinearView;

import java.util.ArrayList;

public class FeedListViewItemCardView extends RelativeLayout implements
android.view.View.OnClickListener, View.OnTouchListener, BusinessCallback {
	/**
	 * The constructor's Context; handleAction builds its dialog with it.
	 */
	Context context;
	/**
	 * Ensures the receiver is registered once per attach and unregistered only after it was
	 * registered.
	 */
	private boolean attached = false;
	/**
	 * Non-null only between onAttachedToWindow and onDetachedFromWindow.
	 */
	private BroadcastReceiver uploadReceiver = null;
	/**
	 * Shared by the follow click and setFollowState(fromClick=true); both play it on heartImage.
	 */
	private Animation shakeAnimation = null;
	PoPreviewView previewView;
	AnimateViewSendPo sendAnim;
	private AnimateViewClickLike likeAnim;
	private UserHeadCircleView userHead;
	private EmojiTextView contentText;
	private TextView tagsText;
	private TextView infoText;
	private EmojiTextView titleText;
	private TextView likeCountText;
	ImageView heartImage;
	private TextView moreCommentsText;
	private TextView countText;
	private View commentButton;
	private TextView likeButton;
	private View pendingView;
	private View shareButton;
	private View copyView;//复制模式
	private View extraView;
	TextView followButton;
	private PoLikeHorizontalUserHeadView likeUsersView;
	private PoCommentVerticalLinearView commentsView;
	private FeedActionDialog actionMenu;
	CopyMenuDialog tipDialog;
	 /**
	  * Starts as 1; setMode changes it. bindData treats any value other than 1, 2 or 3 like 3 but
	  * keeps the comment button, and getSourceType maps such a value to "sy".
	  */
	 int mode = 1;
	public FeedListViewItemCardView(Context c, AttributeSet attrs) {
		super(c, attrs);
		this.context = c;
		
		
		
	}

	public FeedListViewItemCardView(Context c) {
		super(c);
		this.context = c;
	}
	
	/**
	 * Field initializers run after super(), so getContext() is already set here; onTouch feeds the
	 * preview's touch events to this detector.
	 */
	private GestureDetector gestureDetector = new GestureDetector(
			FeedListViewItemCardView.this.getContext(), new CardGestureListener(FeedListViewItemCardView.this)
	);
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The listener gets this card so it can act on the card when the animation events fire.
		shakeAnimation = AnimationUtils.loadAnimation(getContext(), 2130968589);
		shakeAnimation.setAnimationListener(new CardFlipAnimationListener(this));
		

		// Each of these ids must exist in the inflated layout, because the calls below use the
		// results without null checks.
		previewView = (PoPreviewView) findViewById(R.id.preview);
		sendAnim = (AnimateViewSendPo) findViewById(R.id.feeditem_animviewsendpo);
		likeAnim = (AnimateViewClickLike) findViewById(R.id.feeditem_animviewclicklike);
		userHead = (UserHeadCircleView) findViewById(R.id.card_user_head);
		contentText = (EmojiTextView) findViewById(R.id.card_content);
		
		infoText = (TextView) findViewById(R.id.card_info);
		titleText = (EmojiTextView) findViewById(R.id.card_user_name);
		likeCountText = (TextView) findViewById(R.id.card_like_count_text);
		
		followButton = (TextView) findViewById(R.id.card_follow_button);
		likeUsersView = (PoLikeHorizontalUserHeadView) findViewById(R.id.card_like_users);
		
		commentsView = (PoCommentVerticalLinearView) findViewById(R.id.card_comments);
		moreCommentsText = (TextView) findViewById(R.id.card_more_comments_text);
		commentButton = findViewById(R.id.feeditem_button_comment);
		likeButton = (TextView) findViewById(R.id.feeditem_button_like);
		shareButton = findViewById(R.id.feeditem_button_move);
		
		copyView = findViewById(R.id.card_copy_button); //复制按钮
		extraView = findViewById(R.id.card_under_line);
		pendingView = findViewById(R.id.send_pending_view);
		tagsText = (TextView) findViewById(R.id.feeditem_tags);
		countText = (TextView) findViewById(R.id.feeditem_count);
		//分类文本设置可用
		tagsText.setMovementMethod(LinkMovementMethod.getInstance());
		
		// All of these route to onClick, which tells them apart by comparing view identity.
		commentButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		likeUsersView.setOnClickListener(this);
		moreCommentsText.setOnClickListener(this);
		userHead.setOnClickListener(this);
		followButton.setOnClickListener(this);		
		copyView.setOnClickListener(this);
		likeCountText.setOnClickListener(this);
		previewView.setOnTouchListener(this);

		// The comment list gets the host as its listener only when the host implements
		// FeedItemListener.
		if (this.getContext() instanceof FeedItemListener) {
			commentsView.setFeedItemListener((FeedItemListener)getContext());
		}
		commentsView.setFeedItemActionListener(new CardFeedCallback(this));
		previewView.setClickable(true);
		// Gives the preview a link back to this card.
		previewView.setOwnerCard(FeedListViewItemCardView.this);
		heartImage = (ImageView) findViewById(R.id.feed_follow_plus_one);
		heartImage.setVisibility(View.INVISIBLE);
		copyView.setVisibility(View.GONE);
		// pendingView shares onClick, and sendAnim uses it as the target of the send animation.
		pendingView.setOnClickListener(this);
		sendAnim.setTargetView(pendingView);
	}

	/**
	 * 显示提示框,先关闭已有的
	 * */
	void handleAction(String text, int objectType, int objectId) {
		if (tipDialog != null) {
			if (tipDialog.isShowing()) {
				tipDialog.dismiss();
			}
			tipDialog = null;
		}
		// Each call builds a fresh dialog, so the shown text and object ids always match the
		// latest call.
		tipDialog = new CopyMenuDialog(context, text, objectType, objectId);
		tipDialog.toggle();
	}

	@Override
	public void onClick(View view) {

		// Every click needs a logged-in user and a Post in the tag; otherwise it is dropped.
		if(!IntentHelper.ensureLoggedIn(this.getContext())){
			return;
		}
		Post po = (Post) this.getTag();
		if (po == null) {
			return;
		}

		if (view == pendingView) {
			// 待发送按钮:不做下面的未发送检查,以便重发该Po
			if(!LoginUtils.isNetworkAvailable(this.getContext())){
				ToastUtil.makeText(getContext(),getContext().getString(2131099759)).show();
			}else{
				// Id -100 marks a post not yet sent. With any other id the post was already sent,
				// so the button is hidden; for example, id 42 gives the toast and hides
				// pendingView.
				if (po.getId() != -100) {
					ToastUtil.makeText(this.getContext(), this.getContext()
							.getString(2131099760)).show();
					pendingView.setVisibility(View.GONE);
					return;
				}
				// The resend starts only when the host is PoMainActivity; in any other host
				// nothing is sent.
				if (this.getContext() instanceof PoMainActivity) {
					showSendAnim();
					PoMainActivity.sendPo(po, (PoMainActivity) this.getContext());
				}
			}
		} else {
			// All other buttons refuse an unsent (-100) post.
			if (po.getId() == -100) {
				ToastUtil.makeText(this.getContext(),
						getContext().getString(2131099774))
						.show();
				return;
			}
			if (view == commentButton) {
				Context c = view.getContext();
				// PoMainActivity opens its reply box for this post id; any other host only toggles
				// the soft keyboard for this window.
				if (c instanceof PoMainActivity) {
					((PoMainActivity) c).showReplyInput(
							((Post) getTag()).getId(), null);
				} else {
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInputFromWindow(
							FeedListViewItemCardView.this.getWindowToken(), 0,
							0);
				}
				if(2 == mode){
					HiAnalytics.submitEvent(getContext(), "2006100","gz");	//点击评论
				}
			} else if (view == likeButton || view == likeCountText) {
				// Both the like button and the like count toggle the like.
				toggleLike(true);
			} else if (view == shareButton) {
				// The menu is reused between clicks on the same post, except in mode 2, where a new
				// one is built each time and does not finish on success.
				if(actionMenu == null || 2 == mode || actionMenu.feed != getTag()){
					actionMenu = new FeedActionDialog(getContext());
				}
				
				actionMenu.setFeed((Post)getTag());
				actionMenu.setFinishOnSuccess(true);
				if(2 == mode){
					actionMenu.setFinishOnSuccess(false);
					HiAnalytics.submitEvent(getContext(), "2008100","gz");	//点击分享
				}else{
					HiAnalytics.submitEvent(getContext(), "2008100","tp");	//点击分享
				}
				
				
				actionMenu.showMenu();
			} else if (view == copyView) {
				//模板按钮事件
				
				String fengText = Post.buildJson(po,
						null, po.getId(), false);
				if(po != null && fengText.contains("COPY_PASTER_DECORATORS")){
					IntentHelper.startPoEdit(getContext(), null, 0, null, fengText, false, "ACTION_ORIGIN_COPY");
				}
				
				HiAnalytics.submitEvent(getContext(),"4054100", "fztz");	//点击复制按钮
				// Mode 2 reports "gz" and every other mode reports "tp", which differs from
				// getSourceType.
				HiAnalytics.submitEvent(getContext(), "2007100",mode==2?"gz":"tp");	//点击使用复制的基本流程
			} else if(view == followButton){
				
				if(!LoginUtils.isNetworkAvailable(this.getContext())){
					ToastUtil.makeText(getContext(),getContext().getString(2131099721)).show();
				}else{
					// The shake plays before the request is sent and does not wait for its result.
					heartImage.startAnimation(shakeAnimation);
					UserInfo user = ((Post) getTag()).getAuthor();
					
					
					// Action 1 follows, action 2 unfollows, and listeners get 16 or 32 to match.
					BusinessRequest req = BusinessRequest.create(9, this);
					req.requestData.put("uid",SessionPrefs.getUidString(getContext()));
					req.requestData.put("objectid", user.getUserId());
					
					int actionType = 16;
					
					if(user.isFollowing()){
						//用户已经关注,则进行取消
						actionType = 32;
						req.requestData.put("action",2);
					}else{
						//用户未关注则添加关注
						req.requestData.put("action",1);
					}
					
					req.requestData.put("objecttype", 2);
					BusinessManager.getInstance().sendRequest(req);
					
					
					// The button is switched to the look of the new state before the flag is
					// flipped. onResult does nothing, so a failed request is not rolled
					// back.
					TextView fbt = followButton;
					
					if(user.isFollowing()){
						
						fbt.setText(getContext().getString(2131099720));
						fbt.setBackgroundResource(2130837894);
						fbt.setTextColor(getContext().getResources().getColor(2131230774));
						
						
					}else{
						
						if(2 == mode){
							HiAnalytics.submitEvent(getContext(), "1008090");		//点击关注用户的数量
						}
						
						fbt.setText(getContext().getString(2131099719));
						fbt.setBackgroundResource(2130837895);
						fbt.setTextColor(getContext().getResources().getColor(2131230755));
					}
					// The local flag is flipped only after the button shows the new state.
					user.setFollowing(!user.isFollowing());
					
					// Listeners receive the author id boxed as a Long.
					postEvent(actionType, Long.valueOf(user.getUserId()));
				
				}
			}else if (view == moreCommentsText) {
				// The stored URL can still hold the -100 placeholder from before the post was
				// sent. Every occurrence is replaced with the real id and saved back, so /x/-100
				// with id 57 becomes /x/57.
				String commentUrl = (String) getTag(R.id.tag_source);
				if (commentUrl != null && commentUrl.contains("-100")) {
					commentUrl = commentUrl.replace("-100", po.getId() + "");
					setTag(R.id.tag_source, commentUrl);
				}
				
				IntentHelper.startFeedDetail(getContext(),(Post)getTag(),commentUrl,true);
				
				HiAnalytics.submitEvent(getContext(),"2012100", getSourceType());	//点击查看评论大图的数量
			}else if(view == this.likeUsersView){
				
				
				// Tapping the like-user strip only logs an event in mode 2; nothing opens.
				if(2 == mode){
					HiAnalytics.submitEvent(getContext(), "2003090");	//点击点赞用户头像的数量统计
				}
				
				
			}else if(view == this.userHead){
				IntentHelper.startUserProfile(getContext(), ((Post)getTag()).getAuthor().getUserId());
				
				HiAnalytics.submitEvent(getContext(),"1004100", getSourceType());	//点击用户头像的数量统计
			}
		}
	}
	
	
	
	/**
	 * 切换喜欢
	 * */
	 private void toggleLike(boolean fromClick) {
		
		 // Without network only a toast is shown; the post and widgets stay unchanged.
		 if(!LoginUtils.isNetworkAvailable(this.getContext())){
				ToastUtil.makeText(getContext(),getContext().getString(2131099721)).show();
		 }else{
			Post po = (Post) this.getTag();
			// The signed-in user from the application; it feeds the new UserEntry and the removal
			// from the strip.
			UserInfo user = ((PoApplication)getContext().getApplicationContext()).getUserInfo();
			
			BusinessRequest req = BusinessRequest.create(Constants.BUSINESS_CODE_PO_LIKE, this);
			req.requestData.put("poid",po.getId());   //po Id
			req.requestData.put("uid", SessionPrefs.getUidString(getContext()));   //uid
			int actionType = 4;
			// The direction depends on whether the current uid is in the post's like list, not on
			// isUpvoted. Code 4 is a like and code 8 an unlike.
			if (po.containsLikeUser(SessionPrefs.getUid(getContext()))) {
				actionType = 8;
				//现在已经点赞,则切换成未点赞
				req.requestData.put("action", 2); //1为点赞，2取消点赞
				
				po.removeLikeUser(SessionPrefs.getUid(getContext()));
				po.setUpvoteCount(po.getUpvoteCount()-1);
				

				// Mode 2 does not keep the like-user strip, so nothing is removed there.
				if(user != null && mode!=2)likeUsersView.removeUser(user);

			} else {
				req.requestData.put("action",  1); //1为点赞，2取消点赞
				
				UserEntry entry = new UserEntry(user);
				po.addLikeUserFirst(entry);
				po.setUpvoteCount(po.getUpvoteCount()+1);
				// Adds to the strip and, when fromClick is true, plays the like animation.
				addLikeUser(entry, fromClick);
				
				
				//需统计点赞数量
				String fromWhere="sy";
				if(mode==2)fromWhere="gz";
				else if(mode==3)fromWhere="tp";
				HiAnalytics.submitEvent( getContext(),"1003100", fromWhere);
			}

			// Flipped rather than taken from the like list, so it stays in step only if isUpvoted
			// matched the list before the call.
			po.setUpvoted(!po.isUpvoted());
			
			// Hidden widgets are skipped; updateLikeState sets both of them unconditionally when
			// bindData runs.
			if (likeCountText.getVisibility() == View.VISIBLE) {
				likeCountText.setText(String.valueOf(po.getUpvoteCount()));
				if (po.isUpvoted()) {
					likeCountText.setCompoundDrawablesWithIntrinsicBounds(
							2130837616, 0, 0, 0);
				} else {
					likeCountText.setCompoundDrawablesWithIntrinsicBounds(
							2130837623, 0, 0, 0);
				}
			}
			if (likeButton.getVisibility() == View.VISIBLE) {
				if (po.isUpvoted()) {
					likeButton
							.setBackgroundResource(2130837619);
				} else {
					likeButton
							.setBackgroundResource(2130837617);
				}
			}
			// The summary line is built from the upvote count and the comment total.
			countText.setText(getContext().getString(2131099754, po.getUpvoteCount(), po.getCommentTotal()));
			// Listeners get the changed Post before the server request goes out.
			postEvent(actionType, po);
			BusinessManager.getInstance().sendRequest(req);
		}
	}

	/**
	 * Static helper that forwards the action code and payload to the shared notifier.
	 */
	private static void postEvent(int actionType, Object obj) {
		BusinessNotifier.getInstance().notifyListeners(actionType, obj);
	}

	public final void setAvatar(String url) {
		this.userHead.loadAvatar(url);
	}

	public final void setComments(ArrayList list, int count, boolean showAll) {
		// An empty or null list clears and hides the comments. Otherwise the list is added to what
		// is shown, unless showAll clears it first.
		if (list == null || list.size() == 0) {
			commentsView.clearComments();
			commentsView.setVisibility(View.GONE);
		} else {
			if (showAll) {
				commentsView.clearComments();
			}

			commentsView.setVisibility(View.VISIBLE);
			// the detail (mode 3) shows every comment it loaded, the lists the first two
			if (mode == 3) {
				commentsView.addComments(list);
			} else {
				commentsView.addFirstTwoComments(list);
			}
		}
		// The post's comment count is set to count, then the summary is rebuilt from
		// getCommentTotal.
		Post po = (Post) this.getTag();
		if (po != null) {
			po.setCommentCount(count);
			countText.setText(getContext().getString(
					2131099754,
					po.getUpvoteCount(),
					po.getCommentTotal()));
		}
	}

	public final void removeComment(long id) {
		commentsView.removeComment(id);
	}

	public final void setCommentsWithCount(ArrayList list, int count) {
		// Visibility follows count, not the list size. With count 5 the more label shows 5; with
		// count 2 it is hidden. The list is added without clearing first.
		if (count <= 0) {
			commentsView.setVisibility(View.GONE);
			moreCommentsText.setVisibility(View.GONE);
		} else {
			commentsView.setVisibility(View.VISIBLE);
			if (count > 2) {
				moreCommentsText.setVisibility(View.VISIBLE);
				moreCommentsText.setText(String.format(getResources().getString(2131099715), count));
			} else {
				moreCommentsText.setVisibility(View.GONE);
			}

			commentsView.addComments(list);
		}
		Post po = (Post) this.getTag();
		if (po != null) {
			po.setCommentCount(count);
			countText.setText(getContext().getString(
					2131099754,
					po.getUpvoteCount(),
					po.getCommentTotal()));
		}
	}

	/**
	 * Updates only the more label; the Post is left as it is.
	 */
	public final void setCommentCount(int count) {
		if (count > 2) {
			moreCommentsText.setVisibility(View.VISIBLE);
			moreCommentsText.setText(String.format(getResources().getString(2131099715), count));
		} else {
			moreCommentsText.setVisibility(View.GONE);
		}
	}

	public final void addComment(Comment c) {
		if(c != null){
			Post po = (Post) this.getTag();
			if (po != null) {
				// The summary is rebuilt from the post's current totals, so the caller must
				// already have updated the post.
				countText.setText(getContext().getString(
						2131099754,
						po.getUpvoteCount(),
						po.getCommentTotal()));
			}
			// The card shows at most two comments inline. With two showing, they are cleared and
			// only the new one stays, so the count drops to 1, and the more label appears. With
			// more than two showing, as in mode 3, the comment is not shown.
			if (commentsView.getCommentCount() <= 2) {
				commentsView.setVisibility(View.VISIBLE);
				if (commentsView.getCommentCount() == 2) {
					commentsView.clearComments();
					commentsView.addComment(0, c);
					Post po2 = (Post) this.getTag();
					moreCommentsText.setText(String.format(getResources()
							.getString(2131099715),
							po2.getCommentTotal()));
					moreCommentsText.setVisibility(View.VISIBLE);
				} else {
					commentsView.addComment(0, c);
				}
			}
		}
	}

	

	

	/**
	 * Clears the content a reused card could carry over. Text, mode and follow state are left for
	 * the next bind.
	 */
	public final void reset() {
		previewView.clearPreviewItems();
		likeUsersView.clearUsers();
		commentsView.clearComments();
		commentsView.setVisibility(View.GONE);
		likeUsersView.setVisibility(View.GONE);
		userHead.setImageBitmap(null);
	}

	/**
	 * The long-click handler is attached only when there is text to act on.
	 */
	public final void setContent(String s) {
		if (TextUtils.isEmpty(s)) {
			contentText.setVisibility(View.GONE);
			contentText.setOnLongClickListener(null);
		} else {
			contentText.setEmojiText(s);
			contentText.setVisibility(View.VISIBLE);
			contentText.setOnLongClickListener(new CardLongClickListener(this));
		}
	}

	/**
	 * Mode 2 keeps no like-user strip, so there it only animates.
	 */
	private void addLikeUser(UserEntry entry, boolean fromClick) {
		if (entry != null) {
			if (fromClick) {
				likeAnim.start();
			}
			if(2 != mode){
				//模式2不添加点赞用户
				likeUsersView.setVisibility(View.VISIBLE);
				likeUsersView.addUser(entry.getUser());
			}
		}

	}

	

	/**
	 * 设置点赞的用户
	 * */
	public final void setLikeUsers(ArrayList list, int extraLikes) {
		// Mode 2 ignores both the users and the extra count. Otherwise the list is walked from its
		// last element to its first, without animation.
		if(2 != mode){
			for (int i = list.size(); --i >= 0;) {
				UserEntry entry = (UserEntry) list.get(i);
				addLikeUser(entry, false);
			}
			this.likeUsersView.setExtraCount(extraLikes);
		}
	}

	

	/**
	 * Sets only the text, not the icon; updateLikeState and toggleLike handle the icon.
	 */
	public final void setLikeCount(int count) {
		likeCountText.setText(String.valueOf(count));
	}

	public final void loadPreview(Post p) {
		PoPreviewLoader.getInstance().display(p, previewView);
	}

	/**
	 * 绑定数据
	 * */
	public final void bindData() {
		// Does nothing when no Post is in the tag. Permission 1 adds an icon before the time text.
		Post po = (Post) this.getTag();
		if (po != null){
			
			if(po.getPermission() == 1){
				infoText.setCompoundDrawablesWithIntrinsicBounds(2130837728,0,0,0);
			}else{
				infoText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			}
			
			
			countText.setText(getContext().getString(
					2131099754,
					po.getUpvoteCount(),
					po.getCommentTotal()));
			
			infoText.setText(DateUtil.formatRelativeTime(po.getCreateTime()));
			
			
			
			// A post without an author leaves the follow button as it was.
			if(po.getAuthor() != null){
				setFollowState(po.getAuthor().isFollowing(),false);
			}
			
			// A positive id means the post is sent. A local path equal to pendingText means it is
			// being sent, so the animation plays. Otherwise the resend button is offered.
			if (po.getId() > 0) {
				hideSend();
				hideSendAnim();
			} else if (po.getLocalPath() != null && po.getLocalPath().equals(PoMainActivity.pendingText)) {
				
				showSendAnim();
			} else {
				
				showSend();
			}
			
			//判断数据 显示信息
			updateLikeState(po);
			
			String fengText = po.toJson();

			// Case 1 hides the social parts and stops. Case 2 has no break and falls into 3 and
			// default, so modes 2 and 3 also hide the follow button and the like count and show
			// the copy button only for posts with the marker. Mode 3 also hides the comment
			// button.
			switch (mode) {
			case 1:
				commentsView.setVisibility(View.GONE);
				likeUsersView.setVisibility(View.GONE);
				extraView.setVisibility(View.GONE);
				
				infoText.setVisibility(View.GONE);
				//此处一直隐藏
				this.copyView.setVisibility(View.GONE);
				
				
				break;
			case 2:
				
				followButton.setVisibility(View.GONE);
				//以下是隐藏点赞数
				likeCountText.setVisibility(View.GONE);
				
			case 3:
				
				if(mode==3)commentButton.setVisibility(View.GONE);
				followButton.setVisibility(View.GONE);
				//以下是隐藏点赞数
				likeCountText.setVisibility(View.GONE);
			default:
				
				followButton.setVisibility(View.GONE);
				//以下是隐藏点赞数
				likeCountText.setVisibility(View.GONE);
				
				//只有使用复杂类型才显示复制按钮
				if(fengText.contains("COPY_PASTER_DECORATORS")){
					this.copyView.setVisibility(View.VISIBLE);
				}else{
					this.copyView.setVisibility(View.GONE);
				}
				break;
			}
			
			
			// The touch listener is set again on every bind.
			previewView.setOnTouchListener(this);//设置触摸事件
			
			
			// The strip gets the post's id through setFollowUserId.
			likeUsersView.setFollowUserId(po.getId());
		}
	}

	

	/**
	 * 更新喜欢数量状态
	 * */
	public final void updateLikeState(Post po) {
		// Unlike toggleLike, this sets both widgets whether or not they are visible.
		if (po.isUpvoted()) {
			likeCountText.setCompoundDrawablesWithIntrinsicBounds(
					2130837616, 0, 0, 0);
		} else {
			likeCountText.setCompoundDrawablesWithIntrinsicBounds(
					2130837623, 0, 0, 0);
		}
		if (po.isUpvoted()) {
			likeButton
					.setBackgroundResource(2130837619);
		} else {
			likeButton
					.setBackgroundResource(2130837617);
		}
	}
	
	
	
	/**
	 * 设置关注状态
	 * */
	public final void setFollowState(	//关注事件
			boolean followState ,boolean fromClick){
		
		// Only a user action plays the shake; plain binding sets the look silently.
		if(fromClick){
			heartImage.startAnimation(shakeAnimation);
		}
		
		if(followState){
			followButton.setText(this.getContext().getString(2131099719));
			followButton.setBackgroundResource(2130837895);
			followButton.setTextColor(this.getContext().getResources().getColor(2131230755));
		}else{
			followButton.setText(this.getContext().getString(2131099720));
			followButton.setBackgroundResource(2130837894);
			followButton.setTextColor(this.getContext().getResources().getColor(2131230774));
		}
		
		
	}
	

	public final void setTitle(String s) {
		this.titleText.setEmojiText(s);
		// The tag must hold a Post with an author, or this throws. A VIP author gets a badge sized
		// to its minimum bounds, with 3 dp padding.
		boolean isVIP = ((Post) this.getTag()).getAuthor().isVip();
		if (!isVIP) {
			this.titleText.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable v = this.getResources().getDrawable(2130837906);
			
			v.setBounds(0, 0, v.getMinimumWidth(), v.getMinimumHeight());
			this.titleText.setCompoundDrawables(v, null, null, null);
			this.titleText.setCompoundDrawablePadding(ScreenUtil.dpToPx(
					getContext(), 3.0F));
		}

	}

	

	@Override
	public boolean hasOverlappingRendering() {
		// Tells the framework it may apply alpha to this view without an offscreen layer.
		return false;
	}

	/**
	 * Like and follow replies are ignored, so their optimistic local changes are never undone.
	 */
	@Override
	public final void onResult(BusinessResult result) {
		
	}
	
	
	
	/**
	 * 返回来源类型
	 * */
	final String getSourceType(){
		// Mode 2 gives "gz", mode 3 "tp", and any other mode "sy".
		String fromWhere="sy";
		if(mode==2)fromWhere="gz";
		else if(mode==3)fromWhere="tp";
		
		return fromWhere;
	}

	@Override
	public boolean hasFocusable() {
		// Reports no focusable children to the parent, even though the card holds buttons.
		return false;
	}


	/**
	 * 触摸事件
	 * */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Always returns true, so the preview's own touch handling never gets the events; the
		// gesture detector decides what they mean.
		gestureDetector.onTouchEvent(event);
		
		return true;
	}
	
	
	/**
	 * 设置模式
	 * */
	public final void setMode(int modeVal){
		mode = modeVal;
		
		// Mode 2 shows the comments as cards, mode 1 as plain rows; mode 3 (the detail) lists
		// every comment setComments hands it. This must run after inflation.
		if(mode == 2){
			// Modes other than 2 leave the comment list in its default style.
			commentsView.useCardMode();
		}
	}
	

	/**
	 * 视图加载
	 * */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers the upload-state receiver on the context; onDetachedFromWindow must unregister
		// it.
		if (!attached) {
			attached = true;

			if (uploadReceiver == null) {
				uploadReceiver =  new UploadStateReceiver(this);
				IntentFilter filter = new IntentFilter(
						"com.baidu.po_ACTION_UPLOAD_PO_STATE");
				getContext().registerReceiver(uploadReceiver, filter);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (attached) {
			attached = false;

			if (uploadReceiver != null) {
				// Unregistered and cleared so a later attach registers a new receiver.
				getContext().unregisterReceiver(uploadReceiver);
				uploadReceiver = null;
			}
		}
	}
	

	/**
	 * A like started in code rather than by a tap, so no like animation plays.
	 */
	public final void like() {
		toggleLike(false);
	}

	public final void setPoId(long id) {
		// The post id is stored as the tag of the comment list.
		commentsView.setTag(id);
	}

	public final void showSend() {
		// Visibility changes only when needed, so repeated calls do nothing.
		if (pendingView.getVisibility() != View.VISIBLE) {
			pendingView.setVisibility(View.VISIBLE);
		}
	}
	public final void hideSend() {
		if (pendingView.getVisibility() != View.GONE) {
			pendingView.setVisibility(View.GONE);
		}
	}

	private void showSendAnim() {
		if (sendAnim.getVisibility() != View.VISIBLE) {
			sendAnim.setVisibility(View.VISIBLE);
			// The animation starts only when it is not already visible, so repeated binds do not
			// restart it.
			sendAnim.start();
		}
	}

	public final void hideSendAnim() {
		if (sendAnim.getVisibility() != View.GONE) {
			// Hiding is left to dismiss; this only checks that the view is not already gone.
			sendAnim.dismiss();
		}
	}

	 public final void setTags(ArrayList l) {
		// Tags A and B give "#A#   #B#". Each name gets a LinkSpan that carries the mode, and
		// LinkMovementMethod makes the spans clickable. With EXCLUSIVE_EXCLUSIVE spans, text typed
		// at a span's edge does not extend it.
		if ( l.size() != 0) {
			tagsText.setVisibility(View.VISIBLE);
			
			SpannableStringBuilder sb = new SpannableStringBuilder();
			for(int i = 0; i< l.size(); i++){
				Tag tag = (Tag) l.get(i);
				String tagName = tag.getName();
				if(sb.length() > 0){
					sb.append("   ");
				}
				int start = sb.length();
				sb.append("#").append(tagName).append("#");
				LinkSpan linkSpan = new LinkSpan(getContext(), tag ,mode);
				sb.setSpan(linkSpan, start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			tagsText.setText(sb);
		} else {
			tagsText.setVisibility(View.GONE);
		}

	}
	 
	 
	 //让复制按钮显示
	 public final void showCopyView(){
		 // Shows the copy button even when bindData hid it.
		 if(copyView!= null){
			 if(copyView.getVisibility() != View.VISIBLE)
				 copyView.setVisibility(View.VISIBLE);
		 }
	 }
	 

	 /**
	  * Returns the preview itself, not a copy.
	  */
	 public final View getPreview() {
		 return this.previewView;
	 }

	public final AnimateViewSendPo getSendAnim() {
		return sendAnim;
	}

	public final AnimateViewClickLike getLikeAnim() {
		return likeAnim;
	}

	

	 
}

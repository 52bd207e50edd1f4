/*
 * Vertical list of comment views that keeps an ArrayList of Comment objects in the same order as
 * its children, so comment i is child i. Each comment becomes either a styled EmojiTextView with
 * clickable name spans (mode 1, the default) or an inflated CommentItemView card (mode 2). Views
 * are not rebuilt, so useCardMode and setMaxCount only affect comments added after the call.
 * Clicks pass the comment stored as the view tag to feedItemListener and long presses to
 * feedItemActionListener.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.feeds.view.CommentItemView;

import java.util.ArrayList;
import java.util.Iterator;

public class PoCommentVerticalLinearView extends LinearLayout 
	implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Static, so it is shared by every instance: when set, the next onClick on any instance is
	 * swallowed and the flag is cleared.
	 */
	static boolean ignoreClick = false;
	private static int commentTextColor = Color.parseColor("#66ffffff");
	
	private int mode = 1;

	/**
	 * Upper bound on stored comments; addComment silently drops new ones once the list reaches it.
	 */
	private int maxCount = 100000;
	private ArrayList comments;
	
	private int padding;
	
	private FeedItemListener feedItemListener;
	private FeedItemActionListener feedItemActionListener;
	
	private Handler handler = new Handler();
	
	public PoCommentVerticalLinearView(Context context) {
		super(context);
		init();
	}

	public PoCommentVerticalLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		comments = new ArrayList();
		
		setOrientation(VERTICAL);
		
		setPadding(0, 0, ScreenUtil.dpToPx(getContext(), 10), 0);
		
		padding = ScreenUtil.dpToPx(getContext(), 2.5f);
	}
	
	public final void addComment(int index, Comment comment) {
		// Comments already present by equals are skipped, which keeps comments and child views
		// one-to-one.
		if (comments.contains(comment)) {
			return;
		}
		
		if (comments.size() >= maxCount) {
			return;
		}
		
		// Out-of-range indexes are clamped, so Integer.MAX_VALUE appends: with 4 comments it
		// becomes 4.
		if (index < 0) {
			index = 0;
		}
		if (index > comments.size()) {
			index = comments.size();
		}
		
		comments.add(index, comment);
		
		View v = null;
		
		if (mode == 1) {
			EmojiTextView textView = new EmojiTextView(getContext());
			textView.setTextColor(commentTextColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			textView.setLineSpacing(0, 1.1f);
			textView.setPadding(0, padding, 0, padding);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			
			SpannableString ss;
			
			// A reply gets two UserNameSpan links, one for the author and one for the replied-to
			// user; a plain comment is "nickname:content".
			if (comment.getReplyTo() != null) {
				ss = new SpannableString(
						new StringBuilder()
						.append(comment.getAuthor().getNickname())
							.append(getContext().getString(
									R.string.reply_content, comment.getReplyTo().getNickname(), comment.getContent()))
								.toString());
				
				// The reply text starts with the author name followed by reply_content. The +2
				// places the replyTo span two characters after the author name, e.g. author "Ann"
				// gives a span start of 5. Changing the prefix of reply_content shifts this span.
				int index_r = comment.getAuthor().getNickname().length() + 2;
				ss.setSpan(
						new UserNameSpan(getContext(), handler, comment.getReplyTo().getUserId()), 
						index_r, 
						index_r + comment.getReplyTo().getNickname().length(), 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ss = new SpannableString(new StringBuilder()
					.append(comment.getAuthor().getNickname()).append(":")
						.append(comment.getContent()).toString());
			}
			// The author span covers characters 0 to the nickname length in both formats, e.g. 0
			// to 3 for a three-letter nickname.
			ss.setSpan(
					new UserNameSpan(getContext(), handler, comment.getAuthor().getUserId()), 
					0, 
					comment.getAuthor().getNickname().length(), 
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			textView.setEmojiText(ss);
			textView.setTag(comment);
			// LinkMovementMethod lets the UserNameSpan ranges receive clicks.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setOnClickListener(this);
			textView.setOnLongClickListener(this);
			
			v = textView;
		} else if (mode == 2) {
			// Inflated without a parent, so the card gets this LinearLayout's default layout
			// params when it is added.
			CommentItemView item = 
					(CommentItemView) View.inflate(
							getContext(), R.layout.view_item_comment_card, null);
			item.bindUser(comment.getAuthor());
			
			item.bindTime(comment.getTime());
			item.bindReplyContent(
					comment.getReplyTo(), comment.getContent());
			item.setTag(comment);
			
			item.setOnClickListener(this);
			item.setOnLongClickListener(this);
			
			item.setBackgroundResource(R.drawable.standard_list_selector_no_margin);
			
			v = item;
		}
		
		// Inserting at the same index used for the list keeps children aligned with comments.
		addView(v, index);
	}
	
	public final void addComments(ArrayList comments) {
		Iterator iterator = comments.iterator();
		while (iterator.hasNext()) {
			Comment comment = (Comment) iterator.next();
			addComment(Integer.MAX_VALUE, comment);
		}
	}
	
	/**
	 * Appends at most the first two entries of the list; a skipped duplicate still counts toward
	 * the two.
	 */
	public final void addFirstTwoComments(ArrayList arrayList) {
		Iterator iterator = arrayList.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			addComment(Integer.MAX_VALUE, (Comment) iterator.next());
			
			i++;
			if (i >= 2) {
				break;
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Drops comment references on detach; the child views remain, but their clicks and long
		// presses then find no comment and do nothing.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTag(null);
		}
		
		comments.clear();
	}
	
	// let the height grow so that every comment is shown
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Replaces the parent's height spec with a large AT_MOST bound, so the parent's own height
		// limit does not cut the list.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				0x1fffffff, MeasureSpec.AT_MOST));
	}
	
	public final void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	
	/**
	 * Removes the first comment with the given id and the child at the same index, relying on the
	 * alignment of list and children; an unknown id changes nothing.
	 */
	public final void removeComment(long id) {
		if (comments == null || comments.size() == 0) {
			return;
		}
		int i = 0;
		Iterator iterator = comments.iterator();
		while (iterator.hasNext()) {
			Comment cs = (Comment) iterator.next();
			if (cs.getId() == id) {
				iterator.remove();
				removeViewAt(i);
				break;
			}
			i++;
		}
	}
	
	public final void removeLastComment() {
		if (comments.size() == 0) {
			return;
		}
		
		if (getChildCount() == 0) {
			return;
		}
		
		// Removes nothing when the list and child counts differ, so no unrelated view is removed.
		if (comments.size() != getChildCount()) {
			return;
		}
		
		comments.remove(comments.size() - 1);
		removeViewAt(getChildCount() - 1);
	}
	
	public final void clearComments() {
		comments.clear();
		removeAllViews();
	}
	
	public final int getCommentCount() {
		return comments.size();
	}
	
	public final void useCardMode() {
		this.mode = 2;
	}

	@Override
	public void onClick(View v) {
		if (ignoreClick) {
			ignoreClick = false;
			return;
		}
		
		Comment s = (Comment) v.getTag();
		if (s != null && feedItemListener != null) {
			feedItemListener.onFeedItemChosen(s);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		boolean handled = false;
		
		Comment s = (Comment) v.getTag();
		// Comments whose author uid equals the logged-in uid are not passed on, and the long press
		// is reported as unhandled.
		if (s != null && feedItemActionListener != null
				&& s.getAuthor() != null
				&& s.getAuthor().getUserId() != SessionPrefs.getUid(getContext())) {
			feedItemActionListener.onFeedItemAction(s);			
			handled = true;
		}
		
		return handled;
	}
	
	public final void setFeedItemListener(FeedItemListener feedItemListener) {
		this.feedItemListener = feedItemListener;
	}
	
	public final void setFeedItemActionListener(
			FeedItemActionListener feedItemActionListener) {
		this.feedItemActionListener = feedItemActionListener;
	}
	
}

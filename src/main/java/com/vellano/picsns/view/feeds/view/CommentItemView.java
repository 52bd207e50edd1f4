/*
 * Row view for one comment that shows avatar, name, time and content. After inflation, xUtils
 * injects the annotated child views and the avatar gets this view as its click listener. The bind
 * methods then fill each part from a UserInfo, a content string and a time value. A tap on the
 * avatar opens the profile of the last user passed to bindUser.
 */
package com.vellano.picsns.view.feeds.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.DateUtil;
import com.vellano.picsns.util.IntentHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 评论列表单个评论项布局
 */
public class CommentItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * These fields stay null until ViewUtils.inject runs in onFinishInflate. The view must
     * therefore come from layout inflation before any bind call, not from a plain constructor.
     */
    @ViewInject(R.id.id_comment_user_avatar_income)
    private UserHeadCircleView avatarView; // 头像

    @ViewInject(R.id.id_comment_user_time_income)
    private TextView timeView; // 评论时间

    @ViewInject(R.id.id_comment_user_name_income)
    private EmojiTextView nameView; // 用户名或昵称

    @ViewInject(R.id.id_comment_user_content_income)
    private EmojiTextView contentView; // 评论内容

    /**
     * Null until bindUser runs; onClick does nothing while it is null.
     */
    private UserInfo user; // 评论用户

    public CommentItemView(Context context) {
        super(context);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewUtils.inject(this);
        avatarView.setOnClickListener(this); // 添加头像点击事件
    }

    /**
     * The avatar uses the small face icon URL and falls back to the photo URL when that URL is
     * null or empty.
     */
    public final void bindUser(UserInfo user) {
        this.user = user;
        // Non-VIP users lose any compound drawable on the name; VIP users keep whatever the layout
        // set.
        if (!user.isVip()) {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        nameView.setEmojiText(user.getNickname());

        // 显示学校标签，没有则显示头像
        avatarView.loadAvatar(TextUtils.isEmpty(user.getSmallFaceIconUrl()) ?
                user.getPhotoUrl() : user.getSmallFaceIconUrl());
    }

    /**
     * Null or empty content leaves the content view showing its previous text. Without a reply
     * user who has a nickname, the plain content is shown.
     */
    public final void bindReplyContent(UserInfo mUser, String content) {
        // 评论不能为空
        if (!TextUtils.isEmpty(content)) {
            if (null != mUser && !TextUtils.isEmpty(mUser.getNickname())) {
                // 评论者的名称
                String userName = mUser.getNickname();
                // 增加“回复”
                String newContentText = getContext().getString(R.string.reply_dynamic,  userName, content);
                // The highlight covers offsets 2 to 2 plus the name length; for example, a
                // three-letter name gives 2 to 5. R.string.reply_dynamic must therefore place the
                // name right after two leading characters.
                SpannableString replyContent = new SpannableString(newContentText);

                // 蓝色显示评论者的名称
                replyContent.setSpan(new ForegroundColorSpan(Color.parseColor("#64bdfb")), 2, userName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentView.setEmojiText(replyContent);
            } else {
                contentView.setEmojiText(content);
            }
        }
    }

    /**
     * The shown text comes from DateUtil.formatRelativeTime applied to the given value.
     */
    public final void bindTime(long timeInterval) {
        // 格式化时间
        timeView.setText(DateUtil.formatRelativeTime(timeInterval));
    }

    /**
     * Only the avatar is registered with this listener.
     */
    public void onClick(View view) {
        if (null != user) {
            IntentHelper.startUserProfile(getContext(), user.getUserId());
        }
    }
}

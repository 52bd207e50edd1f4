/*
 * Static helpers for list and dialog views: binding a Post into a feed card, setting
 * pull-to-refresh labels, and building or dismissing dialogs. bindFeedItem sizes the card's
 * preview from the screen width and the image's aspect ratio before filling in its content. The
 * dialog builders wrap DialogBuilder and CustomDialogBuilder, and createAndroidButtonDialog reads
 * its texts and actions from a JSON string.
 */
package com.vellano.picsns.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.core.view.CustomDialog;
import com.vellano.picsns.core.view.CustomDialogBuilder;
import com.vellano.picsns.core.view.DialogBuilder;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.core.view.StyledDialog;
import com.vellano.picsns.core.view.anim.AnimateViewClickLike;
import com.vellano.picsns.core.view.anim.AnimateViewSendPo;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.ScreenUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View相关Utils<br>
 * --View绑定数据工具<br>
 * --刷新工具<br>
 * --Dialog工具<br>
 */
public final class ViewTools {

    /**
     * 绑定Post数据<br>
     * @param tabType
     */
    public static void bindFeedItem(
            FeedListViewItemCardView view, Post feed, String tabType, int enableHot) {
        View preview = view.getPreview();
        AnimateViewSendPo sendAnim = view.getSendAnim();
        AnimateViewClickLike clickLikeAnim = view.getLikeAnim();
        FrameLayout.LayoutParams initAnimParams = (FrameLayout.LayoutParams) preview.getLayoutParams();
        
        int itemWidth = ScreenUtil.getScreenWidth(preview.getContext());
        // The default height is width / 1.2, e.g. 1080 px wide gives 900; it is kept when the post
        // has no positive width and height.
        int itemHeight = Math.round(itemWidth / 1.2f);// 显示区宽高！！！

        if (feed.getWidth() > 0 && feed.getHeight() > 0) {
            float scale = feed.getHeight() * 1.0f / feed.getWidth();// 图片宽高比
            // Example: an 800x1200 image has scale 1.5, which gives 1620 px at width 1080
            // normally, but 1350 in hot mode (enableHot 2), where the ratio is capped at 1.25.
            if (enableHot != 2 || (scale <= 1.25f)) {
                itemHeight = Math.round(scale * itemWidth);// 非热门话题，或宽高比不大于1.25，直接使用图片本身的宽高比
            } else {
                itemHeight = Math.round(1.25f * itemWidth);// 热门话题宽高比大于1.25按照1.25显示
            }
        }

        // One params object sizes both the preview and the send animation, so both get the same
        // width and height.
        if (initAnimParams == null) {
            initAnimParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        } else {
            initAnimParams.width = itemWidth;
            initAnimParams.height = itemHeight;
        }
        preview.setLayoutParams(initAnimParams);

        // bind animate view params
        sendAnim.hide();
        // Both animations are stopped and positioned for the new preview size before the content
        // is bound.
        sendAnim.setPosition(itemWidth, itemHeight);
        clickLikeAnim.stop();
        clickLikeAnim.setPosition(itemWidth, itemHeight);
        sendAnim.setLayoutParams(initAnimParams);

        // The plain tag holds the Post; the list's post ids go under tag_source for the detail screen.
        view.setTag(feed);
        // The value stored under tag_source is the tabType string passed by the caller.
        view.setTag(R.id.tag_source, tabType);
        view.setMode(enableHot);
        // reset runs before the content setters, and bindData runs after them to show what was
        // set.
        view.reset();
        
        if (feed.getAuthor() != null) {
            view.setAvatar(feed.getAuthor().getPhotoUrl());
            view.setTitle(feed.getAuthor().getNickname());
        }
        view.loadPreview(feed);// 基本信息
        view.setContent(feed.getText());
        
        // Hot mode uses the count-aware comment binding; other modes pass false to setComments.
        if (enableHot == 2) {
            view.setCommentsWithCount(feed.getComments(), feed.getCommentTotal());
        } else {
            view.setComments(feed.getComments(), feed.getCommentTotal(), false);
        }
        
        // Like users are set only when the list is non-empty, so getLikeUsers is expected to
        // return a list and not null.
        if (feed.getLikeUsers().size() > 0) {
            view.setLikeUsers(feed.getLikeUsers(), feed.getUpvoteCount());// 点赞
        }
        
        view.setTags(feed.getMentions());
        view.bindData();// 使相关数据显示
        // The like count is applied after bindData.
        view.setLikeCount(feed.getUpvoteCount());
    }
    
    public static void setRefreshLabels(final PullToRefreshListView listView) {
        String label = listView.getContext().getString(R.string.text_pull_label);
        // The arguments false, true select only the footer loading layout, so the header keeps its
        // own labels.
        ILoadingLayout pro = listView.getLoadingLayoutProxy(false, true);// 是否包括头部，是否包括底部
        pro.setPullLabel(label);// 拉的标签状态
        pro.setReleaseLabel(label);// 释放状态
        pro.setRefreshingLabel(label);// 刷新状态
        // An empty string clears the last-updated line.
        pro.setLastUpdatedLabel("");// 最后更新时间
    }
    
    public static ProgressDialog createProgressDialog(Context context, String msg, 
            boolean cancellable) {
        // The dialog is returned without being shown; the caller shows it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancellable);
        return progressDialog;
    }
    
    /**
     * Dismiss if is showing.
     * @param dialog
     */
    public static void dismissSafely(Dialog dialog) {
        // Does nothing for null or for a dialog that is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    /**
     * Creates a dialog whose cancel button uses the default listener.
     * @param message
     * @param listener
     * @return dialog
     */
    public static StyledDialog createConfirmDialog(Context context, CharSequence title, CharSequence message,
            DialogInterface.OnClickListener listener) {
        return createDialog(context, title, message, listener, null);
    }
    
    public static StyledDialog createDialog(Context context, CharSequence title, CharSequence message,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        CharSequence btnPositive = context.getText(R.string.action_ok);
        CharSequence btnNegative = context.getText(R.string.action_cancel);
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(title).setContent(message)
                .removeCustomView()
                .setPositiveButton(btnPositive, positive);
        // A missing negative listener is replaced by a NoOpClickListener, so the cancel button is
        // always added.
        if (negative != null) {
            builder.setNegativeButton(btnNegative, negative);
        } else {
            builder.setNegativeButton(btnNegative, new NoOpClickListener());
        }
        return builder.create();
    }

    public static CustomDialog createAndroidButtonDialog(
            Context context, String contentExtra, UrlJumpHelper helper) {
        int resType = 0;
        int resID = 0;
        int staticID = 0;
        String content = null;
        String leftaction = null;
        String rightaction = null;
        String leftlabel = null;
        String rightlabel = null;
        // Missing keys give 0 or the empty string through optInt and optString. A missing or empty
        // androidbuttons array throws, is printed, and leaves the button fields null, and the
        // dialog is still built.
        try {
            JSONObject json = new JSONObject(contentExtra);
            resType = json.optInt("resType");
            resID = json.optInt("resID");
            staticID = json.optInt("staticID");
            JSONArray array = json.getJSONArray("androidbuttons");
            // Only the first entry of the button array is read.
            JSONObject ab = array.getJSONObject(0);
            content = ab.optString("content");
            leftlabel = ab.optString("leftlabel");
            rightlabel = ab.optString("rightlabel");
            leftaction = ab.optString("leftaction");
            rightaction = ab.optString("rightaction");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is tracked when the dialog is built, with the ids read above, which stay 0 if
        // parsing failed.
        AnalyticsTracker.trackEvent(context, SessionPrefs.getToken(), staticID, "cjtk", null, resType, resID);
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        // The left label and action go to the first button and the right ones to the second; each
        // listener gets the helper, the context, its action and its label.
        builder.setTitle(content).setFirstButton(leftlabel, new FollowClickListener(helper, context, leftaction, leftlabel))
                .setSecondButton(rightlabel, new UnfollowClickListener(helper, context, rightaction, rightlabel));
        return builder.create();
    }
}

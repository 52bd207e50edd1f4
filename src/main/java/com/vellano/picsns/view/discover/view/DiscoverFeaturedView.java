/*
 * A feed list for the featured tab, built on DiscoverBasicView. It inflates its layout once,
 * creates its FeaturedAdapter lazily and passes the cache setting to that adapter before each page
 * request. onResult appends each page, or replaces the list for a "down" request, and advances the
 * offset. Like events update the visible rows, follow events update both the visible rows and the
 * adapter's posts, and a media-id event removes an entry from the adapter.
 */
package com.vellano.picsns.view.discover.view;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserEntry;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.discover.adapter.FeaturedAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * “精选”1级tab
 */
public class DiscoverFeaturedView extends DiscoverBasicView {
    /**
     * Kept so the signed-in user's id can be read when the like state changes.
     */
    private Context context;

    @Override
    public final ListAdapter createAdapter() {
        // The list and the event handlers all share this one lazily created adapter.
        return this.initListeners();
    }

    /**
     * Only reachable through newInstance.
     */
    private DiscoverFeaturedView(Context context) {
        super(context);
        this.context = context;
    }

    public DiscoverFeaturedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DiscoverFeaturedView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /** 获取适配器，不存在时创建 */
    private FeaturedAdapter initListeners() {
        // Created on first use; later calls cast the inherited adapter field back to its type.
        if (adapter == null) {
            adapter = new FeaturedAdapter(getContext());
        }
        return (FeaturedAdapter) adapter;
    }

    /** 初始化数据 */
    @Override
    public final void initData() {
        // loading keeps the layout from being inflated twice when initData is called again.
        if (!loading) {
            loading = true;
            // 初始化UI
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.ui2_discover_featured_layout, this, true);
            initRefreshView(view, true);
        }
    }

    /** 请求页面（refresh|down） */
    @Override
    protected final void requestPage(int firstRequest, int phoneType,
                                     String requestId) {
        // 判断 是否使用缓存
        final FeaturedAdapter adapter = this.initListeners();
        // This must happen before the base request, so the adapter uses the current cache setting.
        adapter.setCacheEnabled(cacheEnabled);
        super.requestPage(firstRequest, phoneType, requestId);
    }

    /**
     * 请求完成 notifyAdapter()
     */
    @Override
    public final void onResult(BusinessResult result) {
        // The base class handles the result first; the code below applies only to business code
        // 47.
        super.onResult(result);
        if (result.businessCode == 47) {
            final FeaturedAdapter adapter = this.initListeners();
            final ServerResponse response = (ServerResponse) result.data;
            // With no response, the callback is told the view is attached, and notifyCallback is
            // skipped.
            if (response == null) {
                if (callback != null) {
                    callback.onAttached(this);
                }
                return;
            }

            // 不足一页，没有更多数据
            if (response.items.size() < 50) {
                ViewTools.setRefreshLabels(
                        (PullToRefreshListView) super.refreshView);
                autoPaging = true;
            }
            // An empty page also returns before notifyCallback.
            if (response.items.size() == 0) {
                return;
            }

            // A "down" request replaces the list, and any other request appends to it.
            if ("down".equals(result.requestId)) {
                adapter.clear();
            }

            // 更新offset
            pageIndex += response.items.size();
            adapter.addItems(response.items);
            adapter.notifyDataSetChanged();
        }
        // Reached for other business codes and for non-empty pages of code 47.
        super.notifyCallback();
    }

    @Override
    protected final void initRefreshView(View view, boolean viewCreated) {
        // After the base sets up the list, a pre-draw listener is added with the viewCreated flag,
        // and image loading pauses while the list scrolls or flings.
        super.initRefreshView(view, viewCreated);
        ((ListView) super.listView).getViewTreeObserver().addOnPreDrawListener(
                new FeaturedPreDrawListener(this, viewCreated)
        );
        ((ListView) super.listView).setOnScrollListener(new PauseOnScrollListener(
                ImageLoader.getInstance(), true, true));
    }

    /**
     * 处理喜欢事件
     * <pre>
     * 目的：当某个用户喜欢了一个消息Feed后，其他列表中具有相同消息的Feed状态也要更新为“已赞”
     * 适配器：不处理，向下传递
     * UI：判断item_id，若相等进行处理
     * </pre>
     */
    @Override
    protected final void onModelEvent(boolean cardIsLive, Post detail) {
        // Only the rows currently laid out in the list are checked.
        if (detail == null || super.listView == null) {
            return;
        }
        int childCount = ((ListView) super.listView).getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = ((ListView) super.listView).getChildAt(i);
            Object o = view;
            // 处理分享处理的feed
            if (o instanceof DiscoverFeaturedCardItem) {
                // A card item holds two cards, and each is checked against the post id; ids of 0
                // or less never match.
                DiscoverFeaturedCardItem cardItem = (DiscoverFeaturedCardItem) o;
                DiscoverViewFeaturedTabCardView card = cardItem.getCard(0);
                Post feedItem = card.getFeedItem();
                // 更新“赞”状态
                if (feedItem != null && detail.getId() == feedItem.getId() && feedItem.getId() > 0) {
                    card.setLiked(cardIsLive);
                }
                // 处理第二个
                card = cardItem.getCard(1);
                feedItem = card.getFeedItem();
                // 更新“赞”状态
                if (feedItem != null && detail.getId() == feedItem.getId() && feedItem.getId() > 0) {
                    card.setLiked(cardIsLive);
                }
            }

            // 处理瀑布流
            if (o instanceof FeedListViewItemCardView) {
                FeedListViewItemCardView viewItem = (FeedListViewItemCardView) o;
                Post feed = (Post) viewItem.getTag();
                if (feed != null && detail != null && feed.getId() == detail.getId() && detail.getId() > 0) {
                    if (cardIsLive) {
                        // The check on the current user keeps the count from changing twice if the
                        // same event arrives again. Example: liking a post with count 4 that lacks
                        // the user gives 5, and unliking it then gives 4.
                        if (!feed.containsLikeUser(SessionPrefs.getUid(context))) {
                            UserInfo userInfo = ((PoApplication) this.getContext().getApplicationContext()).getUserInfo();
                            feed.addLikeUserFirst(new UserEntry(userInfo));
                            feed.setUpvoteCount(feed.getUpvoteCount() + 1);
                        }
                    } else {
                        if (feed.containsLikeUser(SessionPrefs.getUid(context))) {
                            feed.removeLikeUser(SessionPrefs.getUid(context));
                            feed.setUpvoteCount(feed.getUpvoteCount() - 1);
                        }
                    }
                    // The row then takes its like state and its count from detail, not from feed.
                    feed.setUpvoted(cardIsLive);
                    viewItem.updateLikeState(detail);
                    viewItem.setLikeCount(detail.getUpvoteCount());
                    // The loop stops at the first matching feed row, so later children are not
                    // checked.
                    break;
                }
            }
        }
        super.onModelEvent(cardIsLive, detail);
    }

    /** 处理关注事件，更新列表与adapter中作者的状态 */
    @Override
    protected final void onLongEventFlag(boolean flag, long targetUserId) {
        // 设置card关注状态
        int childCount = ((ListView) super.listView).getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = ((ListView) super.listView).getChildAt(i);
            // Visible feed rows whose author matches get the new follow state at once; rows
            // without a post or an author are skipped.
            if (child instanceof FeedListViewItemCardView) {
                FeedListViewItemCardView item = (FeedListViewItemCardView) child;
                Object tag = item.getTag();
                if (tag == null) {
                    continue;
                }
                Post feed = (Post) tag;
                if (feed.getAuthor() == null) {
                    continue;
                }
                if (feed.getAuthor().getUserId() == targetUserId) {
                    feed.getAuthor().setFollowing(flag);
                    item.setFollowState(flag, true);
                }
            }
        }
        // The adapter's posts are updated too, so rows bound later show the same state.
        FeaturedAdapter adapter = this.initListeners();
        // 设置adapter中关注状态
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Post feed = (Post) super.adapter.getItem(i);
            if (feed == null) {
                continue;
            }
            if (feed.getAuthor() == null) {
                continue;
            }
            if (feed.getAuthor().getUserId() == targetUserId) {
                feed.getAuthor().setFollowing(flag);
            }
        }
        super.onLongEventFlag(flag, targetUserId);
    }

    @Override
    protected final void onLongEvent(long mediaId) {
        FeaturedAdapter adapter = this.initListeners();
        // When the adapter is empty, the method returns before the base handler runs.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Removes the entry matching mediaId and redraws the list.
        adapter.removeByLong(mediaId);
        adapter.notifyDataSetChanged();
        super.onLongEvent(mediaId);
    }

    /**
     * Factory that uses the private constructor; the tag model is set before the view is returned.
     */
    public static DiscoverBasicView newInstance(Context context, Tag model) {
        DiscoverFeaturedView instance = new DiscoverFeaturedView(context);
        instance.setModel(model);
        return instance;
    }
}

/*
 * Shows a single tag: it reads the Tag from the launching Intent, asks the server for the tag's
 * details and for its posts, and lists the posts in a pull-to-refresh list under a title bar. Both
 * requests report back through onResult. It pages the post list by pageIndex, and when the details
 * show the tag is of the other kind, it adds or drops the header and restyles the title bar. User
 * tags get a header whose scrolling fades the bar in, plus a switch between two tab modes.
 * Listeners that onCreate registers with BusinessNotifier feed onNotify to update likes, removals
 * and the scroll position, and onDestroy removes them.
 */
package com.vellano.picsns.view.discover.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.core.view.ShareDialog;
import com.vellano.picsns.core.view.listview.ListGridAdapter;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.RepeatingTimer;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

@SuppressLint("NewApi")
public class DiscoverTagDetailActivity extends PageableActivity implements View.OnClickListener, AbsListView.OnScrollListener, BusinessCallback, EventListener, PageIndexListener {
    CommonListGridView listView;
    /**
     * listview adapter
     * */
    private DiscoverTagAdapter adapter;
    Tag tag;
    DiscoverTagDetailHeadView headView;
    private DiscoverTitleSwitchView switchView;
    private TextView emptyTextView;
    private View headerView;
    
    // tuList 请求
    private BusinessRequest tagRequest;
    /**
     * Repeating animation on the loading icon: started in onCreate, stopped by the first post-list
     * result, cancelled in onDestroy.
     */
    private RepeatingTimer loadingView;
    
    ShareDialog dialog;
    private Handler handler;
    private BroadcastReceiver receiver;
    
    /** 事件侦听 */
    private BusinessListener likeListener;
    private BusinessListener unlikeListener;
    private BusinessListener upvoteListener;
    private BusinessListener followListener;
    private BusinessListener collectListener;
    private BusinessListener tagListener;// tagevent listener
    /**
     * Set to 0 or 1 by the title switch; loadFeeds sends isnolybest as 0 for mode 0 and as 1
     * otherwise.
     */
    private int tabMode = 0;
    
    /**
     * Time of the last accepted tab switch, used for the 2000 ms guard in switchTab.
     */
    private long lastSwitchTime = 0L;
    /**
     * One-shot flag read by the next loadFeeds, which then clears it.
     */
    boolean forceRefresh = false;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递过来的Tag
        try {
            tag = (Tag) getIntent().getSerializableExtra("extra_tag");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // Without a tag nothing else is set up, and onDestroy checks for that case.
        if (tag == null) {
            finish();
        } else {
            // 初始化handler
            handler = new ActivityHandler(this);
            // 设置布局
            setContentView(R.layout.discover_tag_detail);
            // 加载滚动条
            loadingView = RepeatingTimer.createForView(this, ((PageLoadingView) findViewById(R.id.loadingIcon)));
            // Starts at once; the first post-list result in onResult stops it.
            loadingView.startDelayed(0L);
            if (receiver == null) {
                receiver = new TagDetailSendReceiver(this);
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.baidu.po_SEND_SUCCESS_PO"); // 添加过滤器
                registerReceiver(receiver, intentFilter);
            }
            // 标题栏
            headerView = findViewById(R.id.title_bar);
            headerView.findViewById(R.id.back).setOnClickListener(this);
            headerView.findViewById(R.id.share).setOnClickListener(this);
            
            // Must follow the headerView lookup, because setupTitleBar returns without styling
            // anything when headerView is null.
            setupTitleBar();
            // 设置头部
            loadTagHead();
            // 空布局
            emptyTextView = (TextView) findViewById(R.id.empty_text);
            
            // 列表
            listView = (CommonListGridView) findViewById(R.id.list);
            // Only a non-user tag pushes the list down by the title bar height; a user tag keeps
            // the layout's margin.
            if (tag != null && !tag.isUserTag()) { // 标签推荐
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
            }
            // 给标签列表设置空布局 无数据初始展示的view
            listView.setEmptyView(emptyTextView);
            
            // 用户标签，才设置头部 用户自定义标签显示头部文件
            if (tag.isUserTag()) {
                // headView is created by loadTagHead above, so that call must come before this
                // line for a user tag.
                listView.addHeader(headView);
            }
            // 设置刷新监听者
            listView.setOnRefreshListener(new TagDetailRefreshListener(this));
            adapter = new DiscoverTagAdapter(this);
            listView.setAdapter(adapter);
            // 设置listview滚动监听
            listView.setScrollListener(this);
            
            // Tag details are requested before the first feed page, and both answers arrive in
            // onResult.
            loadTagPictures(tag.getId());
            // 请求网络 第一次进来请求网络数据 添加标签数据
            loadFeeds("down");
            // 查看大图
            findViewById(R.id.tag_big_pic).setOnClickListener(this);
            // 注册事件监听
            likeListener = new BusinessListener(4, this);
            unlikeListener = new BusinessListener(8, this);
            upvoteListener = new BusinessListener(16, this);
            followListener = new BusinessListener(32, this);
            collectListener = new BusinessListener(64, this);
            tagListener = new BusinessListener(128, this);
            // 添加事件
            BusinessNotifier.getInstance().addListener(likeListener);
            BusinessNotifier.getInstance().addListener(unlikeListener);
            BusinessNotifier.getInstance().addListener(upvoteListener);
            BusinessNotifier.getInstance().addListener(followListener);
            BusinessNotifier.getInstance().addListener(collectListener);
            BusinessNotifier.getInstance().addListener(tagListener);
        }
    }
    
    /**
     * 加载头部
     */
    private void loadTagHead() {
        // For a user tag, this logs the page view and inflates the header only once; a second call
        // keeps the existing headView and sets no new tag id.
        if (tag == null || tag.isUserTag()) {
            // 展现页面打点日志
            AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(), 3000,
                    null, null, tag.getActiveTagType(), (int) tag.getId());
            
            if (headView == null) {
                headView = (DiscoverTagDetailHeadView) LayoutInflater.from(this).inflate(R.layout.discover_tag_detail_head, null);
                headView.setTagId(tag.getId());
            }
        }
    }
    
    /**
     * 请求tu流数据
     * 
     * @param refreshType
     */
    final void loadFeeds(final String refreshType) {
        // The request object is made once and its parameters are overwritten on every call, so
        // paging and refreshes reuse the same request.
        if (tagRequest == null)
            tagRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TAG_PO_LIST, this);
        tagRequest.requestData.put("myuid", LoginUtils.getUserId(this));// 获取用户id
        tagRequest.requestData.put("type", 0);
        tagRequest.requestData.put("commentcount", 3);
        tagRequest.requestData.put("upvotecount", 10);
        // The range is inclusive, 40 items: pageIndex 40 asks for 40 to 79. This matches the check
        // for fewer than 40 in onResult.
        tagRequest.requestData.put("idxbegin", pageIndex);
        tagRequest.requestData.put("idxend",
                pageIndex + 39);
        tagRequest.requestData.put("maxtuversion", Constants.getPackageResourceVersion());
        /** 默认为1 新版接口 用户自定义的参数 2 */
        tagRequest.requestData.put("searchtype", tag.isUserTag() ? 2 : 1);
        tagRequest.requestData.put("tagid", tag.getId());
        tagRequest.requestData.put("tagname", tag.getName());
        tagRequest.requestData.put("sort", 6);
        tagRequest.requestData.put("followinfo", 0);
        // The current tabMode decides the isnolybest flag.
        tagRequest.requestData.put("isnolybest", tabMode == 0 ? 0 : 1);
        refreshing = true;
        
        tagRequest.callback = this;
        tagRequest.requestId = refreshType; // 设置请求类型 "up"，"down"
        
        // useLocalCache copies forceRefresh and is also turned on when the refresh is not forced
        // and no network is available. forceRefresh is then cleared, so it affects only this
        // request.
        tagRequest.cacheFirst = true;
        tagRequest.useLocalCache = forceRefresh;
        if (!forceRefresh && !LoginUtils.isNetworkAvailable(this)) {
            tagRequest.useLocalCache = true;
        }
        
        forceRefresh = false;
        
        refreshing = true;
        BusinessManager.getInstance().sendRequest(tagRequest);
    }
    
    final void loadTagPictures(final long tagId) {
        // The result arrives in the ACTIVE_TAGINFO_DETAIL case of onResult, which may change the
        // tag's kind.
        final BusinessRequest req = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_DETAIL, this);
        req.requestData.put("tagid", tagId);
        final boolean is_user_tag = tag != null && tag.isUserTag();
        req.requestData.put("tagtype", is_user_tag ? 2 : 1);
        req.requestData.put("defaulticon", 0);
        req.callback = this;
        refreshing = true;
        BusinessManager.getInstance().sendRequest(req);
    }
    
    /**
     * 标题栏设置
     *  
     */
    private void setupTitleBar() {
        // Needs both the tag and the title bar view. onResult calls it again after the tag's kind
        // changes.
        if (tag == null || headerView == null) {
            return;
        }
        
        if (tag != null) { // 头部
            if (tag.isUserTag()) // 个人标签 透明色
                headerView.setBackgroundColor(Color.TRANSPARENT);
            else
                // 推荐标签
                headerView.setBackgroundColor(getResources().getColor(R.color.title_bar));
        }
        
        TextView discover_title_name = (TextView) headerView.findViewById(R.id.discover_title_name);
        switchView = (DiscoverTitleSwitchView) headerView.findViewById(R.id.title_switch);
        // 推荐标签 显示该view 隐藏
        if (!tag.isUserTag()) {
            // 标题设置
            discover_title_name.setText(tag.getName());
            discover_title_name.setVisibility(View.VISIBLE);
            
            // 设置最新、精选隐藏
            switchView.setVisibility(View.GONE);
            // 分享view隐藏
            headerView.findViewById(R.id.share).setVisibility(View.GONE);
        } else {
            // User tags start with the switch fully transparent, and onScroll raises its alpha as
            // the header scrolls away. The alpha is set only above API 10.
            discover_title_name.setVisibility(View.GONE);
            switchView.setVisibility(View.VISIBLE);
            
            switchView.setSwitchListener(this); // 设置精选、最新切换监听
            // text alpha
            if (Build.VERSION.SDK_INT > 10)
                switchView.setAlpha(0.0f);
        }
    }
    
    // 切换列表精选、最新
    private void switchTab(final int mode) {
        // A switch to the current mode, or one made while a request is running, is dropped. So is
        // a switch within 2000 ms of the last accepted one: for example, a switch 1500 ms after
        // the last is ignored.
        if (mode == this.tabMode || refreshing) {
            return;
        }
        if (System.currentTimeMillis() - lastSwitchTime < 2000) { // 防抖动，快速切换
            return;
        }
        lastSwitchTime = System.currentTimeMillis();
        
        // tabMode is stored before the refresh starts, so any loadFeeds call made for this refresh
        // sends the new isnolybest value.
        this.tabMode = mode;
        listView.setCurrentMode(Mode.PULL_FROM_START);
        ViewTools.setRefreshLabels(listView); // 加载labels
        listView.setRefreshing(true); // 加载数据
    }
    
    @Override
    protected void onDestroy() {
        CommonListGridView.doNothing();
        // Without a tag onCreate finished at once and registered nothing.
        if (tag == null) {
            super.onDestroy();
            return;
        }
        
        // Each listener added in onCreate is removed here, so the notifier no longer calls this
        // activity.
        BusinessNotifier.getInstance().removeListener(likeListener);
        BusinessNotifier.getInstance().removeListener(unlikeListener);
        BusinessNotifier.getInstance().removeListener(upvoteListener);
        BusinessNotifier.getInstance().removeListener(followListener);
        BusinessNotifier.getInstance().removeListener(collectListener);
        BusinessNotifier.getInstance().removeListener(tagListener);
        
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        
        if (loadingView != null)
            loadingView.cancel();
        // Drops pending posts, such as hideDialogTask, before the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (receiver != null)
            unregisterReceiver(receiver);
        
        super.onDestroy();
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.tag_big_pic) { // 查看大图
            HiAnalytics.submitEvent(this, "3001100", "hd");
            // 展现页面打点日志
            if (tag != null && tag.isUserTag()) {
                AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(), 3001,
                        null, null, tag.getActiveTagType(), (int) tag.getId());
            }
            IntentHelper.startPhotoGallery(this, tag);
        } else if (view.getId() == R.id.back) { // 返回
            finish();
        } else if (view.getId() == R.id.share) { // 分享
            // The dialog is made once and bound again to the current tag on every tap;
            // hideDialogTask is posted 200 ms later.
            if (dialog == null) {
                dialog = new ShareDialog(this);
            }
            dialog.bindWebPage(tag);
            handler.postDelayed(hideDialogTask, 200L);
        }
    }
    
    /***
     * BusinessCallback
     */
    @Override
    public final void onResult(final BusinessResult res) {
        // Cleared for any result, which lets switchTab act again.
        refreshing = false;
        
        switch (res.businessCode) {
        case Constants.BUSINESS_CODE_TAG_PO_LIST: {
            if (loadingView != null)
                loadingView.stop();
            // Ends the pull animation even when the response turns out empty.
            listView.onRefreshComplete();
            final ServerResponse response = (ServerResponse) res.data;
            if (response == null || (response.items.size() == 0))
                return;
            
            final ListGridAdapter adapter = this.adapter;
            
            // Fewer than 40 items, the page size asked for in loadFeeds, marks the last page: the
            // labels are reset and autoPaging is set. For example, pages of 40 and then 25 items
            // leave pageIndex at 65.
            if (response.items.size() < 40) {
                ViewTools.setRefreshLabels(listView);
                autoPaging = true;
            }
            // A "down" request starts over, so pageIndex goes back to 0 before this page's count
            // is added.
            if ("down".equals(res.requestId)) {
                pageIndex = 0;
                adapter.clearItems();
            }
            pageIndex += response.items.size();
            adapter.addItems(response.items);
            adapter.notifyDataSetChanged();
            
        }
            break;
        case Constants.BUSINESS_CODE_ACTIVE_TAGINFO_DETAIL: {
            
            final ServerResponse response = (ServerResponse) res.data;
            if (response == null || (response.items.size() == 0))
                return;
            
            // The first item is the server's copy of the tag. changed is true only when that copy
            // and the current tag differ in whether they are user tags.
            final Tag fetchtag = (Tag) response.items.get(0);
            final boolean changed = tag.isUserTag() ^ fetchtag.isUserTag();
            this.tag = fetchtag;
            if (headView != null) {
                headView.bindTag(tag);
            }
            // A change to a user tag creates the header and adds it; a change away from one
            // removes the header. setupTitleBar then restyles the bar for the new kind.
            if (changed) {
                loadTagHead();
                if (tag.isUserTag()) {
                    headView.bindTag(tag);
                    listView.addHeader(headView);
                } else if (headView != null) {
                    // A plain tag has no header, so the list goes below the opaque title bar, as
                    // onCreate places it, and onScroll no longer fades the bar.
                    ((ListView) listView.getRefreshableView()).removeHeaderView(headView);
                    headView = null;
                    ((RelativeLayout.LayoutParams) listView.getLayoutParams()).topMargin =
                            getResources().getDimensionPixelSize(R.dimen.titlebar_height);
                    listView.requestLayout();
                }
                setupTitleBar();
            }
            // The big-picture button is shown only for an unlocked tag; a locked tag leaves it
            // with its layout visibility.
            if (!tag.isLocked()) {
                findViewById(R.id.tag_big_pic).setVisibility(View.VISIBLE);
            }
            
        }
        // The case above has no break and falls into this default, which only breaks.
        default:
            break;
        }
    }
    
    @Override
    public final void onIndexChanged(final int ix) {
        // Only indexes 0 and 1 reach switchTab; any other index is ignored.
        switch (ix) { // 自定义的索引号，从0开始
        case 0:
            switchTab(0);
            break;
        case 1:
            switchTab(1);
            break;
        }
    }
    
    /**
     * Posted by onClick 200 ms after a share tap.
     */
    private Runnable hideDialogTask = new TagDetailShowTask(this);
    
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    
    }
    
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // No header means a plain tag, whose bar stays opaque. A zero height, as before layout,
        // would cause a division by zero.
        if (headView == null)
            return;
        int bottomHeight = headView.getHeight();
        if (bottomHeight == 0)
            return;
        // The share of the header scrolled off the top. It snaps to 1 above 0.9 or once past the
        // second item, and past the third item the bar is left as it is. For example, a height of
        // 400 and a top of -200 give 0.5, and so an alpha of 127 on the bar color.
        float percent = (Math.abs(headView.getTop()) * 1.0f) / bottomHeight;
        if (percent > 0.9) {
            percent = 1;
        }
        if (firstVisibleItem > 1)
            percent = 1;
        if (firstVisibleItem > 2)
            return;
        if (Build.VERSION.SDK_INT > 10) {
            switchView.setAlpha(percent);
        }
        // Keeps the red, green and blue channels of this color and replaces its alpha with the
        // scroll share.
        int bgColor = 0xff36363a;
        int a = (int) (percent * 255);
        int r = (bgColor >> 16) & 0xff;
        int g = (bgColor >> 8) & 0xff;
        int b = bgColor & 0xff;
        bgColor = Color.argb(a, r, g, b);
        headerView.setBackgroundColor(bgColor);
    }
    
    @Override
    public final void onNotify(final int what, final Object obj) {
        // Nothing is done while the list shows no children.
        if (listView == null || listView.getChildCount() <= 0) {
            return;
        }
        switch (what) {
        case 4:
            updateCardsVisibility(true, (Post) obj);
            break;
        case 8:
            updateCardsVisibility(false, (Post) obj);
            break;
        case 64: {
            // Code 64 carries a post id as a Long, and that post is removed from the adapter.
            final long tuid = ((Long) obj).longValue();
            final ListGridAdapter adapter = this.adapter;
            if (adapter == null || adapter.getCount() == 0) {
                return;
            }
            adapter.removeByLong(tuid);
            adapter.notifyDataSetChanged();
            break;
        }
        case 128: {
            // Code 128 carries an item index, where -1 means none. Each row holds two cards, so
            // the index is turned into a row. With the header row first, index 3 becomes ceil(4/2)
            // = 2; without it, index 3 becomes floor(3/2) = 1.
            int index = ((Integer) obj).intValue();
            if (index != -1) {
                if (headView != null) {
                    index += 1;
                    index = (int) Math.ceil(index / 2.0);
                } else
                    index = (int) Math.floor(index / 2.0);
                ((ListView) listView.getRefreshableView()).setSelection(index);
            }
            break;
        }
        }
    }
    
    private void updateCardsVisibility(final boolean liked, final Post post) {
        if (post == null || listView == null)
            return;
        // Only rows attached to the list are checked. Each featured row has two cards, and a card
        // matches the post only by an id above 0.
        final int end = ((ListView) listView.getRefreshableView()).getChildCount();
        for (int i = 0; i < end; i++) {
            View view = ((ListView) listView.getRefreshableView()).getChildAt(i);
            if (view instanceof DiscoverFeaturedCardItem) {
                final DiscoverFeaturedCardItem rowcard = (DiscoverFeaturedCardItem) view;
                DiscoverViewFeaturedTabCardView card1 = rowcard.getCard(0);
                final Post post1 = card1.getFeedItem();
                if (post1 != null && post.getId() == post1.getId() && post1.getId() > 0) {
                    card1.setLiked(liked);
                }
                DiscoverViewFeaturedTabCardView card2 = rowcard.getCard(1);
                final Post post2 = card2.getFeedItem();
                if (post2 != null && post.getId() == post2.getId() && post2.getId() > 0) {
                    card2.setLiked(liked);
                }
            }
        }
        
    }
    
}

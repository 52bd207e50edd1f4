/*
 * Base list view for a discover tab: it builds a BusinessRequest from the Tag model's id, requests
 * pages as index windows of 50, and ties pull-to-refresh gestures to those requests. setModel
 * picks the business code and sort, then sends the first "down" page. Later pulls call requestPage
 * again, and onResult completes the pull and clears the refreshing flag so that new pulls are
 * accepted. Each instance also observes the shared BusinessNotifier and routes its events to hooks
 * that subclasses override, along with createAdapter and initData; create picks the subclass from
 * the tag id.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 发现的列表View
 */
public abstract class DiscoverBasicView extends PageableRelativeLayout implements BusinessCallback, EventListener {

    /**
     * Read with dataLoaded by notifyCallback; onReady fires only when both are true.
     */
    protected boolean visible;
    protected boolean loading;
    /**
     * Set true by onResult; initListeners starts it false.
     */
    protected boolean dataLoaded;
    protected Handler handler;
    protected DiscoverItemListener pendingResult;
    protected Tag pageModel;
    protected ListAdapter adapter;
    protected BusinessRequest request;
    protected PullToRefreshBase refreshView;
    protected AdapterView listView;
    /**
     * 7 for the featured list (id -100) and 6 for tag lists; setModel leaves it unchanged for id
     * -200, whose request carries no sort.
     */
    protected int sortType;
    /**
     * True only from setModel until the next requestPage, so just the first page after a model
     * change may come from local cache.
     */
    protected boolean cacheEnabled;

    private BusinessListener dataListener;
    private BusinessListener moreDataListener;

    private BusinessListener longIdListener;
    private BusinessListener moreLongIdListener;

    private BusinessListener extraListener;
    protected DiscoverViewListener callback;
    private View emptyView;

    /**
     * Sent as isnolybest, 1 or 0, on tag lists only.
     */
    private boolean nolyBest = false;

    public DiscoverBasicView(Context context) {
        super(context);
        this.initListeners();
    }

    public DiscoverBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initListeners();
    }

    public DiscoverBasicView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.initListeners();
    }

    /**
     * Called from each constructor; new Handler() binds to the constructing thread's Looper, so
     * the view must be built on a thread that has one, such as the UI thread.
     */
    private void initListeners() {
        this.visible = false;
        this.loading = false;
        this.handler = new Handler();
        this.dataLoaded = false;
        
        // The codes 4, 8, 16, 32 and 64 are the same values onNotify switches on. All five
        // observers are registered once for each instance, from every constructor, until
        // unregisterListeners.
        this.dataListener = new BusinessListener(4, this);
        this.moreDataListener = new BusinessListener(8, this);
        this.longIdListener = new BusinessListener(16, this);
        this.moreLongIdListener = new BusinessListener(32, this);
        this.extraListener = new BusinessListener(64, this);
        
        BusinessNotifier.getInstance().addListener(this.dataListener);
        BusinessNotifier.getInstance().addListener(this.moreDataListener);
        BusinessNotifier.getInstance().addListener(this.longIdListener);
        BusinessNotifier.getInstance().addListener(this.moreLongIdListener);
        BusinessNotifier.getInstance().addListener(this.extraListener);
    }

    /**
     * Removes the five observers added in initListeners; until this is called they stay registered
     * with the notifier singleton, each holding a reference to this view.
     */
    public final void unregisterListeners() {
        BusinessNotifier.getInstance().removeListener(this.dataListener);
        BusinessNotifier.getInstance().removeListener(this.moreDataListener);
        BusinessNotifier.getInstance().removeListener(this.longIdListener);
        BusinessNotifier.getInstance().removeListener(this.moreLongIdListener);
        BusinessNotifier.getInstance().removeListener(this.extraListener);
    }

    /**
     * Example: id -100 gives business code 47 and sort 7, id -200 gives the latest-posts code, and
     * any other id gives the tag-post code and sort 6. The first page then starts at the current
     * pageIndex with cache allowed. The model must be non-null.
     */
    public void setModel(final Tag model) {
    	this.pageModel = model;
        
        final long id = model.getId();
        if (id == -100) {
            this.request = BusinessRequest.create(47, this);
            this.sortType = 7;
        } else if (id == -200) {
            this.request = BusinessRequest.create(Constants.BUSINESS_CODE_PO_LATEST_LIST, this);
        } else { // other
            this.request = BusinessRequest.create(Constants.BUSINESS_CODE_TAG_PO_LIST, this);
            this.sortType = 6;
        }
        
        this.cacheEnabled = true;
        this.requestPage(this.pageIndex, this.pageIndex + 49, "down");
    }

    /**
     * Enables both pull directions and gives the list the adapter from createAdapter. An empty
     * view stored earlier by setEmptyView is applied now that the refresh view exists.
     * refreshFromStart and getRefreshView depend on this having run.
     */
    protected void initRefreshView(View contentView, boolean refreshOnDraw) {
        this.refreshView = (PullToRefreshBase) contentView.findViewById(R.id.discover_list_refresh_view);
        this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        this.refreshView.setOnRefreshListener(new DiscoverBasicRefreshListener(this));
        this.listView = (AdapterView) this.refreshView.getRefreshableView();
        this.listView.setAdapter(this.createAdapter());
        this.notifyAdapterChanged();
        
        if (this.emptyView != null) {
            this.setEmptyView(this.emptyView);
        }
    }

    public abstract ListAdapter createAdapter();

    /**
     * Does nothing until setModel has stored a model. The window runs from idxBegin to idxEnd, and
     * the direction string travels as requestId.
     */
    protected void requestPage(final int idxBegin, final int idxEnd, final String direction) {
        if (this.pageModel != null) {
            String logText = "加载Feed列表->" + " begin: " + idxBegin + ", end: " + idxEnd + ", 标识：" + direction;
            this.request.requestData.put("myuid", LoginUtils.getUserId(this.getContext()));
            this.request.requestData.put("type", 0);
            this.request.requestData.put("commentcount", 0);
            this.request.requestData.put("upvotecount", 99);
            this.request.requestData.put("idxbegin", idxBegin);
            this.request.requestData.put("idxend", idxEnd);
            this.request.requestData.put("maxtuversion", Constants.getPackageResourceVersion());
            
            final long id = this.pageModel.getId();
            if (id == -200) {
                this.request.requestData.put("longitude", 231.25);
                this.request.requestData.put("latitude", 12.25);
            } else if (id == -100) {
                this.request.requestData.put("longitude", 231.25);
                this.request.requestData.put("latitude", 12.25);
                this.request.requestData.put("sort", this.sortType);
                this.request.requestData.put("followinfo", 1);
            } else {
                // User tags are searched with type 2, other tags with type 1.
                this.request.requestData.put("searchtype", this.pageModel.isUserTag() ? 2 : 1);
                this.request.requestData.put("tagid", this.pageModel.getId());
                this.request.requestData.put("tagname", this.pageModel.getName());
                this.request.requestData.put("sort", this.sortType);
                this.request.requestData.put("isnolybest", this.nolyBest ? 1 : 0);
            }
            
            this.request.callback = this;
            // The direction comes back as the requestId, so results can be told apart.
            this.request.requestId = direction;
            this.request.cacheFirst = true;
            // Example: right after setModel, cacheEnabled is true, so useLocalCache is true; a
            // later pull with network gives false, and the same pull offline gives true.
            this.request.useLocalCache = this.cacheEnabled;
            
            if (!this.cacheEnabled && !LoginUtils.isNetworkAvailable(this.getContext())) {
                this.request.useLocalCache = true; // no network
            }
            this.cacheEnabled = false;
            // Stays true until onResult. Pull gestures are deferred in the meantime.
            this.refreshing = true;
            BusinessManager.getInstance().sendRequest(this.request);
        }
    }

    /**
     * The result itself is not inspected here; this only marks data as loaded, ends the pull
     * animation if the refresh view exists, and allows new pulls.
     */
    @Override
    public void onResult(final BusinessResult result) {
        this.dataLoaded = true;
        if (this.refreshView != null) {
            this.refreshView.onRefreshComplete();
            
        }
        this.refreshing = false;
    }

    /**
     * While a request is in flight, the gesture is only ended after a delay. Otherwise the list
     * restarts at index 0, automatic paging is turned off, and indexes 0 to 49 are requested as
     * "down".
     */
    protected final void onPullDown(PullToRefreshBase refreshView) {
        if (this.pendingResult != null) {
            final DiscoverItemListener pendingResult = this.pendingResult;
        }
        
        if (this.refreshing) {
            refreshDelayed(refreshView);
        } else {
            this.pageIndex = 0;
            this.autoPaging = false;
            this.requestPage(this.pageIndex, this.pageIndex + 49, "down");
        }
    }

    /**
     * Also deferred while autoPaging is on; otherwise requests the 50-index window from the
     * current pageIndex, tagged "up".
     */
    protected final void onPullUp(PullToRefreshBase refreshView) {
        if (this.pendingResult != null) {
            final DiscoverItemListener pendingResult = this.pendingResult;
        }
        
        if (this.refreshing || this.autoPaging) {
            refreshDelayed(refreshView);
        } else {
            // 上拉触发
            this.requestPage(this.pageIndex, this.pageIndex + 49, "up");
        }
    }

    /**
     * A null view posts nothing; otherwise a RefreshCompleteTask for this view and the pull view
     * runs after 500 ms on the handler.
     */
    private void refreshDelayed(PullToRefreshBase refreshView) {
        if (refreshView != null) {
            this.handler.postDelayed(new RefreshCompleteTask(this, refreshView), 500L);
        }
    }

    public final View getEmptyView() {
        return this.emptyView;
    }

    /**
     * Storing the view lets initRefreshView apply it later. Only PullToRefreshListView and
     * PullToRefreshWaterfallFlowLayout receive it; other refresh view types just keep it stored.
     */
    public final void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
        if (this.refreshView != null) {
            if (this.refreshView instanceof PullToRefreshListView) {
                ((PullToRefreshListView) this.refreshView).setEmptyView(emptyView);
            } 
            else if (this.refreshView instanceof PullToRefreshWaterfallFlowLayout) { 
                ((PullToRefreshWaterfallFlowLayout) this.refreshView).setEmptyView(emptyView);
            }
        }
    }

    /**
     * A ListView is moved only when the adapter has items; a WaterfallFlowLayout scrolls itself.
     */
    public final void scrollToTop() {
        if (this.listView instanceof ListView) {
            if (this.adapter != null && this.listView != null && this.adapter.getCount() > 0) {
                this.listView.setSelection(0);
            }
        } else if (this.listView instanceof WaterfallFlowLayout) {
            ((WaterfallFlowLayout) this.listView).scrollToTop();
        }
    }

    /**
     * Requires adapter to be non-null.
     */
    public final boolean isAdapterEmpty() {
        return this.adapter.isEmpty();
    }

    public final void notifyAdapterChanged() {
        if (this.adapter != null && this.adapter instanceof BaseAdapter) {
            ((BaseAdapter) this.adapter).notifyDataSetChanged();
        }
    }

    /**
     * Posts a RefreshingTask after 200 ms on the handler.
     */
    public final void refresh(final boolean refresh_finished) {
        this.handler.postDelayed(new RefreshingTask(this, refresh_finished), 200L);
    }

    /**
     * Requires initRefreshView to have run. Clearing refreshing means a pull-down reached
     * afterwards requests a fresh first page instead of being deferred.
     */
    public final void refreshFromStart(final boolean refresh_finished) {
        this.refreshView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.refreshing = false;
        this.refresh(refresh_finished);
    }

    /**
     * Example: if data arrives while the view is hidden, nothing fires, so this must be called
     * again once visible is set.
     */
    protected final void notifyCallback() {
        if (this.callback != null) {
            if (this.visible && this.dataLoaded) {
                this.callback.onReady();
            }
        }
    }

    @Override
    public final void onNotify(final int eventType, final Object param) {
        // Events are ignored while the adapter is missing or empty. Events 4 and 8 pass a Post to
        // onModelEvent with atTop true or false, and 16 and 32 pass a Long to onLongEventFlag.
        // Both 32 and 64 reach onLongEvent. A param of another type throws ClassCastException.
        if (this.adapter != null && this.adapter.getCount() > 0) {
            switch (eventType) {
                case 4 :
                    this.onModelEvent(true, (Post) param);
                    break;

                case 8 :
                    this.onModelEvent(false, (Post) param);
                    break;

                case 16 :
                    this.onLongEventFlag(true, ((Long) param).longValue());
                    break;

                case 32 :
                    this.onLongEventFlag(false, ((Long) param).longValue());
                    // falls through

                case 64 :
                    this.onLongEvent(((Long) param).longValue());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Hooks with empty defaults, overridden by subclasses to react to notifier events.
     */
    protected void onLongEvent(final long id) {
    }

    protected void onLongEventFlag(final boolean flag, final long id) {
    }

    protected void onModelEvent(final boolean atTop, final Post model) {
    }

    public final void setCallback(final DiscoverViewListener callback) {
        this.callback = callback;
    }

    public final PullToRefreshBase getRefreshView() {
        return this.refreshView;
    }

    public abstract void initData();

    /**
     * Id -100 yields the featured view; every other id, including -200, yields the other view.
     */
    public static DiscoverBasicView create(final Context context, final Tag model) {
        final long id = model.getId();
        if (id == -100) {
            return DiscoverFeaturedView.newInstance(context, model);
        }
        return DiscoverOtherView.newInstance(context, model);
    }
}

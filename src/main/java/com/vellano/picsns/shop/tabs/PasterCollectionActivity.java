/*
 * Lists the pasters of one collection in a pull-to-refresh grid that is loaded page by page.
 * Tapping a paster previews it in a popup, and the downloaded file is then returned to the caller
 * or passed on. Intent extras choose the list source (the latest list for type 1, a category list
 * with its catid for type 2), the title and the analytics labels. requestPage sends the shared
 * listRequest with the current pageIndex. onResult appends each page, clearing the grid first for
 * requests tagged "down", and advances pageIndex. A tap sends detailRequest for a sample image,
 * which onResult shows in previewWindow; a download result builds an ActionItem, hands it to
 * CopyPasterHelper or sets it as the activity result, and finishes.
 */
package com.vellano.picsns.shop.tabs;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.PasterPreviewPopup;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.CopyPasterHelper;
import com.vellano.picsns.view.po.edit.ActionItem;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 贴纸分组展示页面
 *
 */
@ContentView(R.layout.paster_collection)
public class PasterCollectionActivity extends PageableActivity implements AdapterView.OnItemClickListener,
        BusinessCallback {

    /**
     * 类型  1:推荐列表 2:分类列表
     */
    private int fromType;

    @ViewInject(R.id.title_bar)
    private HeaderView header;
    @ViewInject(R.id.refresh_view)
    private PullToRefreshGridView refreshView;

    Handler handler;
    /**
     * 页面ID
     */
    int pageId;
    /**
     * 入口标识
     */
    String labelOne;
    /**
     * 返回值是否处理来自其他界面
     */
    private boolean fromFlag;

    private PasterGridAdapter adapter;
    GridView gridView;

    private BusinessRequest listRequest;
    private BusinessRequest detailRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_EXAMPLE, this);
    //单个贴纸详情
    private PasterPreviewPopup previewWindow;
    // 选中的Item
    private Paster selectedPaster;

    private DisplayImageOptions imageOptions;
    RefreshCompleteTask loadMoreTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        handler = new ActivityHandler(this);
        imageOptions = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // fromType must be 1 or 2, because only those values make requestPage create listRequest.
        fromType = getIntent().getIntExtra("intotype",-1);
        pageId = getIntent().getIntExtra("extra_page_id", 0);
        labelOne = getIntent().getStringExtra("extra_label_one");
        fromFlag = getIntent().getBooleanExtra("extra_from",false);

        String title = getIntent().getStringExtra("title");

        header.setDefaultBackground();
        header.setTitle(title);
        header.setLeftIcon(R.drawable.arrow_left);
        header.setHeaderClickListener(new PasterCollectionCloseListener(this));

        int padding = ScreenUtil.dpToPx(getApplicationContext(), 5f);
        // The padding, the click listener and the pause-on-scroll listener are set on the GridView
        // inside the pull-to-refresh wrapper.
        gridView = refreshView.getRefreshableView();
        gridView.setPadding(padding, padding, padding, padding);
        refreshView.setOnRefreshListener(new PasterCollectionRefreshListener(this));

        adapter = new PasterGridAdapter(this,this);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        // pageIndex is inherited from PageableActivity; the first load asks for page 1 and is
        // tagged "down", so onResult replaces the grid contents.
        pageIndex = 1;
        requestPage("down");
    }

    /**
     * 延迟结束下拉刷新状态
     */
    void postRefreshComplete(PullToRefreshBase view) {
        // One RefreshCompleteTask is created on first use and then reused, so later calls only
        // post it again after 450 ms, still holding the view passed the first time.
        if (loadMoreTask == null) {
            loadMoreTask = new RefreshCompleteTask(this, view);
        }
        handler.postDelayed(loadMoreTask, 450L);
    }

    /**
     * 请求页面数据
     *
     * @param from 来源类型
     */
    void requestPage(String from) {
        if (fromType == 1) {
            if (listRequest == null) {
                listRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_LATEST_LIST, this);
            }
        } else if (fromType == 2) {
            if (listRequest == null) {
                listRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_LIST, this);
            }
            // The category id is written on every call; a missing catid extra sends -1.
            listRequest.requestData.put("CataId",getIntent().getLongExtra("catid",-1));
        }
        listRequest.callback = this;
        // requestId carries the from tag back in the result, where "down" means replace rather
        // than append.
        listRequest.requestId = from;
        listRequest.requestData.put("PageIndex", pageIndex);
        // Pages hold 32 items; onResult treats a shorter page as the last one.
        listRequest.requestData.put("PageSize", 32);
        BusinessManager.getInstance().sendRequest(listRequest);
        refreshing = true;
    }

    @Override
    protected void onDestroy() {
        // Both requests drop their callback reference to this activity before it is destroyed.
        if (listRequest != null) {
            listRequest.callback = null;
        }
        // A null token removes every queued message and runnable, including a pending
        // RefreshCompleteTask.
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.clearPasters();
        }
        if (detailRequest != null) {
            detailRequest.callback = null;
            detailRequest.executable = false;
        }
        if (previewWindow != null && previewWindow.isShowing()) {
            previewWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onResult(BusinessResult result) {

        // The refresh indicator is stopped for every result, including the empty list pages that
        // return early.
        refreshView.onRefreshComplete();
        refreshing = false;
        // An empty or missing list page returns here, so pageIndex does not advance and the grid
        // keeps its contents; every other business code goes on to the switch.
        if ((result.businessCode == Constants.BUSINESS_CODE_PASTER_LIST || result.businessCode == Constants.BUSINESS_CODE_PASTER_LATEST_LIST) && (result.data == null
                || ((ServerResponse) result.data).items.size() == 0)) {
            return;
        }
        switch (result.businessCode) {
            case Constants.BUSINESS_CODE_PASTER_LIST:
            case Constants.BUSINESS_CODE_PASTER_LATEST_LIST: {
                ServerResponse response = (ServerResponse) result.data;
                // A page with fewer than 32 items is treated as the last one. For example, 10
                // items switch all footer labels to the load-all text and set autoPaging, while a
                // full page of 32 leaves them as they are.
                if (response.items.size() < 32) {
                    String label = refreshView.getContext().getString(R.string.refresh_empty_load_all);
                    ILoadingLayout loadingLayout = refreshView.getLoadingLayoutProxy(false, true);
                    loadingLayout.setPullLabel(label);
                    loadingLayout.setReleaseLabel(label);
                    loadingLayout.setRefreshingLabel(label);
                    loadingLayout.setLastUpdatedLabel("");
                    autoPaging = true;
                }
                if ("down".equals(result.requestId)) {
                    adapter.clearPasters();
                }
                // pageIndex grows by one for each non-empty page, for example from 1 to 2 after
                // the first load.
                pageIndex++;
                adapter.addPasters(response.items);
                adapter.notifyDataSetChanged();
                break;
            }
            case Constants.BUSINESS_CODE_DOWNLOAD_FILE: {
                // A null result, an empty item list or no selected paster counts as a failed
                // download; the failure paths show the same toast and log event "8".
                if (result.data != null && selectedPaster != null) {
                    ServerResponse response = (ServerResponse) result.data;
                    if (response.items.size() == 0) {
                        ToastUtil.makeText(getBaseContext(), "下载贴纸失败,请重试").show();
                        AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(),
                                pageId, labelOne, "8", Integer.parseInt(selectedPaster.id));
                    } else {
                        if (previewWindow != null && previewWindow.isShowing()) {
                            previewWindow.dismiss();
                        }
                        AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(),
                                pageId, labelOne, "4", Integer.parseInt(selectedPaster.id));
                        AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(),
                                pageId, labelOne, "20", Integer.parseInt(selectedPaster.id));
                        // The ActionItem carries the paster id as layer, its name and url, and the
                        // local file path from the first response item.
                        ActionItem item = new ActionItem();
                        item.layer = Integer.parseInt(selectedPaster.id);
                        item.name = selectedPaster.name;
                        item.url = selectedPaster.downloadUrl;
                        item.filePath = (String) response.items.get(0);
                        Intent intent = new Intent();
                        intent.putExtra("extra_data", item);
                        // fromFlag chooses the copy flow over returning the item to the caller;
                        // the activity finishes in both cases.
                        if(fromFlag){
                            CopyPasterHelper.startCopyPaster(this,intent);
                        }else{
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                    }
                } else {
                    ToastUtil.makeText(getBaseContext(), "下载贴纸失败,请重试").show();
                    AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(),
                            pageId, labelOne, "8", Integer.parseInt(selectedPaster.id));
                }
                break;
            }
            case Constants.BUSINESS_CODE_PASTER_EXAMPLE: {
                // A sample image that arrives after the window has gone is dropped.
                if (refreshView == null
                        || refreshView.getWindowToken() == null) {
                    return; // 当前窗口已不显示
                }
                ServerResponse response = (ServerResponse) result.data;
                String url = null;
                // A non-empty first response item wins; otherwise the selected paster's icon url
                // is used. With no response items and no selection, nothing is shown.
                if (response == null || response.items.size() == 0) {
                    if (selectedPaster != null) {
                        url = selectedPaster.iconUrl;
                    } else {
                        break;
                    }
                }
                if (response != null && response.items.size() > 0
                        && !TextUtils.isEmpty((String) response.items.get(0))) {
                    url = (String) response.items.get(0);
                }
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.makeText(getApplicationContext(), "获取贴纸样图失败").show();
                } else {
                    // previewWindow is non-null here, because onItemClick creates it before it
                    // sends detailRequest, the only request with this business code.
                    previewWindow.loadCover(url, imageOptions);
                    previewWindow.showAtLocation(refreshView, Gravity.CENTER, 0, 0);
                }
                break;
            }
        }

    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Every tap reuses the same detailRequest and overwrites its ResId; the popup is created
        // once and refilled on each tap.
        final Paster item = (Paster) adapter.getItem(position);
        if (item != null) {
            if (previewWindow == null) {
                previewWindow = new PasterPreviewPopup(this);
            }
            previewWindow.getContentView().setTag(item);
            previewWindow.setInfo(item.name, item.author);
            previewWindow.setDownloadCallback(new PasterDownloadListener(this, item));
            // 贴纸样图
            String pasterId = item.id;
            detailRequest.callback = this;
            detailRequest.requestData.put("ResId", pasterId);
            BusinessManager.getInstance().sendRequest(detailRequest);
            // onResult reads selectedPaster for the fallback icon url and for download results.
            selectedPaster = item;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open preview; the next one leaves the activity.
        if (previewWindow != null && previewWindow.isShowing()) {
            previewWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}

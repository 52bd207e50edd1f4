/*
 * Paster shop screen: it browses pasters by category tab, searches them by name, previews one in a
 * popup, toggles its favorite state and downloads it. The package's helper listeners reach into
 * its package-private fields: SearchTextWatcher fills searchRequest, ResultItemClickListener calls
 * showPaster, and the popup's actions use selectedPaster. A preview is a two-step flow: showPaster
 * binds the paster and requests its sample image, and the popup appears only when that reply
 * arrives. A successful download returns an ActionItem to the caller and finishes.
 */
package com.vellano.picsns.shop;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.AnalyticsState;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.RepeatingTimer;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.vellano.picsns.view.po.edit.ActionItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Every business request this screen makes reports back to onResult, which branches on
 * businessCode.
 */
@ContentView(R.layout.act_po_paster)
public class PoPasterActivity extends HiActivity implements View.OnClickListener, BusinessCallback {

    @ViewInject(R.id.sns_detail_header)
    private HeaderView header;

    /**
     * Package-private so HeaderActionListener can show the search bar and focus its input.
     */
    @ViewInject(R.id.paster_search_container)
    View searchContainer;

    @ViewInject(R.id.paster_search_input)
    EditText searchInput;

    @ViewInject(R.id.paster_main_view)
    PasterMainView mainView;

    @ViewInject(R.id.paster_result_listview)
    ListView resultList;

    @ViewInject(R.id.paster_info_loading)
    private PageLoadingView loadingView;

    /**
     * Shows the loading view: started 50 ms after each resume and stopped 250 ms after any result.
     */
    private RepeatingTimer loadingHelper;

    /**
     * 拉取分类的请求
     */
    private BusinessRequest listRequest;
    /**
     * Set when the category list request goes out and cleared at the start of every onResult,
     * whatever its business code.
     */
    private boolean requesting = false;
    /**
     * Created by SearchTextWatcher on first input and reused; its requestId holds the hash of the
     * text it was sent for.
     */
    BusinessRequest searchRequest;

    PasterResultAdapter resultAdapter;

    PasterPreviewPopup detailPopup;
    /**
     * 下载贴纸预览图的请求
     */
    private BusinessRequest sampleRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_EXAMPLE, this);

    DisplayImageOptions imageOptions;
    /**
     * Last paster passed to showPaster; the download and sample branches of onResult and
     * PasterDownloadAction read it.
     */
    Paster selectedPaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ViewUtils.inject, which sets the content view from @ContentView;
        // Android refuses window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewUtils.inject(this);

        resultAdapter = new PasterResultAdapter(getLayoutInflater());

        header.setDefaultBackground();
        header.setLeftIcon(R.drawable.common_back_button_selector);
        header.setRightIcon(R.drawable.common_search_selector);
        header.setTitle(getString(R.string.str_hot_paster));
        header.setHeaderClickListener(new HeaderActionListener(this));

        // 输入框内容监听,用作显示搜索的paster
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        resultList.setOnItemClickListener(new ResultItemClickListener(this));

        imageOptions = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).cacheInMemory(false).cacheOnDisk(true).considerExifParams(false).resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The category list request is sent once here, and its reply builds the tabs in onResult.
        if (!requesting) {
            if (listRequest == null) {
                listRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_CATEGORY_LIST, this);
            }
            listRequest.callback = this;
            listRequest.requestData.put("ParentId", 0);
            BusinessManager.getInstance().sendRequest(listRequest);
            requesting = true;
        }

        loadingHelper = RepeatingTimer.createForView(this, loadingView);

        // mainView.getViewPager()由xml中的viewPager得到的
        if (mainView != null && mainView.getViewPager() != null) {
            // The source is set first because getEventId picks its base value from it.
            mainView.getViewPager().setSource(getIntent().getStringExtra("extra_from"));

            // 处理进入的统计Id
            mainView.setIndex(mainView.getViewPager().getEventId());
            // No page change has happened yet, so this is the id for page 0, e.g. 41020202 when
            // extra_from is not from_po_edit.
            AnalyticsState.count = mainView.getViewPager().getEventId();

            // 埋点
            if (!"from_po_edit".equals(getIntent().getStringExtra("extra_from"))) {

                AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(), 41020201, null,
                        null, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        loadingHelper.startDelayed(50L);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes the popup first, then the search results, and only then leaves the screen.
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        } else if (resultList.getVisibility() == View.VISIBLE) {
            resultList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 点击某个贴纸预览
     * 
     * @param paster
     */
    public final void showPaster(Paster paster) {

        IntentHelper.hideKeyboard(searchInput);

        if (detailPopup == null) {
            detailPopup = new PasterPreviewPopup(this);
        }

        // The popup's content view tag holds the paster, which the favorite branch of onResult
        // reads back to update its flag.
        detailPopup.getContentView().setTag(paster);
        detailPopup.setInfo(paster.name, paster.author);
        // Fresh callbacks bind the download and favorite buttons to this paster, replacing those
        // of the last preview.
        detailPopup.setDownloadCallback(new PasterDownloadAction(this, paster));
        detailPopup.setFavoriteCallback(new PasterFavoriteAction(this, paster));

        // 去获取贴纸样图
        String id = paster.id;

        sampleRequest.callback = this;
        sampleRequest.requestData.put("ResId", id);
        // The popup is not shown here; the sample reply in onResult loads the image and shows it.
        BusinessManager.getInstance().sendRequest(sampleRequest);

        String pasterId = paster.id;
        selectedPaster = paster;
    }

    @Override
    public final void onResult(BusinessResult result) {
        // 取消动画
        loadingHelper.stopDelayed(250L);
        requesting = false;
        int businessCode = result.businessCode;
        // Event id and current page name are read once for the download analytics below.
        int eventId = mainView.getViewPager().getEventId();
        String source = mainView.getViewPager().getCurrentPageName();

        switch (businessCode) {
        // 点击下载
        case Constants.BUSINESS_CODE_DOWNLOAD_FILE:
            if (result.data != null && selectedPaster != null) {
                ServerResponse response = (ServerResponse) result.data;
                // An empty items list in the reply means the download failed.
                if (response.items.size() == 0) {
                    ToastUtil.makeText(getBaseContext(), "下载贴纸失败,请重试").show();
                    AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(), eventId, source,
                            "8", Integer.parseInt(selectedPaster.id));
                } else {
                    AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(), eventId, source,
                            "4", Integer.parseInt(selectedPaster.id));
                    AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(), eventId, source,
                            "20", Integer.parseInt(selectedPaster.id));

                    if (detailPopup != null && detailPopup.isShowing()) {
                        detailPopup.dismiss();
                    }

                    Intent intent = new Intent();
                    ActionItem item = new ActionItem();
                    // Paster ids must parse as decimal integers here and in the analytics calls.
                    item.layer = Integer.parseInt(selectedPaster.id);
                    item.name = selectedPaster.name;
                    item.url = selectedPaster.downloadUrl;
                    // The first item is the saved file path. It goes back to the caller
                    // inside extra_data.
                    item.filePath = (String) response.items.get(0);

                    intent.putExtra("extra_data", item);

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                ToastUtil.makeText(getBaseContext(), "下载贴纸失败,请重试").show();
                AnalyticsTracker.trackEvent(this, SessionPrefs.getToken(), eventId, source,
                        "8", Integer.parseInt(selectedPaster.id));
            }
            break;
        case Constants.BUSINESS_CODE_PASTER_LIST:
            if (result.data != null) {
                String txt = searchInput.getText().toString();
                // Cleared input switches the list to the not-found row and returns directly.
                if (TextUtils.isEmpty(txt)) {
                    resultAdapter.mode = 1;
                    resultAdapter.clearItems();
                    resultAdapter.notifyDataSetChanged();
                    return;
                }
                String id = String.valueOf(txt.hashCode());
                // Only the reply for the text still in the box is used: after typing a then b, the
                // reply stamped "97" for a does not match "3105" for ab, so it is dropped.
                if (id.equals(result.requestId)) {
                    ServerResponse response = (ServerResponse) result.data;
                    if (response.items.size() == 0) {

                        HiAnalytics.submitEvent(this, "4037100", "0");
                        resultAdapter.mode = 1;
                    } else {

                        HiAnalytics.submitEvent(this, "4037100", "1");
                        resultAdapter.mode = 0;
                    }
                    resultAdapter.clearItems();
                    resultAdapter.getItems().addAll(response.items);
                    // The adapter is set on every matching reply, then the list is shown if
                    // hidden.
                    resultList.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();

                    if (View.GONE == resultList.getVisibility()) {
                        resultList.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
        // 点击预览
        case Constants.BUSINESS_CODE_PASTER_EXAMPLE:

            // 如果View成员不在窗体中则返回
            if (mainView == null || mainView.getWindowToken() == null) {
                return;
            }

            ServerResponse response = (ServerResponse) result.data;
            // 请求失败时加载备用图片
            String url = null;
            // If the reply is missing or empty, fall back to the paster's icon URL, or stop
            // quietly if no paster is selected.
            if (response == null || response.items.size() == 0) {
                if (null == selectedPaster) {
                    break;
                }
                url = selectedPaster.iconUrl;
            }

            // A non-empty first item overrides the fallback; an empty first item leaves url null,
            // so the failure toast shows.
            if (response != null && response.items.size() > 0
                    && !TextUtils.isEmpty((CharSequence) response.items.get(0))) {
                url = (String) response.items.get(0);
            }

            if (TextUtils.isEmpty(url)) {
                ToastUtil.makeText(getApplicationContext(), "获取贴纸样图失败").show();
                break;
            }
            // detailPopup exists here because showPaster created it before sending the sample
            // request.
            detailPopup.loadCover(url, imageOptions);
            detailPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
            break;
        case Constants.BUSINESS_CODE_PASTER_CATEGORY_LIST:
            if (result.data != null) {
                response = (ServerResponse) result.data;
                // populateTabs inserts into response.items itself.
                mainView.populateTabs(response.items);
            }
            break;

        // Favorite add and delete share one branch; the paster's flag flips only on success, and
        // that flag decides the next request PasterFavoriteAction sends.
        case Constants.BUSINESS_CODE_PASTER_FAV:
        case Constants.BUSINESS_CODE_PASTER_DELETE_FAV:
            // A failed request answers with an empty list.
            if (result.data != null && ((ServerResponse) result.data).items.size() > 0) {
                // If the popup was closed meanwhile, the flag and button are left as they were.
                if (detailPopup.isShowing()) {

                    Paster paster = (Paster) detailPopup.getContentView().getTag();

                    View favButton = detailPopup.getContentView().findViewById(R.id.paster_fav_button);
                    if (businessCode == Constants.BUSINESS_CODE_PASTER_FAV) {
                        paster.favorited = true;
                    } else if (businessCode == Constants.BUSINESS_CODE_PASTER_DELETE_FAV) {
                        paster.favorited = false;
                    }
                    favButton.setSelected(paster.favorited);
                }
            } else {
                ToastUtil.makeText(this, "操作失败").show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {

        // Teardown stops the loading timer, closes the popup and detaches this activity from each
        // request it owns by clearing callback and executable.
        if (loadingHelper != null) {
            loadingHelper.cancel();
        }

        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        }

        if (listRequest != null) {
            listRequest.callback = null;
            listRequest.executable = false;
        }

        if (searchRequest != null) {
            searchRequest.callback = null;
            searchRequest.executable = false;
        }

        if (sampleRequest != null) {
            sampleRequest.callback = null;
            sampleRequest.executable = false;
        }

        super.onDestroy();
    }

    @Override
    @OnClick(R.id.paster_search_cancel)
    public void onClick(View v) {
        IntentHelper.hideKeyboard(searchInput);
        // INVISIBLE hides the search bar but keeps its space in the layout.
        searchContainer.setVisibility(View.INVISIBLE);
        resultList.setVisibility(View.GONE);
    }

    public final void hideKeyboard() {
        IntentHelper.hideKeyboard(searchInput);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 贴纸添加成功
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && data != null) {
            // A successful result for request code 18 is passed on unchanged to this screen's
            // caller.
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

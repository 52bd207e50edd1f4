/*
 * Searches users by keyword and lists them in a pull-to-refresh list, loaded in ranges of 20. Each
 * text change resets paging and calls loadBuddies with request id "down_" plus the keyword.
 * loadBuddies fills the shared request with keyword, uid and index range, then sends it. onResult
 * splits the id back into type and keyword and drops results for a keyword the box no longer
 * holds. Otherwise it clears the list for "down" results, sorts and appends the items, and
 * advances pageIndex. State changes travel through refreshHandler as codes 1 and 2, with the
 * status view tinted normal or error to match.
 */
package com.vellano.picsns.view.buddy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.util.ChineseNameComparator;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.buddy.adapter.UserListAdapter;
import com.vellano.picsns.view.buddy.view.BuddySearchView;
import com.vellano.picsns.view.buddy.view.SearchListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class FindBuddyActivity extends PageableActivity implements BusinessCallback, SearchListener {

    /**
     * Receives the state codes that postState sends, 1 after results arrive and 2 when a fresh
     * search finds nothing.
     */
    private Handler refreshHandler = new FindBuddyHandler(this, this);
    /**
     * Run once by the timer 100 ms after onCreate; cancelling the timer in onDestroy drops it if
     * it has not run yet.
     */
    private TimerTask initTask = new InitTask(this);
    private Timer timer;
    private View statusView;
    private UserListAdapter adapter;
    BuddySearchView searchView;
    PullToRefreshListView listView;
    /**
     * Created in onCreate, so delayedStopRefresh must not be called before then.
     */
    protected Handler mainHandler;
    /**
     * Status view tint for an empty or rejected search; normalColor is the tint after results
     * arrive.
     */
    private int errorColor;
    private int normalColor;
    protected TextView emptyView;
    private BusinessRequest dataManager;

    /**
     * 更新状态
     *
     * @param what 消息指令
     */
    private void postState(int what) {
        Message message = new Message();
        message.what = what;
        refreshHandler.sendMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_buddy);
        mainHandler = new Handler();

        errorColor = getResources().getColor(R.color.personal_loading_error_bg);
        normalColor = getResources().getColor(R.color.content_background);
        statusView = this.findViewById(R.id.personal_loading_status);
        searchView = (BuddySearchView) findViewById(R.id.find_buddy_searchview);
        searchView.showSearchButton();
        searchView.setSearchListener(this);

        adapter = new UserListAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.buddy_list);
        listView.setAdapter(adapter);
        // BOTH lets pulls at either end of the list reach the RefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The empty view sits 30 dp below the list's top edge, centered horizontally.
        emptyView.setPadding(0, ScreenUtil.dpToPx(this, 30), 0, 0);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new RefreshListener(this));

        dataManager = BusinessRequest.create(Constants.BUSINESS_CODE_EEARCH_USERS, this);

        timer = new Timer();
        timer.schedule(initTask, 100);
    }

    /**
     * 停止刷新状态
     */
    final void delayedStopRefresh() {
        // The stop runs 500 ms later on mainHandler's thread.
        mainHandler.postDelayed(new DelayedStopRefreshTask(this), 500);
    }


    final String getKeyword() {
        String keyword = searchView.getKeyword();
        // Null maps to "", so callers can call equals on the result safely.
        return TextUtils.isEmpty(keyword) ? "" : keyword;
    }

    @Override
    public final void onResult(BusinessResult result) {
        // Refresh state is cleared for every result, even one dropped below.
        refreshing = false;
        delayedStopRefresh();
        // An empty search box or a null result resets the adapter instead of showing anything.
        if (TextUtils.isEmpty(getKeyword()) == false && result != null) {
            // requestId has the form type_keyword; splitting at the first underscore keeps
            // underscores inside the keyword, e.g. "down_a_b" gives type "down" and text "a_b".
            int index = result.requestId.indexOf("_");
            String type = result.requestId.substring(0, index);
            String text = result.requestId.substring(index + 1);
            // A reply for an older keyword fails this test, so a slow answer to an earlier query
            // cannot replace the current list.
            if (result.businessCode == Constants.BUSINESS_CODE_EEARCH_USERS && getKeyword().equals(text)) {
                ServerResponse response = (ServerResponse) result.data;
                if (response != null) {
                    // Fewer than 21 items, or a list that already has rows, applies the refresh
                    // labels and turns on autoPaging; e.g. a first page of 20 items meets the
                    // first test.
                    if (response.items.size() < 21 || this.adapter.getCount() > 0) {
                        ViewTools.setRefreshLabels(listView);
                        autoPaging = true;
                    }
                    {
                        // "down" marks a fresh search, so old rows are removed before the new ones
                        // are appended.
                        if ("down".equals(type)) {
                            this.adapter.clear();
                        }
                        this.postState(1);
                        this.statusView.setBackgroundColor(normalColor);
                        // pageIndex advances by the number of items received; e.g. 20 items moves
                        // it from 0 to 20, so the next request asks for 20 to 40.
                        pageIndex += response.items.size();
                        // Only this page is sorted before appending, so rows from earlier pages
                        // keep their places.
                        Collections.sort(response.items, new ChineseNameComparator());
                        this.adapter.append(response.items);
                        if ("down".equals(type) && response.items.size() == 0) {
                            //当搜索人作的结果为0时让其变成错误状态
                            this.postState(2);
                            this.statusView.setBackgroundColor(errorColor);
                        }
                    }
                }
            }
        } else {
            adapter.reset();
        }

    }


    final void loadBuddies(String keyword, String requestId) {
        // Both keyword and request id must be non-empty; otherwise the list is cleared and the
        // error tint shown without sending anything.
        if (TextUtils.isEmpty(keyword) == false && TextUtils.isEmpty(requestId) == false) {
            // The same request object is reused for every query, so each call overwrites the
            // previous parameters.
            this.dataManager.requestData.put("keyword", keyword);
            this.dataManager.requestData.put("myuid", SessionPrefs.getUidString(this));
            this.dataManager.requestData.put("type", 2);
            this.dataManager.requestData
                    .put("idxbegin", pageIndex);
            this.dataManager.requestData
                    .put("idxend", pageIndex + 20);
            this.dataManager.requestId = requestId;
            // The callback is assigned again on every send, so each reply reaches this activity.
            this.dataManager.callback = this;
            BusinessManager.getInstance().sendRequest(this.dataManager);
        } else {
            this.adapter.clear();
            this.statusView.setBackgroundColor(errorColor);
        }
    }

    @Override
    public final void onSearchClick() {
        String keyword = searchView.getKeyword();
        // With text in the box the button clears it; with an empty box it closes the screen.
        if (keyword != null && TextUtils.isEmpty(keyword) == false) {
            this.searchView.clearKeyword();
        } else {
            this.finish();
        }

    }

    @Override
    public final void onTextChanged(Editable s) {
        // A new keyword restarts paging from index 0 and clears the refresh and paging flags
        // before the fresh "down" request.
        pageIndex = 0;
        refreshing = false;
        autoPaging = false;
        this.loadBuddies(s.toString(), "down_" + s.toString());
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel also discards initTask if it has not run yet.
        if (timer != null) {
            timer.cancel();
        }
        if (dataManager != null) {
            // With the callback nulled, a late result has no activity to report to; executable is
            // cleared as well.
            dataManager.callback = null;
            dataManager.executable = false;
        }
    }

}

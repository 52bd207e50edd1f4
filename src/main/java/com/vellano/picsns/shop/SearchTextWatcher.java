/*
 * Turns each edit of the search box into a paster-name search. Whitespace-only text hides the
 * result list and sends nothing. Other text logs an analytics event and resends the activity's
 * single shared search request, with Name set to the untrimmed text and asking for page 1 of 20.
 * The requestId is the text's hash, which onResult compares against the box's current text to drop
 * stale replies.
 */
package com.vellano.picsns.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.server.Constants;

final class SearchTextWatcher implements TextWatcher {
    final PoPasterActivity activity;

    SearchTextWatcher(PoPasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入为空的情况
        if (s.toString().trim().equals("")) {
            activity.resultList.setVisibility(View.GONE);
            // 输入不为空的请求数据
        } else {

            String txt = s.toString();
            AnalyticsTracker.trackEvent(activity, SessionPrefs.getToken(),
                    41040213, null,
                    null, 10, 0);
            // The request object is created once and reused, so each send overwrites the fields of
            // the one before.
            if (activity.searchRequest == null) {
                activity.searchRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_LIST, activity);
            }

            activity.searchRequest.callback = activity;
            activity.searchRequest.requestId = String.valueOf(txt.hashCode());
            activity.searchRequest.requestData.put("Name", txt);
            activity.searchRequest.requestData.put("PageIndex", 1);
            activity.searchRequest.requestData.put("PageSize", 20);
            BusinessManager.getInstance().sendRequest(activity.searchRequest);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

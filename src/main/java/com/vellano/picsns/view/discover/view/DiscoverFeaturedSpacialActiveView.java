package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.Tag;

import java.util.ArrayList;

/**
 * Top view of the active strip: it requests up to the first eight entries and hands them to the
 * pager. A cached empty result triggers one network request.
 */
public class DiscoverFeaturedSpacialActiveView extends RelativeLayout implements BusinessCallback {
    private TextView title;
    private DiscoverFeaturedSpecialActiveViewPager pager;
	private BusinessRequest request;

    public DiscoverFeaturedSpacialActiveView(Context context) {
        super(context);
    }

    public DiscoverFeaturedSpacialActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverFeaturedSpacialActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout is inflated into this view itself. pager is only found after this, so
		// onResult must not run before inflation finishes.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.ui2_fragment_featured_spacial_active_layout, this);
		title = (TextView) view.findViewById(R.id.i1f_active_encounter_title);
		pager = (DiscoverFeaturedSpecialActiveViewPager) 
				view.findViewById(R.id.i1f_active_view);
	}
	
	/**
	 * 外部调用进行数据查询
	 */
	public final void requestData(boolean onlyCache) {
		// A new request every call: the dispatcher clears the callback of a request once it has
		// answered it, also when onResult sends that request again.
		request = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST, this);
		request.requestData.put("sort", "2");
		request.requestData.put("ptype", "2");
		request.requestData.put("defaulticon", "0");
		request.requestData.put("pocount", "0");
		request.requestData.put("idxbegin", "0");
		request.requestData.put("idxend", "7");
		request.requestData.put("maxtuversion", Constants.getPackageResourceVersion());
		request.callback = this;
		request.cacheFirst = true;
		// cacheFirst is always set. Only useLocalCache follows the caller, and onResult
		// passes false when it retries.
		request.useLocalCache = onlyCache;
		BusinessManager.getInstance().sendRequest(request);
	}
	
	
	@Override
	public final void onResult(BusinessResult data) {
		if(data.businessCode==Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST) {			
			ServerResponse response = (ServerResponse) data.data;
			if(null!=response && response.items.size()>0) {
				ArrayList items = response.items;
				int count = Math.min(9, items.size());
				if(count>0) {
					Tag comman = new Tag();
					comman.setId(-1L);
					// A Tag with id -1 is added to the response's own list after the server items.
					// The pager always gets one extra entry; for example, 7 items become 8, which
					// setItems splits into 3 pages.
					items.add(comman);
					pager.setItems(items);
					pager.scrollToPage(0);
				}
			} else {
				// 预加载数据为空 并且是缓存数据 请求网络
				if(data.fromCache) {
					// Only a null or empty result that came from cache asks the network again. An
					// empty network result leaves the pager as it was.
					this.requestData(false);
				}
			}
			
		}
	}
	public static void reset() {
		
	}
	
}

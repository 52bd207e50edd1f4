/*
 * Builds the paster recommendation page: a banner, a newest row, a hottest row and one row per
 * server category. loadData sends three requests with this view as callback, and onResult fills
 * the matching row by business code, so rows fill in the order replies arrive. pageId goes to
 * every row for analytics. setPageId works only after inflation, since it updates the two fixed
 * rows.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.db.ConfigDBUtil;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.discover.view.DiscoverFeaturedSpacialBannerView;

import java.util.ArrayList;

public class PasterRecommendView extends ScrollView implements BusinessCallback {
	public PasterRecommendView(Context context) {
		super(context);
		this.context = context;
	}

	public PasterRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	Context context;
	private DiscoverFeaturedSpacialBannerView bannerView;
	private PasterCollectionView hotView;
	private LinearLayout listContainer;
	private PasterCollectionView singleView;
	/**
	 * Holds only the last request sent by loadData; each send replaces it.
	 */
	private BusinessRequest request;
	private int pageId;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.bannerView = (DiscoverFeaturedSpacialBannerView) findViewById(R.id.paster_recommend_banner);
		this.bannerView.start();
		this.bannerView.load();
		this.hotView = (PasterCollectionView) findViewById(R.id.paster_recommend_hot);
		// The row fed the newest list gets type 1 and the row fed the hottest list gets type 3,
		// matching the captions bindCategory picks.
		this.hotView.setIntoType(1);
		//统计中用到
		this.hotView.setPageId(pageId);
		this.listContainer = (LinearLayout) findViewById(R.id.paster_recommend_list_container);
		this.singleView = (PasterCollectionView) findViewById(R.id.paster_recommend_single);
		this.singleView.setIntoType(3);
	}

	/**
	 * Asks for 6 newest pasters, a category count from the config database with 6 pasters each,
	 * and 30 hottest pasters. At 3 per page the hottest row gets up to 10 pages.
	 */
	public final void loadData() {
		// send newest pasters
		this.request = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_LATEST_LIST, this);
		this.request.requestData.put("PageIndex", 1);
		this.request.requestData.put("PageSize", 6);
		BusinessManager.getInstance().sendRequest(this.request);
		// send category list
		this.request = BusinessRequest.create(Constants.BUSINESS_CODE_BATCH_PASTER_LIST_4_COLLECTION, this);
		this.request.requestData.put("Number", ConfigDBUtil.getCollectionNum(this.context));
		this.request.requestData.put("TiezhiNum", 6);
		BusinessManager.getInstance().sendRequest(this.request);
		// send hottest pasters
		this.request = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_HOT, this);
		this.request.requestData.put("Amount", 30);
		BusinessManager.getInstance().sendRequest(this.request);
	}

	public final void setPageId(int pageId) {
		this.pageId = pageId;
		// The rows were inflated before the page id was known.
		this.hotView.setPageId(pageId);
		this.singleView.setPageId(pageId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(BusinessResult result) {
		// A reply without data is dropped, whatever its code.
		if (result.data == null) {
			return;
		}
		ServerResponse response;
		switch (result.businessCode) {
			default:
				break;
			case Constants.BUSINESS_CODE_BATCH_PASTER_LIST_4_COLLECTION:// category
				response = (ServerResponse) result.data;
				// An empty category list adds no rows; the other cases return rather than break,
				// with the same effect.
				if (response == null || response.items.size() == 0) {
					break;
				}
				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. One params object with
				// a 2dp top margin is shared by every category row.
				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
				layoutParams.topMargin = ScreenUtil.dpToPx(this.context, 2);
				for (final PasterCategory category : (ArrayList<PasterCategory>) response.items) {
					final PasterCollectionView pasterCollectionView = (PasterCollectionView) View.inflate(
							this.context, R.layout.paster_section_container, null);
					pasterCollectionView.setLayoutParams(layoutParams);
					// Type and page id are set before bindCategory, which reads intoType to choose
					// the category title with its line break.
					pasterCollectionView.setIntoType(2);
					//统计中用到
					pasterCollectionView.setPageId(pageId);
					
					this.listContainer.addView(pasterCollectionView);
					// Each category becomes its own PasterCollectionView holding that category's
					// pasters.
					pasterCollectionView.bindCategory(category.id, category.name, category.pasters);
				}
				break;

			case Constants.BUSINESS_CODE_PASTER_HOT:// hottest
				response = (ServerResponse) result.data;
				if (response == null || response.items.size() == 0) {
					return;
				}
				this.singleView.setList(response.items);
				// The row is shown only once it has data.
				this.singleView.setVisibility(VISIBLE);
				break;

			case Constants.BUSINESS_CODE_PASTER_LATEST_LIST:// newest
				response = (ServerResponse) result.data;
				if (response == null || response.items.size() == 0) {
					return;
				}
				this.hotView.setList(response.items);
				this.hotView.setVisibility(VISIBLE);
				break;
		}
	}
}

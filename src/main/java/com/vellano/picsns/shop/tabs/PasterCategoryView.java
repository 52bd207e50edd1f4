/*
 * Shows a two-level paster catalogue: a title bar of top categories next to a list of sub-category
 * groups, linked through two index maps. requestCategories asks the business layer for the
 * catalogue of one parent id. onResult fills the title bar, the adapter and both maps from the
 * first item of the response. The maps let a top category be turned into a list row and a group
 * row be turned back into a tab position, and the listeners on the title bar and the list receive
 * this view.
 */
package com.vellano.picsns.shop.tabs;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;

import java.util.Iterator;
import java.util.List;

/**
 * 贴纸分类页面
 * 
 */
public class PasterCategoryView extends RelativeLayout implements
		BusinessCallback {
	PasterCategoryTitleBar titleBar;
	ListView listView;
	private PasterCategoryAdapter adapter;
	List categories;
	List groups;
	/**
	 * Keys and values are decimal strings: a top category id maps to the list position of its
	 * first group.
	 */
	ArrayMap categoryIndexMap; // 类型Map
	/**
	 * A group id maps to the position of its parent in categories.
	 */
	ArrayMap groupIndexMap; // 组Map

	private Context context;
	int currentIndex = 0; // 当前显示位置
	boolean loaded = false; // 是否已初始化分类信息

	public PasterCategoryView(Context context) {
		super(context);
		this.context = context;
	}

	public PasterCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleBar = ((PasterCategoryTitleBar) findViewById(R.id.title_bar));
		listView = ((ListView) findViewById(R.id.list_view));
		// This pause-on-scroll listener is replaced by PasterCategoryScrollListener once data
		// arrives.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

		adapter = new PasterCategoryAdapter(context);
		categoryIndexMap = new ArrayMap();
		groupIndexMap = new ArrayMap();
	}

	public final void requestCategories(int pid) {
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_BATCH_PASTER_LIST_4_CATEGORY, this);
		request.requestData.put("ParentId", pid);
		request.cacheFirst = true;
		request.useLocalCache = true;
		// Cached responses are used first and expire after 7,200,000 ms, which is two hours.
		request.cacheExpire = 7200000L;
		BusinessManager.getInstance().sendRequest(request);
	}

	/**
	 * 业务回调
	 */
	@Override
	public final void onResult(BusinessResult result) {
		if (result.data != null) {
			ServerResponse response = (ServerResponse) result.data;
			// Only the first response item is read, as a PasterDataHolder; a null or empty
			// response leaves the view unchanged.
			if (response.items.size() != 0) {
				PasterDataHolder dataHolder = (PasterDataHolder) response.items
						.get(0);
				categories = dataHolder.getTopCategories();
				groups = dataHolder.getSubCategories();
				int index = 0;
				for (Iterator iterator = categories.iterator(); iterator
						.hasNext();) {
					PasterCategory category = (PasterCategory) iterator.next();
					// The search resumes at the previous match, so groups must come in the same
					// order as their parents. For example, categories A and B with groups a1, a2
					// and b1 map A to "0" and B to "2"; a category with no group gets no entry.
					for (int j = index; j < groups.size(); j++) {
						if (((PasterCategory) groups.get(j)).parentId == category.id) {
							categoryIndexMap.put(
									(new StringBuilder())
											.append(category.id).toString(),
									(new StringBuilder()).append(j).toString());
							index = j;
							break;
						}
					}

				}

				buildIndexMap();
				List categorieList = categories;
				titleBar.setCategories(categorieList);
				titleBar.setListener(new PasterCategoryViewSelectListener(this));
				List limitTypeList = groups;
				// The adapter receives the groups, not the top categories, so each list row is a
				// group.
				listView.setAdapter(adapter);
				adapter.getCategories().clear();
				adapter.getCategories().addAll(limitTypeList);
				adapter.notifyDataSetChanged();
				listView.setOnScrollListener(new PasterCategoryScrollListener(this));
			}
		}
	}

	/**
	 * 构建类型索引
	 */
	private void buildIndexMap() {
		int index = 0;
		int j;
		PasterCategory group;
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			group = (PasterCategory) iterator.next();
			j = index;
			// Scans categories starting at the last matched index; in the same example a1 and a2
			// map to "0" and b1 maps to "1". A group whose parent is not found at or after that
			// index gets no entry and does not move the index.
			do {
				PasterCategory category;
				if (j >= categories.size()) {
					break;
				}
				category = (PasterCategory) categories.get(j);
				if (group.parentId == category.id) {
					groupIndexMap.put((new StringBuilder())
							.append(group.id).toString(), (new StringBuilder())
							.append(j).toString());
					index = j;
					break;
				}
				j++;
			} while (true);
		}

	}
}

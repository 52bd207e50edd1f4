/*
 * Serves composite business codes by running several PandaHomeWorker requests in a row and merging
 * their results into one ServerResponse. run does not call doWork; it dispatches by reflection to
 * a private serverApi_<code>(HashMap) method, while getUrl and doWork here only return null. Each
 * such method chains category-list and paster-list calls on the shared mPandaWorker. It joins the
 * ids from one reply into a comma-separated parameter for the next call, and returns what it has
 * built so far as soon as a step comes back null or empty. Cache settings given to this worker are
 * copied onto mPandaWorker, so the inner requests follow them.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.util.SparseArray;

import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.shop.tabs.PasterCategory;
import com.vellano.picsns.shop.tabs.PasterDataHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PandahomeBatchWorker extends AbstractWorker {

	/**
	 * Sends every inner request; only the two-argument constructor creates it, so it stays null
	 * after the one-argument one.
	 */
	private PandaHomeWorker mPandaWorker;

	PandahomeBatchWorker(Context context) {
		super(context);
	}

	public PandahomeBatchWorker(Context context, int code) {
		super(context, code);
		mPandaWorker = new PandaHomeWorker(context);
	}

	@Override
	protected void initProtocol(String extra) {

	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	protected boolean needEncrypt() {
		return false;
	}

	@Override
	protected ServerResponse doWork(HashMap param, String extra) {
		return null;
	}

	@Override
	public ServerResponse run(HashMap param) {
		return invokeTargetMethod(param);
	}

	// 按业务码反射调用对应的 serverApi_xxx 方法
	private ServerResponse invokeTargetMethod(HashMap param) {
		ServerResponse response = null;
		try {
			String method_name = "serverApi_" + mBusinessCode;
			// Only HashMap-parameter methods declared on the runtime class match, e.g. code 2001
			// resolves to serverApi_2001(HashMap); a missing method or a thrown exception is
			// printed, and null is returned.
			Method method = getClass().getDeclaredMethod(method_name, HashMap.class);
			if (method != null) {
				method.setAccessible(true);
				return (ServerResponse)method.invoke(this, param);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return response;
	}

	/** 根据父类id 获取两级分类及其贴纸 */
	@SuppressWarnings("unused")
	private ServerResponse serverApi_2001(HashMap param) {
		final HashMap requestParam = new HashMap();
		final ServerResponse response = new ServerResponse();

		PasterDataHolder holder = new PasterDataHolder();
		requestParam.clear();
		// First call: ParentIds carries the caller's ParentId, while ParentId 0 and CateVersion 1
		// are sent as fixed values.
		requestParam.put("ParentId", 0);
		requestParam.put("ParentIds", param.get("ParentId"));
		requestParam.put("CateVersion", 1);

		ServerResponse topCategoryResponse = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_CATEGORY_LIST, requestParam);
		if (topCategoryResponse == null) {
			return response;
		}
		ArrayList<PasterCategory> topCategories = topCategoryResponse.items;
		if (topCategories.size() == 0) {
			return response;
		}
		holder.setTopCategories(topCategories);
		StringBuilder builder = new StringBuilder();
		// Ids are joined with commas, e.g. categories 5, 8 and 12 give "5,8,12", which becomes
		// ParentIds for the second-level lookup.
		for (PasterCategory category : topCategories) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(category.id);
		}

		requestParam.clear();
		requestParam.put("ParentId", 0);
		requestParam.put("ParentIds", builder.toString());
		requestParam.put("CateVersion", 1);
		ServerResponse subCategoryResponse = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_CATEGORY_LIST, requestParam);
		if (subCategoryResponse == null || subCategoryResponse.items.size() == 0) {
			return response;
		}
		holder.setSubCategories(subCategoryResponse.items);

		builder.delete(0, builder.length());
		for (PasterCategory category : (ArrayList<PasterCategory>) subCategoryResponse.items) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(category.id);
		}

		requestParam.clear();
		requestParam.put("CateIds", builder.toString());
		// TiezhiNum is fixed at 200 here, while serverApi_2002 takes it from the caller.
		requestParam.put("TiezhiNum", 200);
		ServerResponse pasterGroupsResponse = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_LIST_WITH_NUM, requestParam);
		if (pasterGroupsResponse == null || pasterGroupsResponse.items.size() == 0) {
			return response;
		}

		// The first item is read as a SparseArray keyed by category id; subcategories with no
		// matching group keep their current pasters.
		SparseArray<PasterCategory> sub = (SparseArray<PasterCategory>)pasterGroupsResponse.items.get(0);
		ArrayList<PasterCategory> parentList = holder.getSubCategories();

		for (PasterCategory parent : parentList) {
			PasterCategory sParent = sub.get(parent.id);
			if (sParent != null) {
				parent.pasters.clear();
				parent.pasters.addAll(sParent.pasters);
				// The group's own list is cleared after the copy, so only the subcategory keeps
				// the pasters.
				sParent.pasters.clear();
			}
		}
		builder.delete(0, builder.length());
		// The single result item is the holder with top categories, subcategories and their
		// pasters.
		response.items.add(holder);

		return response;
	}

	// 获取分类列表, 再按分类 id 填入各分类的贴纸
	@SuppressWarnings("unused")
	private ServerResponse serverApi_2002(HashMap param) {
		final HashMap requestParam = new HashMap();
		final ServerResponse response = new ServerResponse();

		requestParam.put("Number", param.get("Number"));
		ServerResponse categoryResponse = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_SELECTION_LATEST_LIST, requestParam);
		if (categoryResponse == null) {
			requestParam.clear();
			return response;
		}
		List<PasterCategory> categories = categoryResponse.items;
		if (categories == null || categories.size() == 0) {
			return response;
		}
		// The categories move into this response and the source list is cleared; categoryList is
		// the same list as response.items, so filling pasters below changes the returned items
		// directly.
		response.items.addAll(categoryResponse.items); 
		categoryResponse.items.clear();
		List<PasterCategory> categoryList = response.items;


		StringBuilder builder = new StringBuilder();
		for (PasterCategory category : categoryList) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(category.id);
		}
		requestParam.clear();
		requestParam.put("CateIds", builder.toString());
		// Passed on unchanged from the caller, so it is null when the caller did not supply
		// TiezhiNum.
		requestParam.put("TiezhiNum", param.get("TiezhiNum"));
		ServerResponse pasterGroupsResponse = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_LIST_WITH_NUM, requestParam);
		if (pasterGroupsResponse == null) {
			return response;
		}
		
		if (pasterGroupsResponse.items.size() == 0) {
			return response;
		}
		SparseArray<PasterCategory> sub = (SparseArray<PasterCategory>)pasterGroupsResponse.items.get(0);
		// Unlike serverApi_2001, group lists are not cleared, and the categories are still
		// returned when the paster lookup fails.
		for (PasterCategory parent : categoryList) {
			PasterCategory sParent = sub.get(parent.id);
			if (sParent != null) {
				parent.pasters.clear();
				parent.pasters.addAll(sParent.pasters);
			}
		}
		return response;
	}

	@Override
	public void setBusinessCacheLocal(boolean cacheLocal, boolean local, long cacheEffectiveTime, boolean checkFromNet) {
		super.setBusinessCacheLocal(cacheLocal, local, cacheEffectiveTime, checkFromNet);
		// The null check covers a worker built with the one-argument constructor, which has no
		// inner worker.
		if (mPandaWorker != null) {
			mPandaWorker.setBusinessCacheLocal(cacheLocal, local, cacheEffectiveTime, checkFromNet);
		}
	}

}

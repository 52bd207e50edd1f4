package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.util.SparseArray;

import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.shop.tabs.PasterCategory;
import com.vellano.picsns.shop.tabs.PasterDataHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chains several PandaHomeWorker requests into one result. run bypasses doWork and reflectively
 * calls serverApi_<code>(HashMap) on this class.
 */
public class PandahomeBatchWorker extends AbstractWorker {

	private PandaHomeWorker mPandaWorker;

	/**
	 * This constructor leaves mPandaWorker null. Only the (context, code) constructor creates the
	 * delegate that the serverApi methods use.
	 */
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
		final HashMap requstParam = new HashMap();
		final ServerResponse response = new ServerResponse();

		PasterDataHolder holder = new PasterDataHolder();
		requstParam.clear();
		requstParam.put("ParentId", 0);
		requstParam.put("ParentIds", param.get("ParentId"));
		requstParam.put("CateVersion", 1);

		ServerResponse res2001 = mPandaWorker.run(7024, requstParam);
		if (res2001 == null) {
			return response;
		}
		ArrayList<PasterCategory> category1 = ((ServerResponse)res2001).items;
		if (category1.size() == 0) {
			return response;
		}
		holder.setTopCategories(category1);
		StringBuilder builder = new StringBuilder();
		// Ids are joined with commas; for example, ids 5 and 8 give "5,8".
		for (PasterCategory category : category1) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(category.id);
		}

		requstParam.clear();
		requstParam.put("ParentId", 0);
		requstParam.put("ParentIds", builder.toString());
		requstParam.put("CateVersion", 1);
		ServerResponse res2 = (ServerResponse)mPandaWorker.run(7024, requstParam);
		if (res2 == null || res2.items.size() == 0) {
			return response;
		}
		holder.setSubCategories(res2.items);

		builder.delete(0, builder.length());
		for (PasterCategory category : (ArrayList<PasterCategory>) res2.items) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(category.id);
		}

		requstParam.clear();
		requstParam.put("CateIds", builder.toString());
		requstParam.put("TiezhiNum", 200);
		ServerResponse res3 = (ServerResponse)mPandaWorker.run(7043, requstParam);
		if (res3 == null || res3.items.size() == 0) {
			return response;
		}

		SparseArray<PasterCategory> sub = (SparseArray<PasterCategory>)res3.items.get(0);
		ArrayList<PasterCategory> parentList = holder.getSubCategories();

		// Pasters are moved from each 7043 group into the matching sub-category held by the
		// holder. Sub-categories without a group keep their current list.
		for (PasterCategory parent : parentList) {
			PasterCategory sParent = sub.get(parent.id);
			if (sParent != null) {
				parent.pasters.clear();
				parent.pasters.addAll(sParent.pasters);
				sParent.pasters.clear();
			}
		}
		builder.delete(0, builder.length());
		// The holder is returned only when all three requests produce data. Otherwise the response
		// is empty.
		response.items.add(holder);

		return response;
	}

	// 获取分类列表, 再按分类 id 填入各分类的贴纸
	@SuppressWarnings("unused")
	private ServerResponse serverApi_2002(HashMap param) {
		final HashMap requstParam = new HashMap();
		final ServerResponse response = new ServerResponse();

		requstParam.put("Number", param.get("Number"));
		ServerResponse res2002 = (ServerResponse)mPandaWorker.run(7045, requstParam);
		if (res2002 == null) {
			requstParam.clear();
			return response;
		}
		List<PasterCategory> category1 = res2002.items;
		if (category1 == null || category1.size() == 0) {
			return response;
		}
		// The categories are moved into the response first, so they are returned even if the 7043
		// request fails.
		response.items.addAll(res2002.items); 
		res2002.items.clear();
		List<PasterCategory> categoryList = response.items;


		StringBuilder builder = new StringBuilder();
		for (PasterCategory category : categoryList) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(category.id);
		}
		requstParam.clear();
		requstParam.put("CateIds", builder.toString());
		requstParam.put("TiezhiNum", param.get("TiezhiNum"));
		ServerResponse res3 = mPandaWorker.run(7043, requstParam);
		if (res3 == null) {
			return response;
		}
		
		ServerResponse res2003 = (ServerResponse)res3;
		if (res2003.items.size() == 0) {
			return response;
		}
		SparseArray<PasterCategory> sub = (SparseArray<PasterCategory>)res2003.items.get(0);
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
		// The delegate does the actual network and cache work, so the cache settings must reach it
		// too. It is null after the one-argument constructor.
		super.setBusinessCacheLocal(cacheLocal, local, cacheEffectiveTime, checkFromNet);
		if (mPandaWorker != null) {
			mPandaWorker.setBusinessCacheLocal(cacheLocal, local, cacheEffectiveTime, checkFromNet);
		}
	}

}

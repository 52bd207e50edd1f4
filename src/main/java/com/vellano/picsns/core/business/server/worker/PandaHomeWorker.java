/*
 * Builds request URLs for numeric business codes, sends them with HttpRequest, can serve or store
 * raw replies through LocalBusinessHelper, and turns each reply into a ServerResponse. doWork uses
 * the cache flags and time limit kept by AbstractWorker to choose between a stored reply and a
 * network request. It then passes the raw HttpResponse to invokeTargetMethod, which picks the
 * parser from the current business code. Parsers fill ServerResponse.items with strings, booleans,
 * Pasters, PasterCategories, a SparseArray of categories or AdInfo objects, and leave items empty
 * when the reply is unsuccessful. doWork reads its headers from mProtocol, which initProtocol
 * creates and fills.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vellano.picsns.core.business.server.HttpRequest;
import com.vellano.picsns.core.business.server.HttpResponse;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.core.business.server.protocol.ProtocolPandahome;
import com.vellano.picsns.core.db.helper.LocalBusinessHelper;
import com.vellano.picsns.core.db.model.Business;
import com.vellano.picsns.model.AdInfo;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.tabs.PasterCategory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles business codes by reflection. Each reply is parsed by a private method named
 * serverApi_<code> that takes one HttpResponse, so a new code needs a method with exactly that
 * name and signature.
 */
public class PandaHomeWorker extends AbstractWorker {

	/**
	 * Leaves the business code to AbstractWorker's one-argument constructor; PandahomeBatchWorker
	 * builds its inner worker this way and passes a business code with each run call.
	 */
	PandaHomeWorker(Context context) {
		super(context);
	}

	public PandaHomeWorker(Context context, int code) {
		super(context, code);
	}

	/**
	 * The protocol object is created once and reused, but its headers are rebuilt from the context
	 * and extra on every call.
	 */
	@Override
	protected void initProtocol(String extra) throws PoProtocolException {
		if (mProtocol == null) {
			mProtocol = new ProtocolPandahome();
		}
		mProtocol.initHeader(mContext, extra);
	}

	/**
	 * Codes below 9000, and 9000 itself, use the wallpaperaction path segment, and codes above
	 * 9000 use otheraction; e.g. 7023 ends in wallpaperaction/7023 and 9004 ends in
	 * otheraction/9004.
	 */
	@Override
	public String getUrl() {
		if (mBusinessCode < 9000) {
			return "http://api.example/action.ashx/wallpaperaction/" + mBusinessCode;
		} else if (mBusinessCode > 9000) {
			return "http://api.example/action.ashx/otheraction/" + mBusinessCode;
		} else {
			return "http://api.example/action.ashx/wallpaperaction/" + mBusinessCode;
		}
	}

	@Override
	protected boolean needEncrypt() {
		return false;
	}

	/**
	 * Returns null when no serverApi_ parser matches mBusinessCode or the parser throws, and also
	 * when caching has no time limit and nothing usable is stored.
	 */
	@Override
	protected ServerResponse doWork(HashMap param, String extra) {
		Business business = null;
		ServerResponse response = null;
		// A Business record is obtained only when cache reading or writing is on; otherwise
		// business stays null and neither cache branch touches it.
		if (mFromCache || mCacheLocal) {
			business = LocalBusinessHelper.obtain(mContext, mBusinessCode, param, extra);
		}
		if (mFromCache) {
			// When nothing is stored, loadBusiness gives null and the obtained record is kept for
			// the save step below; stored text goes through the same parser as a network reply.
			Business loaded = LocalBusinessHelper.loadBusiness(mContext, business);
			business = loaded != null ? loaded : business;
			if (loaded != null && !TextUtils.isEmpty(business.mContent)) {
				response = invokeTargetMethod(new HttpResponse(business.mContent));
			}

			// With no limit the stored result is returned even if it is null, so no request is
			// sent.
			if (mCacheEffectiveTime <= 0) { // No cache time limit
				return response;
			} else {
				long now = System.currentTimeMillis();
				// Fresh means bufTime <= now <= bufTime + limit; e.g. with bufTime 1000 and limit
				// 500, now 1400 returns the stored result, while now 1600, or a clock set back to
				// 900, falls through to the network.
				if (response != null && business.mBufTime + mCacheEffectiveTime >= now && now >= business.mBufTime) {
					return response;
				}
				// Clearing the flag makes later calls on this same worker skip the store until
				// mFromCache is set again.
				mFromCache = false;
			}
		}
		HttpRequest request = new HttpRequest(getUrl());
		HttpResponse httpRes = request.send(mProtocol.getHeaders(), extra, mEncrypt);
		// Raw text is stored before parsing, and only a non-empty reply is saved, so an empty
		// reply leaves the earlier stored copy untouched; mBufTime is stamped at save time and
		// starts the freshness window checked above.
		if (mCacheLocal) {
			business.mContent = httpRes.getRawResponse();
			if (!TextUtils.isEmpty(business.mContent)) {
				business.mBufTime = System.currentTimeMillis();
				LocalBusinessHelper.saveBusiness(mContext, business);
			}
		}
		response = invokeTargetMethod(httpRes);
		return response;
	}

	// 按业务码反射调用对应的 serverApi_xxx 解析方法
	private ServerResponse invokeTargetMethod(HttpResponse res) {
		ServerResponse response = null;
		try {
			// getDeclaredMethod searches only the runtime class, so parsers must be declared
			// directly on it; e.g. code 7029 resolves to serverApi_7029(HttpResponse).
			String method_name = "serverApi_" + mBusinessCode;
			Method method = getClass().getDeclaredMethod(method_name, HttpResponse.class);
			if (method != null) {
				// Needed because every parser is private.
				method.setAccessible(true);
				response = (ServerResponse)method.invoke(this, res);
				if (response != null) {
					// Parsers never set the status, so the result code and message are copied from
					// the HTTP reply here.
					response.setResultCode(res.getResultCode());
					response.setResultMessage(res.getResultMessage());
				}
				return response;
			}
		} catch (NoSuchMethodException e) {
			// A missing parser or an exception inside one is only printed, and the caller receives
			// null.
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 返回 IconUrl, 为空时返回 DownloadUrl
	 */
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7023(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				JSONObject jobj = new JSONObject(content);
				
				String iconUrl = jobj.optString("IconUrl", "");

				if (TextUtils.isEmpty(iconUrl)) {
					iconUrl = jobj.optString("DownloadUrl", "");
				}
				// Exactly one entry is added, and it is the empty string when both fields are
				// absent or empty.
				response.items.add(iconUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * 解析 DiyItemList 中的贴纸
	 */
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7022(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				JSONObject jobj = new JSONObject(content);

				// totalCount comes from RecordCount and can exceed items.size(), because entries
				// lacking either URL are dropped by jsonToPaster.
				response.totalCount = jobj.optInt("RecordCount", 0);
				if (!jobj.isNull("DiyItemList")) {
					JSONArray listArray = jobj.optJSONArray("DiyItemList");
					for (int i = 0; i < listArray.length(); i++) {
						JSONObject item = listArray.getJSONObject(i);
						// -1 gives these pasters the categoryId text "-1".
						Paster paster = jsonToPaster(item, -1);
						if (paster != null) {
							response.items.add(paster);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * 解析分类列表, 跳过 ParentId 为 0 的分类
	 */
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7031(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				JSONObject jobj = new JSONObject(content);
				if (!jobj.isNull("List")) {
					JSONArray listArray = jobj.optJSONArray("List");
					for (int i = 0; i < listArray.length(); i++) {
						JSONObject item = listArray.getJSONObject(i);
						
						if (item.optInt("ParentId", 0) != 0) {
							// parentId is not copied and totalCount stays unset here, unlike
							// serverApi_7024.
							PasterCategory category = new PasterCategory();
							category.id =item.optInt("CataId");
							category.iconUrl = item.optString("IconUrl", "");
							category.name = item.optString("CataName");
							category.isNew = item.optInt("IsNew", 0) == 1;
							category.hasFav = item.optInt("HasFav", 0) == 1;
							response.items.add(category);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	
	
	
	
	/**
	 * 解析 List 中的贴纸
	 */
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7029(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				JSONObject jobj = new JSONObject(content);
				if (!jobj.isNull("List")) {
					JSONArray listArray = jobj.optJSONArray("List");
					// Guards against a List value that is present but not an array.
					if (listArray != null) {
						for (int i = 0; i < listArray.length(); i++) {
							JSONObject item = listArray.getJSONObject(i);
							Paster paster = jsonToPaster(item, -1);
							if (paster != null) {
								response.items.add(paster);
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * Returns null unless both IconUrl and DownloadUrl are non-empty, and callers drop the nulls.
	 * cateId is stored as text, e.g. 12 becomes "12"; a missing ItemId gives an empty id, because
	 * org.json optString without a default returns "".
	 */
	private Paster jsonToPaster(JSONObject item, int cateId) {
		Paster paster = new Paster();
		String iconUrl = item.optString("IconUrl", "");
		String downloadUrl = item.optString("DownloadUrl", "");
		if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(downloadUrl)) {
			paster.categoryId = String.valueOf(cateId);
			paster.iconUrl = iconUrl;
			paster.downloadUrl = downloadUrl;
			paster.name = item.optString("ItemName", "");
			paster.id = item.optString("ItemId"); 
			paster.author = item.optString("Author", "");
			paster.isNew = item.optInt("IsNew", 0)==1;
		} else {
			paster = null;
		}
		return paster;
	}

	/** 解析分类列表 */
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7024(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				JSONObject jobj = new JSONObject(content);
				if (!jobj.isNull("List")) {
					// totalCount is set only when List is present. A List that is not an array, or
					// an element that is not an object, throws JSONException, and the catch keeps
					// the categories already added.
					response.totalCount = jobj.optInt("RecordCount", 0);
					JSONArray listArray = jobj.getJSONArray("List");
					for (int i = 0; i < listArray.length(); i++) {
						JSONObject item = listArray.getJSONObject(i);
						PasterCategory category = new PasterCategory();
						// A missing CataId becomes -1 and a missing ParentId becomes 0.
						category.id = item.optInt("CataId", -1);
						category.name = item.optString("CataName");
						category.parentId = item.optInt("ParentId", 0);
						category.iconUrl = item.optString("IconUrl", "");
						category.isNew = item.optInt("IsNew", 0) == 1;
						category.hasFav = item.optInt("HasFav", 0) == 1;
						response.items.add(category);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	// 判断是否已收藏
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7030(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				JSONObject jobj = new JSONObject(content);
				int hasFav = jobj.optInt("HasFav", 0);
				// One Boolean is added, true only when HasFav is exactly 1; e.g. 2 gives false.
				response.items.add(hasFav == 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	// 解析分类列表
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7045(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				JSONObject jobj = new JSONObject(content);
				// Unlike serverApi_7024, a missing List throws, and the caught exception leaves
				// items empty; IsNew and HasFav are not read.
				JSONArray listArray = jobj.getJSONArray("List");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject item = listArray.getJSONObject(i);
					PasterCategory category = new PasterCategory();
					category.id = item.optInt("CataId", -1);
					category.name = item.optString("CataName");
					category.parentId = item.optInt("ParentId", 0);
					category.iconUrl = item.optString("IconUrl", "");
					response.items.add(category);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	// 解析 DiyItemList 中的贴纸
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7044(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				JSONObject jobj = new JSONObject(content);
				// Same parsing as serverApi_7022: RecordCount goes to totalCount, and entries
				// without both URLs are dropped.
				response.totalCount = jobj.optInt("RecordCount", 0);
				if (!jobj.isNull("DiyItemList")) {
					JSONArray listArray = jobj.optJSONArray("DiyItemList");
					for (int i = 0; i < listArray.length(); i++) {
						JSONObject item = listArray.getJSONObject(i);
						Paster paster = jsonToPaster(item, -1);
						if (paster != null) {
							response.items.add(paster);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	// 按分类 id 分组解析贴纸, 结果为以分类 id 为键的 SparseArray
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7043(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		String content = res.getResponseJson();
		if (!TextUtils.isEmpty(content) && res.isSuccess()) {
			try {
				// This reply is a top-level JSON array of groups rather than an object, so an
				// object body throws here and items stay empty.
				JSONArray array = new JSONArray(content);
				int size = array.length();
				SparseArray<PasterCategory> diyItemList = new SparseArray<PasterCategory>(3);
				for (int index = 0; index < size; index++) {
					JSONObject jobj = array.getJSONObject(index);
					if (jobj.isNull("DiyItemList")) {
						continue;
					}
					PasterCategory category = new PasterCategory();
					// Groups without CateId go under key -1, and a repeated CateId replaces the
					// earlier group because SparseArray.put overwrites.
					int cateId = category.id = jobj.optInt("CateId", -1);
					JSONArray listArray = jobj.optJSONArray("DiyItemList");
					int listSize = listArray.length();
					for (int i = 0; i < listSize; i++) {
						JSONObject item = listArray.getJSONObject(i);
						Paster paster = jsonToPaster(item, cateId);
						if (paster != null) {
							category.pasters.add(paster);
						}
					}
					diyItemList.put(cateId, category);
				}
				// items ends up holding a single SparseArray, added even when every group was
				// skipped.
				response.items.add(diyItemList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	// 成功时返回 true
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7026(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		// The body is not parsed; items holds true on success and is empty otherwise, so an empty
		// list marks failure.
		if (res.isSuccess()) {
			response.items.add(true);
		}
		return response;
	}

	/**
	 * Behaves like serverApi_7026: true on success, empty items otherwise.
	 */
	@SuppressWarnings("unused")
	private ServerResponse serverApi_7027(HttpResponse res) {

		ServerResponse response = new ServerResponse();
		if (res.isSuccess()) {
			response.items.add(true);
		}
		return response;
	}

	/**
	 * 解析 AdList 广告列表
	 */
	@SuppressWarnings("unused")
	private ServerResponse serverApi_9004(HttpResponse res) {
		ServerResponse response = new ServerResponse();
		if (res.isSuccess()) {
			try {
				JSONObject object = new JSONObject(res.getResponseJson());
				// An absent or non-array AdList leaves items empty; each missing field falls back
				// to 0 or the empty string.
				JSONArray array = object.optJSONArray("AdList");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject adObject = array.getJSONObject(i);
						AdInfo ad = new AdInfo();
						ad.adId = adObject.optLong("AdId", 0);
						ad.position = adObject.optInt("Position", 0);
						ad.setTitle(adObject.optString("Title", ""));
						ad.setWidth(adObject.optInt("Width", 0));
						ad.setHeight(adObject.optInt("Height", 0));
						ad.setAction(adObject.optString("Action", ""));
						ad.setEndTime(adObject.optString("EndTime", ""));
						ad.setShowTime(adObject.optLong("ShowTime", 0));
						ad.setLinkUrl(adObject.optString("LinkUrl", ""));
						ad.setImageUrl(adObject.optString("ImgUrl", ""));
						ad.setAlbumIconUrl(adObject.optString("AlbumIconUrl", ""));
						ad.setRecommendPosition(adObject.optInt("RecommentPosition", 0));
						response.items.add(ad);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

}

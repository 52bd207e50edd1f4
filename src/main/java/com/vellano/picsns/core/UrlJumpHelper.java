/*
 * Turns a JSON notification payload into a screen change. handleJump reads the func code and, for
 * each known code, checks the id it needs. It then opens a user profile, a tag detail screen, a
 * post detail screen, a web or market link through openUrl, or the paster collection screen. It
 * returns true only when a screen was started; unknown codes, missing ids and any exception give
 * false. parseStaticIds pulls three tracking numbers from the same payload for the analytics event
 * sent in the link branch.
 */
package com.vellano.picsns.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.core.analystics.AnalyticsState;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.shop.tabs.PasterCollectionActivity;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.discover.PoWebViewActivity;
import com.vellano.picsns.view.discover.view.DiscoverTagDetailActivity;

import org.json.JSONObject;

public final class UrlJumpHelper {
	/**
	 * content must be a JSON object string; source matters only in the link branch.
	 */
	public static boolean handleJump(Context context, String content, String source) {
		boolean success = false;
		try {
			JSONObject json = new JSONObject(content);
			String func = json.optString("func", "");
			if (TextUtils.isEmpty(func)) {
				return success;
			}
			if ("tjyh".equals(func)) {
				// 通知消息-跳转至用户主页
				long userId = json.optLong("userId", 0L);
				// A missing userId reads as 0 and returns false before anything is started; the
				// other id checks below work the same way.
				if (userId == 0L) {
					return success;
				}
				IntentHelper.startUserProfile(context, userId);
				success = true;
			} else if ("hdbq".equals(func)) {
				// 通知消息-跳转至活动标签
				long tagId = json.optLong("tagId", 0L);
				if (tagId == 0L) {
					return success;
				}
				int tagType = json.optInt("tagType", 0);
				// showPhotoBtn defaults to 1, so a tag is locked only when the payload sends 0.
				// tagType 2 marks an activity tag; any other value gives a plain tag.
				int showPhotoBtn = json.optInt("showPhotoBtn", 1);
				String title = json.optString("title", "");
				Tag tag = new Tag();
				tag.setId(tagId);
				tag.setName(title);
				tag.setLocked(showPhotoBtn == 0);
				tag.setActivityTag(tagType == 2);
				Intent tagDetail = new Intent(context, DiscoverTagDetailActivity.class);
				tagDetail.putExtra("extra_tag", tag);
				context.startActivity(tagDetail);
				success = true;
			} else if ("tpxq".equals(func)) {
				// 通知消息-跳转至图品详情
				long poId = json.optLong("poId", 0L);
				if (poId == 0L) {
					return success;
				}
				Post post = new Post(poId);
				IntentHelper.startFeedDetail(context, post, null);
				success = true;
			} else if ("wytz".equals(func)) {
				// 通知消息-打开网页跳转
				success = openUrl(context, json);
				// The analytics event is sent only for system messages whose raw text contains
				// either marker word, and only when staticID is positive. It is sent whether or
				// not the link opened.
				if ("from_sys_msg".equals(source) && (content.contains("奖") || content.contains("幸运"))) {
					int[] array = parseStaticIds(content);
					if (array[2] > 0) {
						AnalyticsTracker.trackEvent(context, SessionPrefs.getToken(), array[2], "xtxx", null, array[0], array[1]);
					}
				}
			} else if ("tzhj".equals(func)) {
				// 通知消息-跳转至贴纸商店
				long obsoleteId = json.optLong("tagsAlbumId", 0L);
				String title = json.optString("title", "");
				int intoType = 2;
				// With no positive id the main shop page opens and its title always comes from a
				// resource, replacing any payload title. The catid check below compares against
				// -1, so a missing id of 0 is still sent as catid 0.
				if (obsoleteId <= 0L) {
					// 没id表示贴纸商店主页
					intoType = 1;
					title = context.getString(2131099764);
				}
				// A fallback title resource covers a payload that gives an id but no title.
				if (TextUtils.isEmpty(title)) {
					title = context.getString(2131099766);
				}
				Intent pasterIntent = new Intent(context, PasterCollectionActivity.class);
				if (obsoleteId != -1L) {
					pasterIntent.putExtra("catid", obsoleteId);
				}
				pasterIntent.putExtra("extra_page_id", AnalyticsState.count);
				pasterIntent.putExtra("title", title);
				pasterIntent.putExtra("intotype", intoType);
				((Activity) context).startActivityForResult(pasterIntent, 18);
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	private static boolean openUrl(Context context, JSONObject json) {
		// openType defaults to 1, the in-app web view. Type 2 opens url with the system view
		// action. Type 3 treats url as a package name in a market details link.
		int openType = json.optInt("openType", 1);
		String url = json.optString("url", "");
		boolean success = false;
		if (TextUtils.isEmpty(url)) {
			// An empty url shows a toast and returns false without starting anything.
			ToastUtil.makeText(context, "没有配置跳转地址").show();
		} else {
			Intent intent = new Intent();
			switch (openType) {
				case 1:
					intent = new Intent(context, PoWebViewActivity.class);
					intent.putExtra("extra_uri", url);
					break;
				case 2:
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					break;
				case 3:
					intent.setAction("android.intent.action.VIEW");
					Uri appUri = Uri.parse("market://details?id=" + url);
					intent.setData(appUri);
					break;
				default:
					break;
			}
			// A failed start, such as no app handling the link, is logged and returns false.
			try {
				context.startActivity(intent);
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Always returns three values in the order resType, resID, staticID. Empty content, bad JSON
	 * or missing keys leave zeros, so a payload holding only staticID 9 gives 0, 0, 9.
	 */
	public static int[] parseStaticIds(String content) {
		int[] results = new int[3];
		try {
			if (!TextUtils.isEmpty(content)) {
				JSONObject json = new JSONObject(content);
				results[0] = json.optInt("resType", 0);
				results[1] = json.optInt("resID", 0);
				results[2] = json.optInt("staticID", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
}

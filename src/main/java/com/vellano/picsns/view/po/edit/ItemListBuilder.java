/*
 * Builds the editor's tool-strip list in a fixed order: the paster-shop entry first, a copy entry
 * only when url is non-empty, then every recent paster the DownloadManager returns.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.shop.recent.DownloadManager;

import java.util.ArrayList;

public final class ItemListBuilder {

	public static ArrayList<LabelEditData> buildItems(Context context, String url) {
		ArrayList<LabelEditData> itemList = new ArrayList<LabelEditData>();
		ActionItem paster = new ActionItem();
		paster.label = context.getResources().getString(2131099782);
		paster.type = 1;
		paster.iconRes = 2130837747;
		itemList.add(paster);

		if (!TextUtils.isEmpty(url)) {
			ActionItem copy = new ActionItem();
			copy.label = context.getResources().getString(2131099805);
			copy.type = 6;
			// The copy entry's icon comes from this url, which EditToolAdapter uses when filePath
			// is empty and iconRes is 0.
			copy.imageUrl = url;
			copy.badgeRes = 0;
			itemList.add(copy);
		}

		final DownloadManager downloadMgr = DownloadManager.getInstance(context);
		itemList.addAll(downloadMgr.getRecentPasters());

		return itemList;
	}
}

/*
 * Keeps a registry of external share targets, each a ShareContent keyed by "package/class", and
 * sends an intent to one of them. The constructor registers three entries, all with id 1, and puts
 * only the first in the list. It then asks PackageManager which installed activities accept image
 * sends and marks the listed entry ready on a match. shareContent launches that entry or falls
 * back to a toast.
 */
package com.vellano.picsns.util.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.ArrayMap;
import android.text.TextUtils;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享目标帮助类
 * */
public final class ShareTargetHelper {

	private Context context;

	/**
	 * 所有推送目标
	 * */
	private List targets = new ArrayList();

	/**
	 * 包名到分享对象的映射
	 * */
	private ArrayMap targetMap;

	public ShareTargetHelper(Context context) {
		targetMap = new ArrayMap();
		this.context = context;

		/**
		 * 注册新浪微博分享接口
		 * */
		registerTarget(String.valueOf(1),
				"com.sina.weibo", "com.sina.weibo.ComposerDispatchActivity", true);
		registerTarget(String.valueOf(1),
				"com.sina.weibog3", "com.sina.weibog3.EditActivity", false);
		registerTarget(String.valueOf(1),
				"com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity",
				false);
		// 处理已经安装的分享目标
		resolveInstalledTargets();
	}

	/**
	 * 注册分享渠道
	 * 
	 * @param addToList
	 *            是否被添加到分享列表中
	 * */
	private void registerTarget(String id, String pkgName,
			String clzName, boolean addToList) {

		// Fields are reused here. Title holds the package name and description the activity class,
		// which shareContent joins into the component. targetUrl and imageUrl both start as the
		// web_service string.
		ShareContent target = new ShareContent();
		target.setId(id);
		// 将包名和App显示名称分开存
		// 注册是setTitle存放包名
		// 解析后存放displayname
		target.setTitle(pkgName);
		target.setTargetUrl(context.getString(R.string.web_service));
		target.setImageUrl(context.getString(R.string.web_service));
		target.setDescription(clzName);
		// If loading the drawable runs out of memory, the entry is still registered, only without
		// a thumb.
		try {
			target.setThumb(context.getResources().getDrawable(
					R.drawable.icon_weixin_logo_large));
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
		this.targetMap.put(pkgName + "/" + clzName, target);
		if (addToList) {
			this.targets.add(target);
		}
	}

	/**
	 * 解析已安装的分享渠道
	 * */
	private void resolveInstalledTargets() {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setType("image/*");
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> filterList = pm.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		int count = 0;
		for (ResolveInfo rinfo : filterList) {
			String pckName = rinfo.activityInfo.packageName;
			String clsName = rinfo.activityInfo.name;
			String key = pckName + "/" + clsName;
			if (targetMap.containsKey(key)) {
				// Matching is by id, so a hit on any registered key with id 1 readies the listed
				// entry. That entry keeps the first registration's package and class.
				String id = ((ShareContent) targetMap
						.get(key)).getId();
				ShareContent target = null;
				for (int i = 0; i < targets.size(); ++i) {
					if (((ShareContent) targets.get(i)).getId()
							.equals(id)) {
						target = (ShareContent) targets.get(i);
						break;
					}
				}
				if (target != null) {
					// The installed app's label goes into targetUrl, and title stays the package
					// name.
					target.setTargetUrl(rinfo.loadLabel(pm).toString());
					target.markReady();
					count++;
				}
				// Stops scanning once every listed entry has been readied.
				if (count == targets.size()) {
					break;
				}
			}
		}
	}

	/**
	 * 推送分享
	 * 
	 * @param content
	 *            分享文本
	 * @param link
	 *            分享链接
	 * @param imagePath
	 *            分享图片
	 * @param checkImageExist
	 *            是否要求检测文件
	 * */
	public final void shareContent(String content, String link, String imagePath, String imageUrl,
			boolean checkImageExist) {
		String shareId = String.valueOf(1);
		if (shareId == null) {
			ToastUtil.makeText(context, "不支持的分享类型")
					.show();
			return;
		}
		Uri parse = null;
		// The image is attached only when the path names an existing file. With checkImageExist
		// set, a missing file ends the share with a toast.
		if (!TextUtils.isEmpty(imagePath)) {
			File imgFile = new File(imagePath);
			if (imgFile.exists()) {
				parse = Uri.fromFile(imgFile);
			}
		}
		if (checkImageExist && parse == null) {
			ToastUtil.makeText(context, context.getString(R.string.share_to_weibo_text_label)).show();
			return;
		}
		ShareContent target = null;
		for (int i = 0; i < targets.size(); ++i) {
			if (((ShareContent) targets.get(i)).getId()
					.equals(shareId)) {
				target = (ShareContent) targets.get(i);
				break;
			}
		}
		if (target != null) {
			// Null parts print as "null". Content "Hi", link "L" and imageUrl "U" give "Hi L U".
			String label = content + " " + link + " " + imageUrl;
			if (target.isReady()) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");

				share.putExtra(Intent.EXTRA_SUBJECT, "");
				share.putExtra(Intent.EXTRA_TEXT, label);
				share.putExtra("sms_body", label);
				share.putExtra("Kdescription", label);

				share.setType("image/*");

				if (parse != null) {
					share.putExtra(Intent.EXTRA_STREAM, parse);
				}
				share.setComponent(new ComponentName(target.getTitle(),
						target.getDescription()));
				// startActivity from a context that is not an activity requires a new task.
				share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(share);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached when the entry is not ready or the launch threw. The message is formatted
			// with the entry's imageUrl, which holds the web_service string.
			ToastUtil.makeText(context,
					String.format(context.getString(R.string.share_to_target_no_support), target.getImageUrl()))
					.show();
		}
	}
}

/*
 * Turns an image URL from an intent into a JPEG in the save-picture directory and broadcasts the
 * result together with the share details from the same intent. onHandleIntent builds a
 * DownloadTask and first reuses an already saved file. Failing that, it uses an image-cache file,
 * or else loads the image synchronously and caches it. The cached image is then either watermarked
 * and saved, or compressed and added to the gallery. Both directories are resolved once in
 * onCreate.
 */
package com.vellano.picsns.core.view.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.image.ImageCompressor;

import java.io.File;

public class DoDownloadPictureService extends IntentService {

	/** 缓存路径 */
	private String cacheDir;
	/** 保存路径 */
	private String savePicDir;
	
	private Context context;

	public DoDownloadPictureService() {
		super("DoDownloadPictureService");

	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		context = this;
		savePicDir = StoragePaths.getSavePicDirSlash();
		cacheDir = FileUtil.getImageCacheDir(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 给缓存图片加水印并保存
	 */
	private boolean saveWithWatermark(DownloadTask task) {
		boolean result = false;
		Bitmap oldBitmap = BitmapFactory.decodeFile(task.cachePath);
		Bitmap watermarkBitmap = null;
		Bitmap resultBitmap = null;
		// The watermark comes from a drawable resource. All three bitmaps are recycled after
		// saving, and success means saveBitmap returned a path.
		watermarkBitmap = BitmapFactory
				.decodeResource(getResources(), 2130837862);
		resultBitmap = BitmapUtils.addWatermark(oldBitmap,
				watermarkBitmap, task.watermarkText, context);
		String path = FileUtil.saveBitmap(resultBitmap, savePicDir,
				task.fileName);
		result = (path != null);
		BitmapUtils.recycleIfValid(oldBitmap);
		BitmapUtils.recycleIfValid(watermarkBitmap);
		BitmapUtils.recycleIfValid(resultBitmap);
		return result;
	}

	/**
	 * 压缩缓存图片到本地路径
	 */
	private boolean compressToGallery(DownloadTask task) {
		boolean r = ImageCompressor.compress(task.cachePath,
				task.localPath, Bitmap.CompressFormat.JPEG);
		if (r) {
			// The file is registered with the gallery only after a successful compress.
			FileUtil.addToGallery(context, savePicDir, task.fileName);
		}
		return r;

	}

	/**
	 * 广播通知
	 * @param result
	 * @param task
	 */
	private void broadcastResult(boolean result, DownloadTask task) {
		if (!result) {
			// When picOrWeb is false, a failure is broadcast as success; when it is true, the
			// failure stands.
			result = !task.picOrWeb;
		}
		Intent intent = new Intent(
				"com.baidu.po_DOWNLOAD_PICTURE_AND_SHARE");
		intent.putExtra("extra_result", result);
		intent.putExtra("extra_local_path",
				task.localPath);
		intent.putExtra("extra_share_type",
				task.shareType);
		intent.putExtra("extra_target_url",
				task.targetUrl);
		intent.putExtra("extra_pic_or_web",
				task.picOrWeb);
		intent.putExtra("extra_title",
				task.title);
		intent.putExtra("extra_desc",
				task.description);
		sendBroadcast(intent);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		DownloadTask task = null;
		if (intent != null
				&& !TextUtils.isEmpty(intent.getStringExtra("url"))) {
			task = new DownloadTask(this);
			task.shareType = intent.getIntExtra(
					"extra_share_type", -1);
			task.url = intent.getStringExtra("url");
			task.targetUrl = intent
					.getStringExtra("extra_target_url");
			task.title = intent.getStringExtra("extra_title");
			task.description = intent
					.getStringExtra("extra_desc");
			// Watermark text is read only when a watermark is requested.
			task.watermark = intent.getBooleanExtra("watermark", false);
			if (task.watermark) {
				task.watermarkText = intent.getStringExtra("watermark_text");
			}
			// picOrWeb defaults to true when the extra is absent.
			task.picOrWeb = intent.getBooleanExtra(
					"extra_pic_or_web", true);
		}
		if (task == null) {
			return;
		}
		if (TextUtils.isEmpty(task.url)
				|| !task.url.replace(" ", "").startsWith("http")) {
			broadcastResult(false, task);
			return;
		}

		// 计算图片文件名
		if (task.watermark) {
			// The name comes from the URL hash, with a w suffix, so the plain and watermarked
			// copies of one URL are stored as separate files.
			task.fileName = task.url.hashCode() + "w" + ".jpg";
		} else {
			task.fileName = task.url.hashCode() + ".jpg";
		}
		task.localPath = savePicDir + task.fileName;
		File picFole = new File(task.localPath);

		// 存在此图
		if (picFole.isFile() && picFole.exists()) {
			broadcastResult(true, task);
		} else {
			// 1.缓存中是否有这张图片
			task.cachePath = context != null && task.url != null
					? cacheDir + File.separator + task.url.hashCode()
					: null;
			File cacheFile = new File(task.cachePath);
			if (cacheFile.isFile() && cacheFile.exists()) {
				boolean b = false;
				// 添加水印
				if (task.watermark) {
					// Running out of memory while watermarking is caught and broadcast as a
					// failure.
					try {
						b = saveWithWatermark(task);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} else {
					b = compressToGallery(task);
				}
				broadcastResult(b, task);
				return;
			}
			// 缓存key
			task.cacheKey = task.url.hashCode() + "";
			Bitmap bitmap = null;
			// 通过图片加载器获取
			bitmap = ImageLoader.getInstance().loadImageSync(
					task.url);
			if (bitmap == null) {
				broadcastResult(false, task);
			} else {
				// 保存缓存
				FileUtil.saveBitmap(bitmap, cacheDir, task.cacheKey);
				boolean b = false;
				if (task.watermark) {
					b = saveWithWatermark(task);
				} else {
					b = compressToGallery(task);
				}
				broadcastResult(b, task);
			}
		}

	}
}

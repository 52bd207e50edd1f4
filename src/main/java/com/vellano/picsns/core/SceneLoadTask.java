/*
 * Loads the decoration items of one post on a worker thread and shows them in a preview view. run
 * checks, under the shared lock, that the view is still bound to the post. It then gets the items
 * from a cached or freshly downloaded scene.json and rescales sticker frames to the view's width.
 * Finally it stores the items on the post and posts a PreviewUpdater to the handler, whose thread
 * must own the view.
 */
package com.vellano.picsns.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vellano.picsns.core.net.FileDownloader;
import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.EmptyPaster;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.PoPreviewView;
import com.vellano.picsns.core.view.StickerBase;
import com.vellano.picsns.core.view.TagLabelView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.ImageScaleUtil;
import com.vellano.picsns.util.PasterSceneParser;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ZipUtil;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class SceneLoadTask implements Runnable {

	protected Post scene;
	protected PoPreviewView previewView;
	protected Handler handler;
	protected ReentrantLock lock;

	public SceneLoadTask(Handler handler, Post scene,
			PoPreviewView previewView, ReentrantLock lock) {
		this.scene = scene;
		this.previewView = previewView;
		this.handler = handler;
		this.lock = lock;
	}

	@Override
	public void run() {
		// Looper.prepare throws on a thread that already has a looper, hence the check.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		ArrayList<CanvasItem> scenes = null;
		lock.lock();
		try {
			// A different mapped view id means the view was rebound to another post; the catch
			// below leaves scenes null, so nothing is shown.
			if (PoPreviewLoader.getInstance().getViewId(scene) != previewView
					.getId()) {
				throw new SceneLoadException(this, "");
			}
			scenes = loadScenes();
			// A post without a scene (no zip) has no items to scale or show.
			if (scenes == null) {
				return;
			}
			float scale = 0.0f;
			int h1 = 0;
			float[] p = null;
			int vw = previewView.getLayoutParams().width;
			int vh = previewView.getLayoutParams().height;
			// -1 is MATCH_PARENT, so the screen width is used instead.
			if (vw == -1) {
				vw = ScreenUtil.getScreenWidth(previewView.getContext());
			}
			// Items are scaled only after an EmptyPaster has set p, h1 and scale; an item reached
			// before one, or a zero scale, ends the loop and leaves the rest unscaled but still
			// shown.
			for (CanvasItem item : scenes) {
				if (item instanceof EmptyPaster) {
					p = item.purgeCleared();
					// Height at view width with p's ratio: p = {720, 960} and vw = 1080 give h1 =
					// round(960 / 720 * 1080) = 1440.
					h1 = Math
							.round((1.0f * p[1] / p[0]) * vw);
					scale = ImageScaleUtil.calcScale(vw, h1);
				} else if (p != null && scale != 0.0f) {
					StickerBase itemb = (StickerBase) item;
					if (itemb.frame != null) {
						String str = "调整前坐标："
								+ itemb.frame.toString();
						itemb.frame.left = itemb.frame.left * scale;
						itemb.frame.top = itemb.frame.top * scale;
						itemb.frame.right = itemb.frame.right * scale;
						itemb.frame.bottom = itemb.frame.bottom * scale;
						// Shifts the frame up by half the overflow to centre it vertically: h1 =
						// 1440 and vh = 1080 move top and bottom up by 180.
						itemb.frame.top -= ((h1 - vh) / 2);
						itemb.frame.bottom -= ((h1 - vh) / 2);
						str = "调整后坐标："
								+ itemb.frame.toString();
					}
					if (itemb instanceof TagLabelView) {
						TagLabelView labelView = (TagLabelView) itemb;
						labelView.positionScale = scale;
					}
				} else {
					break;
				}
			}
		} catch (SceneLoadException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			scenes = null;
		} finally {
			lock.unlock();
		}
		// Outside the lock: replaces the post's decorators, schedules the view update on the
		// handler's thread, then drops the post's view binding.
		if (scenes != null) {
			scene.clearDecorators();
			scene.addDecorators(scenes);
			handler.post(new PreviewUpdater(this, scenes));
			PoPreviewLoader.getInstance().removeViewId(scene);
		}
	}

	/**
	 * Gives null unless the resource URL starts with http, the zip downloads and the zip contains
	 * scene.json. An already extracted ruleDir/<id>/scene.json is reused; otherwise the zip is
	 * saved as ruleDir/<id>.zip, unpacked into ruleDir/<id>/ and deleted.
	 */
	protected ArrayList<CanvasItem> loadScenes() {
		ArrayList<CanvasItem> result = null;
		String zipUrl = scene.getResourceUrl();
		if (!TextUtils.isEmpty(zipUrl) && zipUrl.startsWith("http")) {
			String sceneid = String.valueOf(scene.getId());
			File file = new File(StoragePaths.ruleDir + File.separator
					+ sceneid + File.separator + "scene.json");
			if (!file.exists()) {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				String zipFile = StoragePaths.ruleDir + File.separator + sceneid
						+ ".zip";
				boolean downloaded = FileDownloader.downloadFile(zipUrl,
						zipFile) != null;
				File zipTarget = new File(zipFile);
				if (!downloaded || !zipTarget.exists()) {
					return null;
				}
				ZipUtil.unzip(zipFile, StoragePaths.ruleDir + File.separator
						+ sceneid + File.separator);
				zipTarget.delete();
				if (!file.exists()) {
					return null;
				}
			}
			result = PasterSceneParser.parseFile(
					previewView.getContext(), file, scene);
		}
		return result;
	}

	/**
	 * Must run on the view's thread. Background items set the preview image, preferring an http
	 * URL over the local thumbnail in the post's local folder, and set nothing if neither exists.
	 */
	public static void showPreview(ArrayList<CanvasItem> scenes, Post scene,
			PoPreviewView previewView) {
		previewView.clearPreviewItems();
		for (CanvasItem item : scenes) {
			if (item instanceof EmptyPaster) {
				EmptyPaster ep = (EmptyPaster) item;
				if (!TextUtils.isEmpty(ep.tag)
						&& ep.tag.startsWith("http")) {
					previewView.loadPreview(ep.tag);
				} else if (!TextUtils.isEmpty(scene.getLocalPath())) {
					previewView.loadPreview("file://" + scene.getLocalPath()
							+ File.separator + PoEditPreviewView.thumbnailName);
				}
			} else {
				previewView.addPreviewItem(item);
			}
			// Checked apart from the branch above, so a PasterItem also has its tag loaded as an
			// image URL.
			if (item instanceof PasterItem) {
				previewView.loadImageUrl(item.getTag());
			}
		}
	}

}

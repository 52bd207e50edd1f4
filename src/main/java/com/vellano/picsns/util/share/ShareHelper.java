/*
 * Routes a share request, carried as Intent extras, to Weibo, QQ, Qzone or WeChat, and logs the
 * chosen target to analytics. extra_pic_or_web picks the form: true, the default, sends the
 * picture itself, while false sends a link card with the picture as its image. shareLocalImage
 * looks for a cached picture and then calls shareFromIntent, which dispatches on extra_share_type
 * to the per-platform helpers. The singleton holds the application context and lazily built SDK
 * clients, while the share-text arrays and their rotating index are static fields filled by the
 * constructor. The WeChat launchers hand off to SharePoToWXActivity, while sendWxWebpage and
 * sendWxImage send requests through the WeChat SDK directly.
 */
package com.vellano.picsns.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.h;
import com.sina.weibo.sdk.api.i;
import com.sina.weibo.sdk.api.share.e;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.l;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class ShareHelper {
	/**
	 * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile ShareHelper sInstance;

	/**
	 * Application context, never the caller's; package-visible so ShareUiListener can show toasts
	 * through it.
	 */
	Context context;
	/**
	 * Built lazily by getWeiboApi and set back to null when the first check in shareToWeibo fails,
	 * so the next share builds it again.
	 */
	private com.sina.weibo.sdk.api.share.d weiboApi = null;
	private IWXAPI wxApi;
	private Tencent tencent;
	private IUiListener qqListener;
	/**
	 * Static but filled by the constructor, so these texts exist only once getInstance has built
	 * an instance.
	 */
	private static String[] shareTexts;
    /**
     * Index into shareTextPairs of the last pair handed out; pickShareTexts advances it before
     * reading.
     */
    private static int textIndex;
    private static String[][] shareTextPairs;

	private ShareHelper(Context context) {
		// Keeps the application context so the long-lived singleton does not hold on to an
		// Activity.
		this.context = context.getApplicationContext();
		shareTexts = new String[] {
				this.context.getResources().getString(R.string.share_text_1_1),
				this.context.getResources().getString(R.string.share_text_1_2),
		};
		// Six title/description pairs, indexed 0 to 5; several pairs reuse the same second string.
		shareTextPairs = new String[][] {
				new String[] {
						this.context.getResources().getString(R.string.share_text_p1_1),
						this.context.getResources().getString(R.string.share_text_p1_2) },
				new String[] {
						this.context.getResources().getString(R.string.share_text_p2_1),
						this.context.getResources().getString(R.string.share_text_p1_2) },
				new String[] {
						this.context.getResources().getString(R.string.share_text_p3_1),
						this.context.getResources().getString(R.string.share_text_p1_2) },
				new String[] {
						this.context.getResources().getString(R.string.share_text_p1_3),
						this.context.getResources().getString(R.string.share_text_p3_2) },
				new String[] {
						this.context.getResources().getString(R.string.share_text_p2_2),
						this.context.getResources().getString(R.string.share_text_p2_3) },
				new String[] {
						this.context.getResources().getString(R.string.share_text_p3_3),
						this.context.getResources().getString(R.string.share_text_p3_4) },
		};
		// Random start from 0 to 4; because pickShareTexts increments first, the first pair served
		// is index 1 to 5, e.g. a start of 4 serves pair 5.
		textIndex = (int) (Math.random() * 5);
	}

	/**
	 * Double-checked lock; with a null context and no instance yet it returns null instead of
	 * building one.
	 */
	public static ShareHelper getInstance(Context context) {
		if (sInstance == null) {
			synchronized (ShareHelper.class) {
				if (sInstance == null && context != null) {
					sInstance = new ShareHelper(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * 如果本地没有对应的图片，返回false
	 */
	public final boolean shareLocalImage(Context context, Intent request, String url, boolean isSquare) {
		// Needs an Activity because shareFromIntent starts activities and hands it to the SDKs;
		// any other context gives false without sharing.
		if (context == null || request == null || !(context instanceof Activity)) {
			return false;
		}
		boolean exists = false;
		// With no URL, a non-square share goes ahead with no local path, while a square one is
		// reported as missing.
		if (TextUtils.isEmpty(url)) {
			exists = !isSquare;
		} else {
			// Cache file name is the URL's hashCode plus "w" for square images, e.g. a URL hashing
			// to 12345 with isSquare looks for 12345w.jpg in the save directory.
			String picPath = StoragePaths.getSavePicDirSlash() + url.hashCode() + (isSquare?"w":"") + ".jpg";
			if (new File(picPath).exists()) {
				exists = true;
				request.putExtra("extra_local_path", picPath);
			}
		}
		if (exists) {
			// Marks success so shareFromIntent shares instead of showing its failure toast.
			request.putExtra("extra_result", true);
			shareFromIntent((Activity) context, request);
		}
		return exists;
	}

	/**
	 * Reads every input from extras; a share type of -1, also the default when the extra is
	 * absent, only reports the save result, and any other type needs extra_result true to share.
	 */
	public final void shareFromIntent(Activity activity, Intent request) {
		if (activity == null || request == null) {
			return;
		}
		int shareType = request.getIntExtra("extra_share_type", -1);
		boolean result = request.getBooleanExtra("extra_result", false);
		String localPath = request.getStringExtra("extra_local_path");
		String targetUrl = request.getStringExtra("extra_target_url");
		boolean poWeb = request.getBooleanExtra("extra_pic_or_web", true);
		String title = request.getStringExtra("extra_title");
		String desc = request.getStringExtra("extra_desc");
		// If either text is missing both are replaced together from the rotating sets; when no
		// texts are available both keep the values read from the intent.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
			String[] texts = pickShareTexts(poWeb);
			if (texts != null && texts.length > 1) {
				title = texts[0];
				desc = texts[1];
			}
		}
		String name = null;
		switch (shareType) {
		// No share target: a toast reports whether the picture was saved or its download failed.
		case -1:
    		ToastUtil.makeText(activity, result?"保存成功!":"图片下载失败!").show();
			break;
		default:
			if (result) {
				// Picture form: QQ and WeChat get the image itself, while Weibo and Qzone take the
				// same calls as in the link form.
				if (poWeb) {
					switch (shareType) {
					case 1:
						shareToWeibo(activity, title, localPath, desc, "", targetUrl);
						// The analytics label differs from the share type number: type 1 logs 3,
						// type 6 logs 1.
						name = "3";
						break;
					case 3:
				        if (!IntentHelper.isPackageInstalled(activity, "com.tencent.mobileqq")) {
				    		ToastUtil.makeText(activity, "QQ 未安装").show();
				        } else {
				            Bundle transData = new Bundle();
				            transData.putString("imageLocalUrl", localPath);
				            transData.putString("appName", activity.getResources().getString(R.string.app_name));
				            transData.putInt("req_type", 5);
				            transData.putInt("cflag", 2);
				            // getTencent() runs before its arguments are read, so qqListener is
				            // already built when it is passed here.
				            getTencent().shareToQQ(activity, transData, qqListener);
				        }
				        // Set even when QQ is not installed, so the analytics event still fires.
				        name = "4";
						break;
					case 4:
						shareToQzone2(activity, title, desc, targetUrl, localPath);
						name = "5";
						break;
					case 5:
						launchWxImageShare(activity, localPath, false);
						name = "2";
						break;
					case 6:
						launchWxImageShare(activity, localPath, true);
						name = "1";
						break;
					default:
						ToastUtil.makeText(activity, "无效的分享方式").show();
						// Unknown types still reach the analytics call, with a null label.
						name = null;
						break;
					}
				} else {
					// Link form: QQ and WeChat get a card with title, description, target URL and
					// the local file as its image.
					switch (shareType) {
					case 1:
						shareToWeibo(activity, title, localPath, desc, "", targetUrl);
						name = "3";
						break;
					case 3:
				        if (!IntentHelper.isPackageInstalled(activity, "com.tencent.mobileqq")) {
				    		ToastUtil.makeText(activity, "QQ 未安装").show();
				        } else {
				            Bundle transData = new Bundle();
				            transData.putInt("req_type", 1);
				            transData.putString("title", title);
				            transData.putString("summary", desc);
				            transData.putString("targetUrl", targetUrl);
				            transData.putString("imageUrl", localPath);
				            getTencent().shareToQQ(activity, transData, qqListener);
				        }
				        name = "4";
						break;
					case 4:
						shareToQzone2(activity, title, desc, targetUrl, localPath);
						name = "5";
						break;
					case 5:
						launchWxLinkShare(activity, title, desc, targetUrl, localPath, false);
						name = "2";
						break;
					case 6:
						launchWxLinkShare(activity, title, desc, targetUrl, localPath, true);
						name = "1";
						break;
					default:
						ToastUtil.makeText(activity, "无效的分享方式").show();
						name = null;
						break;
					}
				}
				// Runs for every type once extra_result is true, including unknown types and
				// clients that are not installed.
				AnalyticsTracker.trackEvent(activity, SessionPrefs.getToken(), 1001, name, null, 0, 0);
			} else {
				// Any type other than -1 without extra_result ends here with a failure toast.
				ToastUtil.makeText(activity, "分享失败").show();
			}
			break;
		}
	}

    /**
     * An empty target URL falls back to a fixed index page, and the single local image is sent as
     * a one-element list under imageUrl.
     */
    private void shareToQzone2(Activity activity, String title, String desc, String targetUrl, String localPath) {
        if (!IntentHelper.isPackageInstalled(activity, "com.tencent.mobileqq")) {
    		ToastUtil.makeText(activity, "QQ 未安装").show();
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", TextUtils.isEmpty(targetUrl) ? "http://www.share.example/index.html" : targetUrl);
            ArrayList<String> imgUrls = new ArrayList<String>();
            imgUrls.add(localPath);
            params.putStringArrayList("imageUrl", imgUrls);
            getTencent().shareToQzone(activity, params, qqListener);
        }
    }

	/**
	 * A null localPath is reported as a missing image. toFriend true is passed on as
	 * extra_to_moments.
	 */
	public final void launchWxImageShare(Context context, String localPath, boolean toFriend) {
		if (!getWxApi().isWXAppInstalled()) {
			ToastUtil.makeText(context, "微信未安装  ").show();
		} else if (localPath == null || !new File(localPath).exists()) {
			ToastUtil.makeText(context, "图片不存在  "+localPath).show();
		} else {
			Intent intent = new Intent(context, SharePoToWXActivity.class);
			intent.putExtra("extra_wx_share_type", 1);
			intent.putExtra("extra_local_path", localPath);
			intent.putExtra("extra_to_moments", toFriend);
			// NEW_TASK lets the start work from a non-Activity context; a failed start is only
			// printed, with no toast.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same hand-off with share type 2 and the link fields; the local path goes out as the icon
	 * path without checking that the file exists.
	 */
	private void launchWxLinkShare(Activity activity, String title, String desc, String targetUrl, String localPath, boolean toFriend) {
		if (!getWxApi().isWXAppInstalled()) {
			ToastUtil.makeText(activity, "微信未安装  ").show();
		} else {
			Intent intent = new Intent(activity, SharePoToWXActivity.class);
			intent.putExtra("extra_wx_share_type", 2);
			intent.putExtra("extra_title", title);
			intent.putExtra("extra_desc", desc);
			intent.putExtra("extra_target_url", targetUrl);
			intent.putExtra("extra_icon_local_path", localPath);
			intent.putExtra("extra_to_moments", toFriend);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}

	/**
	 * Sends through the WeChat SDK directly; the thumbnail comes from thumbnailBytes, and toFriend
	 * true targets the timeline scene, false a chat session.
	 */
	public final void sendWxWebpage(Context context, String title, String desc, String webpageUrl, String localPath, boolean toFriend) {
		if (!getWxApi().isWXAppInstalled()) {
			ToastUtil.makeText(context, "微信未安装  ").show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;

	        WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = desc;
	        msg.thumbData = thumbnailBytes(localPath);

	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        // A type tag plus the millisecond clock keeps transactions distinct unless two sends
	        // fall in the same millisecond.
	        req.transaction = "webpage" + System.currentTimeMillis();
	        req.message = msg;
	        req.scene = toFriend?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
			getWxApi().sendReq(req);
		}
	}

	/**
	 * Callers must pass a non-null path, since the existence check builds a File from it; the full
	 * image goes by path and only the thumbnail as bytes.
	 */
	public final void sendWxImage(Context context, String localPath, boolean toFriend) {
		if (!getWxApi().isWXAppInstalled()) {
			ToastUtil.makeText(context, "微信未安装  ").show();
		} else if (!new File(localPath).exists()) {
			ToastUtil.makeText(context, "图片不存在  "+localPath).show();
		} else {
			WXImageObject image = new WXImageObject();
			image.setImagePath(localPath);

			final WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = image;
	        msg.thumbData = thumbnailBytes(localPath);

	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = "img" + System.currentTimeMillis();
	        req.message = msg;
	        req.scene = toFriend?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
			getWxApi().sendReq(req);
		}
	}

	/**
	 * On first use builds the client with the Weibo app key and calls d() on it once; later calls
	 * reuse it until shareToWeibo clears the field.
	 */
	private com.sina.weibo.sdk.api.share.d getWeiboApi() {
		if (weiboApi == null) {
			weiboApi = l.a(context, context.getResources().getString(R.string.weibo_app_key));
			weiboApi.d();
		}
		return weiboApi;
	}

	private IWXAPI getWxApi() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.app_wxid));
		}
		return wxApi;
	}

	/**
	 * Also creates the one ShareUiListener, so qqListener is set only after getTencent has run at
	 * least once.
	 */
	private Tencent getTencent() {
		if (tencent == null) {
			tencent = Tencent.createInstance(context.getResources().getString(R.string.app_qqid), context);
		}
		if (qqListener == null) {
			qqListener = new ShareUiListener(this);
		}
		return tencent;
	}

	/**
	 * Stops with a toast when the first client check fails, or with a different toast when the
	 * second one fails; otherwise the client's version number picks between two message shapes.
	 */
	private void shareToWeibo(Activity activity, String text, String imageUrl, String title, String desc, String targetUrl) {
		if (!getWeiboApi().a()) {
			// Dropping the cached client makes the next share build a fresh one.
			weiboApi = null;
    		ToastUtil.makeText(activity, "未安装微博").show();
			return;
		}
		if (getWeiboApi().b()) {

			// May be null when the file is missing, cannot be decoded or cannot be shrunk under
			// the size limit.
			Bitmap thumb = loadThumbnail(imageUrl);
			// clients from this API level on take a multi message
	        if (getWeiboApi().c() >= 10351) {
	        	i weiboMessage = new i();
	            TextObject textObject = new TextObject();
	            textObject.g = text;
	            weiboMessage.a = textObject;
	            // Text is always set; the image only when a thumbnail exists, the webpage only
	            // with a target URL.
	            if (thumb != null) {
		            weiboMessage.b = buildWeiboImage(thumb, imageUrl);
	            }
	            if (!TextUtils.isEmpty(targetUrl)) {
	            	weiboMessage.c = buildWeiboWebpage(thumb, title, desc, targetUrl);
	            }

	            f request = new f();
	            request.a = String.valueOf(System.currentTimeMillis());
	            request.b = weiboMessage;
	            // When the send call returns false, ShareTargetHelper takes over with the same
	            // fields and a flag that is true when there is no target URL.
	            if (!getWeiboApi().a(activity, request)) {
					ShareTargetHelper helper = new ShareTargetHelper(activity);
					helper.shareContent(title, desc, imageUrl, targetUrl, TextUtils.isEmpty(targetUrl));
	            }
	        } else {
	            // This shape carries one object: the webpage when a target URL exists, else the
	            // image, else nothing.
	            h message = new h();
	            if (!TextUtils.isEmpty(targetUrl)) {
	            	message.a = buildWeiboWebpage(thumb, title, desc, targetUrl);
	            } else if (thumb != null) {
		            message.a = buildWeiboImage(thumb, imageUrl);
	            }

	            e request = new e();
	            request.a = String.valueOf(System.currentTimeMillis());
	            request.b = message;
	            if (!getWeiboApi().a(activity, request)) {
					ShareTargetHelper helper = new ShareTargetHelper(activity);
					helper.shareContent(title, desc, imageUrl, targetUrl, TextUtils.isEmpty(targetUrl));
	            }
	        }
		} else {
			ToastUtil.makeText(activity, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本").show();
		}
	}

    private static ImageObject buildWeiboImage(Bitmap thumb, String imageUrl) {
        ImageObject imageObject = new ImageObject();
        imageObject.b(thumb);
        imageObject.h = imageUrl;
        return imageObject;
    }

    private static WebpageObject buildWeiboWebpage(Bitmap thumb, String title, String desc, String targetUrl) {
    	WebpageObject mediaObject = new WebpageObject();
        // A fresh random UUID with its dashes removed, 32 hex characters, on every call.
        mediaObject.c = UUID.randomUUID().toString().replace("-", "");
        mediaObject.d = title;
        mediaObject.e = desc;
        mediaObject.a(thumb);
        mediaObject.a = targetUrl;
        mediaObject.g = "";
        return mediaObject;
    }

	/**
	 * Locale.US keeps the ids as ASCII digits whatever the device locale.
	 */
	public static String buildTagUrl(long tagId, int sourceType) {
		String tagUrl = "http://www.share.example/XiuToShare/Index?tagId=%1$d&sourceType=%2$d";
		return String.format(Locale.US, tagUrl, tagId, sourceType);
	}

	public static String buildDetailUrl(long poId, int sourceType) {
		String detailUrl = "http://www.share.example/XiuToShare/Detail?poId=%1$d&sourceType=%2$d";
		return String.format(Locale.US, detailUrl, poId, sourceType);
	}

	/**
	 * Scales the file to 90 pixels wide, keeping the aspect ratio, e.g. 1080x720 becomes 90x60,
	 * then shrinks it until its PNG passes the size check.
	 */
	private static Bitmap loadThumbnail(String imageUrl) {
        Bitmap wxThumb = null;
        if (!TextUtils.isEmpty(imageUrl)) {
        	File iconFile = new File(imageUrl);
            if (iconFile.exists()) {
                try {
                	Bitmap bmpSource = BitmapFactory.decodeFile(imageUrl);
                	int width = 90;
                	int bmpWidth = bmpSource.getWidth();
                	int height = bmpSource.getHeight();
                	if (bmpWidth != 0 && height != 0)
						height = height * 90 / bmpWidth;
                	// Catches a height that rounds down to 0, e.g. a 1000x5 image gives 5 * 90 /
                	// 1000 = 0 and falls back to 90.
                	if (height <= 0)
						height = 90;
					wxThumb = Bitmap.createScaledBitmap(bmpSource, 90, height, true);
					// createScaledBitmap can hand back the source itself when the size already
					// matches, so only a distinct source is recycled.
					if (wxThumb != bmpSource) {
						bmpSource.recycle();
					}
					byte[] wxThumbData = BitmapUtils.toPngBytes(wxThumb, false);
					// shrink until the thumbnail data is at most 32 KB
					while (wxThumbData != null && wxThumbData.length / 1024 > 32) {
						width = width * 2 / 3;
						height = height * 2 / 3;
						// Shrinking gives up with no thumbnail once either side reaches 0.
						if (width == 0 || height == 0) {
							wxThumb = null;
							break;
						}
						Bitmap smaller = Bitmap.createScaledBitmap(wxThumb, width, height, true);
						if (smaller != wxThumb) {
							wxThumb.recycle();
						}
						wxThumbData = BitmapUtils.toPngBytes(smaller, false);
						wxThumb = smaller;
					}
                } catch (Exception e) {
                    e.printStackTrace();
                    wxThumb = null;
                } catch (Error e) {
                    e.printStackTrace();
                    wxThumb = null;
                }
            }
        }
        return wxThumb;
	}

	/**
	 * Gives WeChat the same 90-pixel-wide, size-checked thumbnail that Weibo gets, as PNG bytes.
	 */
	private static byte[] thumbnailBytes(String imagePath) {
		Bitmap bmpThumb = loadThumbnail(imagePath);
        return BitmapUtils.toPngBytes(bmpThumb, true);
	}

    /**
     * The picture form always gets the fixed pair; the link form advances the shared index first
     * and wraps after the last pair, e.g. from 5 back to 0.
     */
    public static String[] pickShareTexts(boolean poWeb) {
    	if (poWeb) {
        	return shareTexts;
    	}
    	++textIndex;
    	textIndex %= shareTextPairs.length;
    	return shareTextPairs[textIndex];
    }
}

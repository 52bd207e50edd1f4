/*
 * Static helpers that build and launch intents for the app's screens: feed, tag and user detail,
 * posting, gallery, crop, search and login. They also cover small device tasks: camera feature
 * checks, the soft keyboard, the clipboard, package lookup, home-launcher resolution and number
 * parsing. Many launchers cast the given Context to Activity and need an Activity context; those
 * that add FLAG_ACTIVITY_NEW_TASK and call startActivity on the Context instead can run from other
 * contexts. The class shares one piece of static state, the pushServiceStopped flag, which
 * stopPush and setPushStopped set. createHomeIntent reuses a launcher package cached in
 * PrefsManager and resolves a new one through findLauncherPackage and hasPreferredActivity when
 * the cached one no longer has a preferred activity.
 */
package com.vellano.picsns.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.android.pushservice.PushManager;
import com.vellano.login.MainActivity;
import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.push.PushChannel;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.search.PoSearchActivity;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.view.discover.view.DiscoverTagDetailActivity;
import com.vellano.picsns.view.feeds.FeedDetailActivity;
import com.vellano.picsns.view.gallery.PhotoGalleryActivity;
import com.vellano.picsns.view.me.UserProfileActivity;
import com.vellano.picsns.view.message.UnreadCountStore;
import com.vellano.picsns.view.po.PoEditActivity;
import com.vellano.picsns.view.po.PoPicActivity;
import com.vellano.picsns.view.po.edit.PoCropActivity;

import java.util.ArrayList;
import java.util.List;

public final class IntentHelper {
	
	public static boolean hasCamera(final Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
	
	public static boolean hasCameraAutofocus(final Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
	}
	
	/**
	 * Any exception from Camera.open is logged and swallowed. A non-null Camera has to be released
	 * by the caller before another user can open it.
	 */
	public static Camera openCamera() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * If no activity can handle the pick, or the launch fails in any other way, the failure is
	 * only logged, so the caller receives no result for requestCode.
	 */
	public static void startPickImage(final Activity activity,
			final int requestCode) {
		try {
			final Intent i = new Intent(Intent.ACTION_PICK);
			i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
			activity.startActivityForResult(i, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always uses request code 9. Without a Uri no EXTRA_OUTPUT is set, and the capture app is
	 * expected to return only a small bitmap in the result data. Unlike startPickImage, a missing
	 * camera app throws to the caller.
	 */
	public static void startCaptureImage(final Activity activity, final Uri imageFileUri) {
		final Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (null != imageFileUri) {
			i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		}
		activity.startActivityForResult(i, 9);
	}

	/**
	 * Throws ClassCastException unless the application object is a PoApplication.
	 */
	public static UserInfo getCurrentUser(Context context) {
		return ((PoApplication) context.getApplicationContext()).getUserInfo();
	}

	public static void startFeedDetail(final Context context, final Post post, final String target) {
		startFeedDetail(context, post, target, false);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. isForceReload travels
	 * under "extra_state".
	 */
	public static void startFeedDetail(final Context context, final Post post, final String target, final boolean isForceReload) {
		final Intent intent = new Intent(context, FeedDetailActivity.class);
		intent.putExtra("extra_feed", post);
		intent.putExtra("extra_data", target);
		intent.putExtra("extra_state", isForceReload);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startTagDetail(final Context context, final Tag tag) {
		final Intent intent = new Intent(context, DiscoverTagDetailActivity.class);
		intent.putExtra("extra_tag", tag);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Needs an Activity context because of the cast.
	 */
	public static void startSearch(final Context context) {
		final Intent intent = new Intent(context, PoSearchActivity.class);
		ActivityTransitionUtil.startActivityWithTransition((Activity) context, intent, 0);
	}

	public static void startUserProfile(final Context context, final long userId) {
		final Intent intent = new Intent(context, UserProfileActivity.class);
		intent.putExtra("extra_user_id", userId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The view must be non-null here because its window token is read. Use the single-argument
	 * overload for a null-tolerant call.
	 */
	public static void hideKeyboard(final Context context, final View view) {
		final InputMethodManager mInputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != mInputMethodManager) {
			mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideKeyboard(final View view) {
		if (null != view) {
			IntentHelper.hideKeyboard(view.getContext(), view);
		}
	}
	public static void showKeyboard(final View view) {
		if (null != view) {
			final InputMethodManager mInputMethodManager = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.showSoftInput(view, 0);
		}
	}

	/**
	 * The tag extra is added only when a tag is given, so a receiver can tell "no tag" by its
	 * absence. The result comes back under request code 15.
	 */
	public static void startPoPic(final Context context, final Tag selectTag, String action_origin) {
		final Intent intent = new Intent(context, PoPicActivity.class);
		if (null != selectTag) {
			intent.putExtra("extra_tag", selectTag);
		}
		intent.putExtra("extra_action", action_origin);
		ActivityTransitionUtil.startActivityForResultWithTransition((Activity) context, intent, 15, 0);
	}

	/**
	 * Only the copy origin gets NEW_TASK, and the match ignores case. A requestCode of 0 means a
	 * plain start with no result; any other value starts for a result with that code.
	 */
	public static void startPoEdit(final Context context, final Tag selectTag, final int requestCode, final String originalUri, final String urlPrefix, final boolean isJudger, String action_origin) {
		final Intent intent = new Intent(context, PoEditActivity.class);
		if ("ACTION_ORIGIN_COPY".equalsIgnoreCase(action_origin)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("extra_action", action_origin);
		intent.putExtra("extra_uri", originalUri);
		intent.putExtra("extra_data", urlPrefix);
		intent.putExtra("extra_delete", isJudger);
		if (null != selectTag) {
			intent.putExtra("extra_tag", selectTag);
		}
		if (0 == requestCode) {
			ActivityTransitionUtil.startActivityWithTransition((Activity) context, intent, 2);
		} else {
			ActivityTransitionUtil.startActivityForResultWithTransition((Activity) context, intent, requestCode, 1);
		}
	}

	/**
	 * Defaults: request code 16, no URL prefix, normal origin.
	 */
	public static void startPoEdit(final Context context, final Tag selectTag, final String originalUri, final boolean isJudger) {
		// default normal
		IntentHelper.startPoEdit(context, selectTag, 16, originalUri, null, isJudger, "ACTION_ORIGIN_NORMAL");
	}

	/**
	 * The flag rule is the reverse of startPoEdit's: every origin except copy gets NEW_TASK.
	 */
	public static void startPhotoGallery(final Context context, final Tag selectTag, final int iRequestCode, String action_origin) {
		final Intent intent = new Intent(context, PhotoGalleryActivity.class);
		if (!"ACTION_ORIGIN_COPY".equalsIgnoreCase(action_origin)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("extra_action", action_origin);
		if (null != selectTag) {
			intent.putExtra("extra_tag", selectTag);
		}
		if (0 == iRequestCode) {
			ActivityTransitionUtil.startActivityWithTransition((Activity) context, intent, 2);
		} else {
			ActivityTransitionUtil.startActivityForResultWithTransition((Activity) context, intent, iRequestCode, 2);
		}
	}

	/**
	 * Request code 0 selects the plain start path, so no result is returned.
	 */
	public static void startPhotoGallery(final Context context, final Tag selectTag) {
		// default normal
		IntentHelper.startPhotoGallery(context, selectTag, 0, "ACTION_ORIGIN_NORMAL");
	}

	/**
	 * Passes the image path, panel flag, aspect proportion and delete flag to the crop screen.
	 * Needs an Activity context for startActivityForResult.
	 */
	public static void startCrop(Context context, final String imagePath, final boolean isDelUri, final boolean panel, final float proportion, final int start_code) {
		final Intent intentGallery = new Intent(context, PoCropActivity.class);
		intentGallery.putExtra("PO_CROP_OP_BITMAP", imagePath);
		intentGallery.putExtra("PO_CROP_OP_PANNEL", panel);
		intentGallery.putExtra("PO_CROP_OP_PROPORTION", proportion);
		intentGallery.putExtra("PO_CROP_OP_DELETE", isDelUri);
		((Activity)context).startActivityForResult(intentGallery, start_code);
	}
	
	public static void startCrop(Context context, final String imagePath, final boolean isDelUri, final boolean panel, final int start_code) {
		// default proportion 1f
		IntentHelper.startCrop(context, imagePath, isDelUri, panel, 1f, start_code);
	}

	/**
	 * Defaults: keep the source file, show the panel, proportion 1, request code 17.
	 */
	public static void startCrop(Context context, final String imagePath) {
		IntentHelper.startCrop(context, imagePath, false, true, 17);
	}

	/**
	 * Ready only when the session is marked logged in and not also marked logged out.
	 */
	public static boolean isUserReady(final Context context) {
		return SessionPrefs.isLoggedIn(context) && !SessionPrefs.isLoggedOut(context);
	}
	
	/**
	 * Checks run in order. When offline with a known user id (non-zero), it shows a no-network
	 * toast and returns false without opening login. Otherwise, if the user is not ready, it opens
	 * the login screen and still returns false, so callers should proceed only on true. Example:
	 * offline with user id 0 skips the toast and goes to the readiness check.
	 */
	public static boolean ensureLoggedIn(final Context context) {
		if (!LoginUtils.isNetworkAvailable(context) && LoginUtils.getUserId(context) != 0l) {
			ToastUtil.makeText(context, context.getResources().getString(R.string.push_msg_nonewwork)).show();
			return false;
		}
		
		final boolean result = IntentHelper.isUserReady(context);
		if (!result) {
			final Intent intent = new Intent(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return result;
	}
	
	public static void startLoginActivity(final Context context) {
		final Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void setPushStopped() {		
		pushServiceStopped = true;
	}
	
	public static boolean isPushStopped() {
		return pushServiceStopped;
	}
	/**
	 * Process-wide flag shared by the push methods below. Nothing in this class sets it back to
	 * false.
	 */
	private static boolean pushServiceStopped = false;

	/**
	 * The flag is set first and the channel id is cleared after the try, so both still happen when
	 * PushManager.stopWork throws.
	 */
	public static void stopPush(Context context) {
		pushServiceStopped = true;
		try {
			PushManager.stopWork(context.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		PushChannel.clearChannelId();
	}
	
	/**
	 * A null context or an empty name returns false without a lookup. An unknown package is logged
	 * and also returns false.
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		boolean val = false;
		// 1.check param
		if (TextUtils.isEmpty(pkgName) || null == context) {
			return val;
		}

		// 2. check install or not
		PackageManager p = context.getPackageManager();
		try {
			p.getPackageInfo(pkgName, 0);
			val = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return val;
	}
	
	/**
	 * API level 11 (HONEYCOMB) and below use the older text ClipboardManager; newer levels store a
	 * plain-text ClipData labelled "Label". The two conditions cover every level, so one branch
	 * always runs. Any exception yields false.
	 */
	@SuppressLint("NewApi")
	public static boolean copyToClipboard(Context context, CharSequence text) {
		boolean bRet = false;
		try {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
				bRet = true;
			} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData
						.newPlainText("Label", text);
				clipboard.setPrimaryClip(clip);
				bRet = true;
			}
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
		}
		return bRet;
	}
	
	public static void startActivitySafely(Context ctx, Intent intent) {
		startActivitySafely(ctx, intent, false);
	}

	/**
	 * The caller Activity is finished only when finish was requested, the start threw, and ctx is
	 * an Activity.
	 */
	public static void startActivitySafely(Context ctx, Intent intent, boolean finish) {
		boolean needFinish = false;

		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			needFinish = true;
			e.printStackTrace();
		} catch (Exception e) {
			needFinish = true;
			e.printStackTrace();
		} catch (Error e) {
			needFinish = true;
			e.printStackTrace();
		}

		if (finish && needFinish && (ctx instanceof Activity)) {
			((Activity) ctx).finish();
		}

	}
	
	/**
	 * Returns the first matching package that has a preferred activity. Otherwise it returns the
	 * last system package seen, or the first entry when no entry is a system package. Example: for
	 * [A user, B system, C user] with no preferences it returns B; with [A user, C user] it
	 * returns A; if C has a preferred activity it returns C.
	 */
	private static String findLauncherPackage(Context ctx, Intent intent) {
		if (null == intent || null == ctx) {
			return null;
		}

		final PackageManager pm = ctx.getPackageManager();
		// get all the packages who found.
		List<ResolveInfo> ril = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		String pkg = null;
		String tmpPkg;
		String preferredPkg = null;
		if (null != ril) {
			for (int i = 0; i < ril.size(); i++) {
				final ResolveInfo ri = ril.get(i);
				tmpPkg = (ri.activityInfo != null) ? ri.activityInfo.packageName : null;
				if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0x0) {
					preferredPkg = tmpPkg;
				} else if (0 == i) {
					preferredPkg = tmpPkg;
				}

				if (hasPreferredActivity(pm, tmpPkg)) {
					pkg = tmpPkg;
					break;
				}
			}
		}

		if (TextUtils.isEmpty(pkg)) {
			pkg = preferredPkg;
		}

		return pkg;
	}
	
	/**
	 * Asks PackageManager for the preferred activities registered for this package, that is,
	 * default choices the user has set. True if there is at least one.
	 */
	private static boolean hasPreferredActivity(PackageManager pm, String pkg) {
		if (null == pm || TextUtils.isEmpty(pkg)) {
			return false;
		}

		List<IntentFilter> mFilters = new ArrayList<IntentFilter>();
		List<ComponentName> mActivities = new ArrayList<ComponentName>();
		pm.getPreferredActivities(mFilters, mActivities, pkg);
		return mActivities.size() > 0;
	}
	
	/**
	 * The cached launcher package is kept only while it still has a preferred activity. Otherwise
	 * a new one is resolved and saved, which can save null. With an empty package the intent is
	 * not bound to any package.
	 */
	public static Intent createHomeIntent(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		final PackageManager pm = ctx.getPackageManager();

		String pkg = PrefsManager.getInstance(ctx).getDefaultLauncher();
		if (!hasPreferredActivity(pm, pkg)) {
			pkg = findLauncherPackage(ctx, intent);
			PrefsManager.getInstance(ctx).setDefaultLauncher(pkg);
		}

		if (!TextUtils.isEmpty(pkg)) {
			intent.setPackage(pkg);
		}

		return intent;
	}
	
	/**
	 * Clears local state (unread counts, notifications), sends the logout request and clears the
	 * session, then finishes this activity and starts the main screen with the task name under
	 * "tasktodo".
	 */
	public static void restartMainWithTask(Activity activity, String task) {
		UnreadCountStore.resetInstance();
		
		((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	
		final BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_LOG_OUT, null);
		BusinessManager.getInstance().sendRequest(request);
		SessionPrefs.logout(activity);
		activity.finish();
		
		Intent intent = new Intent(activity, PoMainActivity.class);
		intent.putExtra("tasktodo", task);
		activity.startActivity(intent);
	}
	
	/**
	 * Removes spaces, splits on every non-digit and parses the first piece. Returns -999 when
	 * there is nothing to parse or parsing fails. Examples: "12 abc" gives 12, "1 2x" gives 12,
	 * "a12" gives -999 because the first piece is empty, "abc" gives -999 because split drops all
	 * the empty pieces, and a number too large for int also gives -999.
	 */
	public static int parseLeadingNumber(final String input) {
		int iRet = -999;
		if (!TextUtils.isEmpty(input)) {
			final String str = input.replace(" ", "");
			if (!TextUtils.isEmpty(str)) {
				String[] pattern = str.split("[^0-9]");
				if (null != pattern && pattern.length > 0) {
					try {
						iRet = Integer.parseInt(pattern[0]);
					} catch (final Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return iRet;
	}
	
	/**
	 * Four fifths of the natural (shorter-side) screen width, capped at 468. For example, 720
	 * gives 576, which is capped to 468, and 480 gives 384.
	 */
	public static int getTagMaxWidth(final Context context) {
		return Math.min(468, ScreenUtil.getScreenWH(context)[0] * 4/5);
	}
	
}

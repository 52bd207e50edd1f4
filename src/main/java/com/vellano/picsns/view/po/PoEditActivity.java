/*
 * Runs the photo editing screen: it loads the picture and its decorations, lets the user add
 * location labels and pasters, and hands the rendered result to PoSendActivity. onCreate reads the
 * intent, wires the views, and may start a paster lookup for the tag's first category. For a copy
 * action it also starts parsing the copied data in the background. Paster downloads go through
 * downloadPasters, then onResult, then applyDownloadedPasters, with pasterRequest holding the one
 * live request. Submitting sets clickable to false, so onClick ignores every click until
 * enableClick runs; the image is then rendered by run() on a worker thread or by
 * PoSaveAlbumRunnable.
 */
package com.vellano.picsns.view.po;

import com.vellano.login.helper.TaskExecutor;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.vellano.picsns.R;
import com.vellano.picsns.aidl.client.RemoteServiceClient;
import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.db.ConfigDBUtil;
import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.TagLabelView;
import com.vellano.picsns.lbs.LocationActivity;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.tabs.PasterCategory;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.TagBackgroundHelper;
import com.vellano.picsns.util.TextUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.po.edit.ActionItem;
import com.vellano.picsns.view.po.edit.FilterItem;
import com.vellano.picsns.view.po.edit.KeyboardRelativeLayout;
import com.vellano.picsns.view.po.edit.LabelEditData;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;
import com.vellano.picsns.view.po.edit.PoEditRecView;
import com.vellano.picsns.view.po.edit.PoEditView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo editing screen. run() renders the final image off the UI thread, and onResult
 * receives the results of requests 3002 (paster download) and 7043 (paster lookup for the tag's
 * category).
 */
public class PoEditActivity extends HiActivity implements View.OnClickListener, Runnable, BusinessCallback {

	/**
	 * Overlay whose children are animated in by showMenu and out by animateMenuItemsOut; the
	 * layout itself carries a separate background fade.
	 */
	ViewGroup menuLayout;
	private View textButton;
	private View locationButton;
	private View closeButton;
	private View pasterButton;
	View submitButton;
	View progressView;

	private SeekBar seekBar;
	private EditText inputText;
	private String uri;

	PoEditView editView;
	PoEditPreviewView preview;
	PoEditRecView recView;

	/**
	 * Value of extra_action; "ACTION_ORIGIN_COPY", compared without case, selects the copy path in
	 * onCreate.
	 */
	public String action;
	private Dialog backDialog;
	/**
	 * Cleared when a submit starts and set back only by enableClick; while false, onClick returns
	 * at once.
	 */
	boolean clickable = true;

	Handler handler;
	private Tag tag;
	private ProgressDialog loadingDialog;
	private ProgressDialog waitDialog;
	private boolean copyPasterStay;
	private RemoteServiceClient service;

	/**
	 * Download url of the first paster in the tag's category, taken from the 7043 response; stays
	 * null until that response has a paster.
	 */
	private String pasterUrl;
	/**
	 * Creation time in milliseconds as text, sent to PoSendActivity as "tasktodo".
	 */
	private String taskId;

	/**
	 * Holds the ActionItems handed to downloadPasters. The 3002 result fills in their filePath
	 * before they are applied.
	 */
	List pasterItems = null;
	/**
	 * Only live business request; it is disabled by clearing executable and callback before it is
	 * replaced or the screen is destroyed.
	 */
	BusinessRequest pasterRequest = null;

	/**
	 * Lets onClick handle clicks again after a submit has blocked them.
	 */
	static void enableClick(PoEditActivity activity) {
		activity.clickable = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		String data = null;
		boolean isTagImage = false;
		if (intent != null) {
			try {
				action = intent.getStringExtra("extra_action");
				// The copy action reads only extra_data; any other action reads the image uri, the
				// extra_delete flag (passed on as isTagImage) and the tag. Any Exception or Error
				// from the extras is printed, and the screen goes on with the defaults.
				if ("ACTION_ORIGIN_COPY".equalsIgnoreCase(action)) {
					data = intent.getStringExtra("extra_data");
				} else {
					uri = intent.getStringExtra("extra_uri");
					isTagImage = intent.getBooleanExtra("extra_delete", false);
					tag = (Tag) intent.getSerializableExtra("extra_tag");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
		setContentView(2130903074);
		service = RemoteServiceClient.bind(this);

		handler = new ActivityHandler(this);
		// Fixed for the life of the screen, so each publish from this instance reuses it.
		taskId = String.valueOf(System.currentTimeMillis());
		
		locationButton = findViewById(R.id.iv_locaion);
		submitButton = findViewById(R.id.iv_submit);
		progressView = findViewById(R.id.pb_po);

		submitButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);

		menuLayout = (ViewGroup) findViewById(R.id.po_edit_menu_layout);
		pasterButton = findViewById(R.id.po_edit_item_label);
		textButton = findViewById(R.id.po_edit_item_text);
		closeButton = findViewById(R.id.po_edit_item_close);
		pasterButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		menuLayout.setOnTouchListener(new PoEditTouchListener(this));

		seekBar = (SeekBar) findViewById(R.id.sb_po_edit_filter);

		preview = (PoEditPreviewView) findViewById(R.id.po_edit_preview);
		preview.setFilterSeekBar(seekBar);

		editView = (PoEditView) findViewById(R.id.po_edit_view);
		editView.setPreview(preview, uri, isTagImage);

		recView = (PoEditRecView) findViewById(R.id.pe_edit_rec_view);
		recView.bindData(editView, tag);

		recView.setOnTouchListener(new PoEditHideOnTouchListener(this));

		inputText = (EditText) findViewById(R.id.et_input_text);
		// Caps typed text at 15 characters, the same limit applied to location labels.
		inputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });

		preview.bindEditor(inputText, (RelativeLayout) findViewById(R.id.po_edit_input_layout), (KeyboardRelativeLayout) findViewById(R.id.krl_keyboard_layout));

		// cateIds is expected as a bracketed list, and a length above 2 means something sits
		// between the brackets. For "[12,7]" the brackets are stripped, "12,7" is split, and only
		// "12" is sent, asking for one paster.
		if (tag != null && tag.getCateIds() != null && tag.getCateIds().length() > 2) {
			String access = tag.getCateIds();
			String[] cateIds = access.substring(1, access.length() - 1).split(",");
			pasterRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_LIST_WITH_NUM, this);
			pasterRequest.requestData.put("CateIds", cateIds[0]);
			pasterRequest.requestData.put("TiezhiNum", 1);
			BusinessManager.getInstance().sendRequest(pasterRequest);
		}

		// Non-empty only on the copy path. The loading dialog closes when applyDownloadedPasters
		// gets a non-empty list, or in onDestroy.
		if (!TextUtils.isEmpty(data)) {
			if (loadingDialog == null) {
				loadingDialog = ViewTools.createProgressDialog(this, getString(2131099804), false);
			}
			loadingDialog.show();

			try {
				JSONObject jsonObject = new JSONObject(data);
				copyPasterStay = jsonObject.optBoolean("COPY_PASTER_STAY", false);
				String tagName = jsonObject.optString("COPY_PASTER_NAME", null);
				// A name in the copy data overrides the tag's name, or creates a tag when none was
				// passed. A JSON error is printed, and the parse task still runs on the raw data.
				if (!TextUtils.isEmpty(tagName)) {
					if (tag == null) {
						tag = new Tag(tagName);
					} else {
						tag.setName(tagName);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TaskExecutor.executeCached(new PoPasterParseTask(this, data));
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the recommendation panel if it is showing; only after that does it ask
		// to leave.
		if (recView.getVisibility() == View.VISIBLE) {
			hideRecView();
		} else {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		// Created once and reused; the isShowing check keeps a second show from stacking.
		if (backDialog == null) {
			backDialog = ViewTools.createDialog(this, getString(2131099755), getString(2131099801), new PoEditFinishDialogListener(this), new PoDialogDismissListener(this));
		}
		if (!backDialog.isShowing()) {
			backDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isTag = false;
		// Each request code has its own branch: 2 applies an edited label, 20 and 22 finish with
		// OK, 7 loads a crop, 14 adds a location label, and 4 loads a new image.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

			LabelEditData labelEditItem = (LabelEditData) data.getSerializableExtra("extra_data");
			preview.applyEffect(labelEditItem, true);
			editView.reloadItems();

		} else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
			// Returns before the super call, since the screen is finishing.
			setResult(Activity.RESULT_OK);
			finish();
			return;

		} else if (requestCode == 7) {

			// The wait dialog is closed for any result of request 7, including a cancel. The crop
			// file is deleted right after it is handed to loadImage.
			ViewTools.dismissSafely(waitDialog);
			if (resultCode == Activity.RESULT_OK) {
				String destUri = data.getStringExtra("PO_CROP_OP_BITMAP");
				preview.loadImage(destUri);
				FileUtil.deleteFile(destUri);
			}
		} else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {

			String locStr = data.getStringExtra("extra_data");
			if (!TextUtils.isEmpty(locStr)) {
				// Keeps at most the first 15 characters; a 20-character place name becomes its
				// first 15. Type 2 marks the label as a location.
				String shortLoc = locStr.substring(0, Math.min(15, locStr.length()));
				LabelEditData labelEditData = new FilterItem();
				labelEditData.type = 2;
				labelEditData.backgroundResId = TagBackgroundHelper.getTagBackgroundResId(this);
				preview.createDecorator(null, shortLoc, labelEditData);
			}
		} else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			// If data is null, uri keeps its old value, so the previous image is loaded again.
			// When extra_tag is true, the file is deleted after loading.
			if (data != null) {
				isTag = data.getBooleanExtra("extra_tag", false);
				uri = data.getStringExtra("extra_uri");
			}
			if (!TextUtils.isEmpty(uri)) {
				preview.loadImage(uri);
				editView.showPanel();
				if (isTag) {
					FileUtil.deleteFile(uri);
				}
			}
		} else if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		if (!clickable) {
			return;
		}
		if (view == textButton) {

			// Hides the menu and opens LocationActivity; its result comes back as request 14.
			menuLayout.setVisibility(View.INVISIBLE);
			HiAnalytics.submitEvent(this, "4041100", "d");

			Intent intent = new Intent(this, LocationActivity.class);
			startActivityForResult(intent, 14);

		} else if (view == closeButton) {
		
			HiAnalytics.submitEvent(this, "4041100", "w");
			
			// Default-type label; it is handed to the animation listener of the last menu child.
			LabelEditData labelEditItem = new FilterItem();
			labelEditItem.backgroundResId = TagBackgroundHelper.getTagBackgroundResId(this);
			animateMenuItemsOut(labelEditItem);
			
		} else if (view == pasterButton) {
			
			HiAnalytics.submitEvent(this, "4041100", "r");
			
			LabelEditData labelEditData = new FilterItem();
			// Type 1 label, handed through the hide animation the same way.
			labelEditData.type = 1;
			labelEditData.backgroundResId = TagBackgroundHelper.getTagBackgroundResId(this);
			animateMenuItemsOut(labelEditData);
			
		} else if (view == submitButton) {

			// The submit needs a preview with a loaded image; otherwise it shows a toast and
			// nothing changes.
			if (preview == null || !preview.ready) {
				preview.showSelectImageToast();
				return;
			}

			// Clicks are blocked and the button is swapped for progress before rendering starts;
			// resetAfterPublish later restores the view.
			clickable = false;
			submitButton.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			if (preview != null) {
				preview.hideKeyboard();
			}
			// With no service, or when checkRemote is true, run() renders on a new thread;
			// otherwise the album save runs on the cached executor.
			if (service == null || service.checkRemote()) {
				new Thread(this).start();
			} else {
				TaskExecutor.executeCached(new PoSaveAlbumRunnable(this));
			}

		} else if (view == locationButton) {
			showExitDialog();

		}
	}

	/**
	 * Hides the menu without creating any label.
	 */
	static void hideMenu(PoEditActivity activity) {
		activity.animateMenuItemsOut((LabelEditData) null);
	}

	private void animateMenuItemsOut(LabelEditData labelEditData) {
		// Does nothing while the edit view is busy, so the menu is not animated mid-operation.
		if (editView.isBusy())
			return;

		for (int i = 0; i < menuLayout.getChildCount(); i++) {

			View child = menuLayout.getChildAt(i);

			AnimationSet animSet = new AnimationSet(false);

			// Each child slides down by its own height and fades to 0.2 over 300 ms.
			TranslateAnimation translateAni = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1f);
			translateAni.setDuration(300);
			translateAni.setInterpolator(new AccelerateDecelerateInterpolator());
			animSet.addAnimation(translateAni);

			AlphaAnimation aninAnimation = new AlphaAnimation(1, .2f);
			aninAnimation.setDuration(300);
			aninAnimation.setInterpolator(new LinearInterpolator());
			animSet.addAnimation(aninAnimation);

			// Only the last child's listener gets needSet as true.
			boolean needSet = (i == (menuLayout.getChildCount() - 1));
			animSet.setAnimationListener(new PoFadeOutAnimationListener(this, child, needSet, labelEditData));
			// Staggers the starts: child i begins after i*50 ms, so four children start at 0, 50,
			// 100 and 150 ms.
			handler.postDelayed(new PoStartAnimationRunnable(this, child, animSet), i * 50);
		}
	}

	 /**
	  * Fades the background from 0 to 0.6, then hides every child and reveals each one i*50 ms
	  * later through PoStaggerAnimationRunnable. A busy edit view makes it a no-op.
	  */
	 public final void showMenu() {
		 if (editView.isBusy()) {
			 return;
		 }
		 menuLayout.setVisibility(View.VISIBLE);
		 menuLayout.clearAnimation();
		 menuLayout.startAnimation(createFadeAnimation(0.0f, 0.6f, new PoBackgroundAnimationListener(this)));
		 for (int i = 0; i < menuLayout.getChildCount(); i++) {
			 View child = menuLayout.getChildAt(i);
			 child.setVisibility(View.INVISIBLE);
			 handler.postDelayed(new PoStaggerAnimationRunnable(this, child, i), i * 50);
		 }
	 }

	/**
	 * Reverses the hide: each child moves up from one own-height below and fades from 0.2 to 1
	 * over 350 ms.
	 */
	static Animation createSlideInAnimation() {
		AnimationSet animSet = new AnimationSet(false);
		TranslateAnimation translateAni = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0);
		translateAni.setDuration(350);
		translateAni.setInterpolator(new AccelerateDecelerateInterpolator());
		animSet.addAnimation(translateAni);
		AlphaAnimation alphaAnimation = new AlphaAnimation(.2f, 1);
		alphaAnimation.setDuration(350);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		animSet.addAnimation(alphaAnimation);
		return animSet;
	}

	/**
	 * Mirrors showMenu's background fade, from 0.6 back to 0.
	 */
	static Animation createFadeOutAnimation(Animation.AnimationListener listener) {
		return createFadeAnimation(0.6f, 0.0f, listener);
	}

	static Animation createFadeAnimation(float fromAlpha, float toAlpha, Animation.AnimationListener listener) {
		 AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		 alphaAnimation.setDuration(300);
		 alphaAnimation.setInterpolator(new LinearInterpolator());
		 if (listener != null) {
			 alphaAnimation.setAnimationListener(listener);
		 }
		 return alphaAnimation;
	 }

	/**
	 * Made visible before the animation starts, so it slides up from one own-height below within
	 * 400 ms.
	 */
	public final void showRecView() {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(400);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		recView.setVisibility(View.VISIBLE);
		recView.startAnimation(animation);
	}

	final void hideRecView() {

		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
		animation.setDuration(400);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		recView.startAnimation(animation);
		recView.setVisibility(View.GONE);
	}

	public final boolean isClickable() {
		return clickable;
	}

	@Override 
	public void run() {
		// The same timestamp is passed to the capture, the save and the path lookup, and it also
		// becomes the post's create time.
		long currentTimeMillis = System.currentTimeMillis();
		Bitmap bitmap = preview.captureFilteredBitmap(currentTimeMillis);
		// A null bitmap sends nothing; the view is only restored.
		if (bitmap != null) {
			preview.saveComposite(bitmap, currentTimeMillis);
			String imagePath = preview.getRenderedPath(currentTimeMillis);
			ArrayList<CanvasItem> items = preview.getDecoratorsRenderer().getPointItems();
			Post post = new Post();
			StringBuilder builder = new StringBuilder();
			int count = 0;
			for (CanvasItem pointItem : items) {
				// Labels with a non-empty name become non-activity tags on the post.
				if (pointItem instanceof TagLabelView) {
					TagLabelView labelPointItem = (TagLabelView) pointItem;
					if (!TextUtils.isEmpty(labelPointItem.getName())) {
						Tag tag = new Tag();
						tag.setActivityTag(false);
						tag.setName(labelPointItem.getName());
						post.addTag(tag);
					}
				} else if (pointItem instanceof PasterItem) {
					// A paster's layer is used as its id, and only positive ids count. Ids 5 and 9
					// build "[5,9]", and the count 2 goes to analytics.
					long pasterId =  ((PasterItem) pointItem).layer;
					if (pasterId > 0) {
						if (builder.length() > 0) {
							 builder.append(",").append(pasterId);
						} else {
							 builder.append("[").append(pasterId);
						}
						count++;
					}
				}
			}

			if (builder.length() > 0) {
				builder.append("]");
				post.setPasterIds(builder.toString());
				builder.delete(0, builder.length());
				
				HiAnalytics.submitEvent(this, "4050090", String.valueOf(count));
			}

			// The screen's own tag is added after the label tags, as a topic or a tag according to
			// isActivityTag().
			if (tag != null) {
				if (tag.isActivityTag()) {
					post.addMention(tag);
				} else {
					post.addTag(tag);
				}
			}
			post.setCreateTime(currentTimeMillis);
			post.setLocalPath(imagePath);
			Intent intent = new Intent(this, PoSendActivity.class);
			intent.putExtra("extra_feed", post);
			intent.putExtra("extra_has_filter", preview.isFilterAdjustable());
			intent.putExtra("tasktodo", taskId);

            // Request 20; an OK result makes onActivityResult finish this screen with OK.
            startActivityForResult(intent, 20);
			// Called on both paths, so the submit button and clicks come back after 300 ms even
			// when capture fails.
			resetAfterPublish();
		} else {
			resetAfterPublish();
		}

	}

	final void resetAfterPublish() {
		handler.postDelayed(new PoEditShowRunnable(this), 300);
	}

	public final void showWaitDialog() {
		if (waitDialog == null) {
			waitDialog = ViewTools.createProgressDialog(this, "", false);
		}
		waitDialog.show();
	}

	public final void dismissWaitDialog() {
		ViewTools.dismissSafely(waitDialog);

	}

	@SuppressWarnings("unchecked")
	static void downloadPasters(PoEditActivity activity, ArrayList items) {
		// A null or empty list does nothing at all, so the loading dialog stays open.
		if (items != null && items.size() != 0) {
			activity.pasterItems = items;
			// Disables the earlier request, including the category lookup from onCreate, before a
			// new one is created.
			if (activity.pasterRequest != null) {
				activity.pasterRequest.executable = false;
				activity.pasterRequest.callback = null;
				activity.pasterRequest = null;
			}
			activity.pasterRequest = BusinessRequest.create(Constants.BUSINESS_CODE_DOWNLOAD_FILE_BATCH, activity);
			StringBuffer urls = new StringBuffer();
			StringBuffer savePaths = new StringBuffer();
			StringBuffer ids = new StringBuffer();
			// only pasters without a local file yet are downloaded
			for (ActionItem item : (ArrayList<ActionItem>) items) {
				// Only items with a url but no local file are fetched.
				if (TextUtils.isEmpty(item.filePath) && !TextUtils.isEmpty(item.url)) {
					// The save path is pasterDir/layer_hash: layer 12 with a url hashCode of 345
					// gives ".../12_345".
					String savePath = new StringBuilder(String.valueOf(StoragePaths.pasterDir)).append(File.separator).append(item.layer).append("_")
							.append(String.valueOf(item.url.hashCode())).toString();
					// The first entry opens each list with "[", and continue skips the comma
					// branch.
					if (urls.length() == 0) {
						urls.append("[").append(item.url);
						savePaths.append("[").append(savePath);
						ids.append("[").append(item.layer);
						continue;
					}
					urls.append(",").append(item.url);
					savePaths.append(",").append(savePath);
					ids.append(",").append(item.layer);
				}
			}
			// The three lists line up by index: url, save path and id.
			if (urls.length() != 0) {
				StringBuffer urlList = urls.append("]");
				StringBuffer savePathList = savePaths.append("]");
				StringBuffer idList = ids.append("]");
				activity.pasterRequest.requestData.put("downloadUrl", urlList.toString());
				activity.pasterRequest.requestData.put("saveFile", savePathList.toString());
				activity.pasterRequest.requestData.put("id", idList.toString());
				activity.pasterRequest.callback = activity;
				BusinessManager.getInstance().sendRequest(activity.pasterRequest);
				return;
			}
			// Nothing needed downloading, so the items are applied at once.
			activity.applyDownloadedPasters();
		}
	}

	@SuppressWarnings("unchecked")
	final void applyDownloadedPasters() {
		// Items without a filePath, such as failed downloads, are skipped. The loading dialog is
		// dismissed only when the list is non-empty.
		if (pasterItems != null && pasterItems.size() != 0) {
			for (ActionItem item : (List<ActionItem>) pasterItems) {
				if (!TextUtils.isEmpty(item.filePath)) {
					preview.applyEffect(item, false);
				}
			}
			ViewTools.dismissSafely(loadingDialog);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(BusinessResult result) {
		switch (result.businessCode) {
		case Constants.BUSINESS_CODE_DOWNLOAD_FILE_BATCH:
			// A null or empty response shows a failure toast. The items that already have a local
			// file are still applied.
			if (result.data == null) {
				ToastUtil.makeText(this, "贴纸下载失败").show();
				applyDownloadedPasters();
			} else {
				ServerResponse response = (ServerResponse) result.data;
				if (response.items.size() == 0) {
					ToastUtil.makeText(this, "贴纸下载失败").show();
					applyDownloadedPasters();
				} else {
					ArrayList<String> list = response.items;
					int size = list.size();
					// the response holds pairs of original url and local path
					for (int i = 0, j = 1; j < size; i += 2, j += 2) {
						String originUrl = (String) list.get(i);
						String replaceUrl = (String) list.get(j);
						for (ActionItem item : (List<ActionItem>) pasterItems) {
							if (!TextUtils.isEmpty(item.url) && item.url.equals(originUrl)) {
								item.filePath = replaceUrl;
							}
						}
					}
					applyDownloadedPasters();
				}
			}
			break;

		case Constants.BUSINESS_CODE_PASTER_LIST_WITH_NUM:
			if (result.data != null) {
				ServerResponse response = (ServerResponse) result.data;
				if (response.items.size() != 0) {
					// The first item maps category keys to categories; only the category at the
					// first key is used, and only its first paster.
					SparseArray<PasterCategory> cate = (SparseArray<PasterCategory>) response.items.get(0);
					// Reset first, so a lookup with no paster leaves startCopy disabled.
					pasterUrl = null;
					if (cate != null) {
						PasterCategory category = cate.get(cate.keyAt(0));
						if (category != null) {
							if (category.pasters != null && category.pasters.size() > 0) {
								pasterUrl = ((Paster) category.pasters.get(0)).downloadUrl;
							}
						}
					}

					// Only a found url reloads the items and posts PoEditRunnable 200 ms later.
					if (!TextUtils.isEmpty(pasterUrl)) {
						editView.reloadItems();
						handler.postDelayed(new PoEditRunnable(this), 200);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Disables the live request the same way downloadPasters does before replacing one.
		if (pasterRequest != null) {
			pasterRequest.callback = null;
			pasterRequest.executable = false;
			pasterRequest = null;
		}

		RemoteServiceClient.unbind(this, service);

		ViewTools.dismissSafely(loadingDialog);
		ViewTools.dismissSafely(waitDialog);

		// Removes the top-of-flow intent that onPause stores.
		ConfigDBUtil.delPoProcessTopIntent(this);
	}

	/**
	 * Remembers this screen as the top of the posting flow.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ConfigDBUtil.saveOrUpdatePoProcessTopIntent(this, new Intent(this, PoEditActivity.class));
	}

	public final String getPasterUrl() {
		return pasterUrl;
	}

	/**
	 * The copy entry of the tool strip: downloads the tag's recommended paster and puts it on the
	 * picture.
	 */
	public final void startCopy() {
		// Does nothing until the 7043 lookup has set pasterUrl. The new item has a url and no
		// filePath, so downloadPasters queues it for download.
		if (TextUtils.isEmpty(pasterUrl)) {
			return;
		}
		ActionItem item = new ActionItem();
		item.url = pasterUrl;
		ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		items.add(item);
		downloadPasters(this, items);
	}
}

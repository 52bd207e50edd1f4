/*
 * Shows one device album's photos in a pull-to-refresh grid, with a list of all albums that the
 * header title toggles. onCreate wires the grid to GalleryRefreshListener and PhotoGridAdapter and
 * the list to PhotoListAdapter, then starts an album load through PhotoGalleryHelper. Album
 * contents reach the grid through showAlbum and loadPhotos, which share the loading, endReached
 * and loadedCount fields with the refresh listener. Crop results come back through
 * onActivityResult, which either returns them to the caller or opens the editor.
 */
package com.vellano.picsns.view.gallery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.vellano.picsns.R;
import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.db.ConfigDBUtil;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.gallery.adapter.GalleryItemHolder;
import com.vellano.picsns.view.gallery.adapter.PhotoGridAdapter;
import com.vellano.picsns.view.gallery.adapter.PhotoListAdapter;
import com.vellano.picsns.view.gallery.helper.PhotoGalleryHelper;
import com.vellano.picsns.view.gallery.model.Album;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class PhotoGalleryActivity extends HiActivity implements AdapterView.OnItemClickListener,
		OnItemClickListener {
	private static final String ACTION_ORIGIN_COPY = "ACTION_ORIGIN_COPY";
	private static final int LOADING_ITEM_COUNT = 10000;

	private static final int MAX_RELOAD_ITEM_COUNT = 9999;
	protected Handler uiHandler;
	HeaderView header;

	PullToRefreshGridView gridView;
	private PullToRefreshListView listView;

	private View overlayView;

	private Album album;

	private PhotoGridAdapter gridAdapter;
	private PhotoListAdapter listAdapter;

	private PhotoGalleryHelper photoLoader;

	/**
	 * loading blocks overlapping loads, endReached stops pull-up paging, and loadedCount is the
	 * index in the album where the next page starts.
	 */
	boolean loading = false;
	boolean endReached = false;

	int loadedCount = 0;

	private Tag tag;
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		if (data != null) {
			// With no intent or no extras, action and tag stay null, so the ACTION_ORIGIN_COPY
			// checks fail and picks go to the editor.
			action = data.getStringExtra("extra_action");
			tag = (Tag) data.getSerializableExtra("extra_tag");
		}
		setContentView(R.layout.activity_photo_gallery);
		uiHandler = new ActivityHandler(this);
		overlayView = findViewById(R.id.layer);
		header = (HeaderView) findViewById(R.id.header);
		header.setHeaderClickListener(this);
		header.setBackgroundColor(getResources().getColor(R.color.orange));
		header.setLeftIcon(R.drawable.header_back);

		Drawable drawable = getResources().getDrawable(R.drawable.nav_drop_default);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		header.getTitleView().setCompoundDrawablePadding(10);
		header.getTitleView().setCompoundDrawables(null, null, drawable, null);

		gridView = (PullToRefreshGridView) findViewById(R.id.photo_grid);
		gridView.setOnRefreshListener(new GalleryRefreshListener(PhotoGalleryActivity.this));
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		gridAdapter = new PhotoGridAdapter(this, gridView.getRefreshableView(), overlayView, action);
		gridView.setAdapter(gridAdapter);
		gridAdapter.setTag(tag);
		listView = (PullToRefreshListView) findViewById(R.id.album_list);
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listAdapter = new PhotoListAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);

		setListVisible(false);

		photoLoader = PhotoGalleryHelper.create();
		photoLoader.init(PhotoGalleryActivity.this);

		// The callback is set before loadAlbums is called; loadPhotos later replaces it with a
		// ReloadCallback for pull-down reloads.
		photoLoader.callback = new LoadCallback(PhotoGalleryActivity.this);
		photoLoader.loadAlbums(false);
	}

	/**
	 * Replaces the grid's contents with the first photos of albumX and refreshes the album list; a
	 * null album leaves everything unchanged.
	 */
	void showAlbum(Album albumX) {
		if (albumX != null) {
			album = albumX;
			List picList = album.subPhotos(0, MAX_RELOAD_ITEM_COUNT);
			gridAdapter.resetPhotos(picList);
			header.setTitle(album.getBucketName());

			// loadedCount becomes the number shown, so an album of 120 photos gives 120 and the
			// next pull-up asks subPhotos for 120 up to 10120.
			loadedCount = picList.size();
			listAdapter.setItems(photoLoader.getAlbums());
		}
	}

	protected final void loadPhotos(String event) {
		// pulling down reloads the albums; pulling up appends the next page of the current album
		if ("up".equals(event)) {
			photoLoader.callback = new ReloadCallback(PhotoGalleryActivity.this);
			photoLoader.setCurrentAlbum(album);
			photoLoader.loadAlbums(true);
			return;
		}

		if (album == null) {
			loading = false;
			gridView.onRefreshComplete();
			return;
		}

		// Example: with loadedCount 120 this asks for indices 120 to 10120. A return of 30 photos
		// appends them, sets endReached because 30 < 10000, and moves loadedCount to 150. A null
		// result is treated as the end.
		List subList = album.subPhotos(loadedCount, loadedCount + LOADING_ITEM_COUNT);

		if (subList == null) {
			endReached = true;
		} else {
			gridAdapter.setPhotos(subList);
			if (subList.size() < LOADING_ITEM_COUNT) {
				endReached = true;
			}
			loadedCount += subList.size();
		}
		// Cleared before the refresh completes so the next gesture is accepted; the "up" branch
		// above returns without clearing it.
		loading = false;
		gridView.onRefreshComplete();

	}

	@Override
	public final void onItemClick(View v, int eventType) {
		if (eventType == 1) {
			// back icon
			finish();
		} else if (eventType == 3) {
			// title toggles the album list
			if (listView.getVisibility() == View.GONE) {
				setListVisible(true);
			} else {
				setListVisible(false);
			}
		}
	}

	private void setListVisible(boolean visible) {
		Drawable drawable = null;
		if (visible) {
			listView.setVisibility(View.VISIBLE);
			drawable = getResources().getDrawable(R.drawable.nav_up);
		} else if (!visible) {
			listView.setVisibility(View.GONE);
			drawable = getResources().getDrawable(R.drawable.nav_drop);
		}
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		header.getTitleView().setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Frees the adapters' and the current album's resources and removes the record saved in onStop
	 * before finishing; the transition is applied after super.finish().
	 */
	@Override
	public void finish() {
		PhotoGridAdapter.release();
		PhotoListAdapter.release();
		if (album != null) {
			album.release();
		}
		ConfigDBUtil.delPoProcessTopIntent(this);
		super.finish();
		ActivityTransitionUtil.applyTransition(this, 4);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HiAnalytics.submitEvent(this, "4016100", "wjz");
		// Each list row carries a GalleryItemHolder as its tag, set by PhotoListAdapter, and its
		// album is the one shown; the list is then hidden.
		final GalleryItemHolder holder = (GalleryItemHolder) view.getTag();
		showAlbum(holder.album);
		setListVisible(false);
	}

	@Override
	public void onBackPressed() {
		if (listView.getVisibility() != View.GONE) {
			setListVisible(false);
		} else {
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides the overlay that CameraClickListener shows, so it is gone when the user returns to
		// the gallery.
		overlayView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ConfigDBUtil.delPoProcessTopIntent(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves an intent for this activity through ConfigDBUtil; finish and onDestroy delete it
		// again.
		Intent intent = new Intent(this, PhotoGalleryActivity.class);
		ConfigDBUtil.saveOrUpdatePoProcessTopIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Case 15 has no break. It copies an OK result that has data into this activity's result,
		// then runs case 16, which finishes on RESULT_OK.
		case 15:
			if (data != null && resultCode == RESULT_OK) {
				setResult(resultCode, data);
			}
		case 16:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		case 17:
			if (resultCode == RESULT_OK) {
				// The cropped image's location comes back in PO_CROP_OP_BITMAP. For
				// ACTION_ORIGIN_COPY it is returned to the caller with extra_tag true; otherwise
				// it opens the editor with the current tag.
				String bitmapuri = data.getStringExtra("PO_CROP_OP_BITMAP");
				if (ACTION_ORIGIN_COPY.equalsIgnoreCase(action)) {
					Intent outData = new Intent();
					outData.putExtra("extra_uri", bitmapuri);
					outData.putExtra("extra_tag", true);
					setResult(RESULT_OK, outData);

					finish();
				} else {
					IntentHelper.startPoEdit(this, tag, bitmapuri, true);
				}
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Drives the gallery's first tile through the camera screen and the crop screen to the editor.
 * Camera is shadowed by ShadowJpegCamera, so each shot is a 640x480 JPEG, and NATIVE graphics mode
 * gives the bitmaps real pixels. Two further tests check that an empty gallery ends a
 * pull-from-end refresh and that the crop screen survives being recreated.
 */
package com.vellano.picsns.view.po;

import static com.vellano.picsns.view.po.PoFixture.next;
import static com.vellano.picsns.view.po.PoFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellano.picsns.R;
import com.vellano.picsns.view.gallery.PhotoGalleryActivity;
import com.vellano.picsns.view.po.edit.PoCropActivity;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The gallery's camera tile: a shot from the camera is cropped 1:1 and opened in the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PoFixture.ShadowJpegCamera.class)
public class PoPicActivityTest {

	@Before
	public void setUp() throws Exception {
		// PHOTOS is static, so without this the media provider would still list paths from earlier
		// tests.
		PoFixture.PHOTOS.clear();
		PoFixture.login("shooter");
	}

	@Test
	public void cameraShotIsCroppedSquareAndEdited() throws Exception {
		PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
		GridView grid = ((PullToRefreshGridView) gallery.findViewById(R.id.photo_grid)).getRefreshableView();
		// No photo has been added at this point, so the tile at position 0 that opens
		// PoPicActivity is not a photo.
		grid.getAdapter().getView(0, null, grid).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PoPicActivity camera = next(gallery, PoPicActivity.class);

		camera.findViewById(R.id.pick).performClick();
		// The intent is peeked at rather than taken, so the same intent can be handed to
		// receiveResult after the crop, which matches it to the camera screen's request. next
		// consumes it afterwards.
		Intent toCrop = shadowOf(camera).peekNextStartedActivity();
		PoCropActivity crop = next(camera, PoCropActivity.class);
		crop.findViewById(R.id.act_po_crop_one_one).performClick();
		crop.findViewById(R.id.act_po_crop_header).findViewById(1231).performClick();
		waitUntil(crop::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		String cropped = shadowOf(crop).getResultIntent().getStringExtra("PO_CROP_OP_BITMAP");
		BufferedImage square = ImageIO.read(new File(cropped));
		// The shot is 480 pixels high, so a square taller than 400 pixels keeps most of that
		// height.
		assertTrue(square.getHeight() > 400);
		assertEquals(square.getHeight(), square.getWidth());

		shadowOf(camera).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		PoEditActivity editor = next(camera, PoEditActivity.class);
		assertTrue(((PoEditPreviewView) editor.findViewById(R.id.po_edit_preview)).ready);
	}

	@Test
	public void pullUpOnAGalleryWithNoPhotosEndsTheRefresh() throws Exception {
		PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
		PullToRefreshGridView grid = (PullToRefreshGridView) gallery.findViewById(R.id.photo_grid);
		// PULL_FROM_END is set first so that setRefreshing(true) acts as a pull-up. With no
		// photos, the refresh must end within one second of looper time.
		grid.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
		grid.setRefreshing(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(grid.isRefreshing());
	}

	@Test
	public void cropScreenKeepsItsPictureWhenRecreated() throws Exception {
		String shot = PoFixture.photo("shot.jpg", 640, 480);
		ActivityController<PoCropActivity> crop = Robolectric.buildActivity(PoCropActivity.class,
				new Intent().putExtra("PO_CROP_OP_BITMAP", shot).putExtra("PO_CROP_OP_DELETE", true)).setup();
		// recreate destroys the activity and builds a new one from its saved state. The new
		// instance must not be finishing.
		crop.recreate();
		assertFalse(crop.get().isFinishing());
	}
}

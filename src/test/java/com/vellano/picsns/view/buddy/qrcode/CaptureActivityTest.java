/*
 * Tests reading a QR code from an album picture on the capture screen. setUp silences the ringer
 * and logs a user in. It then starts the screen and calls surfaceCreated on each callback of its
 * preview's fake surface holder, so the screen runs its surface-created work. scanFromAlbum
 * answers the screen's pick request with a PNG of the code in the cache directory, and its crop
 * request with that same file's path. A payload carrying a user card must close the screen and
 * open that user's profile, while plain text must show the result dialog.
 */
package com.vellano.picsns.view.buddy.qrcode;

import static com.vellano.picsns.view.me.MeFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.QrCodeUtil;
import com.vellano.picsns.util.QrPayload;
import com.vellano.picsns.view.me.MeFixture;
import com.vellano.picsns.view.me.UserProfileActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** Scanning a QR code from an album picture: a user card opens the profile, other text a dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
	private MeFixture fixture;
	private CaptureActivity capture;

	@Before
	public void setUp() throws Exception {
		fixture = new MeFixture();
		AudioManager audio = (AudioManager) fixture.app.getSystemService(Context.AUDIO_SERVICE);
		// Set before the capture screen is built, so the screen finds the ringer already silent
		// when it starts.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		fixture.login("小明");
		capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The fake holder's callbacks are invoked by hand so the screen's surfaceCreated work runs
		// in the test.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/** Picks a picture of this code from the album, as cropped to a square. */
	private void scanFromAlbum(String text) throws Exception {
		// Option 2 starts the album pick, as the check on the started intent's action confirms.
		capture.handleOption(2);
		Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(fixture.app.getCacheDir(), "crop.png");
		FileOutputStream out = new FileOutputStream(picture);
		// Full-quality PNG of the code's bitmap, written to the file the pick result will point
		// to.
		QrCodeUtil.createQrCode(text).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(capture).getNextStartedActivityForResult().intent;
		// The crop request carries the picked file's path under PO_CROP_OP_BITMAP. The crop result
		// returns that same path under the same key, so the screen decodes the code picture
		// written above.
		assertEquals(picture.getPath(), crop.getStringExtra("PO_CROP_OP_BITMAP"));
		shadowOf(capture).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("PO_CROP_OP_BITMAP", picture.getPath()));
	}

	@Test
	public void aUserCardOpensTheProfile() throws Exception {
		long other = fixture.user("小红");
		// The payload holds the user's info, the user's id and the current time; its encoded text
		// is what the picture carries.
		scanFromAlbum(new QrPayload(new UserInfo(other, "小红", ""), other, System.currentTimeMillis()).encode());
		// The screen finishes once it has handled the card, so this wait comes before the profile
		// intent is read.
		await(capture::isFinishing);
		Intent profile = shadowOf(fixture.app).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(other, profile.getLongExtra("extra_user_id", 0));
	}

	@Test
	public void otherTextShowsTheResultDialog() throws Exception {
		scanFromAlbum("hello");
		await(() -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_entries));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}

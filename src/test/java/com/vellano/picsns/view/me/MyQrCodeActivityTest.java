/*
 * Signs in, opens the profile editor, waits for it to load the nickname, then taps the card entry
 * to reach MyQrCodeActivity. The code image is read back with ZXing and parsed by QrPayload, which
 * must give a user card with the signed-in id. The save item is then chosen from the card's menu,
 * and the album folder must hold exactly one non-empty file whose name starts with qrcode_.
 */
package com.vellano.picsns.view.me;

import static com.vellano.picsns.view.me.MeFixture.await;
import static com.vellano.picsns.view.me.MeFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.vellano.picsns.R;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.QrPayload;
import com.vellano.picsns.view.me.setting.PoSettingUserInfoActivity;

import android.graphics.Bitmap;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** One's own QR card: shown from the profile editor, holding one's user card, saved to the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQrCodeActivityTest {

	@Test
	public void ownCardShowsTheUserCodeAndIsSavedToTheAlbum() throws Exception {
		MeFixture fixture = new MeFixture();
		long me = fixture.login("小明");
		PoSettingUserInfoActivity edit = Robolectric.buildActivity(PoSettingUserInfoActivity.class).setup().get();
		// The nickname is awaited so that the user info has loaded before the card is opened.
		await(() -> "小明".equals(text(edit, R.id.nick_name_et)));
		edit.findViewById(R.id.can_et).performClick();
		MyQrCodeActivity card = fixture.next(MyQrCodeActivity.class);

		Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(2131296367)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// Copies the ARGB pixels row by row, with the stride equal to the width, which is the
		// layout RGBLuminanceSource takes.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		QrPayload payload = new QrPayload(read);
		assertEquals(1, payload.getType());
		assertEquals(me, ((UserInfo) payload.getEntity()).getUserId());

		// Position 2 of the card's menu opens the dialog that holds the save item. null stands in
		// for the view because no real row is tapped.
		card.onItemClick(null, 2);
		MeFixture.clickInDialog("保存二维码");
		await(() -> "保存二维码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The filter counts only qrcode_ files, so other pictures in the folder don't change the
		// count. listFiles gives null if the folder doesn't exist, hence the assertNotNull.
		File[] saved = new File(StoragePaths.getSavePicDir()).listFiles((dir, name) -> name.startsWith("qrcode_"));
		assertNotNull(saved);
		assertTrue(saved.length == 1 && saved[0].length() > 0);
	}
}

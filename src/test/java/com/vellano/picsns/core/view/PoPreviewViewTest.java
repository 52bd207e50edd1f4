/*
 * Builds a post whose resource is a zip holding scene.json, with StubServer serving that zip and a
 * sticker image. It then opens the post's detail and waits for PoPreviewView to load the scene.
 * The scene has one main picture, one Tags entry that points at the sticker, and one Label entry.
 * The test expects exactly two preview items in that order: a PasterItem that carries the sticker
 * URL, then a TagLabelView that carries the label text.
 */
package com.vellano.picsns.core.view;

import static com.vellano.picsns.view.feeds.DetailFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellano.picsns.R;
import com.vellano.picsns.view.feeds.DetailFixture;
import com.vellano.picsns.view.feeds.FeedDetailActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoPreviewViewTest {

	@Test
	public void showsThePictureAndTheStickersOfThePostsScene() throws Exception {
		DetailFixture data = new DetailFixture();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 20x20 PNG is enough, since only the URL that saveFile returns is compared later.
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
		String sticker = data.server.saveFile("png", png.toByteArray());
		// Sizes and rects are strings in brace form, such as {60,40} for the main image size and
		// {10,10,20,20} for the sticker rect; the main href is the fixture's picture.
		String scene = "{\"PacketScene\":[{"
				+ "\"Main\":{\"ID\":0,\"href\":\"" + data.picture + "\",\"MainImageSize\":\"{60,40}\"},"
				+ "\"Tags\":[{\"ID\":1,\"Rect\":\"{10,10,20,20}\",\"Scale\":\"{1,1}\",\"href\":\"" + sticker + "\"}],"
				+ "\"Label\":[{\"ID\":2,\"Text\":\"海边\",\"LabelType\":1,\"Scale\":\"{1,1}\","
				+ "\"Rect\":\"{30,10,20,10}\",\"Label_Position\":\"{30,15}\"}]}]}";
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		// The scene is the zip's only entry; closing the stream writes the zip's end records, so
		// the bytes are complete before they are saved.
		out.putNextEntry(new ZipEntry("scene.json"));
		out.write(scene.getBytes("UTF-8"));
		out.close();
		long poid = data.post(data.other);
		// The post's resourceurl is pointed at the saved zip, which the detail screen then loads
		// as the scene.
		data.store.posts.get(poid).put("resourceurl", data.server.saveFile("zip", zip.toByteArray()));

		FeedDetailActivity activity = data.openDetail(poid, null);
		final PoPreviewView preview = (PoPreviewView) activity.findViewById(R.id.preview);
		// previewItems fills in asynchronously, so the test waits for both entries before checking
		// their types.
		await(() -> preview.previewItems.size() == 2);
		assertTrue(preview.previewItems.get(0) instanceof PasterItem);
		assertEquals(sticker, ((PasterItem) preview.previewItems.get(0)).tag);
		assertEquals("海边", ((TagLabelView) preview.previewItems.get(1)).text);
	}
}

/*
 * Opens another user's post in FeedDetailActivity through DetailFixture, long-presses the post
 * text, picks the copy item in the dialog, and reads the system clipboard to confirm the text was
 * copied.
 */
package com.vellano.picsns.core.view;

import static com.vellano.picsns.view.feeds.DetailFixture.clickInDialog;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.vellano.picsns.R;
import com.vellano.picsns.view.feeds.DetailFixture;
import com.vellano.picsns.view.feeds.FeedDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CopyMenuDialogTest {

	@Test
	public void longPressOnThePostTextCopiesIt() throws Exception {
		DetailFixture data = new DetailFixture();
		FeedDetailActivity activity = data.openDetail(data.otherPost, null);
		activity.findViewById(R.id.card_content).performLongClick();
		clickInDialog("拷贝");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the first clip item is checked, and it must equal "post " followed by the post id.
		assertEquals("post " + data.otherPost, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}

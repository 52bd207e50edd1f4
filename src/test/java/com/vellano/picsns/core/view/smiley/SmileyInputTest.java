/*
 * Drives the SmileyInput panel inside FeedDetailActivity. The test waits for the grids to load and
 * opens the panel. It then inserts two smileys into the comment box and removes one with the
 * page's last cell. Finally it adds text, sends, and checks the comment the server stored and that
 * the input is hidden. The panel must write into the same EditText the activity uses for comments,
 * which the test confirms by identity.
 */
package com.vellano.picsns.core.view.smiley;

import static com.vellano.picsns.view.feeds.DetailFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.model.SmileyItem;
import com.vellano.picsns.view.feeds.DetailFixture;
import com.vellano.picsns.view.feeds.FeedDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmileyInputTest {

	@Test
	public void insertsDeletesAndSendsSmileysFromThePanel() throws Exception {
		DetailFixture data = new DetailFixture();
		FeedDetailActivity activity = data.openDetail(data.otherPost, null);
		final SmileyInput input = (SmileyInput) activity.findViewById(R.id.smiley_input);
		// Waits until gridAdapters has been set before using the pages.
		await(() -> input.gridAdapters != null);
		EditText comment = (EditText) activity.findViewById(R.id.feed_comments_input);
		assertTrue(input.editText == comment);

		input.findViewById(R.id.smiley_face).performClick();
		// Advances the clock 200 ms so work delayed after the click has run before visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.VISIBLE, input.findViewById(R.id.smiley_panel).getVisibility());

		// Uses page 1; each page is a GridView whose adapter yields SmileyItem entries, and its
		// last cell deletes.
		GridView page = (GridView) input.pageViews.get(1);
		page.performItemClick(null, 0, 0);
		page.performItemClick(null, 1, 1);
		String first = ((SmileyItem) page.getAdapter().getItem(0)).getText();
		String second = ((SmileyItem) page.getAdapter().getItem(1)).getText();
		// Each smiley is inserted as its text and drawn with an ImageSpan, so the text is the two
		// codes joined and two spans cover it.
		assertEquals(first + second, comment.getText().toString());
		assertEquals(2, comment.getText().getSpans(0, comment.length(), ImageSpan.class).length);

		// The last cell removes the whole last smiley text, not just one character.
		page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
		assertEquals("the delete cell removes the last smiley", first, comment.getText().toString());

		comment.append("好看");
		input.findViewById(R.id.smiley_send).performClick();
		await(() -> data.comments(data.otherPost).size() == 1);
		// The sent comment keeps the smiley's text code followed by the typed text, and the input
		// is hidden afterwards.
		assertEquals(first + "好看", data.comments(data.otherPost).get(0).get("commentcontent"));
		assertEquals(View.GONE, input.getVisibility());
	}
}

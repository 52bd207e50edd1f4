/*
 * Launches PoLuckyActivity with a JSON description of the buttons. It checks that the dialog takes
 * its title and second label from the first androidbuttons entry, and that the first button starts
 * FeedDetailActivity and finishes the activity.
 */
package com.vellano.picsns.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.view.feeds.FeedDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PoLuckyActivityTest {

	@Test
	public void luckyDialogJumpsWithItsFirstButtonAndClosesTheScreen() {
		// leftaction is itself a JSON string, so it is escaped twice; its func and poId lead to a
		// post detail, and rightaction is empty.
		String json = "{\"androidbuttons\":[{\"content\":\"恭喜中奖\",\"leftlabel\":\"去看看\","
				+ "\"leftaction\":\"{\\\"func\\\":\\\"tpxq\\\",\\\"poId\\\":7}\",\"rightlabel\":\"知道了\",\"rightaction\":\"\"}]}";
		PoLuckyActivity lucky = Robolectric.buildActivity(PoLuckyActivity.class,
				new Intent().putExtra("luckyActionJson", json)).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("恭喜中奖", ((TextView) dialog.findViewById(R.id.dlg_title)).getText().toString());
		assertEquals("知道了", ((TextView) dialog.findViewById(R.id.dlg_second)).getText().toString());

		dialog.findViewById(R.id.dlg_first).performClick();
		Intent detail = shadowOf(lucky).getNextStartedActivity();
		assertEquals(FeedDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The looper is idled before the finishing check, so any work posted by the click has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lucky.isFinishing());
	}
}

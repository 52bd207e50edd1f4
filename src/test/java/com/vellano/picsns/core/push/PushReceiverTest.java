/*
 * Broadcasts intents shaped like push-service deliveries to the app's own receiver and checks the
 * effects. An arriving notification sends a new-message broadcast with the red-dot flag set. A
 * clicked notification clears that flag and starts an activity chosen by the msgtype in its JSON.
 */
package com.vellano.picsns.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.view.message.LikeCommentFocusListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the push service delivers to the app's receiver (declared in the manifest). */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The intent is limited to the app's package and carries the push method and its JSON custom
	 * content; idling the main looper lets the receiver run.
	 */
	private void push(String method, String custom) {
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName()).putExtra("method", method)
				.putExtra("custom_content", custom));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Scans the recorded broadcasts from newest to oldest and returns the red-dot extra of the
	 * latest new-message broadcast, or null if none was sent, in which case assertTrue or
	 * assertFalse throws while unboxing.
	 */
	private Boolean lastRedPoint() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if ("com.baidu.po_NEW_MSG_ARRIVED".equals(sent.get(i).getAction())) {
				return sent.get(i).getBooleanExtra("extra_show_red_point", false);
			}
		}
		return null;
	}

	@Test
	public void notificationsLightTheDotAndClicksOpenByType() {
		push("notification_arrived", "{\"msgtype\":2}");
		assertTrue(lastRedPoint());

		// A click on a msgtype 2 notification must open the like/comment list and pass the type on
		// as an extra.
		push("notification_clicked", "{\"msgtype\":2}");
		assertFalse(lastRedPoint());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(LikeCommentFocusListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, opened.getIntExtra("msgtype", 0));

		// msgtype 8 opens the main activity instead.
		push("notification_clicked", "{\"msgtype\":8}");
		assertEquals(PoMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

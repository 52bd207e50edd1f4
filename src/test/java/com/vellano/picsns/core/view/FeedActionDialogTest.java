package com.vellano.picsns.core.view;

import static com.vellano.picsns.view.feeds.DetailFixture.await;
import static com.vellano.picsns.view.feeds.DetailFixture.clickInDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.view.feeds.DetailFixture;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedActionDialogTest {
	private DetailFixture data;

	@Before
	public void setUp() throws Exception {
		data = new DetailFixture();
		SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).setEditorPermission(1);
	}

	@After
	public void tearDown() throws Exception {
		DetailFixture.settle();
	}

	/** Opens a post's detail, then its card's menu, and picks an item (a string id). */
	private Activity pick(long poid, int item) throws Exception {
		Activity a = data.openDetail(poid, null);
		a.findViewById(R.id.feeditem_button_move).performClick();
		clickInDialog(a.getString(item));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return a;
	}

	@Test
	public void hidesReportsAndDeletesPostsTheServerRecords() throws Exception {
		final Activity hiding = pick(data.otherPost, 2131099983);
		clickInDialog(hiding.getString(R.string.action_ok));
		final Map<String, Object> hidden = data.store.posts.get(data.otherPost);
		await(() -> Boolean.TRUE.equals(hidden.get("hidden")) && hiding.isFinishing());

		final long reported = data.post(data.other);
		pick(reported, 2131099989);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(2131296887).performClick();
		await(() -> {
			for (Map<String, Object> r : data.store.reports) {
				if (((Number) r.get("resourceid")).longValue() == reported) {
					return ((Number) r.get("uid")).longValue() == data.me && !"".equals(r.get("reason"));
				}
			}
			return false;
		});

		Activity deleting = pick(data.myPost, 2131099990);
		clickInDialog(deleting.getString(R.string.action_ok));
		await(() -> !data.store.posts.containsKey(data.myPost));
	}
}

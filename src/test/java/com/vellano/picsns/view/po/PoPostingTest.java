/*
 * Each test builds the app's screens with Robolectric, clicks or taps their views, passes results
 * between activities with receiveResult, and advances the main looper before asserting on views or
 * on the server store. The long test follows one photo from the main tab bar through the gallery,
 * the editor and the compose screen, then checks the stored post, its zipped scene, its thumbnail
 * and the feed. The other tests cover the editor's back-press dialog, submitting while logged out,
 * a location label, and compose drafts keyed by the "tasktodo" extra.
 */
package com.vellano.picsns.view.po;

import static com.vellano.picsns.view.po.PoFixture.next;
import static com.vellano.picsns.view.po.PoFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.login.LoginActivity;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.PoLuckyActivity;
import com.vellano.picsns.core.view.TagLabelView;
import com.vellano.picsns.lbs.LocationActivity;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.shop.PoPasterActivity;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.feeds.TagSelectActivity;
import com.vellano.picsns.view.gallery.PhotoGalleryActivity;
import com.vellano.picsns.view.po.edit.ActionItem;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * Posting a photo from the main screen: gallery, editor (filter, text label, sticker), compose
 * and upload; the editor's exit question; and submitting while logged out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoPostingTest {
	/**
	 * This is the store shared with PoFixture. setUp empties its posts, so the single post read
	 * back in the first test is the one that test made.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		PoFixture.PHOTOS.clear();
		store = PoFixture.store();
		store.posts.clear();
	}

	@Test
	public void galleryPhotoIsEditedSentAndShownAtTheTopOfTheFeed() throws Exception {
		long me = PoFixture.login("poster");
		PoFixture.photo("beach.jpg", 800, 600);
		PoMainActivity main = Robolectric.buildActivity(PoMainActivity.class).setup().get();
		tap(main.findViewById(R.id.act_main_tab), 2, 5);
		PhotoGalleryActivity gallery = next(main, PhotoGalleryActivity.class);
		GridView grid = ((PullToRefreshGridView) gallery.findViewById(R.id.photo_grid)).getRefreshableView();
		// One photo gives a count of 2 because the grid has an extra tile at position 0, the one
		// PoPicActivityTest clicks to reach the camera. The photo therefore sits at position 1.
		waitUntil(() -> grid.getAdapter().getCount() == 2);
		grid.getAdapter().getView(1, null, grid).performClick();

		PoEditActivity editor = next(gallery, PoEditActivity.class);
		PoEditPreviewView preview = (PoEditPreviewView) editor.findViewById(R.id.po_edit_preview);
		assertTrue(preview.ready);
		NavigationActionTab tabs = (NavigationActionTab) editor.findViewById(R.id.tab_bar);
		tap(tabs, 2, 4);
		// The third of four editor tabs is tapped, then the fourth item of the strip it shows,
		// after which the preview reports filter id 3.
		strip(editor).getChildAt(3).performClick();
		assertEquals(3, preview.getFilterId());

		tap(tabs, 3, 4);
		editor.findViewById(R.id.po_edit_item_close).performClick();
		idle(2);
		((EditText) editor.findViewById(R.id.et_input_text)).setText("海边");

		tap(tabs, 1, 4);
		strip(editor).getChildAt(0).performClick();
		Intent shop = shadowOf(editor).getNextStartedActivity();
		assertEquals(PoPasterActivity.class.getName(), shop.getComponent().getClassName());
		// The shop screen is never built. Its result is delivered straight to the editor, carrying
		// a sticker file and layer 1003.
		shadowOf(editor).receiveResult(shop, Activity.RESULT_OK, new Intent().putExtra("extra_data", sticker(1003)));
		// The items are copied into a list so their order can be checked: the text label comes
		// first and the sticker second.
		List<Object> decorators = new ArrayList<Object>(preview.getDecoratorsRenderer().getPointItems());
		assertEquals(2, decorators.size());
		assertTrue(decorators.get(0) instanceof TagLabelView);
		assertTrue(decorators.get(1) instanceof PasterItem);

		editor.findViewById(R.id.iv_submit).performClick();
		// waitUntil allows for the compose screen being started after the click returns.
		waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
		PoSendActivity send = next(editor, PoSendActivity.class);
		((EditText) send.findViewById(R.id.bottom_centent)).setText("海边的一天");
		send.findViewById(R.id.text_tag_button).performClick();
		Intent select = shadowOf(send).getNextStartedActivity();
		assertEquals(TagSelectActivity.class.getName(), select.getComponent().getClassName());
		shadowOf(send).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("extra_data", new Tag("旅行")));
		String lucky = "{\"androidbuttons\":[{\"content\":\"恭喜中奖\",\"leftlabel\":\"知道了\"}]}";
		// The value is set before sending, and the main screen later opens PoLuckyActivity with
		// exactly this string.
		store.luckyAction = lucky;
		// The button with id cancel is the one that sends here: the compose screen finishes at
		// once, and the post then appears in the store.
		send.findViewById(R.id.cancel).performClick();
		assertTrue(send.isFinishing());

		// feedTop returns null until the feed has rows, so the wait checks for both the stored
		// post and a feed top with a positive id.
		waitUntil(() -> !store.posts.isEmpty() && feedTop(main) != null && feedTop(main).getId() > 0);
		store.luckyAction = "";
		idle(1);
		Intent luckyScreen = shadowOf(main).getNextStartedActivity();
		assertEquals(PoLuckyActivity.class.getName(), luckyScreen.getComponent().getClassName());
		assertEquals(lucky, luckyScreen.getStringExtra("luckyActionJson"));
		Map<String, Object> post = store.posts.values().iterator().next();
		assertEquals(me, ((Number) post.get("createuserid")).longValue());
		assertEquals("海边的一天", post.get("pocontent"));
		// The sticker's layer value 1003 is what reaches tiezhiids.
		assertEquals("[1003]", post.get("tiezhiids"));
		List<String> tags = new ArrayList<String>();
		// The post stores tag ids. Each one is looked up in store.tags for its name, so both the
		// compose tag and the label text must be present.
		for (Object id : (List<?>) post.get("tags")) {
			tags.add((String) store.tags.get(((Number) id).longValue()).get("tagname"));
		}
		assertTrue(tags.toString(), tags.contains("旅行") && tags.contains("海边"));
		// resourceurl must serve a zip whose scene.json contains the tags, sticker and label keys.
		// zipEntry gives "" when the entry is absent, and the assertion message then shows it.
		String scene = zipEntry((String) post.get("resourceurl"), "scene.json");
		assertTrue(scene, scene.contains("\"Tags\"") && scene.contains("Paster_") && scene.contains("\"Label\""));
		assertEquals(200, ((java.net.HttpURLConnection) new URL((String) post.get("bigthumburl")).openConnection()).getResponseCode());
		assertEquals("海边的一天", feedTop(main).getText());
	}

	@Test
	public void leavingTheEditorAsksFirst() throws Exception {
		PoFixture.login("poster");
		PoEditActivity editor = editor();
		// A back press shows a dialog and keeps the editor open. Only the dialog's OK button,
		// found by its text, finishes the editor.
		editor.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(!editor.isFinishing());
		button(dialog.getWindow().getDecorView(), editor.getString(R.string.action_ok)).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void submittingLoggedOutLeadsToTheLogInNotice() throws Exception {
		LoginUtils.setUserId(RuntimeEnvironment.getApplication(), -1);
		SessionClient.forceSessionId("");
		// The service is rebound after the reset, so the instance the editor binds is created
		// after the user id and session were cleared.
		PoFixture.bindLoginService();
		PoEditActivity editor = editor();
		editor.findViewById(R.id.iv_submit).performClick();
		waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
		PoSendUnLoginActivity notice = next(editor, PoSendUnLoginActivity.class);
		notice.findViewById(R.id.unlogin_notice_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
		assertTrue(notice.isFinishing());
	}

	@Test
	public void locationPickedOnTheLocationScreenBecomesALabel() throws Exception {
		PoFixture.login("walker");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2);
		here.setLongitude(121.5);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		PoEditActivity editor = editor();
		tap(editor.findViewById(R.id.tab_bar), 3, 4);
		editor.findViewById(R.id.po_edit_item_text).performClick();
		// The intent is peeked at so it stays available for receiveResult below.
		Intent toLocation = shadowOf(editor).peekNextStartedActivity();
		LocationActivity location = next(editor, LocationActivity.class);
		((EditText) location.findViewById(R.id.searchInput)).setText("外滩观景台");
		location.findViewById(R.id.searchBtn).performClick();
		assertTrue(location.isFinishing());

		// The location screen's own result code and intent are passed on, so the editor gets
		// exactly what LocationActivity set when its search button finished it.
		shadowOf(editor).receiveResult(toLocation, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		PoEditPreviewView preview = (PoEditPreviewView) editor.findViewById(R.id.po_edit_preview);
		List<Object> decorators = new ArrayList<Object>(preview.getDecoratorsRenderer().getPointItems());
		assertEquals(1, decorators.size());
		assertEquals("外滩观景台", ((TagLabelView) decorators.get(0)).getName());
	}

	@Test
	public void composeKeepsItsDraftForTheSameEditOnly() throws Exception {
		PoFixture.login("drafter");
		Post post = new Post();
		post.setLocalPath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
		PoSendActivity first = compose(post, "42");
		((EditText) first.findViewById(R.id.bottom_centent)).setText("还没想好");
		((CheckBox) first.findViewById(R.id.share_qzone)).setChecked(true);
		// The back press finishes the screen. The next screen built with the same "tasktodo" value
		// gets its caption and check box back, while "43" starts empty.
		first.onBackPressed();
		assertTrue(first.isFinishing());

		PoSendActivity again = compose(post, "42");
		assertEquals("还没想好", ((EditText) again.findViewById(R.id.bottom_centent)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.share_qzone)).isChecked());
		PoSendActivity other = compose(post, "43");
		assertEquals("", ((EditText) other.findViewById(R.id.bottom_centent)).getText().toString());
	}

	@Test
	public void draftKeepsACaptionWithABar() throws Exception {
		PoFixture.login("drafter");
		Post post = new Post();
		post.setLocalPath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
		PoSendActivity first = compose(post, "42");
		((EditText) first.findViewById(R.id.bottom_centent)).setText("早|晚");
		((CheckBox) first.findViewById(R.id.share_qzone)).setChecked(true);
		first.onBackPressed();

		PoSendActivity again = compose(post, "42");
		assertEquals("早|晚", ((EditText) again.findViewById(R.id.bottom_centent)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.share_qzone)).isChecked());
	}

	private static PoSendActivity compose(Post post, String edit) {
		// The post goes in as "extra_feed" and the edit key as "tasktodo", which is the key that
		// drafts are told apart by.
		return Robolectric.buildActivity(PoSendActivity.class,
				new Intent().putExtra("extra_feed", post).putExtra("tasktodo", edit)).setup().get();
	}

	private PoEditActivity editor() throws Exception {
		// Each call rewrites room.jpg and adds its path to PHOTOS again. The editor gets the path
		// as "extra_uri" and one second of looper time before use.
		String photo = PoFixture.photo("room.jpg", 400, 300);
		PoEditActivity editor = Robolectric.buildActivity(PoEditActivity.class,
				new Intent().putExtra("extra_uri", photo)).setup().get();
		idle(1);
		return editor;
	}

	/** A sticker as the shop hands it back: its downloaded file and shop id. */
	private static ActionItem sticker(int id) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(PoFixture.jpeg(120, 120));
		out.close();
		ActionItem item = new ActionItem();
		item.filePath = file.getPath();
		// layer carries the shop id, which the post later lists in tiezhiids.
		item.layer = id;
		return item;
	}

	private static LinearLayout strip(Activity editor) {
		// The looper is idled first so the strip for a just-tapped tab is in place. Its children
		// are then counted from 0 in layout order.
		idle(1);
		return (LinearLayout) ((ViewGroup) editor.findViewById(R.id.scroll_view)).getChildAt(0);
	}

	private static Post feedTop(PoMainActivity main) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.feedlist)).getRefreshableView();
		// While the feed has no adapter or no rows this returns null instead of throwing, so
		// waitUntil can poll it before the feed loads.
		return list.getAdapter() == null || list.getAdapter().getCount() == 0 ? null : (Post) list.getItemAtPosition(0);
	}

	private static String zipEntry(String url, String name) throws Exception {
		// The whole body is read into memory, and the entries are walked in order. The first one
		// with the given name is returned as UTF-8 text, or "" if none matches.
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(new URL(url).openStream().readAllBytes()));
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			if (e.getName().equals(name)) {
				return new String(zip.readAllBytes(), "UTF-8");
			}
		}
		return "";
	}

	private static View button(View root, CharSequence text) {
		// contentEquals compares characters only, so a label with styled text still matches.
		if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
			return root;
		}
		// The search is depth-first with children in index order, and the first match wins. If
		// nothing matches the result is null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = button(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void tap(View tabs, int index, int count) {
		// This assumes equal-width cells and aims at the middle of cell index. For a 400-pixel
		// bar, index 2 of 4 gives x = 400 * 2.5 / 4 = 250. The coordinates are relative to the
		// view.
		float x = tabs.getWidth() * (index + 0.5f) / count, y = tabs.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle(1);
	}

	private static void idle(int seconds) {
		// Moves the main looper's clock ahead and runs each task that falls due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}

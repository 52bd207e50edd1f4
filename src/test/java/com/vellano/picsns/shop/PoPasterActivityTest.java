/*
 * Tests the sticker shop PoPasterActivity as opened from the editor, against StubServer data, and
 * also tests the recent-sticker store. setUp creates a user with a session the server accepts and
 * makes it the client's session and login, so favourites and downloads belong to that user. The
 * helpers open the shop and wait for its three tab pages, type into the search box and wait for
 * the result list, and build a PoEditActivity on a generated photo. The download test hands the
 * shop's result intent back to the editor. It then checks that the sticker lands both on the
 * picture and in the editor's sticker strip.
 */
package com.vellano.picsns.shop;

import static com.vellano.picsns.view.po.PoFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.R;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.shop.recent.DownloadManager;
import com.vellano.picsns.shop.tabs.PasterCollectionActivity;
import com.vellano.picsns.shop.tabs.PasterCollectionView;
import com.vellano.picsns.view.po.PoEditActivity;
import com.vellano.picsns.view.po.edit.ActionItem;
import com.vellano.picsns.view.po.edit.LabelEditData;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The sticker shop opened from the editor: recommend page, category tab, search, preview with
 * favourite and download back to the editor, and a collection paged through.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoPasterActivityTest {
	private Store store;
	private long me;

	@Before
	public void setUp() throws Exception {
		store = StubServer.start().store;
		me = store.nextId();
		Map<String, Object> user = new ConcurrentHashMap<String, Object>();
		user.put("nickname", "shopper");
		store.users.put(me, user);
		// Registers session "shop-<id>" on the server and sets the same id on the client, so
		// requests carry a session the server maps to this user.
		store.sessions.put("shop-" + me, me);
		SessionClient.forceSessionId("shop-" + me);
		LoginUtils.setUserId(RuntimeEnvironment.getApplication(), me);
	}

	@Test
	public void shopShowsRecommendPageCategoryTabAndFindsByName() {
		PoPasterActivity shop = open();
		PasterTabViewPager pager = (PasterTabViewPager) shop.findViewById(R.id.vp);
		View recommend = pager.getChildAt(0);
		ViewGroup sections = (ViewGroup) recommend.findViewById(R.id.paster_recommend_list_container);
		// Waits until the hot and single sections are visible and the list container holds three
		// section views; the hot section's inner pager must then have two children.
		waitUntil(() -> recommend.findViewById(R.id.paster_recommend_hot).getVisibility() == View.VISIBLE
				&& recommend.findViewById(R.id.paster_recommend_single).getVisibility() == View.VISIBLE
				&& sections.getChildCount() == 3);
		assertEquals(2, ((ViewGroup) recommend.findViewById(R.id.paster_recommend_hot).findViewById(R.id.paster_view_pager)).getChildCount());

		// Page 1 is the category tab: its group list must reach two entries and its content view
		// must hold two children.
		pager.selectPage(1);
		ListView groups = (ListView) pager.getChildAt(1).findViewById(R.id.list_view);
		waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
		assertEquals(2, ((ViewGroup) pager.getChildAt(1).findViewById(R.id.content)).getChildCount());

		// A one-character name must return two results; the next test uses a two-character name
		// and takes the first result.
		ListView results = search(shop, "猫");
		assertEquals(2, results.getAdapter().getCount());
	}

	@Test
	public void previewFavouriteAndDownloadPutTheStickerOnThePicture() throws Exception {
		PoPasterActivity shop = open();
		ListView results = search(shop, "猫咪");
		// Clicking the first result opens detailPopup, which is waited on until it is showing.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		waitUntil(() -> shop.detailPopup != null && shop.detailPopup.isShowing());
		View favorite = shop.detailPopup.getContentView().findViewById(R.id.paster_fav_button);
		favorite.performClick();
		// After the button turns selected, the server's favourites must hold 1001; a second click
		// must clear both the selection and the stored favourite.
		waitUntil(() -> favorite.isSelected());
		assertTrue(favorites().contains("1001"));
		favorite.performClick();
		waitUntil(() -> !favorite.isSelected());
		assertFalse(favorites().contains("1001"));

		// Download must finish the shop with RESULT_OK and a LabelEditData in extra_data whose
		// file is non-empty and whose layer is 1001, the same number as the favourite id.
		shop.detailPopup.getContentView().findViewById(R.id.paster_download_button).performClick();
		waitUntil(shop::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
		Intent result = shadowOf(shop).getResultIntent();
		LabelEditData sticker = (LabelEditData) result.getSerializableExtra("extra_data");
		assertTrue(new File(sticker.filePath).length() > 0);
		assertEquals(1001, sticker.layer);

		PoEditActivity editor = editor();
		ViewGroup strip = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.scroll_view)).getChildAt(0);
		// The first child of the editor's strip starts the shop, and receiveResult delivers the
		// shop's intent to the editor as that activity's result.
		strip.getChildAt(0).performClick();
		Intent toShop = shadowOf(editor).getNextStartedActivity();
		assertEquals(PoPasterActivity.class.getName(), toShop.getComponent().getClassName());
		shadowOf(editor).receiveResult(toShop, Activity.RESULT_OK, result);
		PoEditPreviewView preview = (PoEditPreviewView) editor.findViewById(R.id.po_edit_preview);
		// The editor must add exactly one PasterItem with layer 1001, and the strip's last child
		// must now carry the sticker as its tag, with the same file path.
		assertEquals(1, preview.getDecoratorsRenderer().getPointItems().size());
		assertEquals(1001, ((PasterItem) preview.getDecoratorsRenderer().getPointItems().get(0)).layer);
		LabelEditData recent = (LabelEditData) strip.getChildAt(strip.getChildCount() - 1).getTag();
		assertEquals(1001, recent.layer);
		assertEquals(sticker.filePath, recent.filePath);
	}

	@Test
	public void collectionOpensFromTheRecommendPageAndPagesThrough() {
		PoPasterActivity shop = open();
		View hot = ((ViewGroup) shop.findViewById(R.id.vp)).getChildAt(0).findViewById(R.id.paster_recommend_hot);
		waitUntil(() -> hot.getVisibility() == View.VISIBLE);
		// The hot section's title opens PasterCollectionActivity with intotype 1, and the
		// collection is built directly from that intent.
		hot.findViewById(R.id.paster_section_title).performClick();
		Intent intent = shadowOf(shop).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("intotype", 0));
		PasterCollectionActivity collection = Robolectric.buildActivity(PasterCollectionActivity.class, intent).setup().get();
		PullToRefreshGridView refresh = (PullToRefreshGridView) collection.findViewById(R.id.refresh_view);
		GridView grid = refresh.getRefreshableView();
		// The first load must show 32 items, and a pull from the end must load 14 more, reaching
		// 46.
		waitUntil(() -> grid.getAdapter().getCount() == 32);
		refresh.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refresh.setRefreshing(true);
		waitUntil(() -> grid.getAdapter().getCount() == 46);
	}

	@Test
	public void recentStickersAreListedInALocaleWithItsOwnDigits() {
		// Switches the default locale to ar-EG, and the finally block restores it so later tests
		// keep the original locale even if an assertion fails.
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("ar", "EG"));
		try {
			DownloadManager recent = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
			// addRecent must still succeed, and the recent list must hold that one entry, under
			// this locale.
			assertTrue(recent.addRecent("1001", "http://upload.photoapp.example/paster/1001.png", "/sdcard/1001.png"));
			assertEquals(1, recent.getRecentPasters().size());
		} finally {
			Locale.setDefault(locale);
		}
	}

	/**
	 * Joins the favourite id sets of every user in the server store into one set.
	 */
	private Set<String> favorites() {
		Set<String> all = new java.util.HashSet<String>();
		for (Set<String> kept : store.pasterFavorites.values()) {
			all.addAll(kept);
		}
		return all;
	}

	private PoPasterActivity open() {
		// extra_from "from_po_edit" opens the shop as if started from the editor; the helper
		// returns once the pager holds its three pages.
		PoPasterActivity shop = Robolectric.buildActivity(PoPasterActivity.class,
				new Intent().putExtra("extra_from", "from_po_edit")).setup().get();
		waitUntil(() -> ((ViewGroup) shop.findViewById(R.id.vp)).getChildCount() == 3);
		return shop;
	}

	private static ListView search(PoPasterActivity shop, String name) {
		((EditText) shop.findViewById(R.id.paster_search_input)).setText(name);
		ListView results = (ListView) shop.findViewById(R.id.paster_result_listview);
		waitUntil(() -> results.getVisibility() == View.VISIBLE);
		return results;
	}

	private static PoEditActivity editor() throws Exception {
		// Writes a 300x200 RGB PNG to the cache directory and passes its path as extra_uri; the
		// one-second idle runs delayed main-thread work before the editor is returned.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "desk.png");
		FileOutputStream out = new FileOutputStream(photo);
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(image, "png", out);
		out.close();
		PoEditActivity editor = Robolectric.buildActivity(PoEditActivity.class,
				new Intent().putExtra("extra_uri", photo.getPath())).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return editor;
	}

}

/*
 * Edits the signed-in user's profile in PoSettingUserInfoActivity and checks both what the store
 * receives and what the profile shows afterwards. editedProfileIsSavedAndShown opens the editor
 * from the me tab's avatar, rejects a short nickname, picks a sex on a wheel and an area from the
 * area dialog, and saves. After a pause and resume of the main screen it finds the new values on
 * the profile. The other two tests check that a province with no city survives a save, and that
 * line breaks pasted into the nickname are dropped.
 */
package com.vellano.picsns.view.me.setting;

import static com.vellano.picsns.view.me.MeFixture.await;
import static com.vellano.picsns.view.me.MeFixture.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.view.feeds.DetailFixture;
import com.vellano.picsns.view.me.MeFixture;
import com.vellano.picsns.view.me.MeView;
import com.vellano.picsns.view.me.ProfileView;
import com.vellano.picsns.view.me.ProfileViewTest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing one's profile from the me tab, saved through 1002 and shown on the profile. */
@RunWith(RobolectricTestRunner.class)
public class PoSettingUserInfoActivityTest {

	/** The first wheel in the dialog in front. */
	private static NumberPicker wheel(View view) {
		// Depth-first search: a NumberPicker returns itself, a ViewGroup's children are searched
		// in order and the first hit wins, and any other view gives null.
		if (view instanceof NumberPicker) {
			return (NumberPicker) view;
		}
		// The instanceof check in the loop condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void editedProfileIsSavedAndShown() throws Exception {
		MeFixture fixture = new MeFixture();
		long me = fixture.login("小明");
		ActivityController<PoMainActivity> controller = Robolectric.buildActivity(PoMainActivity.class).setup();
		MeView meView = ProfileViewTest.openMeTab(controller.get());
		ProfileView profile = (ProfileView) meView.findViewById(R.id.view_profile_view);
		// The avatar is tapped only after the profile holds the signed-in user.
		await(() -> profile.getUserInfo() != null && profile.getUserInfo().getUserId() == me);
		Thread.sleep(600);
		profile.findViewById(R.id.head_img).performClick();
		PoSettingUserInfoActivity edit = fixture.next(PoSettingUserInfoActivity.class);
		await(() -> "小明".equals(text(edit, R.id.nick_name_et)));

		((TextView) edit.findViewById(R.id.nick_name_et)).setText("abc");
		// Position 2 of the editor's menu saves. "abc" counts 3 under the toast's rule, where a
		// Chinese character counts two, which is below the minimum of 4.
		edit.onItemClick(null, 2);
		assertEquals("昵称须为4到20个字符，一个汉字算两个", ShadowToast.getTextOfLatestToast());

		((TextView) edit.findViewById(R.id.nick_name_et)).setText("小明同学");
		Thread.sleep(600);
		edit.findViewById(R.id.sex_layout).performClick();
		Dialog genders = ShadowDialog.getLatestDialog();
		// The test expects wheel value 1 to be saved as sex 2, as asserted below.
		wheel(genders.getWindow().getDecorView()).setValue(1);
		DetailFixture.clickText(genders.getWindow().getDecorView(), "确定");
		Thread.sleep(600);
		edit.findViewById(R.id.area_layout).performClick();
		DetailFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals("北京·东城区", text(edit, R.id.area_et));
		((TextView) edit.findViewById(R.id.remark_et)).setText("爱拍照");
		edit.onItemClick(null, 2);
		// isFinishing is awaited before the store is read.
		await(edit::isFinishing);
		Map<String, Object> saved = fixture.store.users.get(me);
		assertEquals("小明同学", saved.get("nickname"));
		assertEquals("爱拍照", saved.get("signature"));
		// The area is saved in two parts: "北京·东城区" becomes province "北京" and city "东城区".
		assertEquals("北京", saved.get("province"));
		assertEquals("东城区", saved.get("city"));
		assertEquals(2, ((Number) saved.get("sex")).intValue());

		// The main screen is paused and resumed, and the title is then awaited until it shows the
		// new nickname.
		controller.pause().resume();
		await(() -> "小明同学".equals(text(controller.get(), R.id.view_profile_view_title)));
		// The profile shows the area without the separator.
		assertEquals("北京东城区", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
		assertEquals("爱拍照", ((TextView) profile.findViewById(R.id.autograph_view)).getText().toString());
	}

	@Test
	public void aProvinceWithoutCityIsKeptOnSave() throws Exception {
		MeFixture fixture = new MeFixture();
		long me = fixture.login("小明");
		// The user gets a province but no city in the store before the editor loads it.
		fixture.store.users.get(me).put("province", "北京");
		PoSettingUserInfoActivity edit = Robolectric.buildActivity(PoSettingUserInfoActivity.class).setup().get();
		// A missing city shows as an empty part after the separator.
		await(() -> "北京·".equals(text(edit, R.id.area_et)));
		edit.onItemClick(null, 2);
		await(edit::isFinishing);
		assertEquals("北京", fixture.store.users.get(me).get("province"));
	}

	@Test
	public void pastedLineBreaksAreDroppedFromTheNickname() throws Exception {
		MeFixture fixture = new MeFixture();
		fixture.login("小明");
		PoSettingUserInfoActivity edit = Robolectric.buildActivity(PoSettingUserInfoActivity.class).setup().get();
		await(() -> "小明".equals(text(edit, R.id.nick_name_et)));
		((TextView) edit.findViewById(R.id.nick_name_et)).setText("小明同学\n\n");
		// The check comes straight after setText with no wait, so the line breaks must be dropped
		// as the text is set.
		assertEquals("小明同学", text(edit, R.id.nick_name_et));
	}
}

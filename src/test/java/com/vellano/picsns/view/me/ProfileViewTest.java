/*
 * Drives the me tab of the main screen and another user's profile page through real taps, with the
 * data set up in the MeFixture store. openMeTab picks the tab by touching the fifth slice of the
 * tab bar, and count reads a counter's text, such as "31\n帖子". Each test uses await until the
 * server answers reach the views, then follows the intents the app starts: the cover chooser and
 * its result, the fans list, the login flow handed back to the main screen, following, reporting,
 * and the QR card.
 */
package com.vellano.picsns.view.me;

import static com.vellano.picsns.view.me.MeFixture.await;
import static com.vellano.picsns.view.me.MeFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vellano.login.LoginActivity;
import com.vellano.login.MainActivity;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.buddy.FollowBuddyActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The me tab's own profile and another user's profile, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {
	/**
	 * A new fixture for each test, so each test starts logged out with no posts or follows.
	 */
	private MeFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new MeFixture();
	}

	public static MeView openMeTab(PoMainActivity main) {
		View tab = main.findViewById(R.id.act_main_tab);
		// x is the middle of the fifth of five equal slices: a bar 500 px wide gives x = 450. y is
		// the vertical middle.
		float x = tab.getWidth() * 4.5f / 5, y = tab.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point make a tap that the bar receives as touch events, so
		// the tab is chosen by where the touch lands.
		tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Lets the tab switch run before the visibility check.
		idle();
		MeView me = (MeView) main.findViewById(R.id.view_me_root_view);
		assertEquals(View.VISIBLE, me.getVisibility());
		return me;
	}

	/**
	 * Returns the whole text, so the number and its label are checked together, as in "2\n粉丝".
	 */
	static String count(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabShowsOwnProfileWithPagedPostsAndCounts() throws Exception {
		long me = fixture.login("小明");
		long a = fixture.user("阿甲"), b = fixture.user("阿乙");
		// me gets one followee (a) and two fans (a and b), which are later expected as "1\n关注" and
		// "2\n粉丝".
		fixture.follow(me, a);
		fixture.follow(a, me);
		fixture.follow(b, me);
		// 31 posts by me. The one post by a must not count toward "31\n帖子".
		for (int i = 0; i < 31; i++) {
			fixture.post(me);
		}
		fixture.post(a);
		PoMainActivity main = Robolectric.buildActivity(PoMainActivity.class).setup().get();
		MeView meView = openMeTab(main);
		ProfileView profile = (ProfileView) meView.findViewById(R.id.view_profile_view);
		// The three counts and the app's cached user info are awaited together, because they
		// arrive at different times.
		await(() -> count(profile, R.id.number_count_view).equals("31\n帖子") && count(profile, R.id.follow_count_view).equals("1\n关注")
				&& count(profile, R.id.fans_count_view).equals("2\n粉丝")
				&& "小明".equals(((PoApplication) fixture.app).getUserInfo().getNickname()));
		assertEquals("小明", count(meView, R.id.view_profile_view_title));
		// a header and fifteen rows of two posts; a pull up brings the last one
		await(() -> profile.getRefreshableView().getAdapter().getCount() == 16 && !profile.isLoading);
		// With PULL_FROM_END set, setRefreshing(true) starts loading the next page without a
		// gesture.
		profile.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
		profile.setRefreshing(true);
		await(() -> profile.getRefreshableView().getAdapter().getCount() == 17);

		// the cover opens the cover chooser; a listed cover comes back to the profile
		profile.findViewById(R.id.user_background).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		// receiveResult below matches the result to this request through chooser.intent.
		assertEquals(21, chooser.requestCode);
		ProfileCoverActivity covers = Robolectric.buildActivity(ProfileCoverActivity.class, chooser.intent).setup().get();
		GridView grid = (GridView) covers.findViewById(2131296530);
		// Six covers are listed when none are saved on the device; coverChooserKeepsTheSavedCovers
		// expects seven with one saved.
		assertEquals(6, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		assertTrue(covers.isFinishing());
		assertTrue(shadowOf(covers).getResultIntent().getStringExtra("extra_file_path").startsWith("http://"));
		// Hands the chooser's result back to the main screen, as if the chooser had closed with
		// RESULT_OK.
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(covers).getResultIntent());

		Thread.sleep(600);
		profile.findViewById(R.id.fans_count_view).performClick();
		Intent fans = shadowOf(main).getNextStartedActivity();
		assertEquals(FollowBuddyActivity.class.getName(), fans.getComponent().getClassName());
		assertEquals(2, fans.getIntExtra("FOLLOW_TYPE", 0));
		assertEquals(me, fans.getLongExtra("FOLLOW_OTHER_ID", 0));
	}

	/** Covers saved on the device stay in the cover chooser, before the six listed ones. */
	@Test
	public void coverChooserKeepsTheSavedCovers() throws Exception {
		// The saved path is written before the chooser is built, so it is there when the chooser
		// loads; commit() writes it at once rather than in the background.
		fixture.app.getSharedPreferences("po_profile_cover_sp", 0).edit()
				.putStringSet("KEY_OF_LOCAL_COVERS", Collections.singleton("/sdcard/cover.jpg")).commit();
		ProfileCoverActivity covers = Robolectric.buildActivity(ProfileCoverActivity.class).setup().get();
		GridView grid = (GridView) covers.findViewById(2131296530);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals("/sdcard/cover.jpg", ((CoverPhoto) grid.getAdapter().getItem(0)).filePath);
	}

	@Test
	public void loginFromTheLoggedOutMeTabShowsTheUserOnTheMainScreen() throws Exception {
		// user only creates the account and nobody signs in, so the me tab shows its logged-out
		// view.
		long me = fixture.user("小明");
		// One followee, expected as "1\n关注" once the login has loaded the profile.
		fixture.follow(me, fixture.user("阿甲"));
		ActivityController<PoMainActivity> controller = Robolectric.buildActivity(PoMainActivity.class).setup();
		MeView meView = openMeTab(controller.get());
		View unlogin = meView.findViewById(R.id.view_profile_view_unlogin_view);
		assertEquals(View.VISIBLE, unlogin.getVisibility());
		unlogin.findViewById(R.id.view_unlogin_state_view_simple_button).performClick();
		// The logged-out button opens MainActivity, and its phone button opens LoginActivity;
		// next() takes and builds each in turn.
		fixture.next(MainActivity.class).findViewById(R.id.login_phone_number).performClick();
		LoginActivity login = fixture.next(LoginActivity.class);
		((TextView) login.findViewById(R.id.input_phone_number)).setText((String) fixture.store.users.get(me).get("phonenumber"));
		((TextView) login.findViewById(R.id.input_password)).setText("secret");
		login.findViewById(R.id.submit_login).performClick();
		// A one-slot array lets the lambda keep the intent it took, since getNextStartedActivity
		// removes it from the queue.
		Intent[] success = new Intent[1];
		await(() -> (success[0] = shadowOf(fixture.app).getNextStartedActivity()) != null);

		// the login screens hand the login to the main screen, which loads the user
		ResolveInfo host = fixture.app.getPackageManager().resolveActivity(success[0], 0);
		assertEquals(PoMainActivity.class.getName(), host.activityInfo.name);
		// newIntent hands the login intent to the main screen that is already running, so the same
		// meView must update.
		controller.newIntent(success[0]);
		ProfileView profile = (ProfileView) meView.findViewById(R.id.view_profile_view);
		await(() -> "小明".equals(count(meView, R.id.view_profile_view_title)) && count(profile, R.id.follow_count_view).equals("1\n关注")
				&& "小明".equals(((PoApplication) fixture.app).getUserInfo().getNickname()));
		assertEquals(me, ((PoApplication) fixture.app).getUserInfo().getUserId());
		// isShown is false once the logged-out view or any of its parents is hidden.
		assertFalse(unlogin.isShown());
	}

	@Test
	public void followAndUnfollowAnotherUserChangeTheFansOnTheServer() throws Exception {
		long me = fixture.login("小明");
		long other = fixture.user("小红");
		// A third user follows other, so the page shows "1\n粉丝" before me follows.
		fixture.follow(fixture.user("小刚"), other);
		fixture.post(other);
		// The page is started from the application, and next() takes that intent from the
		// application's queue.
		IntentHelper.startUserProfile(fixture.app, other);
		UserProfileActivity page = fixture.next(UserProfileActivity.class);
		ProfileView profile = (ProfileView) page.findViewById(R.id.view_profile_view);
		TextView follow = (TextView) page.findViewById(R.id.modify_follow_btn);
		// the fan count is waited for too, so that its answer can't come after the follow's change
		await(() -> "关注".equals(follow.getText().toString()) && count(profile, R.id.number_count_view).equals("1\n帖子")
				&& count(profile, R.id.fans_count_view).equals("1\n粉丝"));

		// Each tap changes the store, which await polls; the count on screen must then read 2, and
		// 1 again after the unfollow.
		follow.performClick();
		await(() -> fixture.follows(me, other));
		assertEquals("2\n粉丝", count(profile, R.id.fans_count_view));
		follow.performClick();
		await(() -> !fixture.follows(me, other));
		assertEquals("1\n粉丝", count(profile, R.id.fans_count_view));

		// the title bar's right button reports the user
		page.findViewById(R.id.view_profile_view_settings).performClick();
		ShadowDialog.getLatestDialog().findViewById(2131296887).performClick();
		// Polls until a report has the other user's id as resourceid. The id is read as a Number
		// because the store holds it boxed.
		await(() -> fixture.store.reports.stream().anyMatch(r -> ((Number) r.get("resourceid")).longValue() == other));

		// the card button opens the user's QR card
		page.findViewById(R.id.vvabout).performClick();
		Intent card = shadowOf(page).getNextStartedActivity();
		assertEquals(MyQrCodeActivity.class.getName(), card.getComponent().getClassName());
		// Opening the card leaves the profile page running underneath.
		assertFalse(page.isFinishing());
		assertTrue(card.hasExtra("extra_user"));
	}
}

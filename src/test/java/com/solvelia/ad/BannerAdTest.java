/*
 * A Robolectric test. It registers one advert for position 14, inflates the discover page's first
 * view and loads its banner. It then waits until an AdImageView appears there and the banner is
 * visible. Clicking the ad must start an activity carrying the advert's userId.
 */
package com.solvelia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.mobile.xiutu.R;
import com.solvelia.ad.ex.view.AdImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The discover banner's ad, from the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

	@Test
	public void adShowsInTheBannerAndItsClickRunsItsAction() throws Exception {
		AdvertSDKManager.AdvertInfo ad = new AdvertSDKManager.AdvertInfo();
		ad.id = 5;
		ad.posId = 14;
		ad.imageUrl = "http://upload.photoapp.example/files/ad.png";
		ad.linkUrl = "{\"func\":\"tjyh\",\"userId\":42}";
		AdvertSDKManager.putAdvert(ad);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View first = LayoutInflater.from(activity).inflate(R.layout.view_discover_featured_special_first_view_layout, null);
		ViewGroup banner = (ViewGroup) first.findViewById(R.id.i1f_banner_view);
		// Hidden before loading, so the VISIBLE check later shows that load itself made the banner
		// visible.
		banner.setVisibility(View.GONE);
		((com.vellano.picsns.view.discover.view.DiscoverFeaturedSpacialBannerView) banner).load();
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 s, sleeping 20 ms and running queued main-looper work each time,
		// until load has added a child.
		while (banner.getChildCount() == 0) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(banner.getChildAt(0) instanceof AdImageView);
		assertEquals(View.VISIBLE, banner.getVisibility());

		banner.getChildAt(0).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(42, next.getLongExtra("extra_user_id", 0));
	}
}

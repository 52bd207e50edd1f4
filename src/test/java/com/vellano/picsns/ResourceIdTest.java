/*
 * Resolves integer resource ids that are written as literals, under Robolectric with a plain
 * Application, and asserts each one still names the expected entry and type, so a renumbering of
 * the resources makes these assertions fail.
 */
package com.vellano.picsns;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdTest {
	@Test
	public void numbersWrittenInTheCodeNameTheCommittedResources() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// DisplayOptions writes 2130838169 for the loading picture
		assertEquals("common_image_loading_default_background", res.getResourceEntryName(2130838169));
		assertEquals("drawable", res.getResourceTypeName(2130838169));
		// the splash layout and its view, as the committed R numbers them
		assertEquals("activity_po_splash", res.getResourceEntryName(0x7f030027));
		assertEquals("activity_po_splash_bg", res.getResourceEntryName(0x7f090108));
		// Pins the generated R constant to the same literal, so the layout number and the R field
		// cannot drift apart unnoticed.
		assertEquals(R.layout.activity_po_splash, 0x7f030027);
	}
}

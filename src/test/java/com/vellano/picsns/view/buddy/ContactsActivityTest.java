/*
 * Tests the contacts screen, which reads the phone's address book through a provider registered
 * under the contacts authority. It lists those entries matched against the stub store's users. The
 * first test reaches the screen from the add-friends screen, follows the registered contact from
 * its row and starts an SMS invite for the other. The second opens the screen directly and follows
 * every registered contact with one tap. Both tests set the provider's two phone numbers in static
 * fields before registering it, since the provider is built without arguments.
 */
package com.vellano.picsns.view.buddy;

import static com.vellano.picsns.view.me.MeFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.view.buddy.contact.ContactInfo;
import com.vellano.picsns.view.me.MeFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** Phone contacts matched against the registered users (code 7): follow or invite by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

	/** The phone's address book: two people. */
	public static final class Phones extends ContentProvider {
		/**
		 * Each test sets these before registering the provider. registered needs at least three
		 * characters, since query splits it after the third.
		 */
		static String registered, other;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Every query returns the same two rows, whatever the uri, selection or sort. Each
			// row's seven values must line up with the projection the screen asks for, because
			// MatrixCursor.addRow throws on a row of a different width.
			MatrixCursor cursor = new MatrixCursor(projection);
			// The registered number is given with a space after its third character, so the test
			// passes only if the screen matches it to the stored number despite the space.
			cursor.addRow(new Object[] {1, "王五", registered.substring(0, 3) + " " + registered.substring(3), 2, 1, "k1", "wang"});
			cursor.addRow(new Object[] {2, "赵六", other, 2, 1, "k2", "zhao"});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void registeredContactsCanBeFollowedAndOthersInvited() throws Exception {
		MeFixture fixture = new MeFixture();
		long me = fixture.login("小明");
		long wang = fixture.user("老王");
		Phones.registered = (String) fixture.store.users.get(wang).get("phonenumber");
		Phones.other = "13700000000";
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new Phones());
		AddBuddyShowActivity add = Robolectric.buildActivity(AddBuddyShowActivity.class).setup().get();
		add.findViewById(R.id.rl_contacts).performClick();
		ContactsActivity contacts = fixture.next(ContactsActivity.class);
		ListAdapter list = ((ListView) contacts.findViewById(R.id.contacts_list)).getAdapter();
		// Two contacts give four rows. Item 1 is the registered user and item 3 the other contact;
		// rows 0 and 2 are not contacts and are not checked here.
		await(() -> list.getCount() == 4);
		assertEquals(wang, ((ContactInfo) list.getItem(1)).getUserId());
		assertEquals("赵六", ((ContactInfo) list.getItem(3)).getKey());

		View registered = list.getView(1, null, null);
		((TextView) registered.findViewById(R.id.user_nick)).performClick();
		// Tapping the nick view of a registered row sends a follow; the wait polls the store until
		// it records it.
		await(() -> fixture.follows(me, wang));

		View invite = list.getView(3, null, null);
		((TextView) invite.findViewById(R.id.user_nick)).performClick();
		// On an unregistered row the same tap instead starts a SENDTO intent to that number with a
		// non-empty body.
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13700000000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").length() > 0);
	}

	@Test
	public void followAllFollowsEveryRegisteredContact() throws Exception {
		MeFixture fixture = new MeFixture();
		long me = fixture.login("小明");
		long wang = fixture.user("老王"), zhao = fixture.user("老赵");
		Phones.registered = (String) fixture.store.users.get(wang).get("phonenumber");
		Phones.other = (String) fixture.store.users.get(zhao).get("phonenumber");
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new Phones());
		ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		ListAdapter list = ((ListView) contacts.findViewById(R.id.contacts_list)).getAdapter();
		// With both contacts registered the list has three rows, one fewer than the first test's
		// four.
		await(() -> list.getCount() == 3);
		// The tip view in row 0 acts as the follow-all control; the wait needs both follows to
		// reach the store.
		list.getView(0, null, null).findViewById(R.id.view_buddy_contacts_item_tip_right).performClick();
		await(() -> fixture.follows(me, wang) && fixture.follows(me, zhao));
	}
}

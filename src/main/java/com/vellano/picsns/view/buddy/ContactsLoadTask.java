/*
 * Reads the phone's contacts into the activity, drops entries whose phone number repeats, and
 * prepares the contact-match request. The current uid and a JSON array of number/country-code
 * pairs go into the request data of the activity's business manager. Then, unless the thread was
 * interrupted, it makes the activity the request callback and sends message 0 to the activity
 * handler.
 */
package com.vellano.picsns.view.buddy;

import android.util.ArrayMap;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.util.ContactsReader;
import com.vellano.picsns.view.buddy.contact.ContactInfo;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContactsLoadTask implements Runnable {
	final ContactsActivity activity;

	ContactsLoadTask(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.contacts = ContactsReader.readPhoneContacts(activity);
		// When no contacts can be read, the method stops here: contactMap is left as it was and no
		// message is sent.
		if (activity.contacts == null)
			return;
		activity.contactMap = new ArrayMap<String, ContactInfo>();
		JSONArray numbers = new JSONArray();
		int size = activity.contacts.size();
		// Walking from the end lets remove(i) drop a duplicate without shifting entries not yet
		// visited, and the highest-index copy of a number is the one kept. Example: numbers 111,
		// 222, 111 keep indices 2 and 1 and remove index 0.
		for (int i = size - 1; i >= 0; i--) {
			ContactInfo con = (ContactInfo) activity.contacts.get(i);
			if (!this.activity.contactMap.containsKey(con.getPhone())) {
				activity.contactMap.put(con.getPhone(), con);
				try {
					JSONObject json = new JSONObject().put("phonenumber",
							con.getPhone()).put("phonecountrycode",
							con.getCountryCode());
					numbers.put(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				activity.contacts.remove(i);
			}
		}
		activity.businessManager.requestData.put("myuid",
				SessionPrefs.getUid(activity));
		activity.businessManager.requestData.put("phonenumbers",
				numbers.toString());
		// The request data is filled before this check, but an interrupted run neither sets the
		// callback nor signals the handler.
		if (Thread.currentThread().isInterrupted())
			return;
		activity.businessManager.callback = activity;
		activity.handler.sendEmptyMessage(0);
	}
}

/*
 * Reads every phone-number row from the contacts provider, ordered by the primary sort key. Each
 * row becomes a ContactInfo with country code "86", the number with its spaces removed, and the
 * display name as key. A contact with several numbers yields one entry per number, and rows with
 * an empty number are skipped. Any exception is logged, and the entries collected before it are
 * returned.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.TextUtils;

import com.vellano.picsns.view.buddy.contact.ContactInfo;

import java.util.ArrayList;

public final class ContactsReader {

    /**
     * Column order matters: readPhoneContacts reads columns by index into this array.
     */
    private final static String[] PROJECTION = new String[] {
        CommonDataKinds.Phone.CONTACT_ID,
        CommonDataKinds.Phone.DISPLAY_NAME,
        CommonDataKinds.Phone.NUMBER,
        CommonDataKinds.Phone.TYPE,
        CommonDataKinds.Phone.IS_PRIMARY,
        CommonDataKinds.Phone.LOOKUP_KEY,
        CommonDataKinds.Phone.SORT_KEY_PRIMARY

    };

    public static ArrayList readPhoneContacts(Context context) {
        ArrayList<ContactInfo> contactList = new ArrayList<ContactInfo>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION,
                    null, null, CommonDataKinds.Phone.SORT_KEY_PRIMARY + " asc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Index 2 is NUMBER and index 1 is DISPLAY_NAME in PROJECTION.
                    String number = cursor.getString(2);
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }

                    String name = cursor.getString(1);
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.setCountryCode("86");
                    // Only spaces are removed; for example, "123 4567" becomes "1234567", while
                    // other separators stay.
                    contactInfo.setPhone(number.replace(" ", ""));
                    contactInfo.setKey(name);
                    contactList.add(contactInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return contactList;
    }
}

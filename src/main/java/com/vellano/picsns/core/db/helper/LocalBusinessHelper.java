/*
 * Caches business responses in the local table po_business_local, keyed by user id, business code,
 * a hash of the request URL and a begin/end index pair. obtain builds that key from a request's
 * parameters. saveBusiness inserts a row holding the key, the content JSON and a buffer time.
 * loadBusiness finds the newest row for the same key and copies its id, content and time into the
 * object passed in, and clearBusiness deletes from the whole table. Each method opens its own
 * BusinessDatabase and closes it when done.
 */
package com.vellano.picsns.core.db.helper;

import android.content.Context;
import android.database.Cursor;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.core.db.BusinessDatabase;
import com.vellano.picsns.core.db.model.Business;

import java.util.HashMap;

public class LocalBusinessHelper {
    private static final boolean DEBUG = false;

    /**
     * Every call inserts a new row rather than replacing one, so repeated saves for one key pile
     * up; loadBusiness copes by taking the row with the largest _buftime.
     */
    public static boolean saveBusiness(Context context, Business business) {
        BusinessDatabase mDatabase = new BusinessDatabase(context);
        boolean isSuccess = false;
        final StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("insert into po_business_local(_user_id,_business_code,_hashcode,_begin_idx,_end_idx,_content_json,_buftime)")
                .append(" values (?, ?, ?, ?, ?, ?, ?)");
        String sql = queryBuffer.toString();
        Object[] params = {
                business.mUserId,
                business.mBusinessCode,
                business.mHashCode,
                business.mBeginIdx,
                business.mEndIdx,
                business.mContent,
                business.mBufTime,
        };
        try {
            // Any exception from execSQL is turned into a false result instead of reaching the
            // caller.
            isSuccess =  mDatabase.execSQL(sql, params);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            // Closing in finally releases the database on the success path and on the exception
            // path.
            mDatabase.close();
        }
        return isSuccess;
    }

    /**
     * Fills the given object in place and returns that same object; key fields are bound as
     * strings through String.valueOf. It returns null for null input, a null cursor or an
     * exception; when no row matches, it returns the object with its content and time left as they
     * were, so callers must check mContent themselves.
     */
    public static Business loadBusiness(Context context, Business business) {
        if (business == null) {
            return null;
        }
        BusinessDatabase mDatabase = new BusinessDatabase(context);
        String sql = "select * from po_business_local where _user_id=? and _business_code=? and _hashcode=? and _begin_idx=? and _end_idx=? order by _buftime desc";
        String[] params = {
                String.valueOf(business.mUserId),
                String.valueOf(business.mBusinessCode),
                String.valueOf(business.mHashCode),
                String.valueOf(business.mBeginIdx),
                String.valueOf(business.mEndIdx)
        };
        Cursor cursor;
        try {
            cursor = mDatabase.query(sql, params);

            if (cursor != null) {
                // only the newest row (ordered by _buftime desc) is used
                if (cursor.moveToNext()) {
                    business.mId = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    business.mContent = cursor.getString(cursor
                            .getColumnIndex("_content_json"));
                    business.mBufTime = cursor.getLong(cursor
                            .getColumnIndex("_buftime"));
                }
                cursor.close();
                return business;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.close();
        }
        return null;
    }

    public static void clearBusiness(Context context) {
        BusinessDatabase mDatabase = new BusinessDatabase(context);

        mDatabase.delete("po_business_local");

        mDatabase.close();
    }

    /**
     * The key combines the current user id, the business code, url.hashCode() and the
     * idxbegin/idxend parameters, so url must be non-null. Two different URLs with the same hash
     * share a cache key.
     */
    public static Business obtain(Context context, int businessCode, HashMap params, String url) {

        Business business = new Business();
        business.mBusinessCode = businessCode;
        business.mHashCode = url.hashCode();
        business.mUserId = LoginUtils.getUserId(context);

        try {
            // A null params map or an idxbegin value that is not an Integer throws inside this
            // try, and the index falls back to 0; the same rule applies to idxend below.
            business.mBeginIdx = (Integer) params.get("idxbegin");
        } catch (Exception e) {
            business.mBeginIdx = 0;
        }
        try {
            business.mEndIdx = (Integer) params.get("idxend");
        } catch (Exception e) {
            business.mEndIdx = 0;
        }
        return business;
    }

}

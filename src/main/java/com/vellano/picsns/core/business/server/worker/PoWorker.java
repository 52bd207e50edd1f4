/*
 * Sends one business request to the server and turns the JSON reply into a ServerResponse of model
 * objects, optionally reading it from or saving it to a local cache. doWork first checks the cache
 * through LocalBusinessHelper, then hex-encodes the action when encryption is on, posts it to the
 * URL from getUrl with the headers prepared by initProtocol, and on an expired session refreshes
 * it once and repeats the request. The reply, live or cached, goes to invokeTargetMethod, which
 * uses reflection to pick the private serverApi_N parser whose N equals mBusinessCode. The parsers
 * share parseFeed and parseTag to build Post and Tag objects, and many of them leave the item list
 * empty when the reply failed or carried no JSON.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.login.common.ApiResponse;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.codec.CodecUtil;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.HttpRequest;
import com.vellano.picsns.core.business.server.HttpResponse;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.core.business.server.protocol.ProtocolPo;
import com.vellano.picsns.core.db.helper.LocalBusinessHelper;
import com.vellano.picsns.core.db.model.Business;
import com.vellano.picsns.model.BuddyFeed;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.model.EditorPermission;
import com.vellano.picsns.model.EditIcon;
import com.vellano.picsns.model.Message;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.PoResource;
import com.vellano.picsns.model.Shelf;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserEntry;
import com.vellano.picsns.model.UserInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 〈Po解析器〉
 */
public class PoWorker extends AbstractWorker {

    /**
     * Counts session-expired replies seen by doWork on this worker. The first expiry allows one
     * session refresh and retry; the second resets the count to 0 and passes the expired reply to
     * the parser. Only that branch resets it, so the count carries over between requests made with
     * the same worker.
     */
    private int mRetryCount = 0;

    PoWorker(Context context) {
        super(context);
    }

    /**
     * This class reads mBusinessCode to choose the parser method, the URL path and whether the
     * action is encrypted.
     */
    public PoWorker(Context context, int businessCode) {
        super(context, businessCode);
    }

    /**
     * Runs in three stages: cache read, network send with optional cache write, and result
     * handling with a session-expiry retry. Each stage can end the call early.
     */
    @Override
    protected ServerResponse doWork(HashMap params, String action) {
        ServerResponse response = null;
        // storeBusiness stays null unless a cache flag is set; the write path below checks for
        // that and obtains a record itself.
        Business storeBusiness = null;
        // The record is obtained when either flag is set, so the write path at the end can reuse
        // the one made for reading.
        if (mFromCache || mCacheLocal) {
            storeBusiness = LocalBusinessHelper
                    .obtain(mContext, mBusinessCode, params, action);
        }
        // Cache read path: the stored record is loaded and, when it has content, replayed through
        // the same parser as a live reply.
        if (mFromCache) {
            storeBusiness = LocalBusinessHelper.loadBusiness(mContext, storeBusiness);
            if (storeBusiness != null && !TextUtils.isEmpty(storeBusiness.mContent)) {
                // The stored raw text is wrapped in a new HttpResponse, so a cached reply passes
                // through invokeTargetMethod exactly as a network reply would, including the
                // result code copy.
                response = invokeTargetMethod(new HttpResponse(storeBusiness.mContent));
            }
            // A non-positive mCacheEffectiveTime means the cache never expires. The cached result
            // is returned without a network call, and that result is null when nothing usable was
            // stored.
            if (mCacheEffectiveTime <= 0) {
                return response;
            }
            // The cache counts as fresh while mBufTime <= now <= mBufTime + mCacheEffectiveTime.
            // For example, stored at 1,000,000 ms with a lifetime of 60,000 ms, a read at
            // 1,050,000 returns the cache. A read at 1,070,000, or one at 990,000 after the clock
            // moved back, falls through to the network.
            long curTime = System.currentTimeMillis();
            // response is non-null only when storeBusiness was loaded with content, so reading
            // storeBusiness.mBufTime here cannot hit a null record.
            if (response != null && mCacheEffectiveTime + storeBusiness.mBufTime >= curTime
                    && curTime >= storeBusiness.mBufTime) {
                return response;
            }
            // Clearing the flag makes later requests on this worker skip the cache read.
            mFromCache = false;
        }
        // jsonString becomes the request body; it stays null unless one of the branches below
        // fills it.
        String jsonString = null;
        // With encryption on, the body is the byte array from CodecUtil.desEncryptString written
        // as uppercase hex, two characters per byte. If that call yields null or no bytes,
        // jsonString stays null and null is what gets sent.
        if (mEncrypt) {
            byte[] bytes = CodecUtil.desEncryptString(action);
            StringBuilder encryptString = new StringBuilder("");
            if (bytes != null && bytes.length > 0) {
                String hex;
                for (int i = 0; i < bytes.length; i++) {
                    // Masking with 0xFF maps a negative byte to 0..255 before conversion, so byte
                    // -1 becomes "ff" instead of a sign-extended "ffffffff".
                    hex = Integer.toHexString(bytes[i] & 0xFF);
                    // Single-digit values get a leading zero to keep every byte two characters
                    // wide: byte 10 converts to "a" and is written as "0A".
                    if (hex.length() < 2) {
                        encryptString.append(0);
                    }
                    encryptString.append(hex.toUpperCase());
                }
                jsonString = encryptString.toString();
            }
        } else {
            // Without encryption the action text is the body as it stands.
            jsonString = action;
        }

        // The same mEncrypt flag is passed along, so HttpRequest knows whether the body is the hex
        // form built above.
        HttpResponse res = new HttpRequest(getUrl()).send(
                mProtocol.getHeaders(), jsonString, mEncrypt);
        // Cache write path: the raw reply is stored so the read path can replay it later. If the
        // read path made no record, one is obtained here with the same arguments.
        if (mCacheLocal) {
            if (storeBusiness == null) {
                storeBusiness = LocalBusinessHelper.obtain(mContext, mBusinessCode, params, action);
            }
            // mContent is set on every reply, but the record is only persisted in the branch
            // below.
            storeBusiness.mContent = res.getRawResponse();
            // Only replies with non-empty JSON are saved. mBufTime is stamped at save time, which
            // is the point the freshness window in the read path measures from.
            if (!TextUtils.isEmpty(res.getResponseJson())) {
                storeBusiness.mBufTime = System.currentTimeMillis();
                LocalBusinessHelper.saveBusiness(mContext, storeBusiness);
            }
        }

        // With mRetryCount at 0, the first expired reply refreshes the session and repeats the
        // request. A second expiry seen here raises the count to 2, resets it and parses the
        // expired reply, so the refresh is not tried endlessly.
        if (res.getResultCode() == ApiResponse.SESSION_EXPIRED) {
            mRetryCount += 1;
            if (mRetryCount >= 2) {
                // The reset lets the next expiry on this worker get its own refresh attempt.
                mRetryCount = 0;
                response = invokeTargetMethod(res);
            } else {//Session过期 尝试获取Session
                // ensureSession is called with true. A null result means no session could be had,
                // so the expired reply is parsed instead of retrying.
                String session = SessionClient.ensureSession(mContext, true);
                if (session == null) {
                    response = invokeTargetMethod(res);
                } else {
                    // The repeat goes through the inherited run with the original params, and
                    // whatever it returns becomes this call's result.
                    response = run(params);
                }
            }
        } else {
            // Any other result code, success or not, goes straight to the parser; each parser
            // decides what a failure yields.
            response = invokeTargetMethod(res);
        }
        return response;
    }

    /**
     * Maps mBusinessCode to a parser by name, for example code 12 to serverApi_12, and calls it
     * with the reply. getDeclaredMethod searches only the methods declared on the runtime class of
     * this instance, so the parsers must live there. A code with no parser raises
     * NoSuchMethodException, which is printed, and the method returns null.
     */
    private ServerResponse invokeTargetMethod(HttpResponse res) {
        ServerResponse response = null;
        try {
            // The parser is found only by this name, so adding a business code means adding a
            // private method named serverApi_ plus that code with a single HttpResponse parameter.
            String methodStr = "serverApi_" + mBusinessCode;
            Method method = getClass().getDeclaredMethod(methodStr, new Class[]{HttpResponse.class});
            if (method != null) {
                // setAccessible is needed because every parser is private.
                method.setAccessible(true);
                // Any exception thrown inside a parser, unchecked ones included, arrives wrapped
                // in InvocationTargetException and makes this method return null.
                response = (ServerResponse) (method.invoke(this, res));
                // A null parser result, which serverApi_14 returns for an empty list, skips the
                // code and message copy entirely.
                if (response != null) {
                    // The reply's result code always replaces whatever code the parser set.
                    response.setResultCode(res.getResultCode());
                    // For business code 11 the message is copied only from a successful reply with
                    // JSON; on failure serverApi_11's own message from Constants.RESULT_CODE_MAP
                    // is kept. Every other code takes the reply's message unconditionally.
                    if (mBusinessCode != 11 || (!TextUtils.isEmpty(res.getResponseJson()) && res.isSuccess())) {
                        response.setResultMessage(res.getResultMessage());
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public String getUrl() {
        // Code 18 alone goes to the upload host; every other code uses the api host.
        if (mBusinessCode == 18) {
            return "http://upload.photoapp.example/action/businessaction/" + (mBusinessCode + 1000);
        } else {
            return "http://api.photoapp.example/action/businessaction/" + (mBusinessCode + 1000);
        }
    }

    @Override
    protected void initProtocol(String encodeKey) throws PoProtocolException {
        if (mProtocol == null) {
            // Later changes to mEncrypt do not reach an already-created ProtocolPo.
            mProtocol = new ProtocolPo(mEncrypt);
        }
        mProtocol.initHeader(mContext, encodeKey);
    }

    @Override
    protected boolean needEncrypt() {
        boolean ret = false;
        switch (mBusinessCode) {
            case 7:
                ret = true;
                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * Parses one uploaded resource: its id and three URL sizes, defaulting to -1 and empty strings
     * when fields are missing.
     */
    private ServerResponse serverApi_18(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        // Both a non-empty body and a success flag are required; either one failing takes the
        // error branch.
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                PoResource resource = new PoResource();
                resource.resourceId = jsonObj.optLong("resourceid", -1);
                resource.resourceUrl = jsonObj.optString("resourceurl", "");
                resource.middleResourceUrl = jsonObj.optString("middleresourceurl", "");
                resource.smallResourceUrl = jsonObj.optString("smallresourceurl", "");
                response.items.add(resource);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The error text is the result code directly followed by the message. For example,
            // code 500 with message "busy" gives "500busy", and a blank message leaves just "500".
            String errorMsg = String.valueOf(res.getResultCode());
            if (!TextUtils.isEmpty(res.getResultMessage())) {
                errorMsg = new StringBuilder(String.valueOf(errorMsg)).append(res.getResultMessage()).toString();
            }
            // The failure is reported to HiAnalytics with a fixed event id; the response itself
            // goes back with no items.
            HiAnalytics.submitEvent(mContext, "4052090", errorMsg);
        }
        return response;
    }

    /**
     * Passes the reply's JSON text through as the only item, or returns no items when the reply
     * failed or was empty.
     */
    private ServerResponse serverApi_16(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            response.items.add(json);
        }
        return response;
    }

    /**
     * Parses a single post through parseFeed.
     */
    private ServerResponse serverApi_11(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                Post feed = parseFeed(new JSONObject(json));
                response.items.add(feed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On failure the message comes from Constants.RESULT_CODE_MAP keyed by result code,
            // with a fixed fallback text for unmapped codes. invokeTargetMethod keeps this message
            // for code 11 instead of overwriting it.
            response.setResultMessage((String) Constants.RESULT_CODE_MAP.get(res.getResultCode(), "获取失败"));
        }
        return response;
    }

    /**
     * Builds one BuddyFeed per entry of "list", carrying the user's profile, a follow flag and the
     * phone country code and number.
     */
    private ServerResponse serverApi_7(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray userEntryArr = jsonObj.optJSONArray("list");
                // A missing or empty list yields a response with no items.
                if (userEntryArr != null && (userEntryArr.length() != 0)) {
                    for (int i = 0; i < userEntryArr.length(); i++) {
                        JSONObject objUserEntry = userEntryArr.optJSONObject(i);
                        BuddyFeed buddyFeed = new BuddyFeed();

                        UserInfo userInfo = new UserInfo(objUserEntry.optLong("uid"),
                                objUserEntry.optString("nickname"), objUserEntry.optString("faceicon"));
                        userInfo.setSmallFaceIconUrl(objUserEntry.optString("smallfaceicon", ""));
                        userInfo.setSignature(objUserEntry.optString("signature"));
                        buddyFeed.setUser(userInfo);
                        // "following" equal to 1 sets the follow flag; 0, an absent field or any
                        // other value leaves it false.
                        buddyFeed.setFollowed(objUserEntry.optInt("following") == 1);
                        buddyFeed.setCountryCode(objUserEntry.optString("phonecountrycode"));
                        buddyFeed.setPhone(objUserEntry.optString("phonenumber"));
                        response.items.add(buddyFeed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    private ServerResponse serverApi_9(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        if (res.isSuccess()) {
            response.items.add(true);
        } else {
            response.items.add(false);
        }
        return response;
    }

    /**
     * Returns one Shelf holding the total from "count" and a BuddyFeed for each list entry,
     * without the phone fields that serverApi_7 reads.
     */
    private ServerResponse serverApi_8(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            Shelf shelf = new Shelf();
            // The Shelf is added before parsing, so even when parsing stops partway the caller
            // still gets it with the entries added so far.
            response.items.add(shelf);
            try {
                JSONObject jsonObj = new JSONObject(json);
                // The total comes from "count" itself and is not derived from the number of
                // entries in the list.
                shelf.setTotal(jsonObj.optInt("count"));
                // isNull is true for an absent key as well as an explicit JSON null, so either
                // case leaves the Shelf with only its total.
                if (!jsonObj.isNull("list")) {
                    JSONArray userEntryArr = jsonObj.optJSONArray("list");
                    if (userEntryArr != null && userEntryArr.length() != 0) {
                        for (int i = 0; i < userEntryArr.length(); i++) {
                            JSONObject buddyItem = userEntryArr.optJSONObject(i);
                            BuddyFeed buddyFeed = new BuddyFeed();
                            UserInfo userInfo = new UserInfo(buddyItem.optLong("uid"),
                                    buddyItem.optString("nickname"), buddyItem.optString("faceicon"));
                            userInfo.setSmallFaceIconUrl(buddyItem.optString("smallfaceicon", ""));
                            userInfo.setSignature(buddyItem.optString("signature"));
                            buddyFeed.setUser(userInfo);
                            buddyFeed.setFollowed(buddyItem.optInt("following", 0) == 1);
                            shelf.addItem(buddyFeed);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * One Post per list entry through parseFeed, with no total count. serverApi_13, serverApi_43
     * and serverApi_47 parse the same way.
     */
    private ServerResponse serverApi_15(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray feedArr = jsonObj.optJSONArray("list");
                if (feedArr != null && (feedArr.length() != 0)) {
                    for (int i = 0; i < feedArr.length(); i++) {
                        Post feed = parseFeed(feedArr.optJSONObject(i));
                        response.items.add(feed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }


    /**
     * Like serverApi_15, but also stores "count" as totalCount, which defaults to 0; serverApi_70
     * reuses it.
     */
    private ServerResponse serverApi_12(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                // totalCount is set before the list is read, so it survives a failure in the list.
                response.totalCount = jsonObj.optInt("count", 0);
                if (!jsonObj.isNull("list")) {
                    JSONArray feedArr = jsonObj.optJSONArray("list");
                    if (feedArr != null && feedArr.length() != 0) {
                        for (int i = 0; i < feedArr.length(); i++) {
                            Post feed = parseFeed(feedArr.optJSONObject(i));
                            response.items.add(feed);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }


    /**
     * Business code 70 shares code 12's reply format and parser.
     */
    private ServerResponse serverApi_70(HttpResponse res) {
        return serverApi_12(res);
    }

    /**
     * Same parsing as serverApi_15.
     */
    private ServerResponse serverApi_13(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray feedArr = jsonObj.optJSONArray("list");
                if (feedArr != null && (feedArr.length() != 0)) {
                    for (int i = 0; i < feedArr.length(); i++) {
                        Post feed = parseFeed(feedArr.optJSONObject(i));
                        response.items.add(feed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Reads one user's full profile: phone, email, birthday, sex code, province and city. The id
     * comes from "userid" and defaults to -1.
     */
    private ServerResponse serverApi_29(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                UserInfo userInfo = new UserInfo(jsonObj.optLong("userid", -1),
                        jsonObj.optString("nickname", ""),
                        jsonObj.optString("faceicon", ""));
                userInfo.setSmallFaceIconUrl(jsonObj.optString("smallfaceicon", ""));
                userInfo.setPhoneNumber(jsonObj.optString("phonenumber", ""));
                userInfo.setPhoneCountryCode(jsonObj.optString("phonecountrycode", ""));
                userInfo.setSignature(jsonObj.optString("signature"));
                userInfo.setEmail(jsonObj.optString("mail", ""));
                userInfo.setBirthday(jsonObj.optString("birthday", ""));
                // The sex code defaults to 0 through optInt when absent.
                userInfo.setSexCode(jsonObj.optInt("sex"));
                userInfo.setProvince(jsonObj.optString("province", ""));
                userInfo.setCity(jsonObj.optString("city", ""));
                response.items.add(userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * Reads a user's public profile with three avatar sizes, the follow flag, location and user
     * type; the user type defaults to 1 when absent.
     */
    private ServerResponse serverApi_30(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                UserInfo userInfo = new UserInfo(jsonObj.optLong("userid", -1),
                        jsonObj.optString("nickname", ""),
                        jsonObj.optString("faceicon", ""));
                userInfo.setOriginalFaceIconUrl(jsonObj.optString("originalfaceicon", ""));
                userInfo.setMiddleFaceIconUrl(jsonObj.optString("middlefaceicon", ""));
                userInfo.setSmallFaceIconUrl(jsonObj.optString("smallfaceicon", ""));
                userInfo.setSignature(jsonObj.optString("signature", ""));
                userInfo.setSexCode(jsonObj.optInt("sex", 0));
                userInfo.setFollowing(jsonObj.optInt("following", 0) == 1);
                userInfo.setProvince(jsonObj.optString("province", ""));
                userInfo.setCity(jsonObj.optString("city", ""));
                userInfo.setUserType(jsonObj.optInt("usertype", 1));
                // Only the first entry of "bigguninfo" is used. An absent or empty array leaves
                // those three fields unset.
                JSONArray gunArray = jsonObj.optJSONArray("bigguninfo");
                // 只取第一项
                if (gunArray != null) {
                    if (gunArray.length() > 0) {
                        JSONObject gunObj = (JSONObject) gunArray.get(0);
                        userInfo.setBigGunId(gunObj.optLong("biggunid", -1));
                        userInfo.setBigGunName(gunObj.optString("name", ""));
                        userInfo.setBigGunIconUrl(gunObj.optString("iconurl", ""));
                    }
                }
                response.items.add(userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Lists upvoting users, each wrapped in a UserEntry with its upvote timestamp. The null check
     * inside the loop condition lets a missing list end with no items.
     */
    private ServerResponse serverApi_24(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray userEntryArr = jsonObj.optJSONArray("list");
                for (int i = 0; userEntryArr != null && i < userEntryArr.length(); i++) {
                    JSONObject objUserEntry = userEntryArr.optJSONObject(i);
                    // Here the user id comes from "upvoteuid", not "uid" or "userid" as in the
                    // other user lists.
                    UserInfo userInfo = new UserInfo(objUserEntry.optLong("upvoteuid"),
                            objUserEntry.optString("nickname"), objUserEntry.optString("faceicon"));
                    userInfo.setSmallFaceIconUrl(objUserEntry.optString("smallfaceicon", ""));
                    UserEntry userEntry = new UserEntry();
                    userEntry.setTimestamp(objUserEntry.optLong("upvotetimestamp"));
                    userEntry.setUser(userInfo);
                    response.items.add(userEntry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Same Boolean outcome as serverApi_9.
     */
    private ServerResponse serverApi_25(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        // Exactly one Boolean is added whatever the body holds, so the caller can always read the
        // first item.
        if (res.isSuccess()) {
            response.items.add(true);
        } else {
            response.items.add(false);
        }
        return response;
    }

    private ServerResponse serverApi_17(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        if (res.isSuccess()) {
            response.items.add(true);
        } else {
            response.items.add(false);
        }
        return response;
    }

    private ServerResponse serverApi_26(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        if (res.isSuccess()) {
            response.items.add(true);
        } else {
            response.items.add(false);
        }

        return response;
    }

    /**
     * Lists users with avatar, signature and a follow flag, where "following" equal to 1 means
     * true; each entry becomes a plain UserInfo item.
     */
    private ServerResponse serverApi_6(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray pooEntryArr = jsonObj.optJSONArray("list");
                if (pooEntryArr != null && (pooEntryArr.length() != 0)) {
                    for (int i = 0; i < pooEntryArr.length(); i++) {
                        JSONObject objPooEntry = pooEntryArr.optJSONObject(i);
                        UserInfo userInfo = new UserInfo(objPooEntry.optLong("uid"),
                                objPooEntry.optString("nickname"), objPooEntry.optString("faceicon"));
                        userInfo.setSmallFaceIconUrl(objPooEntry.optString("smallfaceicon", ""));
                        userInfo.setSignature(objPooEntry.optString("signature"));
                        userInfo.setFollowing(objPooEntry.optInt("following", 0) == 1);
                        response.items.add(userInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }


    /**
     * Returns the new comment id as a Long, 0 if the field is absent. On failure it copies the
     * code and message itself, and invokeTargetMethod then sets both again from the same reply.
     */
    private ServerResponse serverApi_22(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        if (res.isSuccess() && !TextUtils.isEmpty(res.getResponseJson())) {
            try {
                JSONObject jsonObj = new JSONObject(res.getResponseJson());
                response.items.add(Long.valueOf(jsonObj.optLong("commentid", 0)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            response.setResultCode(res.getResultCode());
            response.setResultMessage(res.getResultMessage());
        }
        return response;
    }

    /**
     * Lists resources with type, URL and id; absent numeric fields become 0 through optInt and
     * optLong.
     */
    private ServerResponse serverApi_20(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray pooEntryArr = jsonObj.optJSONArray("list");
                if (pooEntryArr != null && (pooEntryArr.length() != 0)) {
                    for (int i = 0; i < pooEntryArr.length(); i++) {
                        JSONObject item = pooEntryArr.optJSONObject(i);
                        PoResource pooEntry = new PoResource();
                        pooEntry.resourceType = item.optInt("resourcetype");
                        pooEntry.resourceUrl = item.optString("resourceurl");
                        pooEntry.resourceId = item.optLong("resourceid");
                        response.items.add(pooEntry);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Parses a page of comments, with the overall total from "count" in totalCount.
     */
    private ServerResponse serverApi_21(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                response.totalCount = jsonObj.optInt("count", 0);
                JSONArray feedArr = jsonObj.optJSONArray("list");
                if (feedArr != null && (feedArr.length() != 0)) {
                    for (int i = 0; i < feedArr.length(); i++) {
                        JSONObject item = feedArr.optJSONObject(i);
                        Comment comment = new Comment();
                        comment.setId(item.optLong("commentid"));
                        comment.setContent(item.optString("commentcontent"));
                        comment.setTime(item.optLong("commenttimestamp"));
                        UserInfo userInfo = new UserInfo(item.optLong("commentuid"),
                                item.optString("nickname"), item.optString("faceicon"));
                        userInfo.setSmallFaceIconUrl(item.optString("smallfaceicon", ""));
                        comment.setAuthor(userInfo);
                        // A reply target is attached only when "touid" is positive. An absent
                        // touid defaults to -1 here and gives a plain comment.
                        long touid = item.optLong("touid", -1);
                        if (touid > 0) {
                            UserInfo toUserInfo = new UserInfo();
                            toUserInfo.setUserId(item.optLong("touid", -1));
                            toUserInfo.setPhotoUrl(item.optString("toufaceicon", ""));
                            toUserInfo.setSmallFaceIconUrl(item.optString("tousmallfaceicon", ""));
                            toUserInfo.setNickname(item.optString("tounickname", ""));
                            comment.setReplyTo(toUserInfo);
                        }

                        response.items.add(comment);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    private ServerResponse serverApi_23(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        if (res.isSuccess()) {
            response.items.add(true);
        } else {
            response.items.add(false);
        }
        return response;
    }

    /**
     * The body here is a top-level JSON array of messages, not an object with a "list" key.
     */
    private ServerResponse serverApi_27(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONArray array = new JSONArray(json);
                Message message;
                JSONObject jsonObject;
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws for a non-object entry, which ends the loop; messages
                    // already added stay in the response.
                    jsonObject = array.getJSONObject(i);
                    message = new Message();
                    message.setMessageId(jsonObject.optLong("messageid", 0));
                    message.setTimestamp(jsonObject.optLong("messagetimestamp", 0));
                    message.setMessageType(jsonObject.optInt("messagetype", -1));
                    message.setMessageContent(jsonObject.optString("messagecontent", ""));
                    message.setPath(jsonObject.optString("messagepath", ""));
                    message.setContentVersion(jsonObject.optInt("contentver", -1));
                    message.setMessageContent2(jsonObject.optString("messagecontent2", ""));
                    message.setRelatedResourceId(jsonObject.optLong("relatedresourceid", -1));
                    message.setResourceIcon(jsonObject.optString("resourceicon", ""));
                    message.setSmallResourceIcon(jsonObject.optString("smallresourceicon", ""));
                    message.setFromSourceId(jsonObject.optLong("fromsourceid", 0));
                    message.setReadStatus(jsonObject.optInt("readstatus", -1));
                    message.setRelatedResourceType(jsonObject.optInt("relatedresourcetype", -1));
                    // count defaults to -1, and the nested user list is read only when count is
                    // positive and "list" is present.
                    int count = jsonObject.optInt("count", -1);
                    message.setCount(count);
                    if (!jsonObject.isNull("list") && count > 0) {
                        // This inner catch keeps a malformed user list from dropping the message
                        // itself, which is still added below.
                        try {
                            JSONArray pooEntryArr = jsonObject.optJSONArray("list");
                            if (pooEntryArr.length() > 0) {
                                ArrayList<UserInfo> users = new ArrayList<UserInfo>();
                                JSONObject objPooEntry;
                                UserInfo userInfo;
                                for (int j = 0; j < pooEntryArr.length(); j++) {
                                    objPooEntry = pooEntryArr.optJSONObject(j);
                                    // Null entries in the user list are skipped instead of
                                    // producing blank users.
                                    if (objPooEntry != null) {
                                        userInfo = new UserInfo(objPooEntry.optLong("userid", -1),
                                                objPooEntry.optString("nickname", ""),
                                                objPooEntry.optString("faceicon", ""));
                                        userInfo.setSmallFaceIconUrl(objPooEntry.optString("smallfaceicon", ""));
                                        users.add(userInfo);
                                    }
                                }
                                // setUsers is called only when the list has entries, so an empty
                                // list leaves the message's users as the Message class defaults
                                // them.
                                message.setUsers(users);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    response.items.add(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Unlike the other post-list parsers, this returns null when the list is missing or empty.
     * invokeTargetMethod then sets no code or message and the caller receives null, while a failed
     * reply still returns an empty response.
     */
    private ServerResponse serverApi_14(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray feedArr = jsonObj.optJSONArray("list");
                if (feedArr != null && (feedArr.length() != 0)) {
                    for (int i = 0; i < feedArr.length(); i++) {
                        Post feed = parseFeed(feedArr.optJSONObject(i));
                        response.items.add(feed);
                    }
                } else {
                    // The null is set only in the success path, so a JSONException thrown earlier
                    // leaves the empty response in place.
                    response = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    private ServerResponse serverApi_43(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray feedArr = jsonObj.optJSONArray("list");
                if (feedArr != null && (feedArr.length() != 0)) {
                    for (int i = 0; i < feedArr.length(); i++) {
                        Post feed = parseFeed(feedArr.optJSONObject(i));
                        response.items.add(feed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Parses tags and marks each one as an activity tag, overriding whatever parseTag derived from
     * "tagtype".
     */
    private ServerResponse serverApi_44(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray feedArr = jsonObj.optJSONArray("list");
                if (feedArr != null && (feedArr.length() != 0)) {
                    for (int i = 0; i < feedArr.length(); i++) {
                        Tag tag = parseTag(feedArr.optJSONObject(i));
                        tag.setActivityTag(true);
                        response.items.add(tag);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Parses tags and keeps the activity flag that parseTag derives from "tagtype".
     */
    private ServerResponse serverApi_45(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray feedArr = jsonObj.optJSONArray("list");
                if (feedArr != null && (feedArr.length() != 0)) {
                    for (int i = 0; i < feedArr.length(); i++) {
                        Tag tag = parseTag(feedArr.optJSONObject(i));
                        response.items.add(tag);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Parses one tag from the top-level object, and only when it has a non-null "tagid"; otherwise
     * there are no items.
     */
    private ServerResponse serverApi_46(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                if (!jsonObj.isNull("tagid")) {
                    Tag tag = parseTag(jsonObj);
                    response.items.add(tag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    private ServerResponse serverApi_47(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONArray feedArr = jsonObj.optJSONArray("list");
                if (feedArr != null && (feedArr.length() != 0)) {
                    for (int i = 0; i < feedArr.length(); i++) {
                        Post feed = parseFeed(feedArr.optJSONObject(i));
                        response.items.add(feed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Returns the "validatecode" string as the only item, or no items when it is absent or null.
     */
    private ServerResponse serverApi_36(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                if (!jsonObj.isNull("validatecode")) {
                    response.items.add(jsonObj.getString("validatecode"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Adds true on success but nothing on failure, unlike serverApi_9, which adds false.
     */
    private ServerResponse serverApi_31(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        if (res.isSuccess()) {
            response.items.add(true);
        }
        return response;
    }

    /**
     * Reads only the user id and "secretkey" into a UserInfo whose other fields keep the -1 and
     * empty-string values given to the constructor.
     */
    private ServerResponse serverApi_28(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                UserInfo userInfo = new UserInfo(-1, "", "");
                userInfo.setUserId(jsonObj.optLong("uid", -1));
                userInfo.setSecretKey(jsonObj.optString("secretkey", ""));
                response.items.add(userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 点赞名单
     */
    private ServerResponse serverApi_53(HttpResponse res) {
        // "list" is read with getJSONArray, so a missing list throws and leaves no items. Each
        // user carries an upvote count that defaults to 0.
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    UserInfo upvoteUser = new UserInfo();
                    upvoteUser.setUserId(item.optLong("userid", 0));
                    upvoteUser.setNickname(item.optString("nickname", ""));
                    upvoteUser.setPhotoUrl(item.optString("faceicon", ""));
                    upvoteUser.setSmallFaceIconUrl(item.optString("smallfaceicon", ""));
                    upvoteUser.setUpvoteCount(item.optInt("upvotecount", 0));
                    response.items.add(upvoteUser);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    //独角赏
    private ServerResponse serverApi_54(HttpResponse res) {
        // Items are added in a fixed order: the current user's upvote entry, the top post, then
        // the top user. Each part is read with getJSONObject, so when one is missing the later
        // ones are not added, while earlier ones stay.
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (!TextUtils.isEmpty(json) && res.isSuccess()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject item;

                UserInfo currUser = new UserInfo();
                item = jsonObject.getJSONObject("currentuserupvote");
                currUser.setUserId(item.optLong("userid", 0));
                currUser.setNickname(item.optString("nickname", ""));
                currUser.setPhotoUrl(item.optString("faceicon", ""));
                currUser.setSmallFaceIconUrl(item.optString("smallfaceicon", ""));
                currUser.setUpvoteCount(item.optInt("upvotecount", 0));
                response.items.add(currUser);

                Post topPo = new Post();
                // The top post carries only its id and three thumbnail URLs, not the full detail
                // that parseFeed builds.
                item = jsonObject.getJSONObject("topupvotepo");
                topPo.setId(item.optLong("poid", 0));
                topPo.setBigThumbUrl(item.optString("bigthumburl", ""));
                topPo.setMiddleThumbUrl(item.optString("middlethumburl", ""));
                topPo.setSmallThumbUrl(item.optString("smallthumburl", ""));
                response.items.add(topPo);

                UserInfo topUser = new UserInfo();
                item = jsonObject.getJSONObject("topuserinfo");
                topUser.setUserId(item.optLong("userid", 0));
                topUser.setNickname(item.optString("nickname", ""));
                topUser.setPhotoUrl(item.optString("faceicon", ""));
                topUser.setSmallFaceIconUrl(item.optString("smallfaceicon", ""));
                topUser.setUpvoteCount(item.optInt("upvotecount", 0));
                response.items.add(topUser);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * Same Boolean outcome as serverApi_9.
     */
    private ServerResponse serverApi_58(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        if (res.isSuccess()) {
            response.items.add(true);
        } else {
            response.items.add(false);
        }

        return response;
    }

    /**
     * Same Boolean outcome as serverApi_9.
     */
    private ServerResponse serverApi_59(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        if (res.isSuccess()) {
            response.items.add(true);
        } else {
            response.items.add(false);
        }

        return response;
    }

    //是否是编辑
    private ServerResponse serverApi_60(HttpResponse resp) {
        // Wraps "iseditor" in an EditorPermission, using -1 when the field is absent.
        ServerResponse response = new ServerResponse();
        if (resp.isSuccess() && !TextUtils.isEmpty(resp.getResponseJson())) {
            try {
                JSONObject jsonObject = new JSONObject(resp.getResponseJson());
                EditorPermission permission = new EditorPermission();
                permission.setPermission(jsonObject.optInt("iseditor", -1));
                response.items.add(permission);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    //标签列表
    private ServerResponse serverApi_69(HttpResponse resp) {
        // Reads only each tag's id and name, far less than parseTag. A missing "list" throws and
        // gives no items.
        ServerResponse response = new ServerResponse();
        if (resp.isSuccess() && !TextUtils.isEmpty(resp.getResponseJson())) {
            try {
                JSONObject jsonObject = new JSONObject(resp.getResponseJson());
                JSONArray array = jsonObject.getJSONArray("list");
                Tag tag;
                JSONObject item;
                for (int i = 0; i < array.length(); i++) {
                    item = array.getJSONObject(i);
                    tag = new Tag();
                    tag.setId(item.optLong("tagid", 0));
                    tag.setName(item.optString("tagname", ""));
                    response.items.add(tag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }


    /**
     * Returns the raw JSON text as the only item, like serverApi_16, with the two checks in the
     * opposite order.
     */
    private ServerResponse serverApi_32(HttpResponse res) {
        ServerResponse response = new ServerResponse();
        String json = res.getResponseJson();
        if (res.isSuccess() && !TextUtils.isEmpty(json)) {
            response.items.add(json);
        }
        return response;
    }

    /**
     * Builds a Post from one feed object and serves every post-list parser. Optional sections are
     * read only when their keys are present and non-null: the author, comments, upvotes, last
     * comment, tags and activity tags. Scalar fields fall back to -1, 0 or empty strings.
     */
    private Post parseFeed(JSONObject currFeed) {
        Post feed = new Post();
        // The type is set only when present, so an absent "dynamictype" leaves the Post's own
        // default.
        if (!currFeed.isNull("dynamictype")) {
            feed.setType(currFeed.optInt("dynamictype"));
        }
        // The id is set before the comment sections below because each comment copies it through
        // feed.getId().
        feed.setId(currFeed.optLong("poid", -1));    //post id
        // The author is attached only when "createuserid" is present; without it the Post has no
        // author set here.
        if (!currFeed.isNull("createuserid")) {
            UserInfo userInfo = new UserInfo(currFeed.optLong("createuserid", -1),
                    currFeed.optString("nickname", ""),
                    currFeed.optString("faceicon", ""));
            userInfo.setSmallFaceIconUrl(currFeed.optString("smallfaceicon", ""));
            userInfo.setSignature(currFeed.optString("signature", ""));
            // The follow flag here is the JSON boolean "isfollow", not the integer "following"
            // that the list parsers read.
            userInfo.setFollowing(currFeed.optBoolean("isfollow", false));
            feed.setAuthor(userInfo);
        }
        feed.setCreateTime(currFeed.optLong("potimestamp", -1));
        feed.setText(currFeed.optString("pocontent", ""));
        feed.setBigThumbUrl(currFeed.optString("bigthumburl", ""));
        feed.setMiddleThumbUrl(currFeed.optString("middlethumburl", ""));
        feed.setSmallThumbUrl(currFeed.optString("smallthumburl", ""));
        feed.setResourceUrl(currFeed.optString("resourceurl", ""));
        feed.setResourceVersion(currFeed.optInt("resourceversion", -1));
        feed.setLongitude(currFeed.optString("longitude", ""));
        feed.setLatitude(currFeed.optString("latitude", ""));
        // "upvote" equal to 1 sets the upvoted flag; any other value, or none, clears it.
        feed.setUpvoted(currFeed.optInt("upvote", 0) == 1);

        // "size" is the width and height joined by an uppercase X, so "640X480" gives width 640
        // and height 480. A string that does not split into exactly two parts, such as one using a
        // lowercase x, leaves both unset.
        if (!currFeed.isNull("size")) {// 格式: 宽X高
            String size = currFeed.optString("size");
            String[] sizes = size.split("X");
            if (sizes.length == 2) {
                feed.setWidth(Integer.parseInt(sizes[0]));
                feed.setHeight(Integer.parseInt(sizes[1]));
            }
        }
        feed.setPermission(currFeed.optInt("limit", 0));
        feed.setCheckStatus(currFeed.optInt("checkstatus", 0));

        // The comment total comes from the section's "count" and does not depend on how many
        // comments the list carries.
        if (!currFeed.isNull("commentandcount")) {
            JSONObject commentAndCountObj = currFeed.optJSONObject("commentandcount");
            feed.setCommentTotal(commentAndCountObj.optInt("count", 0));
            if (!commentAndCountObj.isNull("list")) {
                // This try catches any Exception, so a malformed entry stops the remaining
                // comments, while those already added stay on the post.
                try {
                    JSONArray entryArr = commentAndCountObj.optJSONArray("list");
                    if (entryArr != null && (entryArr.length() > 0)) {
                        JSONObject item;
                        Comment ce;
                        UserInfo userInfo;
                        for (int j = 0; j < entryArr.length(); j++) {
                            ce = new Comment();
                            item = entryArr.optJSONObject(j);
                            userInfo = new UserInfo(item.optLong("commentuid", -1),
                                    item.optString("nickname", ""),
                                    item.optString("faceicon", ""));
                            userInfo.setSmallFaceIconUrl(item.optString("smallfaceicon", ""));
                            ce.setAuthor(userInfo);
                            ce.setTime(item.optLong("commenttimestamp", 0));
                            ce.setId(item.optLong("commentid", -1));
                            ce.setContent(item.optString("commentcontent", ""));
                            // A positive "touid" marks a reply: the target user and "parentid" are
                            // attached only then. Here touid defaults to 0 instead of -1, which
                            // gives the same result.
                            long touid = item.optLong("touid", 0);
                            if (touid > 0) {
                                UserInfo toUserInfo = new UserInfo();
                                toUserInfo.setUserId(item.optLong("touid", 0));
                                toUserInfo.setNickname(item.optString("tounickname", ""));
                                toUserInfo.setPhotoUrl(item.optString("toufaceicon", ""));
                                toUserInfo.setSmallFaceIconUrl(item.optString("tousmallfaceicon", ""));
                                ce.setParentId(item.optLong("parentid", 0));
                                ce.setReplyTo(toUserInfo);
                            }
                            ce.setPostId(feed.getId());
                            feed.addComment(ce);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Upvote users are read the same way into UserEntry objects with their timestamps, and the
        // total comes from "count".
        if (!currFeed.isNull("upvoteandcount")) {
            JSONObject upvoteAndCountObj = currFeed.optJSONObject("upvoteandcount");
            feed.setUpvoteCount(upvoteAndCountObj.optInt("count", 0));
            if (!upvoteAndCountObj.isNull("list")) {
                try {
                    JSONArray entryArr = upvoteAndCountObj.optJSONArray("list");
                    if (entryArr != null && (entryArr.length() > 0)) {
                        JSONObject item;
                        UserEntry ce;
                        for (int j = 0; j < entryArr.length(); j++) {
                            item = entryArr.optJSONObject(j);
                            ce = new UserEntry();
                            ce.setUser(new UserInfo(item.optLong("upvoteuid", -1),
                                    item.optString("nickname", ""),
                                    item.optString("faceicon", "")));
                            ce.getUser().setSmallFaceIconUrl(item.optString("smallfaceicon", ""));
                            ce.setTimestamp(item.optLong("upvotetimestamp", 0));
                            feed.addLikeUser(ce);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The latest comment is kept apart from the comment list, has no reply target and also
        // receives the post id.
        if (!currFeed.isNull("lstcomment")) {
            JSONObject lastCommentObj = currFeed.optJSONObject("lstcomment");
            Comment ce = new Comment();
            ce.setId(lastCommentObj.optLong("commentid", 0));
            ce.setContent(lastCommentObj.optString("commentcontent", ""));
            ce.setTime(lastCommentObj.optLong("commenttimestamp", 0));
            ce.setAuthor(new UserInfo(lastCommentObj.optLong("commentuid", 0),
                    lastCommentObj.optString("nickname", ""),
                    lastCommentObj.optString("faceicon", "")));
            ce.getAuthor().setSmallFaceIconUrl(lastCommentObj.optString("smallfaceicon", ""));
            ce.setPostId(feed.getId());
            feed.setLastComment(ce);
        }
        // Plain tags carry only an id and a name and are always marked as non-activity tags.
        if (!currFeed.isNull("tags")) {
            try {
                JSONArray tagArray = currFeed.optJSONArray("tags");
                if (tagArray != null && tagArray.length() > 0) {
                    for (int i = 0; i < tagArray.length(); i++) {
                        JSONObject item = tagArray.optJSONObject(i);
                        Tag tag = new Tag();
                        tag.setActivityTag(false);
                        tag.setId(item.optLong("tagid", -1));
                        tag.setName(item.optString("tagname", ""));
                        feed.addTag(tag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Activity tags go through parseTag for full detail, are forced to activity status and are
        // stored with addMention rather than addTag.
        if (!currFeed.isNull("activetags")) {
            try {
                JSONArray tagArray = currFeed.optJSONArray("activetags");
                if (tagArray != null && tagArray.length() > 0) {
                    for (int i = 0; i < tagArray.length(); i++) {
                        JSONObject item = tagArray.optJSONObject(i);
                        Tag tag = parseTag(item);
                        tag.setActivityTag(true);
                        feed.addMention(tag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return feed;
    }

    /**
     * Builds a Tag from one JSON object and returns null for a null object. Fields guarded by
     * isNull keep the Tag's own defaults when absent; the four fields set after them are always
     * written, with 0 or empty defaults. Similar tags recurse through this same method.
     */
    private Tag parseTag(JSONObject item) {
        if (item == null) {
            return null;
        }
        Tag tag = new Tag();
        if (!item.isNull("tagid")) {
            tag.setId(item.optLong("tagid", -1));
        }
        if (!item.isNull("tagname")) {
            tag.setName(item.optString("tagname", ""));
        }
        if (!item.isNull("tagicon")) {
            tag.setIconUrl(item.optString("tagicon", ""));
        }
        if (!item.isNull("tagcontent")) {
            tag.setDescription(item.optString("tagcontent", ""));
        }
        if (!item.isNull("limit")) {
            // "limit" equal to 1 locks the tag; any other present value unlocks it.
            tag.setLocked(item.optInt("limit", 0) == 1);
        }
        if (!item.isNull("tagtype")) {
            // "tagtype" equal to 2 sets the activity flag and any other present value clears it.
            // Callers such as serverApi_44 and parseFeed's activity tags override the flag
            // afterwards.
            tag.setActivityTag(item.optInt("tagtype", 1) == 2);
        }
        if (!item.isNull("ponum")) {//标签数目
            tag.setPostCount(item.optInt("ponum", 0));
        }
        if (!item.isNull("usernum")) {//标签参与人数
            tag.setUserCount(item.optInt("usernum", 0));
        }
        if (!item.isNull("position")) {
            tag.setPosition(item.optInt("position", 0));
        }
        // These four fields are written even when absent, so they overwrite any defaults the Tag
        // carried.
        tag.setContentVersion(item.optInt("contentver", 0));
        tag.setFormattedDesc(item.optString("tagcontent2", ""));
        tag.setCateIds(item.optString("tiezhicategoryids", ""));
        tag.setActiveTagType(item.optInt("activetagtype", 0));
        // Each similar tag is parsed recursively, so nested similar tags are built to whatever
        // depth the JSON has. A JSONException stops the rest of the list.
        if (!item.isNull("simlartags")) {
            JSONArray simlarTags = item.optJSONArray("simlartags");
            if (simlarTags != null) {
                try {
                    if (simlarTags.length() > 0) {
                        for (int i = 0; i < simlarTags.length(); i++) {
                            tag.addSimilarTag(parseTag((JSONObject) simlarTags.get(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //运营图标
        if (!item.isNull("editiconlist")) {
            // Each icon has its own try, so one bad entry skips only that icon; the outer try
            // covers reading the array itself.
            try {
                JSONArray icons = item.getJSONArray("editiconlist");
                if (icons != null && icons.length() > 0) {
                    int size = icons.length();
                    for (int i = 0; i < size; i++) {
                        try {
                            JSONObject jsIcon = (JSONObject) icons.get(i);
                            EditIcon icon = new EditIcon();
                            if (!jsIcon.isNull("tagid")) {
                                icon.setTagId((long) jsIcon.optInt("tagid", 0));
                            }
                            if (!jsIcon.isNull("relationtype")) {
                                icon.setRelationType(jsIcon.optInt("relationtype", 0));
                            }
                            if (!jsIcon.isNull("poid")) {
                                icon.setPostId(jsIcon.optInt("poid", 0));
                            }
                            if (!jsIcon.isNull("bigthumburl")) {
                                icon.setBigThumbUrl(jsIcon.optString("bigthumburl", ""));
                            }
                            if (!jsIcon.isNull("middlethumburl")) {
                                icon.setMiddleThumbUrl(jsIcon.optString("middlethumburl", ""));
                            }
                            if (!jsIcon.isNull("smallthumburl")) {
                                icon.setSmallThumbUrl(jsIcon.optString("smallthumburl", ""));
                            }
                            tag.addEditIcon(icon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cover posts carry only an id and three thumbnail URLs. getJSONObject throws on a
        // non-object entry, which keeps the covers added so far and drops the rest.
        if (!item.isNull("polist")) {//tag列表返回的封面
            try {
                JSONArray jsPolist = item.getJSONArray("polist");
                JSONObject jsPo;
                Post post;
                for (int i = 0; i < jsPolist.length(); i++) {
                    post = new Post();
                    jsPo = jsPolist.getJSONObject(i);
                    post.setId(jsPo.optLong("poid", 0));
                    post.setBigThumbUrl(jsPo.optString("bigthumburl", ""));
                    post.setMiddleThumbUrl(jsPo.optString("middlethumburl", ""));
                    post.setSmallThumbUrl(jsPo.optString("smallthumburl", ""));
                    tag.addPost(post);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return tag;
    }

}

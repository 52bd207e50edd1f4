/*
 * Hosts a web page in a BridgeWebView and exposes native features to it through named JS bridge
 * handlers, each a small class holding this activity. The page URL comes from the extra_uri intent
 * extra, and the activity closes at once when the extra is missing. Handlers share state through
 * package-private fields: concernTask and userInfoTask hold the latest business requests,
 * userInfoLoading and jsCallback let one user-info request be answered later from onResult, and
 * pasterManager performs in-app jumps. Static helpers download, cache and parse scene packages
 * into the JSON built by Post.buildJson, and format user info for the page.
 */
package com.vellano.picsns.view.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.vellano.picsns.R;
import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.net.FileDownloader;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.ShareDialog;
import com.vellano.picsns.core.view.StickerBase;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ZipUtil;
import com.vellano.picsns.view.discover.jsbridge.BridgeWebView;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeConfig;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_webview)
public class PoWebViewActivity extends HiActivity implements BusinessCallback {

    @ViewInject(R.id.headerview_webview)
    private HeaderView header;

    @ViewInject(R.id.webview_bridge)
    private BridgeWebView webView;

    @ViewInject(R.id.webview_progress)
    ProgressBar progressBar;

    /**
     * Created only in onCreate when a URL is present, so it stays null when the activity finishes
     * early.
     */
    UrlJumpHelper pasterManager;

    BusinessRequest concernTask;
    BusinessRequest userInfoTask;

    Handler handler;

    ShareDialog loadingView;
    /**
     * Callback of the getUserInfo call that is waiting for onResult; each new request replaces it.
     */
    JsCallback jsCallback;

    /**
     * Handlers are built with the instance but take effect only once onCreate registers them on
     * the web view.
     */
    private JsBridgeHandler photoSelectHandler = new JsOpenActivityHandler(this);
    private JsBridgeHandler nativeShareHandler = new JsNativeShareHandler(this);
    private JsBridgeHandler appInstalledHandler = new JsAppInstalledHandler(this);
    private JsBridgeHandler copyPhotoTagHandler = new JsCopyPhotoTagHandler(this);
    private JsBridgeHandler loginUserIdHandler = new JsLoginUserIdHandler(this);
    private JsBridgeHandler isLoginHandler = new LoginStatusHandler(this);
    /**
     * True from sending a user-info request until its result arrives. While it is set, further
     * getUserInfo calls are answered with isSuccess 0 instead of being queued.
     */
    boolean userInfoLoading = false;
    private JsBridgeHandler getUserInfoHandler = new UserInfoHandler(this);
    private JsBridgeHandler concernUserHandler = new ConcernUserHandler(this);
    private JsBridgeHandler activityTagHandler = new ActivityTagHandler(this);
    private JsBridgeHandler userInfoPageHandler = new JsUserActionHandler(this);
    private JsBridgeHandler photoDetailPageHandler = new JsPoDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run first, because the ViewInject fields such as header and webView are
        // filled only here.
        ViewUtils.inject(this);

        Intent intent = getIntent();
        String url = null;

        // Reading the extra is wrapped so that a failure leaves url null, which ends the activity
        // below.
        try {
            url = intent.getStringExtra("extra_uri");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // With no URL, nothing is set up or registered and the activity finishes.
        if (intent != null && !TextUtils.isEmpty(url)) {

            //默认网页标题
            header.setLeftIcon(R.drawable.icon_back_selector);
            header.setTitle("网页加载");
            header.setHeaderClickListener(new PoWebDialogListener(this));

            pasterManager = new UrlJumpHelper();
            handler = new ActivityHandler(this);

            webView.setBridgeConfig(new JsBridgeConfig());
            webView.setWebChromeClient(new PoWebChromeClient(this));
            webView.loadUrl(url);

            //js注册回调方法
            webView.registerHandler("callPhotoSelect", photoSelectHandler);
            webView.registerHandler("callNativeShare", nativeShareHandler);
            webView.registerHandler("isAppInstalled", appInstalledHandler);
            webView.registerHandler("copyPhotoTag", copyPhotoTagHandler);
            webView.registerHandler("getLoginUserId", loginUserIdHandler);
            webView.registerHandler("isLogin", isLoginHandler);
            webView.registerHandler("getUserInfo", getUserInfoHandler);
            webView.registerHandler("concernUser", concernUserHandler);
            webView.registerHandler("callActivityTag", activityTagHandler);
            webView.registerHandler("callUserInfoPage", userInfoPageHandler);
            webView.registerHandler("callPhotoDetailPage", photoDetailPageHandler);
        } else {
            finish();
        }
    }

    // Downloads and unpacks the scene package if it is not cached yet, then parses its scene.json
    static String downloadScene(PoWebViewActivity activity, String resourceUrl, String activityName, int isStayAfter) {
        String log = "resourceUrl = " + resourceUrl + ", activityName = " + activityName + ", isStayAfter = " + isStayAfter;
        // The cache folder is the activity name followed by the URL's hash code. For example, name
        // "summer" with hash 12345 gives <sceneCacheDir>/summer12345/scene.json, and a negative
        // hash such as -42 gives summer-42.
        String scenePath = new StringBuffer(StoragePaths.sceneCacheDir).append(File.separator).append(activityName)
                .append(resourceUrl.hashCode()).append(File.separator).append("scene.json").toString();
        File sceneFile = new File(scenePath);
        // An existing scene.json counts as cached, so the package is downloaded only once for each
        // name and URL pair.
        if (!sceneFile.exists()) {
            if (!sceneFile.getParentFile().exists()) {
                sceneFile.getParentFile().mkdirs();
            }
            // The zip is stored beside the folder, for example summer12345.zip, and is deleted
            // after unpacking so only the extracted files remain.
            String zipPath = new StringBuffer(StoragePaths.sceneCacheDir).append(File.separator)
                    .append(activityName == null ? "none" : activityName)
                    .append(resourceUrl.hashCode()).append(".zip").toString();
            boolean downloaded = FileDownloader.downloadFile(resourceUrl, zipPath) != null;
            File zipFile = new File(zipPath);
            // A failed download, or one that left no file, returns null without parsing.
            if (!downloaded || !zipFile.exists()) {
                return null;
            }
            ZipUtil.unzip(zipPath, new StringBuffer(StoragePaths.sceneCacheDir).append(File.separator)
                    .append(activityName).append(resourceUrl.hashCode()).append(File.separator).toString());
            zipFile.delete();
            // Also returns null when the package unpacked without a scene.json in the expected
            // place.
            if (!sceneFile.exists()) {
                return null;
            }
        }
        // Reading runs on the activity instance because parsing creates PasterItem objects with
        // the activity.
        return activity.readSceneFile(sceneFile, activityName, isStayAfter);
    }

    /**
     * Reads the whole file into one string and passes it to parseScene with the source name; stich
     * is passed through unchanged.
     */
    private String readSceneFile(File file, String source, int stich) {
        BufferedReader reader = null;
        FileInputStream stream = null;
        InputStreamReader streamReader = null;
        StringBuffer buffer = new StringBuffer();
        String result;

        try {
            stream = new FileInputStream(file);
            streamReader = new InputStreamReader(stream);
            reader = new BufferedReader(streamReader);
            String content;

            // Line breaks are dropped, and the lines are joined into a single string.
            while((content = reader.readLine()) != null) {
                buffer.append(content);
            }
        } catch (IOException e) {
            // After a read error, whatever was read so far is still parsed.
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
                if (streamReader != null) streamReader.close();
                if (stream != null) stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        result = parseScene(buffer.toString(), source, stich);

        return result;
    }

    /**
     * Builds a Post whose decorators are the scene's Tags entries and returns Post.buildJson of
     * it, or null when no scene object can be found. Three input shapes are accepted: an object
     * holding a PacketScene array, a bare array, or a single scene object. In the first two
     * shapes, the first element is the scene.
     */
    private String parseScene(String content, String source, int stich) {
        JSONObject scene = null;
        JSONArray array = null;
        Post post = new Post();
        String result;
        String log;
        // Stays -1 when the scene has no Main object or Main has no ID.
        long relatedTagId = -1;

        log = "parsePasterJson = " + content;

        try {
            String trimmed = content.trim();

            try {
                // A plain substring test picks the shape, so any text containing PacketScene is
                // parsed as the wrapper object.
                if (trimmed.contains("PacketScene")) {
                    JSONObject packet = new JSONObject(trimmed);
                    if (!packet.isNull("PacketScene")) {
                        array = packet.getJSONArray("PacketScene");
                    }
                } else {
                    array = new JSONArray(trimmed);
                }
                scene = array.optJSONObject(0);
            } catch (Exception e) {
                // Any failure above, including a missing array, falls back to reading the whole
                // text as one scene object; if that also fails, null is returned.
                e.printStackTrace();
                try {
                    scene = new JSONObject(content);
                } catch (JSONException e1) {
                    // Ignore
                    e1.printStackTrace();
                    return null;
                }
            }

            // scene is null when the array is empty or its first element is not an object, and
            // then null is returned.
            if (scene != null) {
                if (!scene.isNull("Main")) {
                    JSONObject main;
                    try {
                        main = scene.getJSONObject("Main");
                        relatedTagId = main.optInt("ID", -1);
                    } catch (JSONException e) {
                        // Ignore
                        e.printStackTrace();
                    }
                }

                if (!scene.isNull("Tags")) {
                    try {
                        JSONArray pasters = scene.getJSONArray("Tags");
                        for (int i = 0; i < pasters.length(); i++) {
                            JSONObject pasterObj = pasters.getJSONObject(i);
                            StickerBase item = new PasterItem(this);
                            // Fields are set only when present, so a Tags entry without ID, href
                            // or InZipPath still becomes a decorator with those fields left at
                            // their defaults.
                            if (!pasterObj.isNull("ID")) {
                                item.layer = pasterObj.optInt("ID");
                            }
                            if (!pasterObj.isNull("href")) {
                                item.tag = pasterObj.getString("href");
                            }
                            if (!pasterObj.isNull("InZipPath")) {
                                String zipPath = pasterObj.getString("InZipPath");
                                // A positive post id puts the image under ruleDir/<id>; otherwise
                                // the post's local path is used, and with neither, filePath is
                                // left unset. For example, id 7 with InZipPath a/b.png gives
                                // <ruleDir>/7/a/b.png.
                                if (post.getId() > 0) {
                                    String photoPath = new StringBuilder(String.valueOf(StoragePaths.ruleDir))
                                            .append(File.separator).append(post.getId())
                                            .append(File.separator).append(zipPath).toString();
                                    item.filePath = photoPath;
                                } else if (!TextUtils.isEmpty(post.getLocalPath())) {

                                    String photoPath = new StringBuilder(post.getLocalPath())
                                            .append(File.separator).append(zipPath)
                                            .toString();
                                    item.filePath = photoPath;
                                }
                            }
                            post.addDecorator(item);
                        }
                    } catch (JSONException e) {
                        // Ignore
                        e.printStackTrace();
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Ignore
            e.printStackTrace();
        }

        // Only a stich value of exactly 1 becomes true; any other value counts as false.
        result = Post.buildJson(post, source, relatedTagId, stich == 1);

        return result;
    }

    static void respondJs(JsCallback callback, String result) {
        // A null callback drops the reply silently.
        if (callback != null) {
            callback.respond(result);
        }
    }

    public static void noOp() {}

    @Override
    public final void onResult(BusinessResult result) {
        // Only the two user-info codes are handled; every other result, including follow requests,
        // is ignored here.
        switch (result.businessCode) {
            case Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91:
            case Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO:
                // The flag is cleared first, so the page can ask again even when the reply is
                // empty.
                userInfoLoading = false;
                // Only the first item is used; missing data or an empty list answers the page with
                // isSuccess 0.
                if (result.data != null && ((ServerResponse)result.data).items.size() != 0) {
                    UserInfo info = (UserInfo) ((ServerResponse)result.data).items.get(0);
                    // The reply goes through the callback saved by UserInfoHandler when it sent
                    // this request.
                    respondJs(jsCallback, userInfoToJson(info));
                } else {
                    respondJs(jsCallback, userInfoToJson(null));
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the link from each latest request back to this activity and marks the request as
        // not executable.
        if (concernTask != null) {
            concernTask.callback = null;
            concernTask.executable = false;
        }
        if (userInfoTask != null) {
            userInfoTask.callback = null;
            userInfoTask.executable = false;
        }
    }

    /**
     * With info, writes isSuccess 1 and the user's fields, with following as 1 or 0; with null,
     * writes only isSuccess 0. If filling fails, isSuccess 0 is written, but fields added before
     * the failure stay in the object.
     */
    static String userInfoToJson(UserInfo info) {
        JSONObject object = new JSONObject();
        //json, isSuccess：反馈请求结果，1表示成功，0表示失败
        //nickname,str：用户昵称
        //faceIcon：用户头像url
        //phoneNumber：手机号码
        //phoneCountryCode：拨打手机的国际区号
        //sex：用户性别
        //following：是否关注好友（1：是，0：不是）
        try {
            if (info != null) {
                object.put("isSuccess", 1);
                object.put("userId", info.getUserId());
                object.put("nickName", info.getNickname());
                object.put("faceIcon", info.getPhotoUrl());
                object.put("smallFaceIcon", info.getSmallFaceIconUrl());
                object.put("middleFaceIcon", info.getMiddleFaceIconUrl());
                object.put("originalFaceIcon", info.getOriginalFaceIconUrl());
                object.put("signature", info.getSignature());
                object.put("phoneNumber", info.getPhoneNumber());
                object.put("phoneCountryCode", info.getPhoneCountryCode());
                object.put("sex", info.getSexCode());
                object.put("following", info.isFollowing() ? 1 : 0);
                object.put("province", info.getProvince());
                object.put("city", info.getCity());
            } else {
                object.put("isSuccess", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                object.put("isSuccess", 0);
            } catch (JSONException e1) {
                // Ignore
                e1.printStackTrace();
            }
        }
        return object.toString();
    }
}

/*
 * Wraps account server calls behind static entry points that each return a JSON string holding a
 * result code, a message and the raw server response, all built by assemblyData. Most entry points
 * first make sure a session exists, checking SessionClient.isSessionValid and otherwise asking
 * ensureSession for a new one, then post to one endpoint through a fresh SessionClient. When the
 * first response is neither a success nor marked non-retryable, the session is re-ensured and the
 * request is sent once more. Exceptions never escape; they become result code -1 with the
 * exception message.
 */
package com.vellano.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.login.common.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录相关的服务端接口，结果统一封装为 JSON 字符串
 */
public class LoginServerApi {
    
    public static final String EXTRA_RESULT_CODE = "resultCode";    // 0 表示成功
    public static final String EXTRA_RESULT_MESSAGE = "resultMessage"; // 如果失败，则有错误信息
    public static final String EXTRA_RESPONSE_JSON = "responseJson"; // 服务器返回的内容
    private static final String TAG = "LoginServerApi";
    
    /**
     * Forces a session and reports code 0 with the returned token as responseJson, or -1 with a
     * failure message when ensureSession yields null or empty.
     */
    public static String loginApi_8001(Context context, String params) {
        String loginToken = SessionClient.ensureSession(context, true);        
        if (TextUtils.isEmpty(loginToken)) {
            return assemblyData(-1, "自动登录失败", null);
        } else {
            return assemblyData(0, null, loginToken);
        }
    }

    /** 获取当前用户信息 */
    public static String loginApi_8002(Context context, String params) {
//      1.判断是否有有效session，
//      有 >> 去拿用户资料；
//      无>>去拿session，然后再进行第一步
        String loginToken = null;
        try {
            // The || short-circuits, so ensureSession runs only when the current session is not
            // valid; if both checks fail, control falls through to the final -1 return.
            if (SessionClient.isSessionValid(context)
                    || !TextUtils.isEmpty(SessionClient.ensureSession(context, true))) {
                ApiResponse resp =  getCurrentUserInfo(context);
                if (resp.isSuccess() || resp.isNonRetryable()) {
                    return assemblyData(resp.getResultCode(), resp.getMessage(), resp.getResponseString());
                }
                // retry
                loginToken = SessionClient.ensureSession(context, true);
                if (!TextUtils.isEmpty(loginToken)) {
                    resp =  getCurrentUserInfo(context);
                }
                return assemblyData(resp.getResultCode(), resp.getMessage(), resp.getResponseString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Concatenating with an empty string turns a null exception message into the text
            // "null", so resultMessage is never dropped here.
            return assemblyData(-1, e.getMessage()+"", null);
        }
        return assemblyData(-1, "", null);
    }

    /**
     * Cancellation when user log out accounts
     * */
    public static String loginApi_8003(Context context, String params) {
        try{
            // Unlike the other entry points, an invalid session is not renewed here; the call
            // simply reports -1 with an empty message.
            if(!SessionClient.isSessionValid(context) ){
                return assemblyData(-1, "", null);
            }
            JSONObject body=new JSONObject();
            body.put("username", "123");
            body.put("password", "123");
            String datas=body.toString();
            HashMap<String, String> headers = new HashMap<String, String>();
            SessionClient client = new SessionClient("http://login-api.example/account/Cancel");
            SessionClient.addCommonHeaders(headers, context.getApplicationContext(), datas);
            ApiResponse resp = client.post(headers, datas, 6);
            return assemblyData(resp.getResultCode(), resp.getMessage(), resp.getResponseString());
        }catch (Exception e) {
            e.printStackTrace();
            return assemblyData(-1, e.getMessage()+"", null);
        }
    }

    public static String loginApi_8004(Context context, String params) {
       String loginToken = null;
        try {
            // Same session-then-retry flow as loginApi_8002, with params forwarded unchanged as
            // the request body of uploadDeviceId.
            if (SessionClient.isSessionValid(context)
                    || !TextUtils.isEmpty(SessionClient.ensureSession(context, true))) {
                ApiResponse resp = uploadDeviceId(context, params);
                if (resp.isSuccess() || resp.isNonRetryable()) {
                    return assemblyData(resp.getResultCode(), resp.getMessage(), resp.getResponseString());
                }
                // retry
                loginToken = SessionClient.ensureSession(context, true);
                if (!TextUtils.isEmpty(loginToken)) {
                    resp = uploadDeviceId(context, params);
                }
                return assemblyData(resp.getResultCode(), resp.getMessage(), resp.getResponseString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return assemblyData(-1, e.getMessage() + "", null);
        }
        return assemblyData(-1, "", null);
    }

    public static String loginApi_8005(Context context, String params) {
        String loginToken = null;
        try {
            // Same flow again, retrying updateUserInfo once when the first response is retryable.
            if (SessionClient.isSessionValid(context)
                    || !TextUtils.isEmpty(SessionClient.ensureSession(context, true))) {
                ApiResponse resp = updateUserInfo(context, params);
                if (resp.isSuccess() || resp.isNonRetryable()) {
                    return assemblyData(resp.getResultCode(), resp.getMessage(), resp.getResponseString());
                }
                // retry
                loginToken = SessionClient.ensureSession(context, true);
                if (!TextUtils.isEmpty(loginToken)) {
                    resp = updateUserInfo(context, params);
                }
                return assemblyData(resp.getResultCode(), resp.getMessage(), resp.getResponseString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return assemblyData(-1, e.getMessage() + "", null);
        }
        return assemblyData(-1, "", null);
    }

    
    /** 更新用户资料 */
    private static ApiResponse updateUserInfo(Context context, String params) {
        // A new client is built per call, and params is both handed to addCommonHeaders and posted
        // as the body, so both receive the same string.
        HashMap<String, String> headers=new HashMap<String, String>();
        SessionClient client=new SessionClient("http://login-api.example/account/UpdateUserInfo");
        SessionClient.addCommonHeaders(headers, context.getApplicationContext(), params);
        ApiResponse resp = client.post(headers, params, 6);
        return resp;
    }


    private static ApiResponse getCurrentUserInfo(Context context) {
        HashMap<String, String> headers=new HashMap<String, String>();
        SessionClient client=new SessionClient("http://login-api.example/account/GetCurrentUserInfo");
        // No request body: an empty string is given to both the header builder and the post.
        SessionClient.addCommonHeaders(headers, context.getApplicationContext(), "");
        ApiResponse resp = client.post(headers, "", 6);
        return resp;
    }

    private static ApiResponse uploadDeviceId(Context context, String params) {
        HashMap<String, String> headers=new HashMap<String, String>();
        // Sends params to the channel-id update endpoint with the same header and post steps as
        // the other helpers.
        SessionClient client=new SessionClient("http://login-api.example/account/UpdateUserChannelid");
        SessionClient.addCommonHeaders(headers, context.getApplicationContext(), params);
        ApiResponse resp = client.post(headers, params, 6);
        return resp;
    }

    private static String assemblyData(int resultCode, String resultMessage, String responseJson) {
        // With org.json, putting a null value removes the key, so a null message or response
        // leaves that key out; for example assemblyData(-1, "", null) yields
        // {"resultCode":-1,"resultMessage":""}.
        JSONObject localJSONObject=new JSONObject();
        try {
            localJSONObject.put(EXTRA_RESULT_CODE, resultCode);
            localJSONObject.put(EXTRA_RESULT_MESSAGE, resultMessage);
            localJSONObject.put(EXTRA_RESPONSE_JSON, responseJson);
            return localJSONObject.toString();
        } catch (Exception e) {
            // On a JSON error the caller receives null instead of a JSON string.
            e.printStackTrace();
            return null;
        }
    }

}

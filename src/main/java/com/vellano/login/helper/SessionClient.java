/*
 * Sends the login module's HTTP POST requests and keeps the process-wide session they share.
 * ensureSession runs a handshake under sessionLock: InitSession returns a session id and an RSA
 * modulus and exponent, SetKey then posts a fresh random des3Key under that RSA key, and
 * AutoLogin, when asked, posts the stored token encrypted with des3Key. Each request gets its
 * headers and Sign from addCommonHeaders and is sent by post, which encodes the body by
 * compressType on a fresh client that is shut down afterwards. Bodies of types 4, 6 and 3
 * therefore need those handshake steps to have succeeded first.
 */
package com.vellano.login.helper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.vellano.login.common.ApiResponse;
import com.vellano.login.common.ByteCodec;
import com.dalneno.mobile.xiutu.R;
import com.nd.hilauncherdev.kitset.apache.ByteEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.CharArrayBuffer;
import org.json.JSONObject;

public final class SessionClient {

    public static int bufferSize = 2048;

    /**
     * 请求UA
     */
    public static String divideVersion;
    /**
     * These device values and divideVersion are filled once by the first addCommonHeaders call,
     * already URL-encoded, and reused by every later request.
     */
    public static String supPhone;
    public static String supFirm;
    public static String imei;
    public static String imsi;
    public static String cuid;

    /**
     * Set by ensureSession's SetKey step; null before that and after that step fails, and then
     * desEncrypt throws on type 6 and 3 bodies, so post reports a network error.
     */
    public static String des3Key = null;
    public static String mobileType = "4";

    public static final String protocolVersion = encodeUrl("1.0");

    /**
     * Last SessionRefreshTask scheduled by startSessionThread; each call replaces it.
     */
    public static Runnable sessionTimer;

    /**
     * RSA  Modulus  
     */
    public static byte[] modulus = null;

    /**
     * RSA  Exponent  
     */
    public static byte[] exponent = null;

    /**
     * session id
     */
    private static String sessionId = null;
    /**
     * 多线程访问时同步SessionId
     */
    private static final Object sessionLock = new Object();

    String charset = "UTF-8";
    /**
     * One response object per client: every post on this instance fills and returns this same
     * object, and post itself resets only the network-error flag and the response string, so older
     * codes and messages stay until overwritten.
     */
    ApiResponse result = new ApiResponse();
    private HttpRequestRetryHandler retryHandler;
    private ResponseHandler responseHandler;
    private String url;

    /**
     * The retry and response handlers are given this client; the URL goes through encodeUrl so
     * characters above 255 become UTF-8 percent escapes.
     */
    public SessionClient(String url) {
        this.retryHandler = new SessionRetryHandler(this);
        this.responseHandler = new SessionResponseHandler(this);
        this.url = encodeUrl(url);
    }

    /**
     * post creates a new client per call, so shutting down its connection manager frees that
     * call's connections; either argument may be null when post failed before creating it.
     */
    private static void releaseRequest(HttpRequestBase request,
            HttpClient httpClient) {
        if (request != null) {
            request.abort();
        }

        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Percent-encodes only characters above 255, as their UTF-8 bytes in upper-case hex, and
     * copies every other character as is, spaces and reserved characters included. Example: U+4E2D
     * has UTF-8 bytes E4 B8 AD and becomes %E4%B8%AD.
     */
    private static String encodeUrl(String url) {
        final StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < url.length(); i++) {
            final char c = url.charAt(i);
            if (c >= 0 && c <= 255) {
                strbuf.append(c);
            } else {
                // If UTF-8 encoding fails the array stays empty and the character is dropped.
                byte[] b = new byte[0];
                try {
                    b = Character.toString(c).getBytes("UTF-8");
                } catch (final Exception ex) {
                }
                for (final byte element : b) {
                    int k = element;
                    // Java bytes are signed, so 0xE4 reads as -28 and needs +256 to give 228.
                    // Every byte of a multi-byte UTF-8 sequence is at least 0x80, so the hex
                    // always has two digits.
                    if (k < 0) {
                        k += 256;
                    }
                    strbuf.append("%"
                            + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return strbuf.toString();
    }

    /**
     * 从响应头读取结果码、结果信息和BODY加密类型
     */
    static void readResultHeaders(SessionClient client, HttpResponse response) {
        // Each header is optional; a missing one leaves the earlier value in result, and a
        // non-numeric code or encrypt type is stored as -1.
        Header resultCode = response.getFirstHeader("ResultCode");
        if (resultCode != null) {
            client.result.setResultCode(parseIntOrDefault(resultCode.getValue()));
        }
        Header resultMessage = response.getFirstHeader("ResultMessage");
        if (resultMessage != null) {
            client.result.setMessage(urlDecode(resultMessage.getValue()));
        }
        Header bodyEncryptType = response.getFirstHeader("BodyEncryptType");
        if (bodyEncryptType != null) {
            client.result.setBodyEncryptType(parseIntOrDefault(bodyEncryptType.getValue()));
        }
    }

    /**
     * Uses the one-argument URLDecoder, which also turns '+' into a space; on failure the input is
     * returned unchanged.
     */
    static String urlDecode(String string) {
        try {
            string = URLDecoder.decode(string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Returns -1 when value is null or not an integer: "200" gives 200, "abc" gives -1.
     */
    static int parseIntOrDefault(String value) {
        int result = -1;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把HTTP请求加公共头参数，例如手机信息、SessionId、Sign等。
     *
     * @param map
     * @param context
     * @param data    POST数据，即BODY内容，用于计算SIGN
     */
    public static void addCommonHeaders(HashMap map, final Context context,
            String data) {
        // Without a map there is nothing to fill; a null body signs as the empty string.
        if (null == map) {
            return;
        }

        if (null == data) {
            data = "";
        }

        // Any exception below is only printed, so the map can be left with some headers and no
        // Sign.
        try {
            // Static caches: the first value obtained is kept for the life of the process.
            if (null == divideVersion) {
                divideVersion = encodeUrl(LoginUtils
                        .getAppVersionName(context));
            }
            if (null == supPhone) {
                supPhone = encodeUrl(Build.MODEL);
            }
            if (null == supFirm) {
                supFirm = encodeUrl(Build.VERSION.RELEASE);
            }
            if (null == imei) {
                imei = encodeUrl(LoginUtils.getImei(context));
            }
            if (null == imsi) {
                imsi = encodeUrl(LoginUtils.getImsi(context));
            }

            if (null == cuid) {
                cuid = encodeUrl(LoginUtils.getCuid(context));
            }

            // The session id is read once, so the SessionId header and the Sign use the same value
            // even if another thread replaces it meanwhile; with no session both get the empty
            // string.
            String sid = sessionId;
            if (null == sid) {
                sid = "";
            }

            final String pid = context.getString(R.string.package_pid);

            map.put("PID", pid);
            map.put("MT", mobileType);
            map.put("DivideVersion", divideVersion);
            map.put("SupPhone", supPhone);
            map.put("SupFirm", supFirm);
            map.put("IMEI", imei);
            map.put("IMSI", imsi);
            map.put("SessionId", sid);
            map.put("CUID", cuid);
            map.put("ProtocolVersion", protocolVersion);

            // Sign is the ByteEncoder encoding of ByteCodec.hash over the ten header values in
            // this fixed order, then the body, then the salt. Order and values must stay in step
            // with the map entries above; the body is the plain text the caller passes, before
            // post encodes or encrypts it.
            final StringBuilder signStr = new StringBuilder();
            signStr.append(pid).append(mobileType).append(divideVersion)
                    .append(supPhone).append(supFirm).append(imei)
                    .append(imsi).append(sid).append(cuid)
                    .append(protocolVersion);
            signStr.append(data);
            final StringBuilder appKey = signStr.append("YOUR_SIGN_SALT");

            map.put("Sign",
                    new String(ByteEncoder
                            .encode(ByteCodec
                                    .hash(appKey.toString().getBytes()))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a public key from big-endian magnitude bytes; signum 1 keeps a modulus whose first
     * byte is 0x80 or more positive. Returns null after printing any failure, including null
     * arrays when InitSession has not yet succeeded.
     */
    private static RSAPublicKey buildRsaKey(byte[] modulus,
            byte[] exponent) {
        RSAPublicKey key = null;
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");

            BigInteger bigMod = new BigInteger(1, modulus);
            BigInteger bigExp = new BigInteger(1, exponent);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(bigMod, bigExp);

            key = (RSAPublicKey) factory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * compressType picks the body encoding: 0 UTF-8 text, 1 gzip, 6 3DES with des3Key, 3 3DES then
     * gzip, 4 RSA with modulus and exponent, 5 3DES with a fixed key; any other value, or a null
     * body, sends no entity. Any exception marks a network error, replaces the message and leaves
     * the response string null.
     */
    public ApiResponse post(HashMap heads, String postContent,
            int compressType) {
        String resultString = null;
        result.setNetworkError(false);
        HttpPost httpRequest = null;
        DefaultHttpClient httpClient = null;

        try {
            httpRequest = new HttpPost(this.url);

            if (null != heads) {
                final Set<String> key = heads.keySet();
                for (final String s : key) {
                    // Header values must be Strings; any other value throws ClassCastException and
                    // is reported as a network error.
                    httpRequest.addHeader(s, (String) heads.get(s));
                }
            }

            if (null != postContent) {
                if (compressType == 0) {
                    httpRequest.setEntity(new StringEntity(postContent,
                            "UTF-8"));
                } else if (compressType == 1) {
                    byte[] normalData = postContent.getBytes("UTF-8");
                    byte[] compressedData = gzip(normalData);
                    httpRequest.setEntity(new ByteArrayEntity(compressedData));
                } else if (compressType == 6) { // DES加密

                    byte[] normalData = postContent.getBytes();
                    byte[] compressedData = desEncrypt(des3Key, normalData);

                    httpRequest.setEntity(new ByteArrayEntity(compressedData));
                } else if (compressType == 3) { // DES加密+GZIP压缩

                    byte[] normalData = postContent.getBytes();
                    byte[] desData = desEncrypt(des3Key, normalData);
                    byte[] gzipData = gzip(desData);

                    httpRequest.setEntity(new ByteArrayEntity(gzipData));
                } else if (compressType == 4) { // RSA加密

                    byte[] normalData = postContent.getBytes();

                    RSAPublicKey pk = SessionClient.buildRsaKey(
                            SessionClient.modulus, SessionClient.exponent);
                    // RSA with PKCS#1 padding through the BC provider; a single doFinal limits the
                    // plain text to the key's byte length minus 11.
                    Cipher cipher = Cipher.getInstance(
                            "RSA/None/PKCS1Padding", "BC");
                    cipher.init(Cipher.ENCRYPT_MODE, pk);
                    byte[] cipherText = cipher.doFinal(normalData); // 加密

                    httpRequest.setEntity(new ByteArrayEntity(cipherText));
                } else if (compressType == 5) { // 固定密钥DES加密

                    String des3Key = "YOUR_24_BYTE_DES3_KEY_00";// 固定传给服务端的key

                    byte[] normalData = postContent.getBytes();
                    byte[] compressedData = desEncrypt(des3Key, normalData);

                    httpRequest.setEntity(new ByteArrayEntity(compressedData));
                }
            }
            // http连接timeout配置
            HttpParams httpParams = new BasicHttpParams();
            // 5 seconds to connect and 30 seconds without data while reading.
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000/*连接5秒*/);
            HttpConnectionParams.setSoTimeout(httpParams, 30000 /*读取30秒*/);

            // A new client per call with this instance's retry handler; execute hands the response
            // to responseHandler, whose return value becomes the response string.
            httpClient = new DefaultHttpClient(httpParams);
            httpClient.setHttpRequestRetryHandler(this.retryHandler);
            resultString = (String) httpClient.execute(httpRequest, responseHandler);
        } catch (Exception e) {
            result.setNetworkError(true);
            e.printStackTrace();
        } finally {
            releaseRequest(httpRequest, httpClient);
        }

        result.setResponseString(resultString);
        // A network failure overrides whatever message result already held.
        if (result.isNetworkError()) {
            result.setMessage("请检查网络");
        }

        return result;
    }

    /**
     * Reads the whole stream as text in charset. A null entity or one over Integer.MAX_VALUE bytes
     * is rejected, a null stream yields the empty string, and an unknown length (-1) starts the
     * buffer at 4096 chars; the buffer grows as needed and the reader is closed even when reading
     * fails.
     */
    static String readEntity(final HttpEntity entity, final InputStream inputStream,
            final String charset) throws IOException {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }

        if (inputStream == null) {
            return "";
        }

        if (entity.getContentLength() > 2147483647L) {
            throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
        }

        int i = (int) entity.getContentLength();
        if (i < 0) {
            i = 4096;
        }

        Reader reader = new InputStreamReader(inputStream, charset);
        CharArrayBuffer buffer = new CharArrayBuffer(i);
        try {
            char[] tmp = new char[1024];
            int l;
            while ((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
        } finally {
            reader.close();
        }
        return buffer.toString();
    }

    /**
     * 按小端序读取前两个字节为无符号短整数
     */
    static int toUnsignedShort(byte[] bytes) {
        // Needs at least two bytes. Example: {0x34, 0x12} gives 0x34 | 0x12 << 8 = 0x1234 = 4660;
        // masking with 0xff keeps negative bytes from sign-extending.
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8;
    }

    /**
     * 创建 gzip 块
     */
    private static byte[] gzip(byte[] data) {
        byte[] bytes = null;
        // Null or empty input returns null, and so does any compression failure.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);

            // close writes the gzip trailer, so it must come before the bytes are taken or the
            // archive would be incomplete.
            gzip.close();
            bytes = out.toByteArray();
            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bytes;
    }

    /**
     * Triple-DES in ECB mode; the key string's bytes must number at least 24, of which the first
     * 24 are used, otherwise DESedeKeySpec throws InvalidKeyException, and a null key throws
     * NullPointerException.
     */
    private static byte[] desEncrypt(String desKey, byte[] plainText)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        DESedeKeySpec spec = new DESedeKeySpec(desKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory
                .getInstance("DESede");
        SecretKey key = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        byte[] encryptedData = cipher.doFinal(plainText);
        return encryptedData;
    }

    /**
     * Inverse of desEncrypt, with the same key rule and transformation.
     */
    public static byte[] desDecrypt(String desKey, byte[] cipherText)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        DESedeKeySpec spec = new DESedeKeySpec(desKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory
                .getInstance("DESede");
        SecretKey key = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] decryptedData = cipher.doFinal(cipherText);

        return decryptedData;
    }

    /**
     * 判断UserId和SessionId是否有效
     */
    public static boolean isSessionValid(Context context) {
        // Valid means a non-negative stored user id and a non-empty session id; nothing is checked
        // with the server.
        if (LoginUtils.getUserId(context) < 0) {
            return false;
        }

        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        return true;
    }

    /**
     * Runs the InitSession and SetKey steps only when no session id is held; an existing session
     * and its des3Key are kept.
     */
    public static  void refreshSession(Context context) {
        ensureSession(context, false);
    }

    /**
     * 在使用SessionId之前需要确保有效，否则需要重新申请
     *
     * @return Session id；重新申请而未自动登录或自动登录失败时为null
     */
    public static String ensureSession(Context context, boolean autoLogin) {
        // 用一个锁避免多线程重复申请SessionId
        synchronized (sessionLock) {
            // Skipped when a session exists and autoLogin is false, returning the current id;
            // autoLogin true redoes the whole handshake even with a live session.
            if (TextUtils.isEmpty(sessionId) || autoLogin) {
                try {
                    // 更新SessionId，RSA密钥
                    HashMap httpHeader = new HashMap();
                    SessionClient session = new SessionClient("http://service.example/account/InitSession");
                    SessionClient.addCommonHeaders(httpHeader, context, null);
                    // No body, type 0; the headers carry whatever session id is still held, or the
                    // empty string.
                    ApiResponse result = session.post(httpHeader, null, 0);
                    if (!result.isSuccess()) {
                        // Clears the id even if an older one was held, so isSessionValid turns
                        // false.
                        forceSessionId(null);
                    } else {
                        String resultString = result.getResponseString();
                        // 获取modulus、exponent
                        JSONObject json = new JSONObject(resultString);
                        modulus = Base64.decode(json.getString("Modulus"), 0);
                        exponent = Base64.decode(json.getString("Exponent"), 0);
                        String newSessionId = json.getString("SessionId");
                        setSessionId(newSessionId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    forceSessionId(null);
                }

                // 更新DES
                try {
                    // Runs whether or not InitSession succeeded; it needs the session id set above
                    // for its headers and the modulus and exponent for its RSA body.
                    des3Key = LoginUtils.generateRandomString();
                    JSONObject json = new JSONObject();
                    json.put("Des3Key", des3Key);
                    String jsonStr = json.toString();
                    HashMap httpHeader = new HashMap();
                    SessionClient session = new SessionClient("http://service.example/account/SetKey");
                    // Sign covers the plain JSON while the body goes out RSA-encrypted.
                    SessionClient.addCommonHeaders(httpHeader, context,
                            jsonStr);
                    ApiResponse result = session.post(httpHeader, jsonStr, 4);
                    // On failure the key is dropped, so later type 6 posts fail as network errors.
                    if (!result.isSuccess()) {
                        des3Key = null;
                        AnalyticsReporter.reportEvent(context,
                                "4055090", "3des-requstNotOk");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsReporter.reportEvent(context,
                            "4055090", "3des-exp");
                    des3Key = null;
                }

                // Without auto-login the result is null even when a new session was obtained.
                if (!autoLogin) {
                    return null;
                }

                // A missing key or session is only reported; AutoLogin is still attempted.
                if (des3Key == null) {
                    AnalyticsReporter.reportEvent(context, "4055090",
                            "3des-null");
                }
                if (sessionId == null) {
                    AnalyticsReporter.reportEvent(context, "4055090",
                            "sid-init-null");
                }
                // 登录帐号
                try {
                    // Posts the stored user id and auto-login token encrypted with des3Key;
                    // success replaces all three stored values and the new session id is returned
                    // below.
                    JSONObject json = new JSONObject();
                    json.put("UserId", LoginUtils.getUserId(context));
                    json.put("AutoLoginToken", LoginUtils.getAutoLoginToken(context));
                    String postContent = json.toString();
                    HashMap httpHeader = new HashMap();
                    SessionClient session = new SessionClient(
                            "http://service.example/account/AutoLogin");
                    SessionClient.addCommonHeaders(httpHeader, context,
                            postContent);
                    ApiResponse result = session.post(httpHeader, postContent,
                            6); // DES加密
                    if (!result.isSuccess()) {
                        AnalyticsReporter.reportEvent(context,
                                "4055090", "fail-1");
                        return null;
                    } else {
                        String resultString = result.getResponseString();

                        JSONObject jsonData = new JSONObject(resultString);
                        LoginUtils.setUserId(context, jsonData.getLong("userid"));
                        LoginUtils.setAutoLoginToken(context, jsonData.getString("AutoLoginToken"));
                        SessionClient.setSessionId(jsonData.getString("SessionId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsReporter.reportEvent(context,
                            "4055090", "fail-2");
                    return null;
                }
            }

            return sessionId;
        }
    }

    /**
     * Unsynchronized read of the shared id; may be null.
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Null or empty values are ignored, so a blank id from the server keeps the current one;
     * forceSessionId is the way to clear it.
     */
    public static void setSessionId(String newSessionId) {
        if (!TextUtils.isEmpty(newSessionId)) {
            sessionId = newSessionId;
        }

    }

    /**
     * 直接设置SessionId，不管新旧
     *
     * @param newSessionId
     */
    public static void forceSessionId(String newSessionId) {
        sessionId = newSessionId;
    }

    /**
     * Starts a handler thread and schedules SessionRefreshTask on it after 55 minutes (55 × 60 ×
     * 1000 = 3,300,000 ms); each call starts another thread.
     */
    public static LoginHandlerThread startSessionThread(Context context) {
        LoginHandlerThread thread = new LoginHandlerThread("request_session");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        sessionTimer = new SessionRefreshTask(handler, context);
        handler.postDelayed(sessionTimer, 55 * 60 * 1000);
        return thread;
    }

}

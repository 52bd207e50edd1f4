/*
 * Sends statistics to one server URL by POSTing a UTF-8 body and reading back a ResultCode header
 * and a body. The terminal id is stored in private preferences by saveTerminalId and read back by
 * getTerminalId. fillHeaders puts that id into every request, together with the package name and a
 * Sign. Callers build the body first, fill the headers from that same body, then call post. The
 * static helpers report whether the active network is connected and whether it is Wi-Fi.
 */
package com.vellano.stats.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.vellano.stats.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * POSTs a JSON body to the stats server. The terminal id the server gave this install (action 7)
 * is kept in the preferences and sent with every request, with a Sign (md5 of the headers and the
 * body).
 */
public final class StatsRequest {
    /**
     * Preference file holding the terminal id under the key terminal_id.
     */
    private static final String PREFS = "stats_terminal";

    private final String url;

    public StatsRequest(String url) {
        this.url = url;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like no active network, so both checks return
        // false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static String getTerminalId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("terminal_id", "");
    }

    public static void saveTerminalId(Context context, String terminalId) {
        // commit writes the id to disk before returning.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("terminal_id", terminalId).commit();
    }

    /** What the server registers a terminal with: package, model, system version. */
    public static String buildTerminalParams(Context context) {
        // A JSONException from put is caught, and the method returns the empty object literal.
        try {
            JSONObject json = new JSONObject();
            json.put("Pkg", context.getPackageName());
            json.put("Model", Build.MODEL);
            json.put("OsVersion", Build.VERSION.RELEASE);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{}";
        }
    }

    public static void fillHeaders(HashMap<String, String> headers, Context context, String body) {
        String pkg = context.getPackageName();
        String terminalId = getTerminalId(context);
        headers.put("Pkg", pkg);
        headers.put("MT", "4");
        headers.put("TerminalID", terminalId);
        // The Sign is the MD5 of the package name, the same literal sent as MT, the terminal id
        // and the body, joined in that order. The body passed here must therefore be exactly the
        // one given to post. Changing it, or any of those header values, after signing makes the
        // Sign not match.
        headers.put("Sign", Md5Util.md5(pkg + "4" + terminalId + body));
    }

    /** A failed connection is a reply with result code -1. */
    public StatsResponse post(HashMap<String, String> headers, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 10 s to connect and up to 30 s for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = conn.getOutputStream();
            // The body is sent as UTF-8 bytes, the same encoding used to read the reply.
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Reading a header sends the request and waits for the response.
            String code = conn.getHeaderField("ResultCode");
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // A reply counts only when the status is 200 and the ResultCode header is present. For
            // example, 200 with ResultCode 0 gives code 0, which is success. A 200 without the
            // header gives -1.
            return new StatsResponse(conn.getResponseCode() == 200 && code != null ? Integer.parseInt(code) : -1,
                    bytes.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new StatsResponse(-1, null);
        } finally {
            // Runs on every path, including a failure after the connection was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

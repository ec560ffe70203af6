/*
 * Asks a remote update service whether a newer version of a named resource exists, and turns the
 * JSON reply into an UpdateInfo. checkUpdate is the public entry and passes through queryUpdate.
 * queryUpdate skips the request when the network is unavailable, builds a signed query string with
 * buildQueryUrl, fetches it with httpGet and hands the body to parseUpdate. Failures along this
 * path are reported through StatisticsReporter and reach the caller as a null result rather than
 * an exception. The class keeps no state between calls.
 */
package com.lorvalin.down;

import android.content.Context;
import android.text.TextUtils;

import com.lorvalin.yuwen.net.ApiUrls;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdateChecker {
    /**
     * Keys read from the JSON reply in parseUpdate; all of them except sourceMd5 must be present
     * there.
     */
    private static final String STATUS = "status";
    private static final String DATA = "data";
    private static final String APP_NAME = "appName";
    private static final String RES_NAME = "resName";
    private static final String VERSION_CODE = "versionCode";
    private static final String SUPPORT_VERSION = "supportVersion";
    private static final String USER_VERSION = "userVersion";
    private static final String UPDATE_CONTENT = "updateContent";
    private static final String DOWNLOAD_URL = "downloadUrl";
    private static final String SIZE = "size";
    private static final String MD5 = "md5";
    private static final String PATCH_URL = "patchUrl";
    private static final String PATCH_MD5 = "patchMd5";
    private static final String SOURCE_MD5 = "sourceMd5";

    /**
     * Sent as the Host header on every request, whatever ApiUrls.resolve turns the query URL into.
     */
    private static final String HOST = "resupgrade.example";
    /**
     * Ends with '?' so that buildQueryUrl can append the first parameter directly.
     */
    private static final String QUERY_URL = "https://resupgrade.example/client/query.do?";
    private static final String APP = "app";
    private static final String RESOURCE = "resource";
    private static final String QUERY_VERSION_CODE = "versionCode";
    private static final String QUERY_SUPPORT_VERSION = "supportVersion";
    private static final String CHANNEL = "channel";
    private static final String MID = "mid";
    private static final String TOKEN = "token";

    /**
     * Event tag passed to httpGet for the statistics report made after each request.
     */
    private static final String REQUEST_TAG = "kkdown_request_package";

    /**
     * Plain holder filled by parseUpdate from the reply's data object; the fields are public and
     * are checked only against their JSON types.
     */
    public static class UpdateInfo {
        public String resName;
        public int versionCode;
        public int supportVersion;
        public String userVersion;
        public String updateContent;
        public String downloadUrl;
        public int size;
        public String md5;
        public String patchUrl;
        public String patchMd5;
        public String sourceMd5;
    }

    /**
     * Returns null without any network traffic when offline, and also returns null when the
     * request fails or the reply is unusable, so callers cannot tell these cases apart.
     */
    private static UpdateInfo queryUpdate(Context context, String appName, String mid, String resName, int resVersion,
                                          int supportVersion) {
        if (!FileUtils.isNetworkAvailable(context)) {
            return null;
        }
        String queryUrl = buildQueryUrl(context, QUERY_URL, appName, mid, resName, resVersion, supportVersion);
        String res = httpGet(context, queryUrl, REQUEST_TAG);
        return parseUpdate(context, res);
    }

    private static String httpGet(Context context, String url, String tag) {
        // -2 means no response code was obtained, for example when building the URL or opening the
        // connection throws first; that value then appears in the report.
        int returnCode = -2;
        String ret = "";
        String err = "";
        try {
            URL url1 = new URL(ApiUrls.resolve(url));
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Host", HOST);
            conn.setRequestMethod("GET");
            // Only a read timeout is set; the connect timeout stays at the connection's default.
            conn.setReadTimeout(30000);

            returnCode = conn.getResponseCode();
            // Any status other than 200 leaves ret empty, which parseUpdate turns into null.
            if (HttpURLConnection.HTTP_OK == returnCode) {
                InputStream is = conn.getInputStream();
                StringBuffer buffer = new StringBuffer();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                String line = null;
                // readLine strips line breaks, so a multi-line body is joined without them; JSON
                // parsing is unaffected.
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                }
                ret = buffer.toString();
                br.close();
            }
        } catch (Exception e) {
            // Records the location of this method from a fresh stack trace, not the location where
            // the exception was thrown.
            StackTraceElement [] arr = new Throwable().getStackTrace();
            String where = arr[0].getFileName() + ":" + arr[0].getLineNumber();
            err = e.toString();
            StatisticsReporter.reportErrorEvent(context, where, err, "kkdown_error", "error_key");
            ret = "";
        }
        // Runs after both success and failure, so every call reports its status code and any error
        // text.
        StatisticsReporter.reportEventWithTwoParams(context, tag,
                "request_package_key", String.valueOf(returnCode),
                "request_package_message", returnCode + ", " + err);
        return ret;
    }

    /**
     * 构建请求url
     */
    private static String buildQueryUrl(Context context, String host, String appName, String mid, String resName,
                                        int resVersion, int supportVersion) {
        // The token input is a plain concatenation without separators: app a, res b, version 3,
        // support 1 and mid m give "ab31m", and the server must rebuild the same string.
        String encryptStr = appName + resName + resVersion + supportVersion + mid;
        String token = FileUtils.createToken(context, encryptStr.getBytes());

        StringBuilder url = new StringBuilder().append(host);
        // Values are appended without URL encoding, so names must already be safe to place in a
        // query string.
        url.append(APP).append("=").append(appName);
        url.append("&").append(RESOURCE).append("=").append(resName);
        url.append("&").append(QUERY_VERSION_CODE).append("=").append(resVersion);
        url.append("&").append(QUERY_SUPPORT_VERSION).append("=").append(supportVersion);
        // channel and mid are sent empty; mid reaches the server only through the token.
        url.append("&").append(CHANNEL).append("=").append("");
        url.append("&").append(MID).append("=").append("");
        url.append("&").append(TOKEN).append("=").append(token);
        return url.toString();
    }

    /**
     * 解析包信息
     */
    private static UpdateInfo parseUpdate(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        UpdateInfo update = null;
        try {
            JSONObject obj = new JSONObject(json);

            int status = obj.getInt(STATUS);
            // This is the status field inside the body, separate from the HTTP code that httpGet
            // checks.
            if (status != 200) {
                return null;
            }
            JSONObject data = obj.getJSONObject(DATA);
            // An empty appName in data means no update; a missing appName throws, which also
            // yields null.
            if (TextUtils.isEmpty(data.getString(APP_NAME))) {
                return null;
            }
            update = new UpdateInfo();
            update.resName = data.getString(RES_NAME);
            update.versionCode = data.getInt(VERSION_CODE);
            update.supportVersion = data.getInt(SUPPORT_VERSION);
            update.userVersion = data.getString(USER_VERSION);
            update.updateContent = data.getString(UPDATE_CONTENT);
            update.downloadUrl = data.getString(DOWNLOAD_URL);
            update.size = data.getInt(SIZE);
            update.md5 = data.getString(MD5);
            update.patchUrl = data.getString(PATCH_URL);
            update.patchMd5 = data.getString(PATCH_MD5);
            // sourceMd5 is optional and stays null when absent; if any other key is missing, the
            // read throws and the whole result is discarded.
            if (data.has(SOURCE_MD5)) {
                update.sourceMd5 = data.getString(SOURCE_MD5);
            }

        } catch (Exception e) {
            update = null;
            StackTraceElement [] arr = new Throwable().getStackTrace();
            String where = arr[0].getFileName() + ":" + arr[0].getLineNumber();
            StatisticsReporter.reportErrorEvent(context, where, e.toString(), "kkdown_error", "error_key");
        }

        return update;
    }

    /**
     * Delegates to queryUpdate and blocks on network I/O, so on Android it must be called off the
     * main thread.
     */
    public static UpdateInfo checkUpdate(Context context, String appName, String mid,
                                         String resName, int resVersion, int supportVersion) {
        return queryUpdate(context, appName, mid, resName, resVersion, supportVersion);
    }
}

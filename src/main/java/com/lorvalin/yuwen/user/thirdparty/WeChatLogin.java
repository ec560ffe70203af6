/*
 * Runs WeChat sign-in in two steps. login sends an auth request to the installed WeChat app, and
 * requestToken trades the returned authorization code for an access token and openid over HTTP;
 * parseToken then hands these to the callback tagged WEIXIN. One shared object comes from
 * getInstance, and each login or launchMiniProgram call replaces its api field. release undoes
 * registration and drops the callback and the instance, so the next getInstance starts fresh.
 */
package com.lorvalin.yuwen.user.thirdparty;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ValueHolder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class WeChatLogin extends ThirdPartyLogin {
    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    private static final String REFRESH_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";
    private static final String USER_INFO_URL = " https://api.weixin.qq.com/sns/userinfo?";

    private static final String APPID_KEY = "appid";
    private static final String SECRET_KEY = "secret";
    private static final String CODE_KEY = "code";
    private static final String GRANT_TYPE_KEY = "grant_type";
    private static final String REFRESH_TOKEN_KEY = "refresh_token";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String OPENID_KEY = "openid";

    private IWXAPI api;

    /**
     * Lazily created by getInstance and set back to null by release.
     */
    private static WeChatLogin instance;

    private WeChatLogin() {
    }

    /**
     * Expects a JSON body with access_token and openid; bad JSON or a missing key throws
     * JSONException, which is reported as onError instead of onSuccess.
     */
    private void parseToken(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
            String token = object.getString(ACCESS_TOKEN_KEY);
            String openid = object.getString(OPENID_KEY);
            if (this.listener != null) {
                listener.onSuccess(WEIXIN, openid, token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) listener.onError(WEIXIN);
        }
    }

    public static WeChatLogin getInstance() {
        if (instance == null) {
            instance = new WeChatLogin();
        }
        return instance;
    }

    public void login(Context context) {
        final SendAuth.Req req = new SendAuth.Req();
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        // Without the WeChat app installed, nothing is sent and the user only sees a toast, so no
        // callback fires for this attempt.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.pls_install_wx, Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp("YOUR_WX_APP_ID");
        req.scope = "snsapi_userinfo";
        // The state value is sent back unchanged with the auth response.
        req.state = "wechat_sdk_login_info";
        api.sendReq(req);
    }

    /**
     * 根据授权 code 请求 token
     */
    public void requestToken(String code) {
        Log.v("log", "num:" + new Throwable().getStackTrace()[0].getLineNumber() + " code received");
        ValueHolder<String> result = new ValueHolder<>(null);
        // The URL is ACCESS_TOKEN_URL followed by appid, secret, code and
        // grant_type=authorization_code, joined with '&'.
        StringBuilder builder = new StringBuilder(ACCESS_TOKEN_URL);
        builder.append(APPID_KEY).append("=").append("YOUR_WX_APP_ID")
                .append("&").append(SECRET_KEY).append("=").append("YOUR_WX_APP_SECRET")
                .append("&").append(CODE_KEY).append("=").append(code)
                .append("&").append(GRANT_TYPE_KEY).append("=").append("authorization_code");
        // fetchUrlText returns the HTTP status and leaves the body in result; only a 200 with a
        // non-empty body is parsed, and every other outcome reports onError.
        int responseCode = AppUtils.fetchUrlText(builder.toString(), result);
        if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(result.value)) {
            Log.v("log", "num:" + new Throwable().getStackTrace()[0].getLineNumber() + " result received");
            parseToken(result.value);
        } else {
            if (listener != null) listener.onError(WEIXIN);
        }
    }

    public void launchMiniProgram(Context context, String userName, String path) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.pls_install_wx, Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // A null or empty path leaves req.path unset, so the mini program opens its home page.
        if (!TextUtils.isEmpty(path)) req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        api.sendReq(req);

    }

    /**
     * Afterwards api and the callback are gone and getInstance builds a new object, so a listener
     * must be set again before the next login.
     */
    public void release() {
        if (api != null) {
            api.unregisterApp();
            api.detach();
            api = null;
        }
        listener = null;
        instance = null;
    }
}

/*
 * Starts a QQ login through the Tencent SDK and turns its JSON result into a LoginCallback call
 * tagged QQ. One Tencent client lives in a static field shared by all QqLogin objects. It is
 * created from the application context and cleared by logout, so login rebuilds it when needed.
 * The hosting activity must pass its onActivityResult through here, because the SDK delivers the
 * outcome there and only then reaches the inner listener.
 */
package com.lorvalin.yuwen.user.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvalin.yuwen.utils.DebugAssert;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqLogin extends ThirdPartyLogin {
    private final static String APP_ID = "YOUR_QQ_APP_ID";
    private static final String SCOPE = "get_simple_userinfo";
    private Context context;
    /**
     * Static, so every QqLogin reuses one client; it stays null after logout until the next
     * constructor or login call creates it again.
     */
    private static Tencent tencent;
    private QqLoginListener loginListener;

    public QqLogin(Context context) {
        this.context = context;
        if (tencent == null) {
            tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
            Tencent.setIsPermissionGranted(true);
        }
        loginListener = new QqLoginListener();
    }

    public void login(Activity activity) {
        if (tencent == null) {
            tencent = Tencent.createInstance(APP_ID, context.getApplicationContext());
        }
        // A session that is still valid is reported through DebugAssert instead of opening a
        // second login.
        if (!tencent.isSessionValid()) {
            tencent.login(activity, SCOPE, loginListener);
        } else {
            DebugAssert.failWithMessage("#### qq login session should NOT valid");
        }
    }

    public void logout() {
        if (tencent != null) {
            // Nulling the shared client after logout makes the next login start from a new SDK
            // instance.
            tencent.logout(context);
            tencent = null;
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the activity and are ignored here.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // If any of the three keys is missing, getString throws and the catch ends the call
            // without any callback.
            JSONObject object = (JSONObject) response;
            if (object != null) {
                try {
                    String token = object.getString("access_token");
                    String expire = object.getString("expires_in");
                    String openID = object.getString("openid");
                    if (listener != null) listener.onSuccess(QQ, openID, token);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onError(UiError error) {
            if (listener != null) listener.onError(QQ);
        }

        @Override
        public void onCancel() {
            if (listener != null) listener.onCancel(QQ);
        }

        @Override
        public void onWarning(int arg0) {
        }
    }
}

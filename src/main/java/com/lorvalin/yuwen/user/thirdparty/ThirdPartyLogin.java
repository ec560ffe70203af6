/*
 * Base for the provider login classes: it holds the shared callback and the type strings that tell
 * the callback which provider answered.
 */
package com.lorvalin.yuwen.user.thirdparty;

public class ThirdPartyLogin {
    public static final String QQ = "qq";
    public static final String WEIXIN = "weixin";
    public static final String SINA = "sina";
    public static final String KK = "kk";

    public interface LoginCallback {
        void onSuccess(String type, String openId, String token);

        void onCancel(String type);

        void onError(String type);
    }

    /**
     * Subclasses read this when a login finishes; while it is null, results are dropped.
     */
    protected LoginCallback listener;

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }
}

/*
 * Routes share requests to one of four share targets: QQ Zone, QQ friends, WeChat and WeChat
 * Moments. It keeps the most recent target so that activity results can be forwarded to it.
 * ShareChannel lists the channel identifiers with their string labels and maps incoming names to
 * them. Only QZONE, QQ, WEIXIN and WEIXIN_CIRCLE lead to a share; any other channel makes the
 * share methods return without doing anything.
 */
package com.lorvalin.yuwen.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorvalin.yuwen.utils.share.QqFriendShare;
import com.lorvalin.yuwen.utils.share.QqZoneShare;
import com.lorvalin.yuwen.utils.share.ShareCallback;
import com.lorvalin.yuwen.utils.share.ShareTarget;
import com.lorvalin.yuwen.utils.share.WeChatCircleShare;
import com.lorvalin.yuwen.utils.share.WeChatShare;

public class ShareHelper {

    public ShareHelper(Activity activity, ShareCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Leaves mCallback null, so the QQ targets created later receive a null callback.
     */
    public ShareHelper(Activity activity) {
        mActivity = activity;
    }
    /**
     * Share constants
     */
    public static final String SHARE_FILE_PREFIX = "newshare_";
    public static final String EMPTY_E = "";
    public static final String EMPTY_F = "";
    public static final String EMPTY_G = "";
    public static final String EMPTY_H = "";
    public static final String EMPTY_I = "";
    public static final String EMPTY_J = "";
    public static final String WEIBO_SCOPE =
            "statuses_to_me_read";
    public static final String WEIBO_REDIRECT_URI = "https://api.weibo.com/oauth2/default.html";
    public static final String QQ_SHARE_DIR = "shareqqdir/";
    public static final String FILE_PROVIDER_AUTHORITY =
            "com.lorvalin.yuwen.fileprovider";
    public static final String EMPTY_O = "";
    public static final String ORDER_PAY_ACTION = "com.xiaomi.translator.action.CREATE_ORDER_AND_PAY";
    public static final String SUPPORT_URL = "https://support.qq.com/product/";
    public static final String EMPTY_R = "";
    public static final String EMPTY_S ="";
    public static final int MAX_TITLE_LENGTH = 45;
    public static final int MAX_SUMMARY_LENGTH = 32;
    public static final String SHOP_URL = "https://shop.example/v2/tag/sample?shopAutoEnter=1";

    /**
     * Each constant carries a label that toString returns, and fromValue matches incoming names
     * against these labels.
     */
    public enum ShareChannel {

        GOOGLEPLUS("google+"),
        GENERIC("generic"),
        SMS("sms"),
        EMAIL("email"),
        SINA("sina"),
        QZONE("qzone"),
        QQ("qq"),
        RENREN("renren"),
        WEIXIN("weixin"),
        WEIXIN_CIRCLE("weixin_circle"),
        TENCENT("tencent"),
        DOUBAN("douban"),
        FACEBOOK("facebook"),
        TWITTER("twitter"),
        LAIWANG("laiwang"),
        LAIWANG_DYNAMIC("laiwang_dynamic"),
        YIXIN("yixin"),
        YIXIN_CIRCLE("yixin_circle"),
        INSTAGRAM("instagram"),
        PINTEREST("pinterest"),
        EVERNOTE("evernote"),
        POCKET("pocket"),
        LINKEDIN("linkedin"),
        FOURSQUARE("foursquare"),
        YNOTE("ynote"),
        WHATSAPP("whatsapp"),
        LINE("line"),
        FLICKR("flickr"),
        TUMBLR("tumblr"),
        KAKAO("");

        private String label;

        private ShareChannel(String label) {
            this.label = label;
        }


        @Override
        public String toString() {
            return label;
        }

        /**
         * Returns 0 for every channel. isRestricted and isAvailable likewise return the same false
         * and true for every constant.
         */
        public int getIconResId() {
            return 0;
        }

        public boolean isRestricted() {
            return false;
        }

        public boolean isAvailable() {
            return true;
        }

        /**
         * Maps a channel name to a constant. wxtimeline gives WEIXIN_CIRCLE and wxsession gives
         * WEIXIN. Other names are compared case-sensitively with each trimmed label in declaration
         * order, so qq gives QQ while QQ gives null. Null, empty or unknown names give null.
         */
        public static ShareChannel fromValue(String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            ShareChannel dest = null;
            if (value.equals("wxtimeline")) {
                dest = WEIXIN_CIRCLE;
            } else if (value.equals("wxsession")) {
                dest = WEIXIN;
            } else {
                for (ShareChannel item : ShareChannel.values()) {
                    if (item.toString().trim().equals(value)) {
                        dest = item;
                        break;
                    }
                }
            }
            return dest;
        }

        /**
         * Builds a new array on each call, so callers may change it without affecting later
         * results. Of its eight channels, only QZONE and WEIXIN lead to a share through this
         * class.
         */
        public static ShareChannel[] getDefaultChannels() {

            return new ShareChannel[] { SINA, DOUBAN, QZONE,
                    TENCENT, RENREN, SMS, EMAIL,WEIXIN};
        }

        public static ShareChannel[] getQuickChannels() {
            return new ShareChannel[] { SINA, DOUBAN, TENCENT, RENREN };
        }
    }

    private Activity mActivity;
    private ShareCallback mCallback;
    /**
     * Holds the target of the most recent supported share. If another share starts before a result
     * arrives, onActivityResult forwards that result to the newer target.
     */
    private ShareTarget mShareHandler;

    /**
     * Call this from the host activity's onActivityResult. It does nothing until a supported share
     * has been started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareHandler != null) {
            mShareHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * cmd must not be null, because switching on a null enum throws NullPointerException. The
     * WeChat targets are built without mCallback, so only the QQ targets can report through it.
     */
    public void shareImage(ShareChannel cmd, String title, String summary,
                           Bitmap bitmap, String imageUrl) {
        switch (cmd) {
            case QZONE:
                mShareHandler = new QqZoneShare(mActivity, mCallback);
                break;
            case QQ:
                mShareHandler = new QqFriendShare(mActivity, mCallback);
                break;
            case WEIXIN:
                mShareHandler = new WeChatShare(mActivity);
                break;
            case WEIXIN_CIRCLE:
                mShareHandler = new WeChatCircleShare(mActivity);
                break;
            default:
                // Unsupported channels return here and leave mShareHandler pointing at the
                // previous target.
                return;
        }
        // Calls the target's overload that takes a Bitmap, passing the bitmap together with
        // imageUrl.
        mShareHandler.shareLink(title, summary, bitmap, imageUrl);
    }

    /**
     * Uses the same channel routing as shareImage, but passes an image URL and a landing URL
     * instead of a bitmap.
     */
    public void shareLink(ShareChannel cmd, String title, String summary,
                          String imageUrl, String landingUrl) {
        switch (cmd) {
            case QZONE:
                mShareHandler = new QqZoneShare(mActivity, mCallback);
                break;
            case QQ:
                mShareHandler = new QqFriendShare(mActivity, mCallback);
                break;
            case WEIXIN:
                mShareHandler = new WeChatShare(mActivity);
                break;
            case WEIXIN_CIRCLE:
                mShareHandler = new WeChatCircleShare(mActivity);
                break;
            default:
                return;
        }
        mShareHandler.shareLink(title, summary, imageUrl, landingUrl);
    }

    /**
     * Decodes the drawable resource with the activity's resources and hands the bitmap to
     * shareImage, passing landingUrl as shareImage's imageUrl argument.
     */
    public void shareResource(ShareChannel cmd, String title, String summary,
                              int imageResId, String landingUrl) {
        Bitmap bitmap =
                BitmapFactory.decodeResource(mActivity.getResources(), imageResId);
        shareImage(cmd, title, summary, bitmap, landingUrl);
    }
}

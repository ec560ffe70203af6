/*
 * Receives WeChat SDK results for login and sharing. Each incoming intent, from onCreate or
 * onNewIntent, goes to IWXAPI.handleIntent, which calls back onReq or onResp. A successful login
 * response starts a token request through WeChatLogin on a new thread. Any other response is
 * treated as a share result: the activity shows a toast, reports an event, and sends a local
 * broadcast if shareBroadcastPending is set. Both paths finish the activity. On Android 8.0, for a
 * translucent theme, orientation requests are dropped and the activity's orientation is cleared by
 * reflection before super.onCreate.
 */
package com.lorvalin.yuwen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.thirdparty.WeChatLogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/*WXEntryActivity 的作用:
    分享微信好友，朋友圈，获取分享结果
    通过微信授权登录，获取授权结果
    得到结果后，做出相应处理
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    /**
     * Static flag that onResp reads and clears. A share result is broadcast only while it is true,
     * so each time it is set yields at most one broadcast.
     */
    public static boolean shareBroadcastPending = false;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0 throws when a translucent or floating activity requests a fixed orientation,
        // so such calls are ignored on that version only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            // skip setting the orientation for translucent activities on Android 8.0
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Uses reflection to read Activity's private mActivityInfo and set its screenOrientation to
     * unspecified. It returns false after printing the stack trace if any step throws.
     */
    private boolean fixActivityOrientation() {
        try {
            Field fieldActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            fieldActivityInfo.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) fieldActivityInfo.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            fieldActivityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Obtains the internal Window styleable attributes from the current theme and passes them to
     * ActivityInfo's hidden static isTranslucentOrFloating through reflection. Any reflection
     * failure leaves the result false, so the activity is then treated as opaque.
     */
    private boolean isTranslucentActivity() {
        boolean isTranslucent = false;
        try {
            Class<?> translucentConversionListenerClazz = Class.forName("com.android.internal.R$styleable");
            Field field = translucentConversionListenerClazz.getField("Window");
            TypedArray mTypedArray = this.obtainStyledAttributes((int[]) field.get(null));
            Class<?> the_class = ActivityInfo.class;
            Method methodA = the_class.getMethod("isTranslucentOrFloating", TypedArray.class);
            methodA.setAccessible(true);
            isTranslucent = (boolean) methodA.invoke(null, mTypedArray);
            methodA.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //fix orientation instead of Activity
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            // Runs before super.onCreate because Android 8.0 checks the manifest orientation of
            // translucent activities inside Activity.onCreate.
            fixActivityOrientation();
        }

        super.onCreate(savedInstanceState);
        Log.d("newshare_", "onCreate: ");
        setContentView(R.layout.wxentry);

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // The SDK parses the intent and calls onReq or onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("newshare_", "onNewIntent: ");
        // A reused instance gets each later result here instead of through onCreate.
        wxApi.handleIntent(intent, this);
    }

    //请求回调
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //第三方应用接收到微信的响应
    @Override
    public void onResp(final BaseResp baseResp) {
        Log.d("newshare_", "baseResp.getType(): " + baseResp.getType());
        // Only ERR_OK starts a token request. A cancelled or denied login just finishes the
        // activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The token request runs on its own thread, so onResp returns and finish is not
                // held up by it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast holds because the response type is COMMAND_SENDAUTH.
                        WeChatLogin.getInstance().requestToken(((SendAuth.Resp) baseResp).code);
                    }
                }).start();
            }
            finish();

        } else {
            String shareWeixin = getString(R.string.share_weixin);
            int state = baseResp.errCode;
            String tag = baseResp.transaction;

            Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_share_result");

            if (state == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(WXEntryActivity.this, R.string.share_success, Toast.LENGTH_SHORT).show();

                // The event name depends on the transaction. If it contains the share_weixin
                // string the event is a wxfriend one; if it is null or lacks that text the event
                // is a wxzone one.
                if (tag != null && tag.contains(shareWeixin)) {
                    ErrorReporter.reportEvent(this, "share_wxfriend_success");
                } else {
                    ErrorReporter.reportEvent(this, "share_wxzone_success");
                }

                // The share_result extra is 1 for success, 2 for a user cancel and 3 for any other
                // error code.
                intent.putExtra("share_result", 1);

            } else if (state == BaseResp.ErrCode.ERR_USER_CANCEL) {
                if (tag != null && tag.contains(shareWeixin)) {
                    ErrorReporter.reportEvent(this, "share_wxfriend_cancel");
                } else {
                    ErrorReporter.reportEvent(this, "share_wxzone_cancel");
                }

                intent.putExtra("share_result", 2);

            } else {
                Toast.makeText(WXEntryActivity.this, R.string.share_faild_weixin, Toast.LENGTH_SHORT).show();

                if (tag != null && tag.contains(shareWeixin)) {
                    ErrorReporter.reportEvent(this, "share_wxfriend_faild");
                } else {
                    ErrorReporter.reportEvent(this, "share_wxzone_faild");
                }

                intent.putExtra("share_result", 3);
            }
            // The flag is cleared right after sending, so a second response without a new pending
            // flag is not broadcast.
            if (shareBroadcastPending) {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                localBroadcastManager.sendBroadcast(intent);
                shareBroadcastPending = false;
            }
            finish();
        }
    }
}

/*
 * Wraps the WeChat SDK's IWXAPI to start an in-app payment. The constructor creates the API object
 * on the application context. sendPayRequest registers the app and sends a PayReq built from the
 * caller's order fields, and release unregisters and detaches it. wxApi is null after release, so
 * isWxInstalled or sendPayRequest called afterwards throw NullPointerException.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayHelper {
    private IWXAPI wxApi;
    public WechatPayHelper(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "");
    }

    public void release() {
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
            wxApi = null;
        }
    }

    public boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public void sendPayRequest(Context context, String orderNo, String noncestr, String timestamp, String sign) {
        // Shows a toast and returns without sending when WeChat is not installed.
        if(!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, R.string.pls_install_wx, Toast.LENGTH_SHORT).show();
            return;
        }
        wxApi.registerApp("");
        PayReq payReq = new PayReq();
        payReq.appId = "";
        payReq.partnerId = "";
        payReq.prepayId = orderNo;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        // packageValue is a fixed literal; prepayId, nonce, timestamp and sign come from the
        // arguments.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;
        payReq.extData = "";
        //调起微信支付
        wxApi.sendReq(payReq);
    }
}

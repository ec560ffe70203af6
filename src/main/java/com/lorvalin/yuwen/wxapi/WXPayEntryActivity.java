/*
 * Receives WeChat Pay results. The SDK calls onResp with the response, and for a pay response the
 * error code is mapped to one of three local broadcasts: success, user cancel or error. The
 * activity then finishes. Responses of any other type send nothing and leave the activity open.
 */
package com.lorvalin.yuwen.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest result instead of the one that first started
        // the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 is the SDK's ERR_OK code. Every code other than 0 and user cancel falls into the
            // error broadcast.
            if (resp.errCode == 0) {
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("com.lorvalin.yuwen.action.broadcast_wx_pay_ok"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel"));
            } else {
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("com.lorvalin.yuwen.action.broadcast_wx_pay_error"));
            }
            // Only pay responses reach this finish.
            finish();
        }
    }
}

/*
 * Lets the user sign in with WeChat or QQ. A successful authorization yields type, openId and
 * token, which loginByThird posts to the server, and a status-200 answer is stored by saveLogin.
 * Phone login is handed to PhoneLoginActivity, and its RESULT_OK is passed straight through.
 * WeChat and QQ are started only while the agreement checkbox is ticked and a network is
 * connected. The shared WeChat helper keeps this activity as its listener until onDestroy clears
 * it, while the QQ helper is created on first use and receives every other activity result.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.poem.vip.VipModule;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityThirdPartyLoginBinding;
import com.lorvalin.yuwen.entity.UserInfoDetail;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.report.ReportEventKeys;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.sync.SyncHelper;
import com.lorvalin.yuwen.user.thirdparty.QqLogin;
import com.lorvalin.yuwen.user.thirdparty.ThirdPartyLogin;
import com.lorvalin.yuwen.user.thirdparty.WeChatLogin;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * 登录界面：微信、QQ 授权后用 loginByThird 换取帐号，或转到手机号登录。
 */
public class ThirdPartyLoginActivity extends UserAfkActivity implements View.OnClickListener, ThirdPartyLogin.LoginCallback {

    /**
     * The only request code this activity starts with itself; any other result is treated as
     * belonging to QQ.
     */
    private final int phoneLoginRequestCode = 1;

    private ActivityThirdPartyLoginBinding binding;
    private QqLogin qqLogin;

    /**
     * 保存登录帐号的资料，同步连到该帐号，并广播登录成功；手机号登录也走这里。
     */
    static void saveLogin(Activity activity, String loginType, UserInfoDetail info) {
        // Info reaches AppState only if it is non-null and SettingTable accepted it; the steps
        // after this run either way, so a null info still completes the login flow.
        if (info != null && SettingTable.setInfo(activity, info.toString())) {
            AppState.setUserInfo(info);
        }
        SyncHelper.getInstance(AppState.application).connect(false, true);
        VipModule.INSTANCE.refresh(null);   // the account's VIP status, asked as on a start (logout dropped the last one)
        AccountSession.setLoginType(activity, loginType);
        ErrorReporter.reportEvent(activity, ReportEventKeys.loginLoginSuccessCount);
        // The action string has to match the receivers' registration exactly.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("param_login_success_getuserinfo"));
        // RESULT_OK tells whoever started the login screen that it succeeded; the given activity
        // is finished, so callers must not use it afterwards.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityThirdPartyLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.imageBack.setOnClickListener(this);
        binding.btnOtherLogin.setOnClickListener(this);
        binding.loginWeixin.setOnClickListener(this);
        binding.loginQq.setOnClickListener(this);
        binding.loginPhone.setOnClickListener(this);
        binding.textUserProtocol.setOnClickListener(this);
        binding.textUserPrivacyProtocol.setOnClickListener(this);
        binding.requestingImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.imageBack)) {
            finish();
        } else if (v.equals(binding.btnOtherLogin)) {
            // Toggles the extra login options open and closed.
            binding.layoutOtherLogin.setVisibility(binding.layoutOtherLogin.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.equals(binding.textUserProtocol) || v.equals(binding.textUserPrivacyProtocol)) {
            Intent intent = new Intent(this, UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.PARAM_URL_TYPE, v.equals(binding.textUserProtocol) ? UserProtocolActivity.TYPE_NORMAL : UserProtocolActivity.TYPE_SECRET);
            startActivity(intent);
        } else if (v.equals(binding.loginPhone)) {
            startActivityForResult(new Intent(this, PhoneLoginActivity.class), phoneLoginRequestCode);
        } else if (!binding.privacyCheckboxId.isChecked()) {
            Toast.makeText(this, "请先阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
        } else if (v.equals(binding.loginWeixin)) {
            // The listener is set on each tap because the WeChat helper is a shared instance;
            // onDestroy clears it again.
            WeChatLogin.getInstance().setListener(this);
            WeChatLogin.getInstance().login(this);
        } else if (v.equals(binding.loginQq)) {
            // The QQ helper is made once and reused for later taps and for activity results.
            if (qqLogin == null) {
                qqLogin = new QqLogin(this);
                qqLogin.setListener(this);
            }
            qqLogin.login(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == phoneLoginRequestCode) {
            // A canceled phone login leaves this screen open so another method can be tried.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (qqLogin != null) {
            // Other results reach the QQ helper only after it exists, that is, once a QQ login has
            // been started.
            qqLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(final String type, final String openId, final String token) {
        // 微信的回调来自 WXEntryActivity 起的线程
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginByThird(type, openId, token);
            }
        });
    }

    @Override
    public void onCancel(String type) {
    }

    @Override
    public void onError(String type) {
        // 授权失败时提示改用手机号登录
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.layoutOtherLogin.setVisibility(View.VISIBLE);
                UiUtils.showShortToast(ThirdPartyLoginActivity.this, "登录失败，请使用手机号登录");
            }
        });
    }

    private void loginByThird(final String type, String openId, String token) {
        // The spinner stays up until the request succeeds or fails; both callbacks hide it.
        binding.requestingImage.setVisibility(View.VISIBLE);
        ApiClient.getInstance(this)
                .getService(ApiService.class)
                .postLoginByThird(type, token, openId)
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<UserInfoDetail>>() {
                    @Override
                    public void accept(ConvertBasicBean<UserInfoDetail> resp) throws Exception {
                        binding.requestingImage.setVisibility(View.GONE);
                        // Only status 200 logs in; any other status shows the server's message if
                        // there is one and stays silent otherwise.
                        if (resp.getStatus() == 200) {
                            saveLogin(ThirdPartyLoginActivity.this, type, resp.getData());
                        } else if (!TextUtils.isEmpty(resp.getMessage())) {
                            UiUtils.showLongToast(ThirdPartyLoginActivity.this, resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.requestingImage.setVisibility(View.GONE);
                        // Every failure, not only being offline, is reported with the
                        // network-disabled message.
                        UiUtils.showShortToast(ThirdPartyLoginActivity.this, R.string.network_disabled);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the activity from the shared WeChat helper so a late callback cannot reach a
        // destroyed screen.
        WeChatLogin.getInstance().setListener(null);
    }
}

/*
 * Logs in with a phone number and a code sent to it. onClick checks the network and the number,
 * then either requests a code or posts the number with the code. A successful login is followed by
 * a user info request, whose data, or null on failure, goes to ThirdPartyLoginActivity.saveLogin.
 * The send button, the resend button and the countdown text are switched by displayCountDown and
 * showResend. countDownDisposable holds the running timer, so it can be stopped before a login,
 * before a restart and on destroy.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityPhoneAuthCodeLoginBinding;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.PhoneInfoResp;
import com.lorvalin.yuwen.net.bean.UserInfoDetailResp;
import com.lorvalin.yuwen.net.request.GetUserInfoDetailRequest;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.thirdparty.ThirdPartyLogin;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 手机号+验证码登录，与 ThirdPartyBindPhoneActivity 一样经网关发送验证码和登录。
 */
public class PhoneLoginActivity extends UserAfkActivity implements View.OnClickListener {

    private final String userInfoUrl = "https://app.example/info/get_user_info.do";
    /**
     * The timer emits countDownSeconds + 1 ticks, so the displayed value runs from 60 down to 0.
     */
    private final int countDownSeconds = 60;

    private ActivityPhoneAuthCodeLoginBinding binding;
    private Disposable countDownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings while
        // the number and code are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityPhoneAuthCodeLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.loginBackButton.setOnClickListener(this);
        binding.loginNameCleanButton.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);
        binding.btnResend.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.requestingImage.setVisibility(View.GONE);
        binding.btnResend.setVisibility(View.GONE);
        binding.tvCountDown.setVisibility(View.GONE);
        binding.loginNameEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the number field has text.
                binding.loginNameCleanButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.input_your_phone_number, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the length is checked: fewer than 11 characters is rejected, for example a 10 digit
        // entry.
        if (phone.length() < 11) {
            Toast.makeText(this, R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.loginBackButton)) {
            finish();
            return;
        }
        if (v.equals(binding.loginNameCleanButton)) {
            binding.loginNameEdittext.setText("");
            return;
        }
        // Back and clear work offline. Every other button needs a network connection and a valid
        // number first.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = binding.loginNameEdittext.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        if (v.equals(binding.btnSend) || v.equals(binding.btnResend)) {
            binding.etCode.setText("");
            binding.etCode.requestFocus();
            // The countdown text replaces both buttons at once with the full 60 seconds, so no
            // second request can start while this one runs.
            displayCountDown(countDownSeconds);
            sendAuthCode(phone);
        } else if (v.equals(binding.loginButton)) {
            String code = binding.etCode.getText().toString();
            // The code must be exactly 5 characters; for example, 4 or 6 characters are rejected
            // with a toast.
            if (code.length() != 5) {
                Toast.makeText(this, R.string.auth_input_null_short_prompt_text, Toast.LENGTH_SHORT).show();
                return;
            }
            login(phone, code);
        }
    }

    private void sendAuthCode(String phone) {
        // The token is the MD5 hex of the salt string followed by the phone number.
        String token = AppUtils.md5Hex(("YOUR_TOKEN_SALT" + phone).getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "3");
        params.put("token", token);
        // encodeRequestParams packs the target address, the method and the params into one string,
        // which is posted through the gateway service.
        String data = AppUtils.encodeRequestParams("https://passport.example/oauth/auth.do", "POST", params);
        ApiClient.getInstance(this)
                .getService(ApiService.class)
                .postGatewayPhoneInfo3(data)
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp resp) throws Exception {
                        // A 200 status starts the ticking countdown. Any other status, or an
                        // error, swaps the countdown for the resend button.
                        if (resp.getStatus() == 200) {
                            startCountDown();
                        } else {
                            showResend();
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                UiUtils.showLongToast(PhoneLoginActivity.this, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showResend();
                        UiUtils.showShortToast(PhoneLoginActivity.this, R.string.network_disabled);
                    }
                });
    }

    /**
     * 网关登录的 Set-Cookie 由 CookieInterceptor 存为 kkssid，随后取用户资料。
     */
    private void login(String phone, String auth) {
        // The timer is stopped before logging in. If the login fails, loginFailed brings back the
        // resend button while the countdown text is still showing.
        cancelCountDown();
        // The login button stays unclickable and the progress image visible until loginFailed
        // runs.
        binding.loginButton.setClickable(false);
        binding.requestingImage.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("auth", auth);
        // The sign is the MD5 hex of the app id, code, phone and sign key, joined in that order.
        params.put("sign", AppUtils.md5Hex(("YOUR_APP_ID" + auth + phone + "YOUR_SIGN_KEY").getBytes()));
        params.put("app", "YOUR_APP_ID");
        String data = AppUtils.encodeRequestParams("https://api.example/api/auth/phoneVerifyCodeLogin", "POST", params);
        ApiClient.getInstance(this)
                .getService(ApiService.class)
                .postGatewayPhoneInfo(data)
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp resp) throws Exception {
                        // A 200 status alone is not enough: AccountSession must also report a
                        // login before the user info is fetched.
                        if (resp.getStatus() == 200 && AccountSession.isLoggedIn()) {
                            fetchUserInfo();
                        } else {
                            loginFailed();
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                UiUtils.showLongToast(PhoneLoginActivity.this, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loginFailed();
                        UiUtils.showShortToast(PhoneLoginActivity.this, R.string.network_disabled);
                    }
                });
    }

    private void fetchUserInfo() {
        GetUserInfoDetailRequest request = new GetUserInfoDetailRequest(userInfoUrl, new Response.Listener<UserInfoDetailResp>() {
            @Override
            public void onResponse(UserInfoDetailResp response) {
                // A status other than 200 passes null data, the same as a network error does.
                ThirdPartyLoginActivity.saveLogin(PhoneLoginActivity.this, ThirdPartyLogin.KK,
                        response.getStatus() == 200 ? response.getData() : null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ThirdPartyLoginActivity.saveLogin(PhoneLoginActivity.this, ThirdPartyLogin.KK, null);
            }
        });
        VolleyQueue.initRequestQueue(this).add(request);
    }

    private void loginFailed() {
        binding.loginButton.setClickable(true);
        binding.requestingImage.setVisibility(View.GONE);
        // Resend appears only if the countdown text is still visible. Login always stops the timer
        // first, so a frozen countdown would otherwise leave no way to ask for a new code.
        if (binding.tvCountDown.getVisibility() == View.VISIBLE) {
            showResend();
        }
    }

    private void showResend() {
        binding.btnSend.setVisibility(View.GONE);
        binding.btnResend.setVisibility(View.VISIBLE);
        binding.tvCountDown.setVisibility(View.GONE);
    }

    private void displayCountDown(long seconds) {
        binding.btnSend.setVisibility(View.GONE);
        binding.btnResend.setVisibility(View.GONE);
        binding.tvCountDown.setVisibility(View.VISIBLE);
        // count_down_info is formatted with the seconds as its one string argument, for example
        // "60" at the start.
        binding.tvCountDown.setText(String.format(getString(R.string.count_down_info), String.valueOf(seconds)));
    }

    private void startCountDown() {
        cancelCountDown();
        // interval emits 0, 1, 2 and so on, and take stops after 61 ticks. Each tick shows 60
        // minus the tick, so the text counts 60 down to 0 once per second on the main thread.
        countDownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDownSeconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long it) throws Exception {
                        displayCountDown(countDownSeconds - it);
                        // The final tick, 60, shows 0 and then switches to the resend button.
                        if (it == countDownSeconds) {
                            showResend();
                        }
                    }
                });
    }

    private void cancelCountDown() {
        // Does nothing when no timer was started, or when it has already ended or been disposed.
        if (null != countDownDisposable && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }
}

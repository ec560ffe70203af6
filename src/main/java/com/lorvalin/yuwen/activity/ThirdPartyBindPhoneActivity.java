/*
 * A screen that binds a phone number to the signed-in account through an SMS code. The send and
 * resend buttons validate the phone, show the countdown at once and call sendAuthCode; a
 * successful send starts the 60-second timer in startCountDown, and a failure swaps in the resend
 * button. The start button validates phone and code, stops the timer and runs bindPhone. bindPhone
 * chains a code-verification request into the binding request, and on success it records the phone
 * on AccountSession and finishes. sendCodeButton, resendButton and countDownText are toggled
 * together so that only one of them shows after each change.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiException;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BasicResp;
import com.lorvalin.yuwen.net.bean.PhoneInfoResp;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.dialog.LoadingDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ThirdPartyBindPhoneActivity extends UserAfkActivity implements View.OnClickListener {

    private Button backButton;
    private EditText phoneEditText;
    private View cancelPhoneButton;
    private EditText codeEditText;

    private TextView sendCodeButton;
    private TextView resendButton;
    private TextView countDownText;
    private Button startButton;

    private LoadingDialog loadingDialog;

    /**
     * Current countdown subscription. It is replaced on each restart and disposed before binding
     * and on destroy.
     */
    private Disposable countDownDisposable;
    /**
     * Countdown length in seconds, which is also the first value displayed.
     */
    private final int countDownSeconds = 60;

    private void bindClickListeners() {
        cancelPhoneButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        phoneEditText.addTextChangedListener(phoneTextWatcher);
    }

    private void initViews() {
        backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        phoneEditText = findViewById(R.id.et_phone_number);
        cancelPhoneButton = findViewById(R.id.btn_phone_cancel);
        codeEditText = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.btn_send);
        resendButton = findViewById(R.id.btn_resend);
        countDownText = findViewById(R.id.tv_count_down);
        startButton = findViewById(R.id.btn_start);
    }

    private void sendAuthCode(String phone) {
        // The token is the MD5 hex of the salt string followed by the phone number.
        String token = com.lorvalin.yuwen.utils.AppUtils.md5Hex(("YOUR_TOKEN_SALT" + phone).getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "3");
        params.put("token", token);
        String url = com.lorvalin.yuwen.utils.AppUtils.encodeRequestParams("https://passport.example/oauth/auth.do", "POST", params);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // response does not reach the view callbacks below.
        ApiClient.getInstance(this)
                .getService(ApiService.class)
                .postGatewayPhoneInfo3(url)
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp resp) throws Exception {
                        // Status 200 starts the timer, which the click handler has already
                        // displayed at 60. Any other status, or a thrown error below, hides the
                        // countdown and shows the resend button.
                        if (resp.getStatus() == 200) {
                            startCountDown();
                        } else {
                            sendCodeButton.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                UiUtils.showLongToast(ThirdPartyBindPhoneActivity.this, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        sendCodeButton.setVisibility(View.GONE);
                        resendButton.setVisibility(View.VISIBLE);
                        countDownText.setVisibility(View.GONE);
                        UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, R.string.network_disabled);
                    }
                });
    }

    private void setButtonsClickable(boolean clickable) {
        // Called with false before the bind request and with true in both result consumers, so the
        // start button and phone field are unclickable only while a request runs.
        startButton.setClickable(clickable);
        phoneEditText.setClickable(clickable);
    }

    private void showLoading() {
        // A new dialog is built on every call, and dismissLoading closes only the most recent one.
        // Cancelling it just closes the dialog; the request keeps running and re-enables the
        // buttons when it ends.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void bindPhone(String phone, final String auth) {
        setButtonsClickable(false);
        showLoading();
        // token is the MD5 hex of salt + phone + code. sign is the MD5 hex of app id + code +
        // phone + key, and it is reused in the second request.
        String token = AppUtils.md5Hex(("YOUR_TOKEN_SALT" + phone + auth).getBytes());
        final String sign = AppUtils.md5Hex(("YOUR_APP_ID" + auth + phone + "YOUR_SIGN_KEY").getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("auth", auth);
        params.put("token", token);
        final String url = AppUtils.encodeRequestParams("https://passport.example/oauth/auth_phone.do", "POST", params);
        ApiClient.getInstance(ThirdPartyBindPhoneActivity.this)
                .getService(ApiService.class)
                .postGatewayPhoneInfo2(url)
                .doOnNext(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp phoneInfoResp) throws Exception {
                        if (phoneInfoResp.getStatus() != 200) {
                            throw new ApiException(phoneInfoResp.getStatus(), phoneInfoResp.getMessage());
                        }
                    }
                })
                .flatMap(new Function<PhoneInfoResp, ObservableSource<BasicResp>>() {
                    @Override
                    public ObservableSource<BasicResp> apply(PhoneInfoResp phoneInfoResp) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        params.put("phone", phone);
                        params.put("auth", auth);
                        params.put("sign", sign);
                        params.put("app", "YOUR_APP_ID");
                        String url = com.lorvalin.yuwen.utils.AppUtils.encodeRequestParams("https://api.example/api/auth/phoneBinding", "POST", params);
                        return ApiClient.getInstance(ThirdPartyBindPhoneActivity.this)
                                .getService(ApiService.class)
                                .postGatewayBasic(url);
                    }
                })
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BasicResp>() {
                    @Override
                    public void accept(BasicResp resp) throws Exception {
                        dismissLoading();
                        setButtonsClickable(true);
                        // On success, the session's user info gets the bound phone before the
                        // screen finishes. Any other status keeps the screen open and shows the
                        // server message if there is one.
                        if (resp.getStatus() == 200) {
                            UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, "绑定成功");
                            AccountSession.getUserInfo().setBindPhone(phone);
                            ThirdPartyBindPhoneActivity.this.finish();
                        } else {
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                UiUtils.showLongToast(ThirdPartyBindPhoneActivity.this, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        setButtonsClickable(true);
                        // An ApiException carries the server's message. Any other throwable,
                        // including IO errors, is reported as no network.
                        if (throwable instanceof ApiException) {
                            ((ApiException) throwable).getCode();
                            String msg = ((ApiException) throwable).getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                UiUtils.showLongToast(ThirdPartyBindPhoneActivity.this, msg);
                            }
                        } else {
                            UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, R.string.network_disabled);
                        }
                    }
                });
    }

    private void startCountDown() {
        // Disposes any running timer first, so repeated sends never leave two countdowns writing
        // to the same text.
        if (null != countDownDisposable && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        // interval emits 0 right away and then once per second on RxJava's computation scheduler,
        // which is why observeOn switches back to main. take(61) keeps ticks 0..60, and the map
        // turns them into 60..0. For example, tick 15 shows 45, and tick 60 shows 0 and restores
        // the resend button.
        countDownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDownSeconds+1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long it) throws Exception {
                        return countDownSeconds-it;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        displayCountDown(String.valueOf(integer));
                        if (0 == integer) {
                            sendCodeButton.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void cancelCountDown() {
        if (null != countDownDisposable && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    private void displayCountDown(String integer) {
        // Shows the countdown text with the seconds filled into the format string and hides both
        // send buttons, so neither can be tapped mid-countdown.
        sendCodeButton.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(String.format(getString(R.string.count_down_info), integer));
    }

    private boolean validateInputs() {
        // The phone must be non-empty and at least 11 characters; longer input passes. The code
        // must be exactly 5 characters, and the empty and wrong-length cases show the same prompt.
        String phone = phoneEditText.getText().toString();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this, R.string.input_your_phone_number, Toast.LENGTH_SHORT).show();
            return false;
        }
        if(phone.length()<11){
            Toast.makeText(this, R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        String code = codeEditText.getText().toString();
        if(TextUtils.isEmpty(code)){
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        if(code.length()!=5){
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched against the stored fields to choose the action.
        if(v.equals(backButton)) {
            finish();
        } else if (v.equals(cancelPhoneButton)) {
            phoneEditText.setText("");
        } else if (v.equals(sendCodeButton) || v.equals(resendButton)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = phoneEditText.getText().toString();
            if(TextUtils.isEmpty(phone)){
                Toast.makeText(this, R.string.input_your_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }
            if(phone.length()<11){
                Toast.makeText(this, R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clears any old code and shows the full countdown before the request returns. This
            // hides the send buttons so they cannot be tapped twice while a send is in flight.
            codeEditText.setText("");
            codeEditText.requestFocus();
            displayCountDown(String.valueOf(countDownSeconds));
            sendAuthCode(phone);
        } else if (v.equals(startButton)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateInputs()) {
                return;
            }
            // Stops the timer. If the countdown was still showing, the resend button is brought
            // back so a new code can be requested after a failed bind.
            cancelCountDown();
            if (countDownText.getVisibility() == View.VISIBLE) {
                countDownText.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
            }
            bindPhone(phoneEditText.getText().toString(), codeEditText.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and recent-apps
        // thumbnails while the phone and code are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_phone_bind);
        // Views must be looked up before listeners are attached, because bindClickListeners
        // dereferences these fields.
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is not tied to the lifecycle binding, so it is disposed here to keep its
        // ticks from touching views after destroy.
        cancelCountDown();
    }

    /**
     * Shows the clear-phone button only while the phone field holds text.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length()>0) {
                cancelPhoneButton.setVisibility(View.VISIBLE);
            } else {
                cancelPhoneButton.setVisibility(View.GONE);
            }
        }
    };
}

/*
 * Runs the purchase flow for one learning material inside a non-cancelable dialog: the user picks
 * a channel, the server creates an order, and the matching payment route is started. Every route
 * ends in queryPayStatus, which asks the server whether orderNo is paid and retries through
 * PayHandler until it succeeds or runs out of tries. Payment results reach the dialog along three
 * paths: the Alipay worker thread posts to PayHandler, WxPayReceiver gets local broadcasts, and
 * the activity started by startXiaomiPay reports back to onActivityResult. Views, handler and
 * receiver are all set up in onCreateView, so setPayParams must be called before the dialog is
 * shown, and onDestroyView cancels the pending handler messages and unregisters the receiver.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.entity.BuyMaterialEvent;
import com.lorvalin.yuwen.entity.PayResult;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeOrder;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.PayPrivilegeOrderStatus;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.WechatPayHelper;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.PaytypeQRCodeMaterialDialog;

import java.util.Map;

/**
 * 资料购买支付类:   包括微信支付、支付宝支付；
 */
public class BuyLearnMaterialDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Message codes for PayHandler: a delayed status re-query whose arg1 holds the remaining
     * tries, a delayed "query again?" prompt, and the Alipay result posted from the worker thread.
     */
    private static final int MSG_RETRY_QUERY = 1;
    private static final int MSG_SHOW_QUERY_AGAIN = 2;
    private static final int MSG_ALIPAY_RESULT = 3;

    private final String apiPath = "api/material/pay";

    /**
     * Number of status queries in a full cycle. queryPayStatus(5) makes up to five requests 3 s
     * apart: 5→4→3→2→1, and after the fifth failure retries-1 is 0, so it stops and the prompt is
     * scheduled.
     */
    private final int maxQueryRetries = 5;
    /**
     * Makes queryPayStatus run once with no delayed retry, because 1-1 is 0; it is used when the
     * payment result is unclear (cancel, error or other status).
     */
    private final int singleRetry = 1;
    /**
     * Compared with the request code in onActivityResult; startActivityForResult in startXiaomiPay
     * passes the literal 98, so the two values must stay equal.
     */
    private final int requestCode = 98;

    private ImageView closeButton;
    private TextView priceText;

    private LinearLayout paytypeLayout;

    private RelativeLayout weixinLayout;
    private CheckBox weixinCheck;

    private RelativeLayout alipayLayout;
    private CheckBox alipayCheck;

    private RelativeLayout otherLayout;
    private CheckBox otherCheck;
    private TextView otherPayButton;

    private TextView payNowButton;

    /**
     * Created on the main thread in onCreateView, so its messages run there; it lets the Alipay
     * worker thread and the delayed retries touch views safely.
     */
    private PayHandler handler;
    private WxPayReceiver wxPayReceiver;

    private View loadingView;

    private int materialId;
    private String productName;
    private int price;

    /**
     * True while an order submit or a status query is in flight; the close button checks it so the
     * dialog cannot be closed before the request returns.
     */
    private boolean querying;

    /**
     * Channel string sent to the server as payChannel; onCreateView sets it to "weixin" and the
     * pay-type rows change it.
     */
    private String payType;
    /**
     * Set only when the server accepts an order; result handlers check it for emptiness and show a
     * failure toast instead of querying when no order exists.
     */
    private String orderNo;
    /**
     * Created lazily in onClick only when "weixin" is the chosen channel, and released in
     * onDestroyView.
     */
    private WechatPayHelper wxPayHelper;

    // 是否是小米的计费模式
    private boolean xiaomiMode;

    /**
     * 设置购买的商品参数
     *
     * @param materialId  商品id
     * @param productName 商品名称
     * @param price       商品售价
     */
    public void setPayParams(int materialId, String productName, int price) {
        // Read in onCreateView (price label) and in submitPayOrder, so this must be called before
        // the dialog's view is created; a price of 0 or less leaves the price text as the layout
        // default.
        this.materialId = materialId;
        this.productName = productName;
        this.price = price;
    }

    /**
     * 提交服务器支付请求，获取支付相关参数
     */
    private void submitPayOrder(final String payChannel) {
        // Sets querying, then posts the order request on the IO scheduler and handles the reply on
        // the main thread; the loading view and disabled pay button, set by the caller, stay in
        // place until a payment route or failure branch resets them.
        querying = true;
        ApiService service = ApiClient.getInstance(getActivity()).getService(ApiService.class);
        // Sends the material id, channel, a device UUID and a fixed string; the reply carries the
        // order number and the channel-specific pay parameters.
        service.postPayMaterial(materialId, payChannel, new DeviceIdUtils().getUuid(getActivity()), "kkyuwen100")
                .compose(RxSchedulers.<ConvertBasicBean<BuyPrivilegeOrder>>ioMainFlowableTransformer())
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<BuyPrivilegeOrder>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeOrder> order) throws Exception {
                        querying = false;
                        // Only status 200 counts as an accepted order; any other status re-enables
                        // the pay button and shows the server message if there is one.
                        if (order.getStatus() == 200) {
                            orderNo = order.getData().getOrderNo();

                            String miOrderNo = order.getData().getPayParam().getXiaomiOrderNo();

                            // In xiaomi mode the pay parameters are ignored and the server's
                            // xiaomi order number plus the local price are handed to the external
                            // payment activity.
                            if (xiaomiMode) {
                                startXiaomiPay(productName, miOrderNo, price);
                                return;
                            }
                            final BuyPrivilegeOrder.PayParamBean payParam = order.getData().getPayParam();
                            // The branch is chosen by the paytype the server returns, not by the
                            // local payType field; an unrecognized paytype falls through with the
                            // loading view still shown.
                            if ("weixin".equals(payParam.getPaytype())) {
                                wxPayHelper.sendPayRequest(getActivity(),
                                        payParam.getPrepayId(),
                                        payParam.getNonceStr(),
                                        payParam.getTimeStamp(),
                                        payParam.getPaySign());
                            } else if ("alipay".equals(payParam.getPaytype())) {
                                // PayTask.payV2 blocks until the Alipay SDK's payment screen
                                // returns, so it runs on a new thread and the result map is passed
                                // back to PayHandler on the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(payParam.getBody(), true);
                                        Message msg = new Message();
                                        msg.what = MSG_ALIPAY_RESULT;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if ("weixin_native".equals(payParam.getPaytype())) {
                                hideLoadingView();
                                PaytypeQRCodeMaterialDialog dialog = new PaytypeQRCodeMaterialDialog();
                                dialog.setOrderId(orderNo);
                                dialog.setQrCodeUrl(payParam.getQrcode());
                                dialog.show(getChildFragmentManager(), "show_paytype_qrcode");
                            }
                        } else {
                            hideLoadingView();
                            payNowButton.setEnabled(true);
                            if (!TextUtils.isEmpty(order.getMessage())) {
                                UiUtils.showLongToast(getActivity(), order.getMessage());
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failure: clears querying and restores the button so
                        // the user can retry. The toast is skipped when the fragment is already
                        // detached.
                        querying = false;
                        hideLoadingView();
                        payNowButton.setEnabled(true);
                        if (getActivity() != null) {
                            UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                        }
                    }
                });
    }

    /**
     * 查询订单支付状态，未成功时按剩余次数延时重试
     */
    private void queryPayStatus(final int retries) {
        // Checks whether orderNo is paid. retries is the number of attempts left including this
        // one; on failure it schedules itself through MSG_RETRY_QUERY with retries-1 until that
        // reaches 0.
        querying = true;

        ApiService service = ApiClient.getInstance(getActivity()).getService(ApiService.class);

        service.getMaterialPayOrderStatus(orderNo, "kkyuwen100")
                .compose(RxSchedulers.<ConvertBasicBean<PayPrivilegeOrderStatus>>ioMainFlowableTransformer())
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<PayPrivilegeOrderStatus>>() {
                    @Override
                    public void accept(ConvertBasicBean<PayPrivilegeOrderStatus> orderStatus) throws Exception {
                        querying = false;
                        // Paid means both the envelope status is 200 and the order status is 1;
                        // anything else, including a 200 reply with another order status, counts
                        // as not paid yet.
                        if (orderStatus.getStatus() == 200
                                && orderStatus.getData().getStatus() == 1) {
                            UiUtils.showLongToast(getActivity(), R.string.pay_result_success);
                            hideLoadingView();
                            // 通知订单已支付成功
                            RxBus.getInstance().post(new BuyMaterialEvent(materialId));
                            dismiss();
                        } else {
                            // For example, with retries 2 this schedules a last query with 1; that
                            // query's failure gives 0 and drops into the give-up branch.
                            int retryTime = retries - 1;
                            if (retryTime > 0) { // 继续重试
                                Message msg = handler.obtainMessage(MSG_RETRY_QUERY, retryTime, -1);
                                // Retries are spaced 3 s apart; onDestroyView removes pending
                                // retries so none runs after the view is gone.
                                handler.sendMessageDelayed(msg, 3000);
                            } else {
                                // Tries exhausted: shows the server message, or a generic
                                // query-failed text, then after 2 s asks the user whether to query
                                // again.
                                hideLoadingView();
                                if (!TextUtils.isEmpty(orderStatus.getMessage())) {
                                    UiUtils.showLongToast(getActivity(), orderStatus.getMessage());
                                } else {
                                    UiUtils.showLongToast(getActivity(),
                                            getString(R.string.pay_result_order_query_fail));
                                }
                                // 提示用户点击重新查询
                                handler.sendEmptyMessageDelayed(MSG_SHOW_QUERY_AGAIN, 2000);
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error ends the retry chain at once, with no re-query
                        // scheduled.
                        querying = false;
                        hideLoadingView();
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }

    /**
     * Confirming starts a fresh full cycle of maxQueryRetries queries with the loading view shown.
     */
    private void showQueryAgainDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
        dialog.setTitleResId(R.string.pay_result_order_query_again);
        dialog.setOkTextResId(R.string.yes);
        dialog.setCancelTextResId(R.string.no);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                queryPayStatus(maxQueryRetries);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Listens for the three local broadcasts that report a WeChat payment outcome; unregistered in
     * onDestroyView.
     */
    private void registerWxPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_ok");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_error");
        wxPayReceiver = new WxPayReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(wxPayReceiver, filter);
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 启动小米支付
     *
     * @param productName 商品名称
     * @param tpOrderId   订单号
     * @param orderFee    价格
     */
    private void startXiaomiPay(String productName, String tpOrderId, long orderFee) {
        // Asks the external payment activity to pay the server order number; its result comes back
        // to onActivityResult under request code 98.
        Intent intent = new Intent();
        intent.setAction("com.xiaomi.translator.action.CREATE_ORDER_AND_PAY");
        intent.putExtra("appId", "YOUR_XIAOMI_APP_ID");
        intent.putExtra("productName", productName);
        intent.putExtra("tpOrderId", tpOrderId);
        // price is an int widened to long, since orderFee is put into the intent as a long extra.
        intent.putExtra("orderFee", orderFee);
        startActivityForResult(intent, 98);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the payment request; a result with null data is ignored and the loading
        // view stays as it is.
        if (requestCode == this.requestCode && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                long payTime = data.getLongExtra("payTime", 0);
                long orderFee = data.getLongExtra("orderFee", 0);
                String orderId = data.getStringExtra("miOrderId");
                String tpOrderId = data.getStringExtra("tpOrderId");
                String code = data.getStringExtra("code");
                String message = data.getStringExtra("message");

                // Only code "00000" leads to a status query; "40108" and other codes just show a
                // toast with the code.
                if ("00000".equals(code)) {
                    if (!TextUtils.isEmpty(orderNo)) {
                        showLoadingView();
                        queryPayStatus(maxQueryRetries);
                    } else {
                        UiUtils.showLongToast(getActivity(), R.string.pay_result_fail);
                    }

                } else if ("40108".equals(code)) {
                    UiUtils.showLongToast(getActivity(), "无效客户端");
                } else {
                    UiUtils.showLongToast(getActivity(), getString(R.string.pay_result_exception) + " code(" + code + ")");
                }
            } else {
                // A non-OK result may still mean the payment went through, so an existing order is
                // queried once.
                if (!TextUtils.isEmpty(orderNo)) {
                    showLoadingView();
                    queryPayStatus(singleRetry);
                } else {
                    UiUtils.showLongToast(getActivity(), R.string.pay_result_fail);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; the branches are matched by view identity.
        if (v.equals(closeButton)) {
            if (querying) {
                UiUtils.showShortToast(getActivity(), R.string.info_querying);
            } else {
                this.dismiss();
            }
        } else if (v.equals(weixinLayout)) { // 微信支付
            // The three checkboxes are kept mutually exclusive by hand: each row sets its own box
            // and clears the other two.
            payType = "weixin";
            weixinCheck.setChecked(true);
            alipayCheck.setChecked(false);
            otherCheck.setChecked(false);
        } else if (v.equals(alipayLayout)) { // 支付宝支付
            payType = "alipay";
            weixinCheck.setChecked(false);
            alipayCheck.setChecked(true);
            otherCheck.setChecked(false);
        } else if (v.equals(otherLayout)) { // 微信二维码支付
            payType = "weixin_native";
            weixinCheck.setChecked(false);
            alipayCheck.setChecked(false);
            otherCheck.setChecked(true);
        } else if (v.equals(otherPayButton)) { // 点击其他支付方式
            // Reveals the QR-code pay row and hides the button that revealed it.
            otherLayout.setVisibility(View.VISIBLE);
            otherPayButton.setVisibility(View.GONE);
        } else if (v.equals(payNowButton)) { // 付款
            // A user who is not logged in is sent to login without creating an order, and must tap
            // pay again after returning.
            if (!AccountSession.isLoggedIn()) { // 登录
                startActivity(new Intent(getActivity(), ThirdPartyLoginActivity.class));
                return;
            }
            // In xiaomi mode the selected payType is ignored and the order is always submitted
            // with channel "xiaomi".
            if (xiaomiMode) { // 通过小米界面支付
                payNowButton.setEnabled(false);
                showLoadingView();
                submitPayOrder("xiaomi");
                return;
            }
            // 微信支付
            if ("weixin".equals(payType)) {
                if (wxPayHelper == null) {
                    wxPayHelper = new WechatPayHelper(getActivity());
                }
                // The WeChat check runs before the button is disabled, so a missing client leaves
                // the dialog ready for another choice.
                if (!wxPayHelper.isWxInstalled()) { // 判断是否安装微信客户端
                    UiUtils.showShortToast(getActivity(), R.string.wx_no_install_to_pay);
                    return;
                }
            }
            // Disabling the button prevents a second order while one is pending; the failure,
            // cancel and error paths enable it again.
            payNowButton.setEnabled(false);
            showLoadingView();
            submitPayOrder(payType);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.pay_config_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touches cannot close the dialog, so the close button, which
        // respects querying, is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_buy_learn_material, container, false);

        // Decided once per view creation; the flag then steers onClick and submitPayOrder.
        xiaomiMode = AppUtils.isFeatureOff();

        // 关闭按钮
        closeButton = (ImageView) v.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        // 商品价格显示
        priceText = (TextView) v.findViewById(R.id.price_text);

        // 支付方式选择
        paytypeLayout = (LinearLayout) v.findViewById(R.id.view_paytype_line);

        weixinLayout = (RelativeLayout) v.findViewById(R.id.view_paytype_weixin);
        weixinCheck = (CheckBox) v.findViewById(R.id.item_weixin_check);

        alipayLayout = (RelativeLayout) v.findViewById(R.id.view_paytype_alipay);
        alipayCheck = (CheckBox) v.findViewById(R.id.item_alipay_check);

        otherLayout = (RelativeLayout) v.findViewById(R.id.view_paytype_other);
        otherCheck = (CheckBox) v.findViewById(R.id.item_other_check);
        otherPayButton = (TextView) v.findViewById(R.id.btn_paytype_other);

        // The other-pay button starts hidden, so the QR-code row is not offered unless it is made
        // visible.
        otherPayButton.setVisibility(View.GONE);

        weixinLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        otherPayButton.setOnClickListener(this);

        // 默认选择
        payType = "weixin";
        // WeChat is pre-selected to match the default payType.
        weixinCheck.setChecked(true);
        paytypeLayout.setVisibility(View.VISIBLE);

        // 立即支付按钮
        payNowButton = (TextView) v.findViewById(R.id.btn_pay_now);
        payNowButton.setOnClickListener(this);

        loadingView = v.findViewById(R.id.loading_view);

        // The price label is filled only for a positive price.
        if (price > 0) {
            String priceOf = String.format(getString(R.string.learn_material_price_of), AppUtils.formatPercent(price));
            priceText.setText(priceOf);
        }

        setCancelable(false);

        // The receiver and handler are set up last; both must exist before any payment can start,
        // since every result path uses them.
        registerWxPayReceiver();
        handler = new PayHandler();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending retries and the query-again prompt are removed so they cannot touch the
        // destroyed views or show a dialog later.
        hideLoadingView();

        handler.removeMessages(MSG_RETRY_QUERY);
        handler.removeMessages(MSG_SHOW_QUERY_AGAIN);

        if (wxPayReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(wxPayReceiver);
        }
        if (wxPayHelper != null) {
            wxPayHelper.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizes the window each time the dialog starts: centered, 75% of screen width (a 1080 px
        // wide screen gives 810 px), height wrapping the content.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // 宽度
            params.width = (int) (AppUtils.getScreenWidth(getActivity()) * 0.75);
            // 高度
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // use a nagative number here, it will take its natural size as preferred size.
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs on the main thread, which created it in onCreateView, so every branch may touch views
     * and start new queries.
     */
    private class PayHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // arg1 carries the remaining tries set by queryPayStatus.
                case MSG_RETRY_QUERY:
                    // query payment result after some delay
                    int retries = msg.arg1;

                    queryPayStatus(retries);
                    break;
                case MSG_SHOW_QUERY_AGAIN:
                    showQueryAgainDialog();
                    break;
                case MSG_ALIPAY_RESULT:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (!TextUtils.isEmpty(orderNo)) {
                            queryPayStatus(maxQueryRetries);
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) { // 订单取消
                        payNowButton.setEnabled(true);
                        hideLoadingView();
                        UiUtils.showLongToast(getActivity(), R.string.pay_result_cancel);
                    } else { // 该笔订单支付失败
                        if (!TextUtils.isEmpty(orderNo)) {
                            queryPayStatus(singleRetry);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Turns the three WeChat broadcasts into the same outcomes as the other channels: a full query
     * on success, a button reset on cancel, one query on error.
     */
    private class WxPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lorvalin.yuwen.action.broadcast_wx_pay_ok".equals(action)) {
                if (!TextUtils.isEmpty(orderNo)) {
                    showLoadingView();
                    queryPayStatus(maxQueryRetries);
                } else {
                    UiUtils.showLongToast(getActivity(), R.string.pay_result_fail);
                }
            } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel".equals(action)) {
                // User cancel the payment request
                payNowButton.setEnabled(true);
                hideLoadingView();
                UiUtils.showLongToast(getActivity(), R.string.pay_result_cancel);
            } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_error".equals(action)) {
                if (!TextUtils.isEmpty(orderNo)) {
                    payNowButton.setEnabled(true);
                    hideLoadingView();
                    queryPayStatus(singleRetry);
                } else {
                    UiUtils.showLongToast(getActivity(), R.string.pay_result_fail);
                }
            }
        }
    }
}

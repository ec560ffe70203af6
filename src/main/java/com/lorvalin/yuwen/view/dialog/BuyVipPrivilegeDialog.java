/*
 * Shows a bottom dialog that sells VIP privilege packages and runs a purchase from package choice
 * through to a confirmed order. loadPackages fills the package grid. The pay button calls
 * createOrder, which hands off to weixin, alipay or a QR-code dialog depending on the pay type the
 * server returns. Payment outcomes come back through either PayResultReceiver broadcasts or
 * PayHandler messages, and both start queryOrderStatus polling. The fields orderNo, selectedIndex
 * and isPaying tie these steps together, and every callback runs on the main thread, so they are
 * only touched from that thread.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.entity.PayResult;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeOrder;
import com.lorvalin.yuwen.net.bean.BuyPrivilegePackages;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.PayPrivilegeOrderStatus;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.WechatPayHelper;
import com.lorvalin.yuwen.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import layout.PaytypeQRCodeDialog;

/**
 * Also acts as the click listener for the pay-type rows, the reveal button, the pay button and the
 * close button. The dialog is not cancelable, so it closes only through the close button while no
 * request is in flight, or after a confirmed successful order.
 */
public class BuyVipPrivilegeDialog extends DialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    private View loadingView;

    private LinearLayout payTypeLayout;
    private RelativeLayout weixinLayout;
    private CheckBox weixinCheck;
    private RelativeLayout alipayLayout;
    private CheckBox alipayCheck;
    private RelativeLayout otherLayout;
    private CheckBox otherCheck;
    private TextView otherButton;

    private RecyclerView packageList;
    private GridLayoutManager layoutManager;
    private TextView payNowButton;
    private PackageAdapter adapter;

    /**
     * Sets both the grid's column count and the most packages shown; packages past the third are
     * kept in the list but never displayed or selectable.
     */
    private final int spanCount = 3;
    private int spaceLarge;
    private int spaceSmall;

    /**
     * Filled once by loadPackages. Adapter positions index straight into this list, so its order
     * is the display order.
     */
    private List<BuyPrivilegePackages.Package> packages = new ArrayList<>();
    /**
     * Holds one of "weixin", "alipay" or "weixin_native" and is sent as-is to postBuyPrivilege;
     * the server's reply decides which pay path actually runs.
     */
    private String payType;

    private WechatPayHelper wxPayHelper;

    private PayResultReceiver resultReceiver;
    /**
     * Main-thread handler for three message kinds: delayed order-status retries, the delayed
     * "query again" prompt, and the alipay result posted from the worker thread.
     */
    private PayHandler triggerQueryAgainDialog;
    private static final int MSG_QUERY_ORDER_STATUS = 1;
    private static final int MSG_SHOW_QUERY_AGAIN = 2;
    private static final int MSG_ALIPAY_RESULT = 3;

    /**
     * Set by createOrder from the server reply and read by every later queryOrderStatus call; the
     * alipay branches skip querying while it is empty.
     */
    private String orderNo;
    /**
     * Kept in step with the adapter's highlighted position. Stays -1 until packages load, and the
     * pay button ignores clicks while it is out of range.
     */
    private int selectedIndex = -1;

    /**
     * True only while createOrder or queryOrderStatus has a request in flight; it is cleared as
     * soon as a response or error arrives, not when polling finishes. The close button checks it.
     */
    private boolean isPaying;
    private final int maxRetryCount = 100;
    /**
     * Number of status requests in a full polling run. With 5, the code sends the first request
     * right away and up to four more, each 3 s after the previous reply.
     */
    private final int queryRetryCount = 5;
    /**
     * A retry budget of 1 means exactly one status request, then the failure toast and the
     * query-again prompt.
     */
    private final int initialStep = 1;

    /**
     * The three pay-type rows behave like radio buttons: each sets payType and checks only its own
     * box.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(weixinLayout)) {
            payType = "weixin";
            weixinCheck.setChecked(true);
            alipayCheck.setChecked(false);
            otherCheck.setChecked(false);
        } else if (v.equals(alipayLayout)) {
            payType = "alipay";
            weixinCheck.setChecked(false);
            alipayCheck.setChecked(true);
            otherCheck.setChecked(false);
        } else if (v.equals(otherLayout)) {
            payType = "weixin_native";
            weixinCheck.setChecked(false);
            alipayCheck.setChecked(false);
            otherCheck.setChecked(true);
        } else if (v.equals(otherButton)) {
            otherLayout.setVisibility(View.VISIBLE);
            otherButton.setVisibility(View.GONE);
        } else if (v.equals(payNowButton)) {
            // Users who are not logged in go to the login screen, and no order is created; the
            // dialog stays open for when they return.
            if (!com.lorvalin.yuwen.user.AccountSession.isLoggedIn()) {
                Intent intent = new Intent(getActivity(), ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
            }
            // Guards the packages.get below, for example while packages have not loaded or loaded
            // empty, so selectedIndex is -1.
            if (selectedIndex < 0 || selectedIndex >= packages.size()) {
                return;
            }
            // The weixin helper is created lazily here. createOrder's weixin branch calls it
            // without a null check, so this is where it must exist before an order is placed.
            if ("weixin".equals(payType)) {
                if (wxPayHelper == null) {
                    wxPayHelper = new WechatPayHelper(getActivity());
                }
                if (!wxPayHelper.isWxInstalled()) {
                    Toast.makeText(getActivity(), R.string.wx_no_install_to_pay, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The loading view stays up through the payment flow; the success, cancel, failure or
            // error paths hide it.
            showLoading();
            createOrder(packages.get(selectedIndex).getId(), payType);
        } else if (v.equals(closeButton)) {
            // Blocks closing only while a request is outstanding, so a status query cannot finish
            // against a dismissed dialog.
            if (isPaying) {
                UiUtils.showShortToast(getActivity(), R.string.info_querying);
            } else {
                dismiss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a plain Dialog with a custom style and no title. Cancel-on-back and
        // cancel-on-outside-touch are both off, so only explicit dismiss calls close it.
        Dialog dialog = new Dialog(getActivity(), R.style.pay_config_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_buy_vip_privilege, container, false);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        // These margins feed the item decoration below: large on the grid's outer edges, small
        // between cells.
        spaceSmall = (int) AppUtils.dpToPx(getActivity(), 8.0F);
        spaceLarge = (int) AppUtils.dpToPx(getActivity(), 16.0F);
        loadingView = view.findViewById(R.id.loading_view);

        payTypeLayout = (LinearLayout) view.findViewById(R.id.view_paytype_line);
        weixinLayout = (RelativeLayout) view.findViewById(R.id.view_paytype_weixin);
        weixinCheck = (CheckBox) view.findViewById(R.id.item_weixin_check);
        alipayLayout = (RelativeLayout) view.findViewById(R.id.view_paytype_alipay);
        alipayCheck = (CheckBox) view.findViewById(R.id.item_alipay_check);
        otherLayout = (RelativeLayout) view.findViewById(R.id.view_paytype_other);
        otherCheck = (CheckBox) view.findViewById(R.id.item_other_check);
        otherButton = (TextView) view.findViewById(R.id.btn_paytype_other);
        otherButton.setVisibility(View.GONE);

        weixinLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        // Matches the weixin box checked on the next line, so the default selection and payType
        // agree before the user touches anything.
        payType = "weixin";
        weixinCheck.setChecked(true);
        payTypeLayout.setVisibility(View.VISIBLE);

        payNowButton = (TextView) view.findViewById(R.id.btn_pay_now);
        // Enabled only after loadPackages gets status 200, which stops a pay attempt before any
        // package exists.
        payNowButton.setEnabled(false);
        payNowButton.setOnClickListener(this);

        packageList = (RecyclerView) view.findViewById(R.id.package_recyclerview);
        packageList.setItemAnimator(new DefaultItemAnimator());
        packageList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        packageList.setLayoutManager(layoutManager);
        packageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only positions 0 to 2 get offsets. Position 0 gets a large left and small right,
                // 1 gets small on both sides, and 2 gets small left and large right. This lines up
                // with getItemCount never exceeding spanCount.
                int position = parent.getChildAdapterPosition(view); //获取View在全部View里面占第几个
                if (position == 0) {//占第一个
                    outRect.left = spaceLarge;
                    outRect.right = spaceSmall;
                } else if (position == 1) {
                    outRect.left = spaceSmall;
                    outRect.right = spaceSmall;
                } else if (position == 2) {
                    outRect.left = spaceSmall;
                    outRect.right = spaceLarge;
                }
            }
        });

        adapter = new PackageAdapter();
        packageList.setAdapter(adapter);

        // The DialogFragment-level flag also has to be off; without it, the fragment would still
        // dismiss on back press despite the Dialog setting.
        setCancelable(false);
        // The receiver is registered before any order can be placed, so a weixin result broadcast
        // cannot arrive unheard.
        registerPayReceiver();
        // Created on the main thread here, so its messages, including the alipay result, are
        // handled on the main thread.
        triggerQueryAgainDialog = new PayHandler();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();

        // Drops pending retries and query-again prompts so they do not fire against a destroyed
        // view after the dialog is gone.
        triggerQueryAgainDialog.removeMessages(MSG_QUERY_ORDER_STATUS);
        triggerQueryAgainDialog.removeMessages(MSG_SHOW_QUERY_AGAIN);

        // Pairs with registerPayReceiver in onCreateView; the null check covers a view that never
        // finished creating.
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
        }
        if (wxPayHelper != null) {
            wxPayHelper.release();
        }
    }

    @Override
    public void onStart() {
        // Pins the window to the bottom at full screen width, with height following the content.
        // This runs on every start, so it survives the dialog being shown again.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = AppUtils.getScreenWidth(getActivity());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the view exists, because the callbacks touch loadingView,
        // payNowButton and the adapter.
        showLoading();
        loadPackages();
    }

    /**
     * Listens on the local broadcast manager for the three weixin outcomes; PayResultReceiver maps
     * each one to a follow-up action.
     */
    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_ok");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_error");
        resultReceiver = new PayResultReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, intentFilter);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Fetches packages off the main thread and handles the reply on it. Failures leave the grid
     * empty and the pay button disabled.
     */
    private void loadPackages() {
        com.lorvalin.yuwen.net.ApiClient.getInstance(getActivity())
                .getService(com.lorvalin.yuwen.net.ApiService.class)
                .getPrivilegePackages(5, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<BuyPrivilegePackages>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegePackages> resultBean) throws Exception {
                        hideLoading();
                        if (resultBean.getStatus() == 200) {
                            payNowButton.setEnabled(true);
                            // Appends without clearing, relying on this request running once per
                            // view creation.
                            packages.addAll(resultBean.getData().getPackages());
                            // The last displayed package is preselected. Both the adapter highlight
                            // and selectedIndex are set so the UI and the pay button agree.
                            selectedIndex = Math.min(packages.size(), spanCount) - 1;
                            adapter.selectPosition(selectedIndex);
                            adapter.notifyDataSetChanged();
                        } else if (!TextUtils.isEmpty(resultBean.getMessage())) {
                            UiUtils.showLongToast(getActivity(), resultBean.getMessage());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // The activity can be gone by the time a network error arrives, so the
                        // toast is skipped then.
                        if (getActivity() != null) {
                            UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                        }
                    }
                });
    }

    /**
     * Places the order for the package's id and chosen pay type, then branches on the pay type in
     * the server's pay parameters, not on the local payType field.
     */
    private void createOrder(int vipId, String payType) {
        isPaying = true;
        com.lorvalin.yuwen.net.ApiClient.getInstance(getActivity())
                .getService(com.lorvalin.yuwen.net.ApiService.class)
                .postBuyPrivilege(vipId, payType, "", "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<BuyPrivilegeOrder>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeOrder> resultBean) throws Exception {
                        isPaying = false;
                        if (resultBean.getStatus() == 200) {
                            // Stored before any branch, because every later status query, from the
                            // broadcast receiver or the handler, reads it.
                            orderNo = resultBean.getData().getOrderNo();
                            final BuyPrivilegeOrder.PayParamBean payParam = resultBean.getData().getPayParam();
                            // Hands off to the weixin app. The outcome returns later as a local
                            // broadcast handled by PayResultReceiver, and loading stays visible
                            // until then.
                            if ("weixin".equals(payParam.getPaytype())) {
                                wxPayHelper.sendPayRequest(getActivity(), payParam.getPrepayId(), payParam.getNonceStr(),
                                        payParam.getTimeStamp(), payParam.getPaySign());
                            } else if ("alipay".equals(payParam.getPaytype())) {
                                // payV2 blocks until the alipay flow ends, so it runs on a
                                // separate thread. Its result map is posted back to the
                                // main-thread handler as MSG_ALIPAY_RESULT.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask aliPay = new PayTask(getActivity());
                                        Map<String, String> result = aliPay.payV2(payParam.getBody(), true);
                                        Message msg = new Message();
                                        msg.what = MSG_ALIPAY_RESULT;
                                        msg.obj = result;
                                        triggerQueryAgainDialog.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if ("weixin_native".equals(payParam.getPaytype())) {
                                // The QR path hides loading and shows a child dialog with the
                                // order number and QR code; this dialog starts no polling on this
                                // path.
                                hideLoading();
                                PaytypeQRCodeDialog dialog = new PaytypeQRCodeDialog();
                                dialog.setOrderNo(orderNo);
                                dialog.setQrCode(payParam.getQrcode());
                                dialog.show(getChildFragmentManager(), "show_paytype_qrcode");
                            }
                        } else {
                            hideLoading();
                            if (!TextUtils.isEmpty(resultBean.getMessage())) {
                                UiUtils.showLongToast(getActivity(), resultBean.getMessage());
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isPaying = false;
                        hideLoading();
                        if (getActivity() != null) {
                            UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                        }
                    }
                });
    }

    /**
     * Offered after a polling run ends without success. "Yes" restarts a full run of
     * queryRetryCount requests, and "no" just closes the prompt.
     */
    private void showQueryAgainDialog() {
        final CommonAlertDialog alertDialog = new CommonAlertDialog(getActivity());
        alertDialog.setTitleResId(R.string.pay_result_order_query_again);
        alertDialog.setOkTextResId(R.string.yes);
        alertDialog.setCancelTextResId(R.string.no);
        alertDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                queryOrderStatus(queryRetryCount);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Asks the server for the order's state and loops through the handler until it succeeds or the
     * budget runs out. Each loop passes retryCount - 1 in the message's arg1.
     */
    private void queryOrderStatus(final int retryCount) {
        isPaying = true;
        com.lorvalin.yuwen.net.ApiClient.getInstance(getActivity())
                .getService(com.lorvalin.yuwen.net.ApiService.class)
                .postBuyPrivilegeOrderStatus(orderNo, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<PayPrivilegeOrderStatus>>() {
                    @Override
                    public void accept(ConvertBasicBean<PayPrivilegeOrderStatus> resultBean) throws Exception {
                        isPaying = false;
                        // Success needs both a 200 reply and an order status of 1. Only then is
                        // the purchase announced and this dialog dismissed.
                        if (resultBean.getStatus() == 200 && resultBean.getData().getStatus() == 1) {
                            UiUtils.showLongToast(getActivity(), R.string.pay_result_vip_success);
                            hideLoading();
                            BuyVipPrivilegeDialog.this.dismiss();
                        } else {
                            // Trace with 5: replies without success post 4, 3, 2 and 1 at 3 s
                            // gaps. When the call with 1 also fails, 1 - 1 is not above 0, so the
                            // code takes the final branch.
                            if (retryCount - 1 > 0) {
                                Message msg = triggerQueryAgainDialog.obtainMessage(MSG_QUERY_ORDER_STATUS, retryCount - 1, -1);
                                triggerQueryAgainDialog.sendMessageDelayed(msg, 3000);
                            } else {
                                hideLoading();
                                if (!TextUtils.isEmpty(resultBean.getMessage())) {
                                    UiUtils.showLongToast(getActivity(), resultBean.getMessage());
                                } else {
                                    UiUtils.showLongToast(getActivity(), getString(R.string.pay_result_order_query_fail));
                                }
                                // The query-again prompt appears 2 s after the failure toast, so
                                // the toast is seen first.
                                triggerQueryAgainDialog.sendEmptyMessageDelayed(MSG_SHOW_QUERY_AGAIN, 2000);
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isPaying = false;
                        hideLoading();
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }

    /**
     * Holds one grid cell: the outline container that shows selection, the package name, the
     * discounted price and the saving label.
     */
    private class PackageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout menuLayout;
        public TextView nameText;
        public TextView discountText;
        public TextView saveText;
        public PackageViewHolder(View itemView) {
            super(itemView);
            menuLayout = (LinearLayout) itemView.findViewById(R.id.menu_layout);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            discountText = (TextView) itemView.findViewById(R.id.text_discount_money);
            saveText = (TextView) itemView.findViewById(R.id.text_save_money);
        }
    }

    /**
     * Draws at most spanCount packages and tracks its own highlighted position. The cell click
     * listener copies that position into the dialog's selectedIndex.
     */
    private class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {
        /**
         * Starts at 0 but is replaced via selectPosition once packages load, before the first bind
         * with data.
         */
        private int selectedPosition = 0;
        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_buy_privilege_package, parent, false);
            return new PackageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Example: 5 packages display 3, 2 display 2, and 0 display 0.
            return packages.isEmpty() ? 0 : (packages.size() > spanCount ? spanCount : packages.size());
        }

        @Override
        public void onBindViewHolder(final PackageViewHolder holder, final int position) {
            // Every bind repaints the outline, so calling notifyDataSetChanged is enough to move
            // the highlight.
            if (selectedPosition == position) {
                holder.menuLayout.setBackgroundResource(R.drawable.shape_circle_stroke_line_r4);
            } else {
                holder.menuLayout.setBackgroundResource(R.drawable.shape_circle_stroke_line_r4_gray);
            }
            BuyPrivilegePackages.Package pack = packages.get(position);
            holder.nameText.setText(pack.getName());
            // Fees are in the smallest currency unit. Example: discountFee 1990 gives 19.9f, then
            // "19.9", which is passed through AppUtils.trimTrailingZeros for display.
            holder.discountText.setText(AppUtils.trimTrailingZeros(String.valueOf(pack.getDiscountFee() / 100f)));
            // The saving label appears only when the list fee is above the discounted fee.
            // Example: fee 3000 and discountFee 1990 give (3000 - 1990) / 100 = 10.1.
            if (pack.getFee() > pack.getDiscountFee()) {
                holder.saveText.setVisibility(View.VISIBLE);
                holder.saveText.setText("立省" + AppUtils.trimTrailingZeros(String.valueOf(((float) pack.getFee() - pack.getDiscountFee()) / 100f)) + "元");
            } else {
                // INVISIBLE, not GONE, keeps the label's space so cells stay the same height
                // whether or not they show a saving.
                holder.saveText.setVisibility(View.INVISIBLE);
            }
            holder.menuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position rather than the bound one, refreshes all
                    // cells to move the outline, then syncs selectedIndex so the pay button buys
                    // the highlighted package.
                    selectedPosition = holder.getAdapterPosition();
                    adapter.notifyDataSetChanged();
                    selectedIndex = selectedPosition;
                }
            });
        }

        /**
         * Does not refresh anything by itself; loadPackages calls notifyDataSetChanged right after
         * it.
         */
        public void selectPosition(int position) {
            this.selectedPosition = position;
        }
    }

    /**
     * Turns weixin outcome broadcasts into UI actions. It runs on the main thread, like the rest
     * of the dialog's callbacks.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A reported success still goes through the full polling run, since only the server's
            // order status 1 ends the purchase.
            if ("com.lorvalin.yuwen.action.broadcast_wx_pay_ok".equals(action)) {
                showLoading();
                queryOrderStatus(queryRetryCount);
            } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel".equals(action)) {
                hideLoading();
                UiUtils.showLongToast(getActivity(), R.string.pay_result_cancel);
            } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_error".equals(action)) {
                // An error report gets a single status check before the query-again prompt, in
                // case the order went through anyway.
                showLoading();
                queryOrderStatus(initialStep);
            }
        }
    }

    /**
     * Runs delayed retries, the query-again prompt and alipay results on the main thread, so the
     * callbacks can update views directly.
     */
    private class PayHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_QUERY_ORDER_STATUS:
                    // arg1 carries the remaining retry budget set in queryOrderStatus.
                    int retryCount = msg.arg1;
                    queryOrderStatus(retryCount);
                    break;
                case MSG_SHOW_QUERY_AGAIN:
                    showQueryAgainDialog();
                    break;
                case MSG_ALIPAY_RESULT:
                    // Wraps the map returned by payV2 to read its result status string.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" starts a full polling run; the order number check skips it if
                    // no order was recorded.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (!TextUtils.isEmpty(orderNo)) {
                            queryOrderStatus(queryRetryCount);
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        hideLoading();
                        UiUtils.showLongToast(getActivity(), R.string.pay_result_cancel);
                    } else {
                        // Any other status gets one status check, the same as a weixin error
                        // broadcast.
                        if (!TextUtils.isEmpty(orderNo)) {
                            queryOrderStatus(initialStep);
                        }
                    }
                    break;
            }
        }
    }
}

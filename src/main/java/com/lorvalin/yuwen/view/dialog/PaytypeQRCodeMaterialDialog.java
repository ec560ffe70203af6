/*
 * Shows a payment QR code image and polls the server every two seconds, broadcasting a local
 * pay-success intent and closing once the order reports paid. onCreateView loads the image and
 * posts the first poll message to PollHandler. Each handled message runs queryOrderStatus, and its
 * result either posts the next message or ends polling; a non-200 status or an error also ends it.
 * setQrCodeUrl and setOrderId must be called before the view is created, because onCreateView and
 * the queries read them. The Rx subscription is bound to DESTROY_VIEW and onDestroyView drops
 * pending messages, so polling stops with the view.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.PayPrivilegeOrderStatus;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import java.lang.ref.WeakReference;

public class PaytypeQRCodeMaterialDialog extends RxDialogFragment {

    /**
     * The only message kind that PollHandler acts on.
     */
    private static final int MSG_CHECK_ORDER = 1;

    private ImageView qrCodeImage;
    private Button closeButton;
    private String qrCodeUrl;
    private String orderId;
    private PollHandler pollHandler;

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // The back key cancels, but a touch outside does not, so the QR code stays up until it is
        // closed or the order is paid.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_paytype_qrcode, container, false);
        qrCodeImage = (ImageView) contentView.findViewById(R.id.img_qrcode);
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            // Skipped for a null or empty URL, which leaves the layout's own image in place.
            GlideImageLoader.loadCircle(this, qrCodeUrl, qrCodeImage, 0);
        }
        closeButton = (Button) contentView.findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Start polling the order status
        pollHandler = new PollHandler(this);
        // The first query runs after a 2000 ms delay. Later queries are scheduled from
        // queryOrderStatus.
        pollHandler.sendEmptyMessageDelayed(MSG_CHECK_ORDER, 2000L);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any queued poll so that queryOrderStatus is not called after the view is gone.
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Example: a 1080px-wide screen gives an 810px dialog width. The int cast drops any
            // fraction.
            int width = (int) (AppUtils.getScreenWidth(getActivity()) * 0.75);
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    private void queryOrderStatus() {
        ApiService apiService = ApiClient.getInstance(getActivity()).getService(ApiService.class);
        // The transformer delivers results on the main thread, and the subscription is disposed at
        // DESTROY_VIEW.
        requestOrderStatus(apiService, this.orderId)
                .compose(RxSchedulers.<ConvertBasicBean<PayPrivilegeOrderStatus>>ioMainFlowableTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<PayPrivilegeOrderStatus>>() {
                    @Override
                    public void accept(ConvertBasicBean<PayPrivilegeOrderStatus> result) throws Exception {
                        if (result.getStatus() == 200) {
                            // A data status of 1 is treated as paid. Any other value schedules
                            // another poll.
                            if (result.getData().getStatus() == 1) {
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.lorvalin.yuwen.action.broadcast_wx_pay_ok"));
                                dismiss();
                            } else {
                                // Not paid yet, check again later
                                pollHandler.sendEmptyMessageDelayed(MSG_CHECK_ORDER, 2000L);
                            }
                        } else {
                            // A non-200 response shows a message and posts no new poll, so polling
                            // stops here.
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                UiUtils.showLongToast(PaytypeQRCodeMaterialDialog.this.getActivity(), result.getMessage());
                            } else {
                                UiUtils.showLongToast(PaytypeQRCodeMaterialDialog.this.getActivity(), getString(R.string.pay_result_order_query_fail));
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) throws Exception {
                        // Network or parsing failures also end polling, with only a short toast
                        // shown.
                        UiUtils.showShortToast(PaytypeQRCodeMaterialDialog.this.getActivity(), R.string.network_disabled);
                    }
                });
    }

    /**
     * Protected hook that builds the order-status request. A subclass can override it to change
     * the call.
     */
    protected io.reactivex.Observable<ConvertBasicBean<PayPrivilegeOrderStatus>> requestOrderStatus(ApiService apiService, String orderId) {
        return apiService.getMaterialPayOrderStatus(orderId, "YOUR_API_KEY");
    }

    /**
     * Holds the dialog weakly so queued messages do not keep a destroyed fragment alive. A cleared
     * reference makes the message a no-op. The handler binds to the looper of the thread that
     * creates it, which is the main thread in onCreateView.
     */
    private static class PollHandler extends Handler {
        private WeakReference<PaytypeQRCodeMaterialDialog> dialogRef;

        public PollHandler(PaytypeQRCodeMaterialDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PaytypeQRCodeMaterialDialog dialog = dialogRef.get();
            if (dialog == null || msg.what != MSG_CHECK_ORDER) {
                return;
            }
            dialog.queryOrderStatus();
        }
    }
}

/*
 * Adapts the material payment QR dialog to privilege orders: two setters forward to the parent's
 * setters, and requestOrderStatus supplies the status call that the parent polls.
 */
package layout;

import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.PayPrivilegeOrderStatus;
import com.lorvalin.yuwen.view.dialog.PaytypeQRCodeMaterialDialog;

import io.reactivex.Observable;

/**
 * The payment QR dialog for a VIP privilege order: the same screen and polling as the material
 * one, asking the privilege order status instead.
 */
public class PaytypeQRCodeDialog extends PaytypeQRCodeMaterialDialog {

    public void setQrCode(String qrCode) {
        setQrCodeUrl(qrCode);
    }

    public void setOrderNo(String orderNo) {
        setOrderId(orderNo);
    }

    @Override
    protected Observable<ConvertBasicBean<PayPrivilegeOrderStatus>> requestOrderStatus(ApiService apiService, String orderId) {
        // The fixed second argument is sent unchanged with every status query.
        return apiService.postBuyPrivilegeOrderStatus(orderId, "kkyuwen100");
    }
}

/*
 * Runs a VIP purchase from order creation to confirmed payment. pay() asks the backend to create
 * an order, then startPayment hands it to either the Alipay SDK or the WeChat helper, and their
 * outcome becomes a PayStatus. queryUntilSettled then polls the backend every 2 seconds, up to 5
 * retries, setting flags on that same PayStatus until it counts as settled. onPayStatus turns the
 * final status into toasts and, on success, refreshes VIP state. WeChat results arrive as local
 * broadcasts that feed resultConsumer, so release() must be called to unregister that receiver.
 */
package com.kk.poem.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alipay.sdk.app.PayTask
import com.elvishew.xlog.XLog
import com.kk.poem.kotlinext.CommonLoadingDialog
import com.kk.poem.kotlinext.EventCenter
import com.kk.poem.kotlinext.SchedulerTransformers
import com.kk.poem.kotlinext.UiUtils
import com.kk.poem.kotlinext.autoDisposeAppCompatActivity
import com.lorvalin.yuwen.R
import com.lorvalin.yuwen.entity.PayResult
import com.lorvalin.yuwen.entity.VipPrivilegeEvent
import com.lorvalin.yuwen.net.ApiClient
import com.lorvalin.yuwen.net.ApiException
import com.lorvalin.yuwen.net.ApiService
import com.lorvalin.yuwen.net.bean.BuyPrivilegeOrder
import com.lorvalin.yuwen.net.bean.ConvertBasicBean
import com.lorvalin.yuwen.net.bean.PayPrivilegeOrderStatus
import com.lorvalin.yuwen.utils.AppState
import com.lorvalin.yuwen.utils.GuidePreferences
import com.lorvalin.yuwen.utils.RxBus
import com.lorvalin.yuwen.utils.WechatPayHelper
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 购买模块中用到的工具类
 */
class PayController(private val activity: AppCompatActivity) {
    companion object {
        const val TAG = "PayController"

        const val CHANNEL_WEIXIN = 0
        const val CHANNEL_ALIPAY = 1
    }

    /**
     * Created on first access; pay() reads it only for the WeChat channel, because the &&
     * short-circuits.
     */
    private val wxPayHelper by lazy {
        WechatPayHelper(activity)
    }
    /**
     * Set when the Observable from createWxPayStatus is subscribed; the receiver calls it through
     * ?., so a broadcast that arrives while it is null is dropped.
     */
    private var resultConsumer: Consumer<PayStatus>? = null
    /**
     * At most one receiver is registered at a time: createWxPayStatus replaces the previous one
     * and release() clears it.
     */
    private var wxReceiver: BroadcastReceiver? = null

    /**
     * canceled and throwable are fixed when the client result arrives, while succeed and
     * contractSucceed are vars because onQueryResult sets them during polling. Only the WeChat
     * path sets contractOrder (from autoRenewal), so Alipay statuses always take the
     * single-purchase branches.
     */
    data class PayStatus(
        val order: String,
        val canceled: Boolean = false, // 用户主动取消
        val throwable: Throwable? = null, // 支付异常
        var succeed: Boolean = false, // 首次扣费是否已经成功
        var contractOrder: Boolean = false, // 是否 包月连续定期交易
        var contractSucceed: Boolean = false // 签约是否已经成功
    ) {

    }

    private fun createAlipayStatus(order: BuyPrivilegeOrder): Observable<PayStatus> {
        // payV2 is called synchronously inside create, so it blocks whichever thread subscribes;
        // the isDisposed check keeps a disposed subscriber from receiving the result.
        return Observable.create<PayResult> { e ->
            val payTask = PayTask(activity)
            val result = payTask.payV2(order.payParam.body, true)
            val payResult = PayResult(result)
            XLog.tag(TAG).i("doAlipayPay result: $result")
            if (!e.isDisposed) {
                e.onNext(payResult)
                e.onComplete()
            }
        }.map {
            val code = it.resultStatus

            // Only "6001" counts as cancel; every other result, failures included, goes on to the
            // backend query, whose answer decides success.
            if(code == "6001") {
                // 用户取消支付
                PayStatus(order.orderNo, canceled = true)
            } else {
                // to query status from backend
                PayStatus(order.orderNo)
            }
        }
    }

    private fun observePayment(payPackage: VipApi.VipPackage, payChannel: Int, order: BuyPrivilegeOrder) {
        val observable = when (payChannel) {
            CHANNEL_WEIXIN -> createWxPayStatus(order, payPackage.autoRenewal)
            else -> createAlipayStatus(order)
        }
        // autoDispose ends the chain at ON_DESTROY, so neither callback runs after the activity is
        // destroyed.
        observable
                .flatMap { queryUntilSettled(it) }
                .compose(SchedulerTransformers.createDefaultTransformer())
                .`as`(activity.autoDisposeAppCompatActivity(Lifecycle.Event.ON_DESTROY))
                .subscribe(Consumer { status -> onPayStatus(payPackage, status) }, Consumer { error -> onPayError(error) })
    }

    /**
     * Example: contractOrder=true, succeed=true, contractSucceed=false shows "支付成功", runs the
     * success steps, then opens RenewalDisabledDialog. A status that is neither succeeded nor
     * canceled only dismisses the loading dialog.
     */
    private fun onPayStatus(payPackage: VipApi.VipPackage, status: PayStatus) {
        XLog.tag(TAG).i("doPay status $status")
        CommonLoadingDialog.dismiss(activity)
        val onSuccess = Runnable {
            onPaySuccess(payPackage)
        }
        if (status.contractOrder) {
            if (status.succeed && status.contractSucceed) {
                // 有签约的连续包月 且签约成功，自动扣费成功
                // 支付成功
                Toast.makeText(activity, "签约支付成功", Toast.LENGTH_LONG).show()
                onSuccess.run()
            } else if (status.succeed) {
                // 有签约的连续包月，自动扣费成功；但续费签约失败
                // 支付成功
                Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show()
                onSuccess.run()
                // 弹出签约失败的提示
                RenewalDisabledDialog.show(activity.supportFragmentManager)
            } else if (status.canceled) {
                Toast.makeText(activity, "已取消支付", Toast.LENGTH_LONG).show()
            }
        } else {
            // 单次购买 非连续定期交易
            if (status.succeed) {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show()
                onSuccess.run()
            } else if (status.canceled) {
                Toast.makeText(activity, "已取消支付", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun onPaySuccess(payPackage: VipApi.VipPackage) {
        // Refreshes VIP data, notifies EventCenter and RxBus listeners, asks user info to reload
        // by broadcast, and clears both VIP prompt flags.
        VipModule.refresh(null)
        EventCenter.publish(9, payPackage)

        RxBus.getInstance().post(VipPrivilegeEvent(true))

        //付款成功后刷新一下UserInfo，更新vip状态
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.lorvalin.yuwen.action_broadcast_update_uname"))
        GuidePreferences.setVipExpirePrompt(activity, false)
        GuidePreferences.setVipMemberEndPrompt(activity, false)
    }

    /**
     * Receives the rethrown WeChat error, backend query failures, and the error raised when
     * retries run out.
     */
    private fun onPayError(error: Throwable) {
        XLog.tag(TAG).e("doPay error: $error")
        CommonLoadingDialog.dismiss(activity)
        UiUtils.showError(activity, error)
    }

    private fun queryUntilSettled(status: PayStatus): Observable<PayStatus> {
        // Only the WeChat error broadcast sets throwable. Throwing here inside flatMap turns it
        // into onError, which skips the backend query.
        if (status.throwable != null) {
            throw status.throwable!!
        }
        // A cancel is passed straight through; anything else is polled on the io scheduler.
        if (status.canceled) {
            return Observable.just(status)
        } else {
            // 查询支付结果 最多重试5次
            return queryOrder(status)
                    .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Order matters: the receiver is registered before sendPayRequest, so the result broadcast has
     * a listener. The request is sent as soon as this method is called, not on subscription; the
     * returned Observable only attaches resultConsumer.
     */
    private fun createWxPayStatus(order: BuyPrivilegeOrder, autoRenewal: Boolean): Observable<PayStatus> {

        // Without this, repeated payments would leave several receivers that all fire on one
        // broadcast.
        if (wxReceiver != null) {//unregister receiver first
            LocalBroadcastManager.getInstance(activity.applicationContext).unregisterReceiver(wxReceiver!!)
        }
        wxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                XLog.tag(TAG).i("wxReceiver on action:" + intent?.action)
                // Each action becomes a PayStatus that carries autoRenewal as contractOrder; the
                // error action wraps ApiException(-1), which queryUntilSettled rethrows.
                when (intent?.action) {
                    "com.lorvalin.yuwen.action.broadcast_wx_pay_error" -> resultConsumer?.accept(PayStatus(order.orderNo, throwable = ApiException(-1, "WeChat Pay Failed"), contractOrder = autoRenewal))
                    "com.lorvalin.yuwen.action.broadcast_wx_pay_ok" -> resultConsumer?.accept(PayStatus(order.orderNo, contractOrder = autoRenewal))
                    "com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel" -> resultConsumer?.accept(PayStatus(order.orderNo, canceled = true, contractOrder = autoRenewal))
                }
            }
        }
        LocalBroadcastManager.getInstance(activity.applicationContext).registerReceiver(wxReceiver!!, IntentFilter()
                .apply {
                    addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_ok")
                    addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel")
                    addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_error")
                })
        val payParam = order.payParam
        wxPayHelper.sendPayRequest(activity, payParam.getPrepayId(),
                payParam.getNonceStr(),
                payParam.getTimeStamp(),
                payParam.getPaySign())

        // Emits the first status it is given and then completes.
        return Observable.create { e -> resultConsumer = Consumer { status -> if (!e.isDisposed) {e.onNext(status);e.onComplete()}} }
    }

    /**
     * Call when the owning screen is finished; it unregisters the WeChat receiver and releases the
     * helper.
     */
    fun release() {
        if (wxReceiver != null) {
            LocalBroadcastManager.getInstance(activity.applicationContext).unregisterReceiver(wxReceiver!!)
            wxReceiver = null
        }
        wxPayHelper.release()
    }

    /**
     * retry starts at 0 and grows by one on each timer-driven call.
     */
    private fun queryOrder(status: PayStatus, retry: Int = 0): Observable<PayStatus> {
        return ApiClient.getInstance(AppState.application)
                .getService(ApiService::class.java)
                .postBuyPrivilegeOrderStatus(status.order, "kkyuwen100")
                .map { checkQueryResponse(it) }
                .flatMap { onQueryResult(status, retry, it) }
    }

    /**
     * Only status 200 with non-null data passes; anything else throws ApiException with the
     * server's status and message (empty if null), ending the chain in onPayError.
     */
    private fun checkQueryResponse(it: ConvertBasicBean<*>) : ConvertBasicBean<*> {
        if (it.status == 200 && it.data != null) {
            return it
        }
        throw ApiException(it.status, it.message ?: "")
    }

    /**
     * Trace: contractOrder=true, response status 1 but contract not ACTIVE sets succeed=true but
     * does not settle. At retry 0 through 4 it waits 2s and queries again; at retry 5 it returns
     * the status because succeed is true, and onPayStatus then shows the renewal-failed dialog.
     */
    private fun onQueryResult(status : PayStatus, retry: Int, rsp : ConvertBasicBean<*>): Observable<PayStatus> {
        val rsp2 = rsp.data as PayPrivilegeOrderStatus
        XLog.tag(TAG).i("queryOrderRetry payment status:${rsp2.status}, " +
                " contract status:${rsp2.contractStatus}, " +
                "is contract order:${status.contractOrder}")
        // 1: 支付成功
        if (rsp2.status == 1) {
            // Flags are only ever set, never cleared, so success seen on any poll carries through
            // the later polls.
            status.succeed = true
        }
        if (rsp2.contractStatus == VipApi.EContractStatus.ACTIVE.value) {
            // 签约成功
            status.contractSucceed = true
        }

        if (status.contractOrder) {
            // 等待签约成功 + 首次扣费成功
            if (status.succeed && status.contractSucceed) return Observable.just(status)
        } else {
            // 等待首次扣费成功
            if (status.succeed) return Observable.just(status)
        }
        // retry runs 0..5, so at most 6 queries with five 2-second waits. A single purchase still
        // unpaid after that fails with RuntimeException.
        if (retry >= 5) {
            // 如果连续定期交易 签约失败，但支付成功，仍然返回
            if (status.succeed) return Observable.just(status)
            return Observable.error(RuntimeException("Order status not success"))
        }
        XLog.tag(TAG).i("queryOrder retry=${retry + 1}, status=${rsp.status}")
        // 2秒后重试
        return Observable
                .timer(2, TimeUnit.SECONDS)
                .flatMap {
                    queryOrder(status, retry = retry + 1)
                }
    }

    /**
     * 发起购买VIP的支付
     */
    fun pay(vipPackage: VipApi.VipPackage, payChannel: Int, goodNumber: String = "") {
        // Checked before the order request, so no backend order is created when WeChat is missing.
        if(payChannel == CHANNEL_WEIXIN && !wxPayHelper.isWxInstalled) {
            Toast.makeText(activity, R.string.wx_no_install_to_pay, Toast.LENGTH_SHORT).show()
            return
        }
        // An unknown channel throws from pay() itself, before the loading dialog is shown.
        val channel = when (payChannel) {
            CHANNEL_WEIXIN -> "weixin"
            CHANNEL_ALIPAY -> "alipay"
            else -> throw RuntimeException("Unsupported Pay Channel")
        }
        //显示菊花
        CommonLoadingDialog.show(activity, "正在支付中")
        //调用服务器的接口，把产品类型ID告知服务器，返回支付相关的内容
        ApiClient.getInstance(AppState.application)
                .getService(ApiService::class.java)
                .postBuyPrivilege(vipPackage.packageId, channel, goodNumber, "kkyuwen100")
                //以下是 请求调用服务器的API得到的回调
                .map { extractOrder(it) }
                .compose(SchedulerTransformers.createDefaultTransformer())
                .`as`(activity.autoDisposeAppCompatActivity(Lifecycle.Event.ON_DESTROY))
                .subscribe(Consumer { order -> startPayment(vipPackage, payChannel, order) }, Consumer { error -> onStartPayError(error) })
    }

    /**
     * Same check as checkQueryResponse, but data is cast to BuyPrivilegeOrder; any failure reaches
     * onStartPayError.
     */
    private fun extractOrder(it: ConvertBasicBean<*>): BuyPrivilegeOrder {
        if (it.status == 200 && it.data != null) {
            return it.data as BuyPrivilegeOrder
        }
        throw ApiException(it.status, it.message ?: "")
    }

    private fun startPayment(payPackage: VipApi.VipPackage, payChannel: Int, order: BuyPrivilegeOrder) {
        observePayment(payPackage, payChannel, order)
    }

    private fun onStartPayError(error: Throwable) {
        XLog.tag(TAG).e("startPay error: $error")
        CommonLoadingDialog.dismiss(activity)
        // Code -900 gets a specific toast telling the user an active auto-renew contract already
        // exists and must be closed first.
        if (error is ApiException && error.code == -900) {
            Toast.makeText(activity, "已经存在有效的自动续费签约，请先到支付记录页关闭", Toast.LENGTH_LONG).show()
        } else {
            UiUtils.showError(activity, error)
        }
    }
}

/*
 * Holds the account's VIP status in a BehaviorSubject that refresh fills from the privilege list.
 * The getters and is-checks read its latest value, while observers receive every update.
 * statusFetched marks a value that came from the server, so fetchVipStatus and
 * shouldQueryVipStatus skip repeat requests until clear resets it. refresh also passes the result
 * on to VipChecker and AlarmScheduler, and a separate preferences file remembers whether the
 * renewal dialog was shown.
 */
package com.kk.poem.vip

import android.content.Context
import com.lorvalin.yuwen.net.ApiClient
import com.lorvalin.yuwen.net.ApiService
import com.lorvalin.yuwen.user.AccountSession
import com.lorvalin.yuwen.utils.AppState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import vip.AlarmScheduler
import vip.VipChecker

/**
 * The account's VIP status, taken from the server's privilege list (the type-5 privilege).
 */
object VipModule {
    private const val PREFS_NAME = "vip_config"
    private const val KEY_RENEW_DIALOG_SHOWN = "renew_dialog_shown"

    /**
     * Starts empty, so getVipStatus returns null and the is-checks return false until the first
     * refresh or clear.
     */
    private val statusSubject = BehaviorSubject.create<VipApi.VipStatus>()

    /**
     * Volatile, so a write made in refresh on the main thread is visible to reads from other
     * threads.
     */
    @Volatile
    private var statusFetched = false

    fun vipStatusHolder() = this

    fun getVipStatus(): VipApi.VipStatus? = statusSubject.value

    /**
     * hide() hands out a read-only view, so outside code cannot push values.
     */
    fun observeVipStatus(): Observable<VipApi.VipStatus> = statusSubject.hide()

    fun shouldQueryVipStatus() = AccountSession.isLoggedIn() && !statusFetched

    /**
     * Asks the server for the privilege list, holds the resulting status and passes it on.
     */
    fun refresh(callback: Consumer<VipApi.VipStatus>?) {
        if (!AccountSession.isLoggedIn()) {
            return
        }
        ApiClient.getInstance(AppState.application)
            .getService(ApiService::class.java)
            .postMyPrivilegeList("kkyuwen100")
            .filter { it.status == 200 }
            .map { rsp ->
                val vip = rsp.data?.privileges?.lastOrNull { it.type == 5 }
                if (vip == null) VipApi.VipStatus() else VipApi.VipStatus(
                    status = vip.status,
                    expireTimestamp = vip.expire,
                    autoRenewal = vip.autoRenewal,
                    billingCycle = vip.billingCycle,
                    lifetime = vip.isPermanentPackage
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                statusFetched = true
                statusSubject.onNext(status)
                // Handed on to the VIP gates as MainActivity does with the privilege answer.
                if (status.status == 1) {
                    VipChecker.setVipState(1)
                    AlarmScheduler.schedule(AppState.application, 1, status.expireTimestamp)
                } else if (status.status == -1) {
                    VipChecker.setVipState(0)
                    AlarmScheduler.schedule(AppState.application, 0, 0L)
                }
                callback?.accept(status)
            }, { })
    }

    /**
     * Drops the held status (logout): no VIP record until the next refresh.
     */
    fun clear() {
        statusFetched = false
        statusSubject.onNext(VipApi.VipStatus())
    }

    /**
     * The held status, or the server's when none is held yet.
     */
    fun fetchVipStatus(callback: Consumer<VipApi.VipStatus>) {
        val status = statusSubject.value
        // A held value counts only after a server answer; a value set by clear alone still
        // triggers a request.
        if (statusFetched && status != null) callback.accept(status) else refresh(callback)
    }

    fun hasVipRecord() = (statusSubject.value?.status ?: 0) != 0

    fun isVipActive() = statusSubject.value?.let { it.isVip || (it.status == 1 && it.isLifetimeVip) } ?: false

    fun isContractSigned() = statusSubject.value?.autoRenewal == 1

    fun isRenewDialogShown() = prefs().getBoolean(KEY_RENEW_DIALOG_SHOWN, false)

    fun markRenewDialogShown() {
        prefs().edit().putBoolean(KEY_RENEW_DIALOG_SHOWN, true).apply()
    }

    /**
     * A missing or non-numeric uid gives 0.
     */
    fun getAccountId(): Int = AccountSession.getUid3()?.toIntOrNull() ?: 0

    private fun prefs() = AppState.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}

/*
 * Declares an interface whose @BaseUrl gives a debug and a release host, plus the types its calls
 * use: integer-coded state enums, the HttpRsp response wrapper, and the Parcelable VipPackage and
 * VipStatus models. The companion holds shared result codes and the request-signing helper.
 */
package com.kk.poem.vip

import android.os.Parcelable
import androidx.annotation.Keep
import com.lorvalin.yuwen.net.ApiException
import com.lorvalin.yuwen.net.BaseUrl
import com.lorvalin.yuwen.utils.AppUtils
import kotlinx.parcelize.Parcelize

@BaseUrl(debug = "https://testapi.vip.example/", value = "https://api.vip.example/")
interface VipApi {
    enum class EBillingCycle(val value: Int) {
        UNKNOWN(0),         // 未知
        MONTHLY(1),         // 一个月
        QUARTERLY(2),       // 三个月
        YEARLY(3)           // 一年
    }

    // 会员状态
    enum class EVipStatus(val value: Int) {
        EXPIRED(0),         // 已过期
        VALID(1),           // 有效
    }

    // 签约状态
    enum class EContractStatus(val value: Int) {
        INIT(0),            // 初始化
        ACTIVE(1),          // 签约中
        CANCELED(2),        // 已解约
    }

    companion object {
        const val APPID = "YOUR_APP_ID"
        const val PACKAGE_NAME = "com.lorvalin.yuwen"
        const val CODE_HTTP_SUCCESS = 200
        const val CODE_SUCCESS = 0
        const val CODE_ERR_DUPLICATED_CONTRACT = -900

        // 签名：源串加盐后取 MD5
        fun getSign(source: String): String {
            return AppUtils.getMD5((source + "YOUR_SIGN_SALT").toByteArray())
        }
    }

    data class HttpRsp<T>(
        var status: Int,
        var message: String?,
        var data: T?
    ) {
        /**
         * True only when status is 200 and data is non-null, so a 200 with no data still counts as
         * failure.
         */
        val isSucceed: Boolean
            get() {
                return status == CODE_HTTP_SUCCESS && data != null
            }

        /**
         * Throws ApiException with status and message, or "Unknown Error" when message is null, if
         * cond is false; callers may pass their own check, and this is returned for chaining.
         */
        fun requireSucceed(cond: Boolean = isSucceed): HttpRsp<T> {
            if (!cond) {
                throw ApiException(status, message ?: "Unknown Error")
            }
            return this
        }
    }

    @Keep
    @Parcelize
    data class VipPackage(
        var packageId: Int = 0,
        var title: String = "",
        var price: Int = 0,
        var originalPrice: Int = 0,
        var autoRenewal: Boolean = false,
        var billingCycle: Int = 0,
        var lifetime: Boolean = false,
        var period: String = ""
    ) : Parcelable

    @Keep
    @Parcelize
    data class VipStatus(
        val status: Int = 0,
        val startTimestamp: Long = 0,
        val expireTimestamp: Long = 0,
        val autoRenewal: Int = 0,    // 0表示未自动续费，1表示已自动续费
        val billingCycle: Int = 0,
        val lifetime: Boolean = false // 是否终身会员
    ) : Parcelable {
        val isLifetimeVip: Boolean
            get() {
                return lifetime
            }

        /**
         * Expired when status is -1 or a positive expiry lies in the past; an expireTimestamp of 0
         * alone is never expired.
         */
        val isExpired: Boolean
            get() {
                return status == -1 || (expireTimestamp > 0 && expireTimestamp < System.currentTimeMillis())
            }

        /**
         * Needs status 1 and an expiry strictly in the future, so a zero expiry is never VIP.
         */
        val isVip: Boolean
            get() {
                return status == 1 && expireTimestamp > System.currentTimeMillis()
            }

        // 即将过期且未自动续费
        val isExpiring: Boolean
            get() {
                // The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; an expiry three days
                // ahead with autoRenewal 0 qualifies, one eight days ahead does not.
                return status == 1 &&
                        autoRenewal == 0 &&
                        expireTimestamp > System.currentTimeMillis() &&
                        expireTimestamp <= System.currentTimeMillis() + (7 * 24 * 60 * 60 * 1000L) // 7天
            }
    }
}

/*
 * Shows a fullscreen dialog with the membership expiry date and a days, hours and minutes
 * countdown, plus a button that opens PayVipActivity. onViewCreated reads the status from
 * VipModule and fills the labels once, then a 30-second timer recomputes the same breakdown
 * through the update methods. The timer ends when the view is destroyed.
 */
package com.kk.poem.vip

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.kk.poem.kotlinext.FixedDialogFragment
import com.kk.poem.kotlinext.FormatUtils
import com.kk.poem.kotlinext.autoDisposeFragmentOwner
import com.lorvalin.yuwen.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VipExpireDialog : FixedDialogFragment() {
    private var timerDisposable: Disposable? = null
    private var days: Long = 0
    private var hours: Long = 0
    private var minutes: Long = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AppDialogFullscreen).apply {
            window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_vip_expire,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the subscription stops ticks from writing into a destroyed view.
        timerDisposable?.dispose()
        timerDisposable = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.cl_renewal)?.setOnClickListener {
            PayVipActivity.start(requireActivity())
        }

        // The !! requires that a status is already held before the dialog is shown; otherwise this
        // throws.
        val vipStatus = VipModule.vipStatusHolder().getVipStatus()!!
        view.findViewById<TextView>(R.id.txt_expire)?.text =
            "年费会员 · 有效期至 ${FormatUtils.formatDateGmt8(vipStatus.expireTimestamp)}"
        // Seconds left split into days, hours and minutes: 90,061 s gives 1 day with 3,661 s over,
        // then 1 hour and 1 minute. After expiry the difference is negative and the numbers drop
        // to zero or below.
        var diff = (vipStatus.expireTimestamp - System.currentTimeMillis()) / 1000
        updateDays(diff / (3600 * 24))
        diff %= 3600 * 24
        updateHours(diff / 3600)
        updateMinutes(diff % 3600 / 60)

        // Disposing any earlier timer keeps a recreated view from running two; interval first
        // fires after 30 s, hence the initial fill above.
        timerDisposable?.dispose()
        // Interval ticks on a computation thread, so they are moved to the main thread before
        // touching views; the subscription also ends at the view lifecycle's ON_DESTROY.
        timerDisposable = Observable.interval(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeFragmentOwner(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe {
                val vipStatus = VipModule.vipStatusHolder().getVipStatus()!!
                var diff = (vipStatus.expireTimestamp - System.currentTimeMillis()) / 1000
                updateDays(diff / (3600 * 24))
                diff %= 3600 * 24
                updateHours(diff / 3600)
                updateMinutes(diff % 3600 / 60)
            }
    }

    /**
     * Stores the value and sets txt_day only while the view exists; the hour and minute methods
     * work the same way.
     */
    private fun updateDays(days: Long) {
        this.days = days
        view?.findViewById<TextView>(R.id.txt_day)?.text = days.toString()
    }

    private fun updateHours(hours: Long) {
        this.hours = hours
        view?.findViewById<TextView>(R.id.txt_hour)?.text = hours.toString()
    }

    private fun updateMinutes(minutes: Long) {
        this.minutes = minutes
        view?.findViewById<TextView>(R.id.txt_minute)?.text = minutes.toString()
    }

    companion object {
        /**
         * Creates the dialog with an empty arguments bundle, shows it under the tag
         * "VipExpireDialog" and returns it.
         */
        fun show(fm: FragmentManager): VipExpireDialog {
            return VipExpireDialog().apply {
                arguments = Bundle()
            }.also { it.show(fm, "VipExpireDialog") }
        }
    }
}

/*
 * A centred dialog fragment on the AppDialogFullscreen style, inflated from dialog_renewable_vip.
 * show adds it under a fixed tag and returns the instance. The close button only dismisses it; the
 * upgrade button opens the purchase screen and then dismisses it.
 */
package com.kk.poem.vip

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.kk.poem.kotlinext.FixedDialogFragment
import com.lorvalin.yuwen.R

/**
 * Offers a lapsed VIP to renew; the upgrade button opens PayVipActivity.
 */
class RenewableVipDialog : FixedDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The themed window is made here, and the view from onCreateView becomes its content.
        return Dialog(requireActivity(), R.style.AppDialogFullscreen).apply {
            window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_renewable_vip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_upgrade_background).setOnClickListener {
            // No package is passed, so the purchase screen selects the first package it loads.
            PayVipActivity.start(requireActivity())
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager): RenewableVipDialog {
            return RenewableVipDialog().also { it.show(fm, "RenewableVipDialog") }
        }
    }
}

/*
 * A centred dialog on the AppDialogFullscreen style, with dialog_renewal_disabled as its content,
 * shown under the tag RenewalDisabledDialog; its single btn_got button only dismisses it.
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
 * Tells that the payment went through but the auto-renewal contract was not signed.
 */
class RenewalDisabledDialog : FixedDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The gravity is set on the window of the dialog built here, which centres the layout
        // whatever its size.
        return Dialog(requireActivity(), R.style.AppDialogFullscreen).apply {
            window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_renewal_disabled, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_got).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Each call adds a new instance under the same tag; nothing checks for one already
         * showing.
         */
        fun show(fm: FragmentManager): RenewalDisabledDialog {
            return RenewalDisabledDialog().also { it.show(fm, "RenewalDisabledDialog") }
        }
    }
}

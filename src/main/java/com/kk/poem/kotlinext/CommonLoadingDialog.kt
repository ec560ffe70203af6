/*
 * Keeps one non-cancelable loading overlay per FragmentManager, found again through a fixed tag.
 * The activity and fragment overloads pick the support manager or the child manager. The text
 * travels in the arguments bundle, so it is still there when the fragment is recreated.
 */
package com.kk.poem.kotlinext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lorvalin.yuwen.databinding.LoadingDialogBinding

/**
 * The loading indicator shown over an activity or a fragment while a request runs.
 */
class CommonLoadingDialog : FixedDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoadingDialogBinding.inflate(inflater, container, false)
        // requireArguments throws when the fragment has no bundle, so instances have to come from
        // the companion show.
        binding.textLoading.text = requireArguments().getString(KEY_TEXT)
        return binding.root
    }

    companion object {
        private const val TAG = "CommonLoadingDialog"
        private const val KEY_TEXT = "text"

        fun show(activity: FragmentActivity, text: String = "") = show(activity.supportFragmentManager, text)

        fun show(fragment: Fragment, text: String = "") = show(fragment.childFragmentManager, text)

        fun dismiss(activity: FragmentActivity) = dismiss(activity.supportFragmentManager)

        fun dismiss(fragment: Fragment) = dismiss(fragment.childFragmentManager)

        private fun show(fm: FragmentManager, text: String) {
            // Removes any overlay already under the tag before adding the new one.
            dismiss(fm)
            CommonLoadingDialog().apply {
                isCancelable = false
                arguments = Bundle().apply { putString(KEY_TEXT, text) }
            }.show(fm, TAG)
        }

        /**
         * dismissAllowingStateLoss does not throw after the state is saved, and when no fragment
         * has the tag this does nothing.
         */
        private fun dismiss(fm: FragmentManager) {
            (fm.findFragmentByTag(TAG) as? CommonLoadingDialog)?.dismissAllowingStateLoss()
        }
    }
}

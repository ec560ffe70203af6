/*
 * Shows a full-screen dialog offering a VIP package. show() puts the package into the fragment
 * arguments, and onViewCreated reads it back, wires the close and upgrade buttons, builds the
 * agreement notice with two clickable links and fills the price labels. bindPackage keeps the
 * package in vipPackage so the upgrade click can pass it to PayVipActivity. Create the dialog
 * through show(), or set the same argument key yourself, because onViewCreated calls
 * requireArguments.
 */
package com.kk.poem.vip

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.kk.poem.kotlinext.DisplayUtils
import com.kk.poem.kotlinext.FixedDialogFragment
import com.lorvalin.yuwen.R
import com.lorvalin.yuwen.activity.UserProtocolActivity

class VipNewbieDialog : FixedDialogFragment() {

    /**
     * Set only by bindPackage during onViewCreated. It stays null before then, and also when a
     * null package is bound, and it is what the upgrade button forwards.
     */
    private var vipPackage: VipApi.VipPackage? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the app's fullscreen dialog style with the window centred, while the content itself
        // comes from onCreateView.
        return Dialog(requireActivity(), R.style.AppDialogFullscreen).apply {
            window?.setGravity(Gravity.CENTER)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_vip_newbie, container, false)
        return view
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View?>(R.id.btn_close)?.setOnClickListener { this.onCloseClick(it) }
        view.findViewById<View?>(R.id.btn_upgrade_background)?.setOnClickListener { this.onUpgradeClick(it) }

        // Builds the notice as a spannable so each bracketed title becomes its own link.
        // LinkMovementMethod is needed, or the spans would never receive taps.
        view.findViewById<TextView>(R.id.txt_rules)?.run {
            movementMethod = LinkMovementMethod()
            val text = SpannableStringBuilder().also {
                it.append("开通即代表接受《会员服务协议》与《隐私政策》")
                "开通即代表接受《会员服务协议》与《隐私政策》".indexOf("《会员服务协议》").apply {
                    it.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(this@VipNewbieDialog.requireActivity(), UserProtocolActivity::class.java)
                            // Both links open UserProtocolActivity and differ only in the
                            // "param_url_type" extra, which is 15 here and 11 for the second link.
                            intent.putExtra("param_url_type", 15)
                            startActivity(intent)
                        }

                        // Keeps the default link drawing but forces an underline and a fixed
                        // colour.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = Color.parseColor("#78716C")
                        }
                    }, this, this + "《会员服务协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "开通即代表接受《会员服务协议》与《隐私政策》".indexOf("《隐私政策》").apply {
                    it.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(this@VipNewbieDialog.requireActivity(), UserProtocolActivity::class.java)
                            intent.putExtra("param_url_type", 11)
                            startActivity(intent)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = Color.parseColor("#78716C")
                        }
                    }, this, this + "《隐私政策》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            this.text = text
        }

        // Android 13 (TIRAMISU) and later use the typed getParcelable overload, and older releases
        // use the untyped one and cast the result.
        val pkg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(pkgExtraKey, VipApi.VipPackage::class.java)
        } else {
            requireArguments().getParcelable<Parcelable>(pkgExtraKey) as VipApi.VipPackage
        }
        bindPackage(pkg)
    }

    private fun onCloseClick(ignored: View) {
        dismiss()
    }

    private fun onUpgradeClick(ignored: View) {
        PayVipActivity.start(requireActivity(), this.vipPackage)
    }

    @SuppressLint("SetTextI18n")
    private fun bindPackage(pkg: VipApi.VipPackage?) {
        this.vipPackage = pkg
        pkg?.let {
            view?.findViewById<TextView?>(R.id.txt_newbie_price)?.apply {
                // Drops the first character of the formatted price for this label, while the
                // button text below keeps the full formatted string followed by its label.
                text = DisplayUtils.formatPrice(it.price).substring(1)
            }
            view?.findViewById<TextView?>(R.id.txt_upgrade)?.apply {
                text = DisplayUtils.formatPrice(it.price) + " 立即体验"
            }
        }
    }


    companion object {
        private const val pkgExtraKey = "EXTRA_PKG"
        /**
         * Stores the package under pkgExtraKey in the arguments before showing, so it survives
         * fragment recreation and is read back in onViewCreated. Returns the dialog to the caller.
         */
        fun show(fm: FragmentManager, pkg: VipApi.VipPackage): VipNewbieDialog {
            val dialog = VipNewbieDialog()
            val bundle = Bundle()
            bundle.putParcelable(pkgExtraKey, pkg)
            dialog.arguments = bundle
            dialog.show(fm, "VipNewbieDialog")
            return dialog
        }

    }
}

/*
 * Shows a full-screen dialog that lets a member turn off auto-renewal. The switch starts on, and
 * tapping it sends a close-contract request through ApiService. On success the switch is
 * unchecked, the dialog closes and VipModule is refreshed. On failure the switch is put back on
 * and a generic network error is shown. A loading dialog covers the wait and is dismissed on both
 * paths.
 */
package com.kk.poem.vip

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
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
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.elvishew.xlog.XLog
import com.kk.poem.kotlinext.CommonLoadingDialog
import com.kk.poem.kotlinext.FixedDialogFragment
import com.kk.poem.kotlinext.SchedulerTransformers
import com.kk.poem.kotlinext.autoDisposeFragment
import com.lorvalin.yuwen.R
import com.lorvalin.yuwen.activity.UserProtocolActivity
import com.lorvalin.yuwen.net.ApiClient
import com.lorvalin.yuwen.net.ApiException
import com.lorvalin.yuwen.net.ApiService
import com.lorvalin.yuwen.net.bean.CommonResp

class CloseContractDialog: FixedDialogFragment() {
    companion object{
        /**
         * Passes an empty argument bundle and shows the dialog under a fixed tag.
         */
        fun show(fm: FragmentManager): CloseContractDialog {
            return CloseContractDialog().apply {
                arguments = Bundle().apply {

                }
            }.also {
                it.show(fm, "CloseContractDialog")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AppDialogFullscreen).apply {
            window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_close_contract, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_close).setOnClickListener{
            dismiss()
        }
        view.findViewById<SwitchCompat>(R.id.cb_auto_renewal).apply {
            isChecked = true
            thumbTintList = ColorStateList.valueOf(Color.parseColor("#C8A050"))
            trackTintList = ColorStateList.valueOf(Color.parseColor("#eeeeee"))
            // A click listener, not a checked-change listener, triggers the request, so the switch
            // has already flipped off on screen. The callbacks then set its final state.
            setOnClickListener {
                requestCancelContract()
            }
        }
        view.findViewById<TextView>(R.id.txt_tule).apply {
            // Without LinkMovementMethod the ClickableSpan below would be drawn but would never
            // receive taps.
            movementMethod = LinkMovementMethod()
            var itemTitleSB = SpannableStringBuilder()
            itemTitleSB.append("开启自动订阅后，会员到期前将自动扣除续费金额，无需手动操作。《自动续费服务协议》")
            // The span covers exactly the agreement title, from its index in the sentence to that
            // index plus the title's length.
            var start = itemTitleSB.indexOf("《自动续费服务协议》")
            itemTitleSB.setSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    startActivity(
                        Intent(requireActivity(), UserProtocolActivity::class.java).apply {
                            putExtra("param_url_type", 16)
                        }
                    )
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.run {
                        isUnderlineText = true
                        color = Color.parseColor("#C8A050")
                    }
                }
            }, start, start + "《自动续费服务协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = itemTitleSB
        }
    }

    private fun requestCancelContract() {
        CommonLoadingDialog.show(this)
        val service = ApiClient.getInstance(requireActivity()).getService(ApiService::class.java)
         // The sign comes from VipApi.getSign over the app id joined with the account id. The
         // chain then uses the default io/main-thread schedulers and is tied to ON_DESTROY through
         // autoDisposeFragment.
         service.postCloseContract(
            "YOUR_APP_ID", VipModule.getAccountId(),
            VipApi.getSign("YOUR_APP_ID" + VipModule.getAccountId())
        ).map {
            // A non-200 status becomes an ApiException, with "Error" when the server sends no
            // message, so it goes to onCancelContractError instead of the success path.
            if (it.status != 200) {
                throw ApiException(it.status, it.message ?: "Error")
            }
            it
        }
            .compose(SchedulerTransformers.createDefaultTransformer())
            .`as`(autoDisposeFragment(Lifecycle.Event.ON_DESTROY))
            .subscribe(::onCancelContractSuccess, ::onCancelContractError)
    }

    private fun onCancelContractSuccess(resp: CommonResp) {
        // view is null once the fragment's view is gone, and the switch update is then skipped.
        view?.findViewById<SwitchCompat>(R.id.cb_auto_renewal)?.isChecked = false
        CommonLoadingDialog.dismiss(this)
        Toast.makeText(requireActivity(), "已终止自动订阅", Toast.LENGTH_LONG).show()
        dismiss()

        VipModule.refresh(null)
    }

    private fun onCancelContractError(e: Throwable) {
        // Puts the switch back on because the tap had turned it off. Unlike UiUtils.showError,
        // even an ApiException message is replaced here by the network_disabled text.
        view?.findViewById<SwitchCompat>(R.id.cb_auto_renewal)?.isChecked = true
        XLog.tag("CloseContractDialog").e("error:", e)
        CommonLoadingDialog.dismiss(this)
        Toast.makeText(requireActivity(), R.string.network_disabled, Toast.LENGTH_LONG).show()
    }
}

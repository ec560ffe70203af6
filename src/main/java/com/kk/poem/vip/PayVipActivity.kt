/*
 * Runs the VIP purchase. onCreate reads an optional preselected package from the intent, wires the
 * channel rows and the pay button, then loads the package list from the server. selected and
 * payChannel are the screen's state: the adapter rows and the pay button read them, and
 * loadPackages resets selected when a new list lacks it. Paying hands the package and the channel
 * to PayController, which onDestroy releases.
 */
package com.kk.poem.vip

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kk.poem.kotlinext.DisplayUtils
import com.kk.poem.kotlinext.SchedulerTransformers
import com.kk.poem.kotlinext.autoDisposeAppCompatActivity
import com.lorvalin.yuwen.databinding.ActivityPayVipBinding
import com.lorvalin.yuwen.net.ApiClient
import com.lorvalin.yuwen.net.ApiService
import com.lorvalin.yuwen.user.AccountSession
import io.reactivex.functions.Consumer

/**
 * The VIP purchase screen: the server's VIP packages, the pay channel, and pay through PayController.
 */
class PayVipActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPayVipBinding
    /**
     * Built lazily, so onDestroy's release creates the controller even when pay was never pressed.
     */
    private val payController by lazy { PayController(this) }
    private val packages = ArrayList<VipApi.VipPackage>()
    private var selected: VipApi.VipPackage? = null
    private var payChannel = PayController.CHANNEL_WEIXIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayVipBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // The typed getParcelableExtra exists only from API 33. Older versions use the untyped
        // call and a cast, which gives null when the extra is absent.
        selected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_PKG, VipApi.VipPackage::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_PKG) as VipApi.VipPackage?
        }
        binding.txtName.text = AccountSession.getUname2()
        binding.btnBack.setOnClickListener { finish() }
        binding.clWechat.setOnClickListener { selectChannel(PayController.CHANNEL_WEIXIN) }
        binding.clAlipay.setOnClickListener { selectChannel(PayController.CHANNEL_ALIPAY) }
        binding.btnRefreshPackages.setOnClickListener { loadPackages() }
        binding.btnPay.setOnClickListener {
            val pkg = selected
            if (pkg == null) {
                Toast.makeText(this, "请选择会员套餐", Toast.LENGTH_SHORT).show()
            } else {
                payController.pay(pkg, payChannel)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = PackageAdapter()
        selectChannel(payChannel)
        loadPackages()
    }

    override fun onDestroy() {
        super.onDestroy()
        payController.release()
    }

    private fun selectChannel(channel: Int) {
        payChannel = channel
        binding.checkboxWechat.isSelected = channel == PayController.CHANNEL_WEIXIN
        binding.checkboxAlipay.isSelected = channel == PayController.CHANNEL_ALIPAY
    }

    private fun loadPackages() {
        // Shows the spinner and hides the retry button; the error branch reverses both so the user
        // can retry.
        binding.progressPackages.visibility = View.VISIBLE
        binding.btnRefreshPackages.visibility = View.GONE
        ApiClient.getInstance(this).getService(ApiService::class.java)
            .getPrivilegePackages(5, "kkyuwen100")
            .compose(SchedulerTransformers.createDefaultTransformer())
            .`as`(autoDisposeAppCompatActivity(Lifecycle.Event.ON_DESTROY))
            .subscribe(Consumer { rsp ->
                binding.progressPackages.visibility = View.GONE
                // Each answer rebuilds the list from scratch, so a reload never duplicates rows. A
                // null answer or a missing package list leaves the list empty.
                packages.clear()
                rsp?.data?.packages?.forEach {
                    // discountFee becomes the shown price, fee becomes the original price, and a
                    // null name becomes an empty title.
                    packages.add(VipApi.VipPackage(packageId = it.id, title = it.name ?: "", price = it.discountFee,
                        originalPrice = it.fee, lifetime = it.isPermanentPackage))
                }
                // A preselected package stays only if its id is in the new list. Otherwise the
                // first package is chosen, or null when the list is empty, and then the pay button
                // shows the toast.
                if (packages.none { it.packageId == selected?.packageId }) {
                    selected = packages.firstOrNull()
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }, Consumer {
                binding.progressPackages.visibility = View.GONE
                binding.btnRefreshPackages.visibility = View.VISIBLE
            })
    }

    private inner class PackageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pkg = packages[position]
            (holder.itemView as CheckedTextView).apply {
                text = pkg.title + "  " + DisplayUtils.formatPrice(pkg.price)
                // The check mark comes only from selected, so a tap sets selected and rebinds
                // every row, and the row whose id matches shows checked.
                isChecked = pkg.packageId == selected?.packageId
                setOnClickListener {
                    selected = pkg
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount() = packages.size
    }

    companion object {
        private const val EXTRA_PKG = "EXTRA_PKG"

        /**
         * JvmOverloads gives Java callers start(activity) and start(activity, pkg). With a null
         * package, onCreate leaves loadPackages to choose the first one.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, vipPackage: VipApi.VipPackage? = null, from: Int = 0) {
            activity.startActivity(Intent(activity, PayVipActivity::class.java).apply {
                putExtra(EXTRA_PKG, vipPackage)
            })
        }
    }
}

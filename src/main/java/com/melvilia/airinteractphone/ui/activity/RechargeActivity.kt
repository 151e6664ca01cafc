/*
 * Runs the recharge screen. onCreate inflates the layout and binds its views by hand, failing fast
 * if any required view is absent. It then sizes the header, sets the title font and fills the
 * benefits list. It registers a receiver for payment-result broadcasts and observes the view
 * models for the recharge list, order status and user info. Opening the pay dialog depends on
 * shared state filled in later: userInfo, a non-empty rechargeInfos and the handler that
 * updateRechargeMode creates. A successful payment, reported either by broadcast or by a handler
 * message, shows a toast, closes the dialog and refreshes user info.
 */
package com.melvilia.airinteractphone.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.base.MyApplication
import com.melvilia.airinteractphone.data.bean.BenefitsData
import com.melvilia.airinteractphone.data.bean.PayResult
import com.melvilia.airinteractphone.data.bean.RechargeInfo
import com.melvilia.airinteractphone.data.bean.UserInfo
import com.melvilia.airinteractphone.tools.Logger
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.view.ShapeTextView

import databinding.ActivityRechargeBinding

import viewmodel.RechargeViewModel
import viewmodel.UserInfoViewModel

import pay.PayStatus

import prironex.ui.main.DeviceSettingsObserver
import prironex.ui.main.MainAndRechargeObserver
import prironex.ui.main.PageLiveDataObserver

import app.ui.callbacks.BaseActivity
import app.ui.callbacks.OrderStatusHandler
import app.ui.callbacks.PaypalStartListener
import app.ui.callbacks.RechargeListHandler
import app.ui.callbacks.UserInfoHandler

import dialog.PayDialog
import dialog.ProgressDialog2

import adapters.BenefitsAdapter

import app.util.CommonUtils

/**
 * onClick handles the same two ids that onCreate also wires with lambda listeners, so either path
 * ends in the same action.
 */
class RechargeActivity : BaseActivity(), View.OnClickListener {
    val context:RechargeActivity=this
    /**
     * Stays null until assigned outside onCreate. While it is null, updateRechargeMode returns
     * early, and showRechargeDialog throws on its non-null assertion.
     */
    var userInfo:UserInfo?=null
    /**
     * showRechargeDialog does nothing while this list is empty; otherwise it uses the first entry
     * whose payMode is "0".
     */
    val rechargeInfos:MutableList<RechargeInfo> = mutableListOf()
    var payDialog: PayDialog?=null
    /**
     * Created lazily on the main looper by updateRechargeMode. PayDialog receives it through a
     * non-null assertion, so the dialog can only open after updateRechargeMode has run with a
     * non-null userInfo.
     */
    var handler: Handler?=null
    var loadingDialog: ProgressDialog2?=null
    var defaultLimit = 300
    var selectedIndex = -1
    var isPaying = false

    lateinit var binding: ActivityRechargeBinding
    lateinit var rechargeViewModel: RechargeViewModel
    lateinit var userInfoViewModel:UserInfoViewModel

    companion object {
        @JvmStatic
        fun dismissLoadingDialog(activity: RechargeActivity) {
            if (activity.loadingDialog != null && activity.loadingDialog!!.isShowing()) {
                activity.loadingDialog!!.dismiss()
            }
        }

        @JvmStatic
        fun createBenefit(iconRes: Int, title: String, content: String): BenefitsData {
            val data = BenefitsData()
            data.setTitle(title)
            data.setContent(content)
            data.setIconRes(iconRes)
            return data
        }
    }
    /**
     * For request code 1000 this only logs when data is null; every other request code just goes
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000  -> {
                if (data == null) {
                    Logger.e("onActivityResult", "data is null")
                    return
                }
            }
        }
    }
    /**
     * Only a "WeChatPayResult" broadcast whose "Data" extra equals the Success action name has an
     * effect here. The non-null assertion on extras throws if that broadcast carries no extras.
     */
    val payResultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "WeChatPayResult" -> {
                    val payData = intent.extras!!.getString("Data")
                    when (payData) {
                        PayStatus.Success.getActionName() -> {
                            ToastUtil.showMessage(context, getString(R.string.recharge_success))
                            dismissPayDialog()
                            userInfoViewModel.refreshUserInfo()
                        }
                        PayStatus.Cancel.getActionName() -> {
                        }
                        PayStatus.Error.getActionName() -> {
                        }
                    }
                }
                "PaypalOrderCancel" -> {
                }
                "PaypalOrderSuccess" -> {

                }
            }
        }
    }
    /**
     * Unregisters the receiver registered in onCreate and removes this activity from the
     * application list it joined there.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissPayDialog()
        unregisterReceiver(payResultReceiver)
        MyApplication.getInstance().removeActivity(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_recharge, null, false)
        // Bind the required views; the id of the first missing one is reported
        var missingId = R.id.actv
        // Each absent view makes the labelled block return null. Views that are only checked and
        // never kept must still exist.
        val inflated: ActivityRechargeBinding? = run bind@{
            if ((CommonUtils.findChildViewById<View>(R.id.actv, view) as AppCompatTextView?) == null) return@bind null
            missingId = R.id.iv2
            if ((CommonUtils.findChildViewById<View>(R.id.iv2, view) as AppCompatImageView?) == null) return@bind null
            missingId = R.id.iv_back
            val ivBack = CommonUtils.findChildViewById<View>(R.id.iv_back, view) as AppCompatImageView? ?: return@bind null
            missingId = R.id.iv_title_right_btn
            if ((CommonUtils.findChildViewById<View>(R.id.iv_title_right_btn, view) as AppCompatImageView?) == null) return@bind null
            missingId = R.id.ll_negative
            if ((CommonUtils.findChildViewById<View>(R.id.ll_negative, view) as LinearLayoutCompat?) == null) return@bind null
            missingId = R.id.ll_permanent_btn
            val llPermanentBtn = CommonUtils.findChildViewById<View>(R.id.ll_permanent_btn, view) as LinearLayoutCompat? ?: return@bind null
            missingId = R.id.ll_positive
            if ((CommonUtils.findChildViewById<View>(R.id.ll_positive, view) as LinearLayoutCompat?) == null) return@bind null
            missingId = R.id.llc1
            if ((CommonUtils.findChildViewById<View>(R.id.llc1, view) as LinearLayoutCompat?) == null) return@bind null
            missingId = R.id.llc2
            if ((CommonUtils.findChildViewById<View>(R.id.llc2, view) as LinearLayoutCompat?) == null) return@bind null
            missingId = R.id.rl_top
            val rlTop = CommonUtils.findChildViewById<View>(R.id.rl_top, view) as RelativeLayout? ?: return@bind null
            missingId = R.id.rv_permanent_privilege
            val rvPermanentPrivilege = CommonUtils.findChildViewById<View>(R.id.rv_permanent_privilege, view) as RecyclerView? ?: return@bind null
            missingId = R.id.tv2
            val tv2 = CommonUtils.findChildViewById<View>(R.id.tv2, view) as AppCompatTextView? ?: return@bind null
            missingId = R.id.tv_buy_now2
            val tvBuyNow2 = CommonUtils.findChildViewById<View>(R.id.tv_buy_now2, view) as ShapeTextView? ?: return@bind null
            missingId = R.id.tv_permanent_price
            val tvPermanentPrice = CommonUtils.findChildViewById<View>(R.id.tv_permanent_price, view) as ShapeTextView? ?: return@bind null
            missingId = R.id.tv_permanent_tip
            val tvPermanentTip = CommonUtils.findChildViewById<View>(R.id.tv_permanent_tip, view) as AppCompatTextView? ?: return@bind null
            missingId = R.id.tv_title
            val tvTitle = CommonUtils.findChildViewById<View>(R.id.tv_title, view) as AppCompatTextView? ?: return@bind null
            missingId = R.id.tv_title_right_btn
            if ((CommonUtils.findChildViewById<View>(R.id.tv_title_right_btn, view) as AppCompatTextView?) == null) return@bind null
            // The root is cast to LinearLayoutCompat, so a layout with a different root type
            // throws here. The binding keeps ten of the sixteen views checked above.
            ActivityRechargeBinding(view as LinearLayoutCompat, ivBack, llPermanentBtn, rlTop, rvPermanentPrivilege,
                tv2, tvBuyNow2, tvPermanentPrice, tvPermanentTip, tvTitle)
        }
        if (inflated == null) {
            // getResourceName turns the numeric id into its "package:id/name" form so the message
            // is readable.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = inflated
        // Both view models are scoped to this activity, so ViewModelProvider returns the same
        // instances across configuration changes.
        rechargeViewModel=ViewModelProvider(this)[RechargeViewModel::class.java]
        userInfoViewModel=ViewModelProvider(this)[UserInfoViewModel::class.java]
        setContentView(binding.root)
        // Pairs with removeActivity in onDestroy.
        MyApplication.getInstance().addActivity(this)
        binding.tvTitle.text=resources.getString(R.string.recharge_title)

        // The header height is 75% of the screen width, for example 1080 px wide gives 810 px. The
        // cast assumes rlTop's parent is a LinearLayoutCompat.
        val lp=binding.rlTop.layoutParams as LinearLayoutCompat.LayoutParams
        lp.height=(screenWidth*0.75).toInt()
        binding.rlTop.layoutParams=lp
        val mgr: AssetManager =context.getAssets()//获得该应用的AssetManager
        val tf: Typeface = Typeface.createFromAsset(mgr, "fonts/youshebiaotihei.ttf")
        binding.tv2.typeface=tf
        binding.tvBuyNow2.setTypeface(tf)
        // A single-column grid with vertical scrolling turned off, so the list never scrolls on
        // its own.
        binding.rvPermanentPrivilege.layoutManager= object : GridLayoutManager(this@RechargeActivity, 1) {
            private val isScrollEnabled = false

            override fun canScrollVertically(): Boolean {
                return isScrollEnabled
            }
        }
        var rvBenefitsTop: MutableList<BenefitsData> = ArrayList()
        rvBenefitsTop.add(createBenefit(R.mipmap.benefits_01,context.getString(R.string.recharge_benefits_all_scenes_limit_time1), context.getString(R.string.recharge_benefits_all_scenes)))
        rvBenefitsTop.add(createBenefit(R.mipmap.benefits_02, context.getString(R.string.recharge_benefits_all_scenes_free2), context.getString(R.string.recharge_benefits_all_scenes_free)))
        rvBenefitsTop.add(createBenefit(R.mipmap.benefits_03,context.getString(R.string.recharge_benefits_no_ads),  context.getString(R.string.recharge_benefits_no_ads2)))

        // These three rows, in this order, are the ones shown in rvPermanentPrivilege.
        var rvBenefits: MutableList<BenefitsData> = ArrayList()
        rvBenefits.add(createBenefit(R.drawable.ic_free, context.getString(R.string.recharge_benefits_all_scenes_limit_time2), context.getString(R.string.recharge_benefits_all_scenes)))
        rvBenefits.add(createBenefit(R.drawable.ic_new, context.getString(R.string.recharge_benefits_all_scenes_free3), context.getString(R.string.recharge_benefits_all_scenes_free)))
        rvBenefits.add(createBenefit(R.drawable.ic_ad, context.getString(R.string.recharge_benefits_no_ads), context.getString(R.string.recharge_benefits_no_ads2)))

        var adapterTop= BenefitsAdapter()
        var adapter= BenefitsAdapter()
        // The adapter is attached before its items are set; notifyDataSetChanged below makes the
        // list redraw with them.
        binding.rvPermanentPrivilege.adapter=adapter
        adapterTop.items = rvBenefitsTop
        adapterTop.notifyDataSetChanged()
        adapter.items = rvBenefits
        adapter.notifyDataSetChanged()

        binding.ivBack.setOnClickListener{ finish()}
        binding.llPermanentBtn.setOnClickListener{showRechargeDialog()}

        var filter: IntentFilter = IntentFilter()
        filter.addAction("WeChatPayResult")
        filter.addAction("PaypalOrderCancel")
        filter.addAction("PaypalOrderSuccess")
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        ContextCompat.registerReceiver(this, payResultReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // This returns at once unless userInfo was set before this point, so the handler is
        // usually not created yet.
        updateRechargeMode()
        // Each observer wraps a handler that holds this activity; the numeric arguments are passed
        // through unchanged.
        rechargeViewModel.rechargeListData.observe(this,PageLiveDataObserver(RechargeListHandler(this), 4))
        rechargeViewModel.rechargeOrderData.observe(this,MainAndRechargeObserver(OrderStatusHandler(this), 1))
        userInfoViewModel.userInfoData.observe(this, DeviceSettingsObserver(UserInfoHandler(this), 2))
        // The observer is registered first, so the refreshed user info reaches UserInfoHandler.
        userInfoViewModel.refreshUserInfo()
    }
    /**
     * Can be called at any time: it does nothing if the dialog was never created or is already
     * hidden. The receiver, the handler and onDestroy all use it.
     */
    fun dismissPayDialog() {
        if (payDialog != null) {
            if (payDialog!!.isShowing) {
                payDialog!!.dismiss()
            }
        }
    }
    /**
     * The dialog is created once and reused, with its rechargeInfo and userId overwritten on each
     * open. If no entry has payMode "0", nothing is shown. For example, with payModes ["1", "0"]
     * the second entry is used.
     */
    fun showRechargeDialog()
    {
        if(rechargeInfos.isEmpty())
            return
        if (payDialog == null) {
            payDialog = PayDialog(this,handler!!)
            payDialog!!.paypalStartListener=PaypalStartListener(this)
        }
        for (info in rechargeInfos) {
            if(info.payMode== "0")
            {
                payDialog!!.rechargeInfo = info
                payDialog!!.userId=userInfo!!.userId
                payDialog!!.show()
                break
            }
        }
    }
    /**
     * Modes "0" and "1" both load the recharge list, and "2" hides the buy button and shows the
     * permanent-opened tip. Any other mode changes neither, but the handler is still created.
     */
    fun updateRechargeMode()
    {
        if(userInfo==null)
            return
        when (userInfo!!.rechargeMode) {
            "0" -> {
                rechargeViewModel.loadRechargeList()
            }
            "1" -> {
                rechargeViewModel.loadRechargeList()
            }
            "2" -> {
               binding.llPermanentBtn.visibility=View.GONE
               binding.tvPermanentTip.text=getString(R.string.recharge_mode_illustrate_permanent_opened)
            }
        }
        // Created only once, so repeated calls keep the handler already given to PayDialog.
        if(handler==null) {
            handler =object :Handler(Looper.getMainLooper())
            {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    when(msg.what)
                    {
                        // Message 1 carries a Map in obj, and the cast to Map is unchecked. Any
                        // resultStatus other than "9000" is ignored.
                        1->{
                            val payResult =
                                PayResult(msg.obj as Map<String?, String?>)
                            val resultStatus = payResult.resultStatus
                            if (TextUtils.equals(resultStatus, "9000")) { //支付成功
                                ToastUtil.showMessage(context, getString(R.string.recharge_success))
                                userInfoViewModel.refreshUserInfo()
                                dismissPayDialog()
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Reached only if this activity is set as the click listener on these views.
     */
    override fun onClick(v: View) {
        when(v.id)
        {
            R.id.iv_back->{
                finish()
            }
            R.id.ll_permanent_btn->{
                showRechargeDialog()
            }
        }
    }
}

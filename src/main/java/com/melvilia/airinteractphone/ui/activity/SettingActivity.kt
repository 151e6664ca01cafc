/*
 * Drives the settings screen: onCreate inflates the layout, checks that each required child view
 * exists and builds the binding, then wires click handling, the function list, LiveData observers
 * for logout and account-cancellation results, and a receiver for voice-play switch broadcasts.
 * The voice switch state lives in isVoiceOn and is mirrored into the stored IsMute flag, both when
 * the user taps the switch and when a SwitchVoicePlayClient broadcast arrives. logout clears the
 * stored login, user and device entries, broadcasts a Bluetooth disconnect request and moves to
 * LoginActivity. onDestroy undoes the receiver registration and activity tracking done in
 * onCreate.
 */
package com.melvilia.airinteractphone.ui.activity

import adapter.SettingFunctionAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.BaseActivity
import app.ui.callbacks.CancelAccountResultHandler
import app.ui.callbacks.LogoutConfirm
import app.ui.callbacks.LogoutResultHandler
import app.ui.callbacks.SettingItemClickHandler
import com.google.gson.Gson
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.base.MyApplication
import com.melvilia.airinteractphone.data.bean.WxUserInfo
import com.melvilia.airinteractphone.tools.Logger
import com.melvilia.airinteractphone.tools.SPUtils
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.view.ShapeTextView
import databinding.ActivitySettingBinding
import dialog.ConfirmDialog
import dispatch.IndexedRunnable
import constant.LoginType
import prironex.ui.main.DeviceSettingsObserver
import prironex.ui.main.PageLiveDataObserver
import app.util.CommonUtils
import viewmodel.UserInfoViewModel

class SettingActivity : BaseActivity(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun logout(activity: SettingActivity) {
            val wxLoginInfo = SPUtils.getParam(activity.mContext, "WxLoginInfo", "") as String
            // An empty stored value means there is no login record to parse, so the HW check is
            // skipped and only the clearing below runs.
            if (wxLoginInfo.length > 0) {
                val wxUserInfo: WxUserInfo = Gson().fromJson(wxLoginInfo, WxUserInfo::class.java)
                if (wxUserInfo.loginType == LoginType.HW) {
                    // For HW logins an IndexedRunnable with index 16 is posted to the main looper,
                    // so it runs only after logout returns, by which time finish has already been
                    // called.
                    Handler(activity.mainLooper).post(IndexedRunnable(16, activity))
                }
            }
            // These keys are cleared for every login type, including when no WxLoginInfo was
            // stored.
            SPUtils.remove(activity.mContext, "WxLoginInfo")
            SPUtils.remove(activity.mContext, "LoginInfo")
            SPUtils.remove(activity.mContext, "UserInfo")
            SPUtils.remove(activity.mContext, "btUUID")
            SPUtils.remove(activity.mContext, "WatchDeviceInfo")
            // Sent as an implicit broadcast with action DisconnectBt; only receivers registered
            // for that action react to it.
            activity.sendBroadcast(Intent("DisconnectBt"))

            val redirectIntent = Intent(activity.mContext, LoginActivity::class.java)
            activity.mContext.startActivity(redirectIntent)
            // Finishing removes the settings screen, so back navigation from LoginActivity does
            // not return here.
            activity.mContext.finish()
        }
    }

    private lateinit var mBinding: ActivitySettingBinding
    /**
     * Always this activity, assigned first in onCreate; used as the Context for preferences and
     * dialogs and by logout.
     */
    private lateinit var mContext: SettingActivity
    lateinit var mUserInfoViewModel: UserInfoViewModel
    /**
     * True when voice playback is on; after onCreate, a tap on the switch or a broadcast, it is
     * the inverse of the stored IsMute flag.
     */
    private var isVoiceOn: Boolean = false
    private lateinit var mSettingFunctionAdapter: SettingFunctionAdapter
    /**
     * Created on the first logout tap and reused afterwards; onDestroy dismisses it if it is still
     * showing.
     */
    var mLogoutDialog: ConfirmDialog? = null
    /**
     * Not assigned in this class; it is public, and onDestroy dismisses it if it is showing.
     */
    var mConfirmDialog: ConfirmDialog? = null

    /**
     * Keeps the switch icon, the stored IsMute flag and isVoiceOn in step with the voice state
     * sent by other components: Data "0" means muted, and any other value, including a missing
     * Data entry, means voice on.
     */
    private val mVoicePlayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "SwitchVoicePlayClient" -> {
                    Logger.d("ScannedUuid")
                    val extras = intent.extras
                    if (extras!!.getString("Data") == "0") {
                        mBinding.ivSwitch.setImageResource(R.mipmap.switch_off_bg)
                        SPUtils.putParam(mContext, "IsMute", true)
                        isVoiceOn = false
                    } else {
                        mBinding.ivSwitch.setImageResource(R.mipmap.switch_on_bg)
                        SPUtils.putParam(mContext, "IsMute", false)
                        isVoiceOn = true
                    }
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mContext = this
        // Inflated without a parent; the root is later cast to LinearLayoutCompat, so the layout's
        // root must be of that type.
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // Look up every required child view; missingId records the one that failed
        var missingId = R.id.iv_back
        val binding: ActivitySettingBinding? = run bind@{
            val ivBack = CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv_back, view)
                ?: return@bind null
            missingId = R.id.iv_switch
            val ivSwitch = CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv_switch, view)
                ?: return@bind null
            missingId = R.id.iv_title_right_btn
            // Both title-right views are required but not passed to the binding; their lookups
            // only confirm that they exist.
            CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv_title_right_btn, view)
                ?: return@bind null
            missingId = R.id.ll_about_us
            val llAboutUs = CommonUtils.findChildViewById<LinearLayoutCompat>(R.id.ll_about_us, view)
                ?: return@bind null
            missingId = R.id.ll_bound_device
            val llBoundDevice = CommonUtils.findChildViewById<LinearLayoutCompat>(R.id.ll_bound_device, view)
                ?: return@bind null
            missingId = R.id.ll_device
            val llDevice = CommonUtils.findChildViewById<LinearLayoutCompat>(R.id.ll_device, view)
                ?: return@bind null
            missingId = R.id.ll_mine_data
            val llMineData = CommonUtils.findChildViewById<LinearLayoutCompat>(R.id.ll_mine_data, view)
                ?: return@bind null
            missingId = R.id.ll_personal_honor
            val llPersonalHonor = CommonUtils.findChildViewById<LinearLayoutCompat>(R.id.ll_personal_honor, view)
                ?: return@bind null
            missingId = R.id.rl_top
            val rlTop = CommonUtils.findChildViewById<RelativeLayout>(R.id.rl_top, view)
                ?: return@bind null
            missingId = R.id.rv_function
            val rvFunction = CommonUtils.findChildViewById<RecyclerView>(R.id.rv_function, view)
                ?: return@bind null
            missingId = R.id.tv_logout
            val tvLogout = CommonUtils.findChildViewById<ShapeTextView>(R.id.tv_logout, view)
                ?: return@bind null
            missingId = R.id.tv_title
            val tvTitle = CommonUtils.findChildViewById<AppCompatTextView>(R.id.tv_title, view)
                ?: return@bind null
            missingId = R.id.tv_title_right_btn
            CommonUtils.findChildViewById<AppCompatTextView>(R.id.tv_title_right_btn, view)
                ?: return@bind null
            missingId = R.id.tvUseId
            val tvUseId = CommonUtils.findChildViewById<AppCompatTextView>(R.id.tvUseId, view)
                ?: return@bind null
            ActivitySettingBinding(
                view as LinearLayoutCompat, ivBack, ivSwitch, llAboutUs, llBoundDevice, llDevice,
                llMineData, llPersonalHonor, rlTop, rvFunction, tvLogout, tvTitle, tvUseId
            )
        }
        // For example, if rv_function is absent, missingId holds R.id.rv_function and the message
        // carries its full resource name, of the form package:id/rv_function.
        if (binding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        mBinding = binding
        mUserInfoViewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
        setContentView(mBinding.rootView)
        // Registered with the application's activity list here and removed again in onDestroy.
        MyApplication.getInstance().addActivity(this)
        mBinding.tvTitle.text = this.resources.getString(R.string.setting_title)
        val lp = mBinding.rlTop.layoutParams as LinearLayoutCompat.LayoutParams
        // Header height is three quarters of the screen width: a screenWidth of 1080 gives 810,
        // and toInt drops any fraction.
        lp.height = (this.screenWidth * 0.75).toInt()
        mBinding.rlTop.layoutParams = lp
        mBinding.llAboutUs.background =
            CommonUtils.createSolidRoundedDrawable(ContextCompat.getColor(mContext, R.color.white_transparent80))
        mBinding.llMineData.background =
            CommonUtils.createSolidRoundedDrawable(ContextCompat.getColor(mContext, R.color.white_transparent80))
        mBinding.llDevice.background =
            CommonUtils.createSolidRoundedDrawable(ContextCompat.getColor(mContext, R.color.white_transparent80))
        mBinding.tvLogout.background =
            CommonUtils.createSolidRoundedDrawable(ContextCompat.getColor(mContext, R.color.white_transparent80))
        mSettingFunctionAdapter = SettingFunctionAdapter()
        // Vertical scrolling of the function list is turned off, so the list itself never scrolls
        // vertically.
        mBinding.rvFunction.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        mBinding.rvFunction.adapter = mSettingFunctionAdapter
        // Item taps go to a SettingItemClickHandler that is given this activity.
        mSettingFunctionAdapter.mListener = SettingItemClickHandler(this)
        val clickViews = arrayOf<View>(
            mBinding.ivBack,
            mBinding.llBoundDevice,
            mBinding.tvLogout,
            mBinding.llPersonalHonor,
            mBinding.ivSwitch
        )
        // All five views share this activity as listener; onClick tells them apart by view id.
        for (clickView in clickViews) {
            clickView.setOnClickListener(this)
        }
        // A missing IsMute entry defaults to true, so voice starts off until the user or a
        // broadcast turns it on.
        val isMute = SPUtils.getParam(mContext, "IsMute", true) as Boolean
        isVoiceOn = !isMute
        if (isMute) {
            mBinding.ivSwitch.setImageResource(R.mipmap.switch_off_bg)
        } else {
            mBinding.ivSwitch.setImageResource(R.mipmap.switch_on_bg)
        }

        // Both observers are bound to this activity's lifecycle, so LiveData stops delivering
        // results to them once the activity is destroyed.
        mUserInfoViewModel.logoutResult.observe(this, DeviceSettingsObserver(LogoutResultHandler(this), 3))
        mUserInfoViewModel.cancelAccountResult.observe(this, PageLiveDataObserver(CancelAccountResultHandler(this), 5))

        // If the launching intent has no userId extra, this sets null and the text shows empty.
        mBinding.tvUseId.text = intent.getStringExtra("userId")
        val filter = IntentFilter()
        filter.addAction("SwitchVoicePlayClient")
        // This registration is undone in onDestroy; the two must stay paired or the receiver
        // leaks. Not exported, so only this app's own broadcast reaches it.
        ContextCompat.registerReceiver(this, mVoicePlayReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // Flips isVoiceOn and the icon, stores IsMute as its inverse, then announces the new
            // state on ChangeVoicePlayClient with Data "1" for on and "0" for off, the same
            // encoding the receiver reads.
            R.id.iv_switch -> {
                if (isVoiceOn) {
                    isVoiceOn = false
                    mBinding.ivSwitch.setImageResource(R.mipmap.switch_off_bg)
                } else {
                    isVoiceOn = true
                    mBinding.ivSwitch.setImageResource(R.mipmap.switch_on_bg)
                }
                SPUtils.putParam(
                    mContext,
                    "IsMute",
                    !isVoiceOn
                )
                val intent = Intent("ChangeVoicePlayClient")
                intent.putExtra("Data", if (isVoiceOn) "1" else "0")
                sendBroadcast(intent)
                // The toast appears only when the switch has just been turned off.
                if (!isVoiceOn) {
                    ToastUtil.showMessage(
                        applicationContext,
                        mContext.resources.getString(R.string.setting_voice_play_on_phone)
                    )
                }
            }
            R.id.ll_bound_device -> startActivity(Intent(this, BoundDeviceActivity::class.java))
            R.id.ll_personal_honor -> startActivity(Intent(this, PersonalHonorActivity::class.java))
            R.id.tv_logout -> {
                // The dialog is built once with type 1 and reused on later taps.
                if (mLogoutDialog == null) {
                    mLogoutDialog = ConfirmDialog(mContext, 1)
                }
                mLogoutDialog!!.show()
                val logoutDialog = mLogoutDialog!!
                // A new LogoutConfirm is attached on every tap, replacing the listener from any
                // earlier tap.
                val logoutConfirm = LogoutConfirm(this)
                // Every dialog type takes the confirm listener through the same field
                when (logoutDialog.type) {
                    0 -> logoutDialog.confirmListener = logoutConfirm
                    else -> logoutDialog.confirmListener = logoutConfirm
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing dialogs that are still showing keeps their windows from outliving the
        // destroyed activity.
        if (mLogoutDialog != null && mLogoutDialog!!.isShowing) {
            mLogoutDialog!!.dismiss()
        }
        if (mConfirmDialog != null && mConfirmDialog!!.isShowing) {
            mConfirmDialog!!.dismiss()
        }
        unregisterReceiver(mVoicePlayReceiver)
        // Undoes the addActivity call made in onCreate.
        MyApplication.getInstance().removeActivity(this)
    }
}

/*
 * Drives the watch-binding screen: the confirm button checks the Bluetooth permission and adapter
 * state, then posts a delayed task, and a scan result delivered to onActivityResult is read either
 * as a bare UUID or as BindDeviceInfo JSON. A scanned UUID is stored in uuid, broadcast as
 * "ScannedUuid", and a scan dialog is shown. A receiver registered in onCreate listens for
 * "ConnectedSuccess" and "WatchDeviceInfo", sets connected and watchDeviceInfo, and calls
 * bindWatch, which sends the bind request only when both are set. The outcome comes back through
 * the view model's bindResult, observed from onCreate, and onDestroy unregisters the receiver and
 * closes the dialog.
 */
package com.melvilia.airinteractphone.ui.activity

import app.ui.callbacks.BaseActivity
import base.BindStateHandler
import compat.ColorCompat
import dialog.ScanDialog
import dispatch.SuccessListener
import dispatch.TaskRunnable
import camera.CallbackDispatcher
import com.google.gson.Gson
import model.BindType
import network.SharedStore
import screen.NavigationBarHelper
import app.util.CommonUtils
import viewmodel.BindResultCallback
import viewmodel.DeviceViewModel

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ToastUtils
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.Permission
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.base.MyApplication
import com.melvilia.airinteractphone.data.bean.BindDeviceInfo
import com.melvilia.airinteractphone.data.bean.WatchDeviceInfo
import com.melvilia.airinteractphone.databinding.ActivityBindBinding
import com.melvilia.airinteractphone.tools.AppInfoHelper
import com.melvilia.airinteractphone.tools.PermissionUtils
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.tools.Logger

import java.util.Locale

class BindActivity : BaseActivity() , View.OnClickListener{

    companion object {
        const val MAX_CODE_LENGTH = 0

        //已连接且已收到手表信息时，发起绑定请求
        @JvmStatic
        fun bindWatch(activity: BindActivity) {
            // Either broadcast may arrive first, so both call this. The request goes out only once
            // both conditions hold, and every later event that arrives while they still hold sends
            // it again.
            val viewModel = activity.mDeviceViewModel
            val watchDeviceInfo = activity.watchDeviceInfo
            if (activity.connected && watchDeviceInfo != null) {
                val repository = viewModel.repository
                // The params map lives on the shared repository, so clearing it stops entries left
                // from earlier requests from being sent with this one.
                repository.params.clear()
                repository.params.put("token", SharedStore.token)
                repository.params.put("userCode", SharedStore.userCode)
                // Sends the enum's ordinal, so reordering BindType changes the number the server
                // receives.
                repository.params.put("bindType", BindType.Bind.ordinal)
                repository.params.put("userId", viewModel.userId)
                repository.params.put("wearableBrand", watchDeviceInfo.brand)
                repository.params.put("wearableDeviceType", watchDeviceInfo.deviceType)
                repository.params.put("wearableDeviceId", watchDeviceInfo.deviceId)
                repository.params.put("wearableDeviceModel", watchDeviceInfo.deviceModel)
                repository.params.put("wearableSystemVersion", watchDeviceInfo.systemVersion)
                repository.params.put("wearableDeviceBtMac", "")
                // Holds the UUID from the latest scan, or its initial empty value if nothing has
                // been scanned yet.
                repository.params.put("btChannelUuid", activity.uuid)
                repository.params.put("phoneBtMac", watchDeviceInfo.phoneBtMac)
                // The endpoint path is appended to repository.baseUrl. The view model receives the
                // reply through BindResultCallback.
                repository.httpClient.request(
                    repository.params,
                    repository.baseUrl + "/user/bindUnbindDevice",
                    CallbackDispatcher(7, repository, BindResultCallback(viewModel))
                )
            }
        }
    }
    lateinit var mBinding: ActivityBindBinding
    lateinit var mContext: BindActivity
    lateinit var mDeviceViewModel: DeviceViewModel
    var scanDialog: ScanDialog? = null

    /**
     * connected, watchDeviceInfo and uuid are written by the receiver and by onActivityResult, and
     * read by bindWatch.
     */
    var connected = false
    var watchDeviceInfo: WatchDeviceInfo? = null
    var uuid = ""

    /**
     * The two action checks are independent ifs, and each one that matches retries bindWatch.
     */
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "ConnectedSuccess") {
                connected = true
                bindWatch(this@BindActivity )
            }
            if (intent.action == "WatchDeviceInfo") {
                // The !! throws if the intent carries no extras. A null or empty Data returns
                // without touching watchDeviceInfo.
                val data = intent.extras!!.getString("Data")
                if (TextUtils.isEmpty(data)) {
                    return
                }
                //json转WatchDeviceInfo
                watchDeviceInfo = Gson().fromJson(data, WatchDeviceInfo::class.java)
                bindWatch(this@BindActivity)
            }
        }
    }

    /**
     * Broadcasts the UUID and shows the scan dialog. The dialog is created once and reused on
     * later calls.
     */
    fun notifyScannedUuid(uuid: String) {
        val intent = Intent("ScannedUuid")
        intent.putExtra("Data", uuid)
        sendBroadcast(intent)
        if (scanDialog == null) {
            scanDialog = ScanDialog(mContext)
        }
        scanDialog?.show()
    }

    fun dismissScanDialog() {
        // Does nothing if no dialog was ever created, and dismisses only a dialog that is still
        // showing.
        scanDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    //活动返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data == null) {
            return
        }

        val scanResult = data.getStringExtra("SCAN_RESULT")
        if (scanResult.isNullOrEmpty()) {
            return
        }

        //36位且含4个'-'时视为UUID
        if (scanResult.length == 36) {
            // For example, a 36-character value such as 123e4567-e89b-12d3-a456-426614174000 has 4
            // hyphens and is accepted. Only the length and hyphen count are checked, not the
            // hyphen positions or the hex digits.
            var count = 0
            for (element in scanResult) {
                if (element == '-') {
                    count++
                }
            }
            if (count == 4) {
                uuid = scanResult
                notifyScannedUuid(scanResult)
                return
            }
        }

        var bindDeviceInfo: BindDeviceInfo? = null
        // Any parse exception is swallowed and leaves the value null. Gson also returns null for
        // the literal text null, and both cases end at the check below.
        try {
            bindDeviceInfo = Gson()
                .fromJson(scanResult, BindDeviceInfo::class.java)
        } catch (e: Exception) {
        }

        if (bindDeviceInfo == null) {
            return
        }

        // This branch only checks the three HiWear permissions. It does not store the scanned
        // uuid.
        if (bindDeviceInfo.osType == "HarmonyOS") {
            val task = HiWear.getAuthClient(this).checkPermissions(
                arrayOf(
                    Permission.DEVICE_MANAGER,
                    Permission.WEAR_USER_STATUS,
                    Permission.DEVICE_SN
                )
            )
            task.addOnSuccessListener(SuccessListener(11, this))
            task.addOnFailureListener { Logger.d("checkPermissions failed: ${it.message}") }
        } else {
            // Scans from other systems set uuid only when the payload contains a non-empty one.
            if (!bindDeviceInfo.uuid.isNullOrEmpty()) {
                uuid = bindDeviceInfo.uuid
                notifyScannedUuid(bindDeviceInfo.uuid)
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back -> finish()
            R.id.rl_confirm -> {
                // Stays true below Android 12, where BLUETOOTH_CONNECT is not a runtime
                // permission. On newer versions the check uses request code 1002.
                var permission = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permission = PermissionUtils.checkPermissionSecond(
                        mContext, 1002,
                        arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
                    )
                }
                if (permission) {
                    // getDefaultAdapter returns null on hardware without Bluetooth, which this
                    // branch reports as unsupported.
                    val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (mBluetoothAdapter == null) {
                        ToastUtil.showMessage(
                            mContext, getString(R.string.binding_not_support)
                        )
                    } else if (!mBluetoothAdapter.isEnabled) {
                        ToastUtil.showMessage(
                            mContext, getString(R.string.binding_blue_tooth_unavailable)
                        )
                    } else {
                        ToastUtils.make()
                            .setDurationIsLong(true)
                            .setGravity(Gravity.CENTER, 0, 0)
                            .show(getString(R.string.qx_sm))
                        // Runs the task on the main thread 2000 ms after the long, centred toast
                        // appears.
                        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(12, this), 2000)
                    }
                } else {
                    ToastUtil.showMessage(
                        mContext,getString(R.string.login_permission_request))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mBinding = ActivityBindBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // The view model is scoped to this activity. bindWatch reads its repository and userId.
        mDeviceViewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)

        MyApplication.getInstance().addActivity(this)

        mBinding.tvTitle.text = resources.getString(R.string.binding_device_title)

        (mBinding.rlTop.layoutParams as LinearLayoutCompat.LayoutParams).apply {
            // The top area's height is three quarters of screenWidth, so a width of 1080 gives
            // 810.
            height = (screenWidth * 0.75).toInt()
        }.run {
            mBinding.rlTop.layoutParams = this
        }

        mBinding.rlConfirm.background = CommonUtils.createGradientDrawable(
            intArrayOf(
                ColorCompat.Resolver.getColor(mContext, R.color.yellow_f9),
                ColorCompat.Resolver.getColor(mContext, R.color.yellow_f8),
            )
        )

        Typeface.createFromAsset(mContext.assets, "fonts/youshebiaotihei.ttf").run {
            mBinding.tvStep01.typeface = this
            mBinding.tvStep02.typeface = this
            mBinding.tvStep03.typeface = this
        }

        // Uses Locale.ROOT so that locale-specific case rules, such as Turkish dotted and dotless
        // i, cannot change the lowercased brand name.
        AppInfoHelper.getDeviceBrand().lowercase(Locale.ROOT).run {
            if(equals("oppo")){
                mBinding.ivStep1.setImageResource(R.mipmap.guide_step_01_oppo_bg)
                mBinding.ivStep2.setImageResource(R.mipmap.guide_step_02_oppo_bg)
                mBinding.ivStep3.setImageResource(R.mipmap.guide_step_03_oppo_bg)
            }
        }


        val views = arrayOf<View>(mBinding.ivBack, mBinding.rlConfirm)
        for (view in views) {
            view.setOnClickListener(this)
        }

        // The observer is tied to this activity's lifecycle and stops receiving results once it is
        // destroyed.
        mDeviceViewModel.bindResult.observe(this, BindStateHandler(this))

        if(NavigationBarHelper.isVisible()){
            (mBinding.rlConfirm.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The bottom margin is the navigation bar height plus 15, so a height of 126 gives
                // 141.
                setMargins(0, 0, 0, NavigationBarHelper.getHeight()+15)
            }.run {
                mBinding.rlConfirm.layoutParams = this
            }
        }

        //注册广播
        val filter = IntentFilter()
        filter.addAction("ConnectedSuccess")
        filter.addAction("WatchDeviceInfo")
        // The receiver is not exported, so other apps cannot trigger binding through these action
        // strings.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver)
        dismissScanDialog()
        MyApplication.getInstance().removeActivity(this)
    }
}

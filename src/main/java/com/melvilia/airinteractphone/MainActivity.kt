/*
 * Runs the main screen: a pager of scenes showing each scene's play count, badge and colour
 * scheme, plus a Bluetooth server that swaps JSON-wrapped TransferData messages with a paired
 * device. onCreate binds the views and parses the stored user info. It starts the server when a
 * channel UUID is already stored, subscribes to the view models and registers a receiver for
 * in-app broadcasts. Bluetooth input enters through onBtMessage and is decoded and dispatched in
 * handleTransferData, which updates mScenesList and preferences and posts UI work back through
 * runOnUiThread. updatePage indexes mScenesList by the pager's current item, so the list must
 * reach that index.
 */
package com.melvilia.airinteractphone

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.ui.callbacks.BaseActivity

import app.util.CommonUtils

import bluetooth.BtAdapterHolder
import bluetooth.BtMessageListener
import bluetooth.BtServer
import bluetooth.ThreadPool

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.melvilia.airinteractphone.base.MyApplication
import com.melvilia.airinteractphone.data.bean.Scene
import com.melvilia.airinteractphone.data.bean.TransferData
import com.melvilia.airinteractphone.data.bean.UserInfo
import com.melvilia.airinteractphone.tools.AdManager
import com.melvilia.airinteractphone.tools.AudioPlayer
import com.melvilia.airinteractphone.tools.ClickUtil
import com.melvilia.airinteractphone.tools.Logger
import com.melvilia.airinteractphone.tools.PermissionUtils
import com.melvilia.airinteractphone.tools.SPUtils
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.activity.GuideActivity
import com.melvilia.airinteractphone.ui.activity.PersonalHonorActivity
import com.melvilia.airinteractphone.ui.activity.RechargeActivity
import com.melvilia.airinteractphone.ui.activity.SettingActivity
import com.melvilia.airinteractphone.ui.view.ModeSwitchView
import com.melvilia.airinteractphone.ui.view.OvalIndicator

import databinding.ActivityMainBinding

import dialog.IllustrationDialog

import dispatch.IndexedRunnable
import dispatch.PairRunnable

import scene.SceneSoundType

import network.SharedStore

import prironex.ui.main.DeviceSettingsObserver
import prironex.ui.main.MainActivityNavigator
import prironex.ui.main.MainActivityPostRunnable
import prironex.ui.main.MainActivityResetRunnable
import prironex.ui.main.MainActivityStateRunnable
import prironex.ui.main.MainAndRechargeObserver
import prironex.ui.main.ModeChangeListener
import prironex.ui.main.PageChangeListener
import prironex.ui.main.PageLiveDataObserver
import prironex.ui.main.SceneUpdateCallback
import prironex.ui.main.ScenesLoadedCallback
import prironex.ui.main.UserInfoUpdateCallback

import scene.SceneAdapter

import viewmodel.SceneViewModel
import viewmodel.UserInfoViewModel

class MainActivity : BaseActivity(), View.OnClickListener, BtMessageListener {

    /**
     * Assigned to this in onCreate and used as the Context for preferences, toasts and starting
     * activities.
     */
    lateinit var mContext: MainActivity
    lateinit var mBinding: ActivityMainBinding
    lateinit var mGestureAdapter: SceneAdapter

    lateinit var mSceneViewModel: SceneViewModel
    lateinit var mUserInfoViewModel: UserInfoViewModel
    /**
     * Parsed from the "UserInfo" preference in onCreate. The receiver and refreshVoiceMute read
     * it, and the receiver is only registered after this is assigned.
     */
    lateinit var mUserInfo: UserInfo

    /**
     * The starting value is overwritten by refreshVoiceMute in onCreate; afterwards it mirrors the
     * "IsMute" preference.
     */
    var isVoiceMute: Boolean = true
    var isBtConnected: Boolean = false
    var userId: String = ""

    /**
     * Indexed by pager position in updatePage and showProblemDialog; type 8 Bluetooth messages
     * change counts in place.
     */
    @JvmField val mScenesList: ArrayList<Scene> = ArrayList()
    @JvmField var pendingPageUpdate: Boolean = true
    @JvmField var skipNextPageSync: Boolean = false

    lateinit var recyclerView: RecyclerView
    @JvmField var dialogPendingPage0: Boolean = true
    @JvmField var dialogPendingPage1: Boolean = true
    @JvmField var dialogPendingPage2: Boolean = true
    @JvmField var dialogPendingPage3: Boolean = true
    @JvmField var dialogPendingPage4: Boolean = true
    @JvmField var dialogPendingPage5: Boolean = true

    /**
     * Filled by updatePage from the current page's view holder; it stays at its previous value
     * while no holder exists for that position.
     */
    var videoView: VideoView? = null
    /**
     * Pager position as of the last updatePage call.
     */
    @JvmField var currentPosition: Int = 0

    @JvmField var currentMode: ModeSwitchView.Mode = ModeSwitchView.Mode.Entertainment

    /**
     * An empty value stops startBtServer early. It is set from the stored user info or a
     * ScannedUuid broadcast and cleared by DisconnectBt.
     */
    var btUuid: String = ""
    /**
     * Created lazily by startBtServer and closed and nulled on DisconnectBt and onDestroy. Several
     * branches dereference it with !!, so they need it to be non-null when they run.
     */
    @JvmField var btConnection: BtServer? = null
    var illustrationDialog: IllustrationDialog? = null

    @JvmField var audioPlayer: AudioPlayer? = AudioPlayer.getInstance()

    /**
     * Time of the back press that showed the exit toast, used by onKeyDown for the double-press
     * exit.
     */
    var lastBackPressTime: Long = 0

    /**
     * Handles the four actions added to the filter in onCreate. Each branch reads or writes the
     * shared Bluetooth state directly.
     */
    var broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ScannedUuid" -> {
                    Logger.d("ScannedUuid")
                    // A missing or empty "Data" extra ends the branch, leaving any previous UUID
                    // in place.
                    val str = intent.extras!!.getString("Data")
                    if (TextUtils.isEmpty(str)) return
                    btUuid = str!!
                    // The source value 2 is only logged by onUuidReady.
                    onUuidReady(2)
                }
                "BindSuccess" -> {
                    // Replies with a type 4 message whose content is itself a JSON string, e.g.
                    // {"userCode":"42","accessToken":"..."}, wrapped again inside the TransferData
                    // JSON.
                    val transferData = TransferData()
                    transferData.type = 4
                    val hashMap: HashMap<String, String?> = hashMapOf()
                    hashMap["userCode"] = mUserInfo.id.toString()
                    hashMap["accessToken"] = SharedStore.token
                    transferData.content = Gson().toJson(hashMap)
                    btConnection!!.send(Gson().toJson(transferData))
                }
                "DisconnectBt" -> {
                    // The type 5 message is sent before the close so the peer hears of the
                    // disconnect while the link is still open.
                    if (btConnection != null) {
                        val transferData = TransferData()
                        transferData.type = 5
                        transferData.content = ""
                        btConnection!!.send(Gson().toJson(transferData))
                    }
                    // Clearing the UUID means a later startBtServer call returns at its UUID check
                    // until a new one arrives.
                    btUuid = ""
                    if (btConnection != null) {
                        btConnection!!.close()
                        btConnection = null
                    }
                }
                "ChangeVoicePlayClient" -> {
                    // Without a connection the request is dropped completely, and neither the user
                    // info nor the view model changes.
                    if (btConnection == null) {
                        return
                    }
                    val str1 = intent.extras!!.getString("Data")
                    val transferData = TransferData()
                    transferData.type = 10
                    transferData.content = str1
                    btConnection!!.send(Gson().toJson(transferData))
                    mUserInfo.voicePlay = str1
                    // refreshVoiceMute reads the "IsMute" preference, not voicePlay, so this call
                    // only reapplies its override for state "1".
                    refreshVoiceMute()
                    // A null value is still sent and stored on mUserInfo, but it is not passed to
                    // the view model.
                    if (str1 != null) {
                        mUserInfoViewModel.updateVoicePlay(str1)
                    }
                }
            }
        }
    }

    /**
     * UI work in every branch is wrapped in runOnUiThread, so this method does not rely on being
     * called on the main thread. Types other than 1, 3 and 4 are only logged.
     */
    override fun onBtMessage(type: Int, msg: String?) {
        Logger.d("type:" + type + ", msg:" + msg)
        when (type) {
            1 -> runOnUiThread(MainActivityResetRunnable(this, 0))
            3 -> {
                Logger.d("getWatchDeviceInfo()")
                // The empty default means a missing preference is treated like an empty one.
                var watchDeviceInfo = SPUtils.getParam(mContext, "WatchDeviceInfo", "").toString()
                if (TextUtils.isEmpty(watchDeviceInfo)) {
                    // With no stored device info, a type 0 message with empty content is sent
                    // before the state runnable is posted.
                    val transferData = TransferData()
                    transferData.type = 0
                    transferData.content = ""
                    btConnection!!.send(Gson().toJson(transferData))
                }
                runOnUiThread(MainActivityStateRunnable(this, 0))
            }
            // Any exception from parsing or from handleTransferData is caught and logged here,
            // including bad type 8 entries. IndexedRunnable(2) is posted before parsing, so it
            // runs even when the message is malformed.
            4 -> try {
                runOnUiThread(IndexedRunnable(2))
                val t: TransferData = Gson().fromJson(msg, TransferData::class.java)
                handleTransferData(t)
            } catch (e: Exception) {
                Logger.e("ReceiveMsg:$e")
            }
        }
    }

    /**
     * Dispatches on the decoded type. Types 1 and 10 rebroadcast the content in-app, and 1 also
     * replies with type 7. Types 2, 3 and 9 post runnables, and 8 merges scene counts. Any other
     * type is ignored.
     */
    fun handleTransferData(transferData: TransferData) {
        when (transferData.type) {
            1 -> {
                Logger.d("deviceInfo:" + transferData.content)
                val intent = Intent("WatchDeviceInfo")
                intent.putExtra("Data", transferData.content)
                sendBroadcast(intent)
                val transferData1 = TransferData()
                transferData1.type = 7
                transferData1.content = ""
                btConnection!!.send(Gson().toJson(transferData1))
            }
            2 -> runOnUiThread(PairRunnable(21, this, transferData))
            3 -> {
                Logger.d("GestureReachGoal:" + transferData.content)
                val str = transferData.content
                // The content must be a JSON object; only a "status" entry equal to the string "0"
                // posts the runnable.
                val map = Gson().fromJson(str, HashMap<String, String>().javaClass)
                val status = map["status"]
                if (status == "0") runOnUiThread(PairRunnable(22, map, this))
            }
            9 -> runOnUiThread(MainActivityResetRunnable(this, 1))
            10 -> {
                val intent = Intent("SwitchVoicePlayClient")
                intent.putExtra("Data", transferData.content)
                sendBroadcast(intent)
                // Content "0" means mute; any other content, including null, stores false.
                if (transferData.content == "0") {
                    SPUtils.putParam(mContext, "IsMute", true)
                } else {
                    SPUtils.putParam(mContext, "IsMute", false)
                }
                // This runs after the preference is written, so a user whose state is "1" is set
                // back to unmuted right away.
                refreshVoiceMute()
                mUserInfoViewModel.updateVoicePlay(transferData.content)
            }
            8 -> {
                val content = transferData.content
                // Returning here keeps last() from throwing on an empty string.
                if (content.isEmpty()) return
                Logger.d("SceneListData:" + content)
                // Entries look like "code|count", separated by commas; the trailing character is dropped first
                val list = content.removeSuffix(content.last().toString()).split(",")
                for (item in list) {
                    val list1 = item.split("|")
                    if (list1[1] == "0")
                        continue

                    // Codes not present in mScenesList are ignored. The comparison is textual, so
                    // a local count of 5 against "05" counts as a change and stores 5 after toInt.
                    val index = mScenesList.indexOfFirst { it.gamesCode == list1[0] }
                    if (index >= 0 && mScenesList[index].count.toString() != list1[1]) {
                        mSceneViewModel.updateSceneCount(list1[0], list1[1])
                        mScenesList[index].count = list1[1].toInt()
                    }

                }
                // Posted once after the loop, whether or not any count changed.
                runOnUiThread(MainActivityPostRunnable(this, 0))
            }
        }
    }

    /**
     * The guards run in this order: the permission (Android 12 and later), a non-empty UUID, an
     * adapter being present, then the adapter being enabled. The first failure returns, with a
     * toast for every guard except the UUID one.
     */
    fun startBtServer() {
        var isPermissionGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isPermissionGranted = PermissionUtils.checkPermissionGranted(mContext, "android.permission.BLUETOOTH_CONNECT")
        }
        if (!isPermissionGranted) {
            ToastUtil.showMessage(mContext, getString(R.string.login_permission_request))
            return
        }
        if (TextUtils.isEmpty(btUuid)) return
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        if (defaultAdapter == null) {
            ToastUtil.showMessage(mContext, getString(R.string.binding_not_support))
            return
        }
        if (!defaultAdapter.isEnabled) {
            ToastUtil.showMessage(mContext, getString(R.string.binding_blue_tooth_unavailable))
            return
        }
        // One BtServer is reused across calls, but every call that gets this far submits its
        // acceptTask to the thread pool again.
        if (btConnection == null) {
            // The shared adapter holder is created on first use with this activity as its context.
            if (BtAdapterHolder.instance == null) {
                BtAdapterHolder.instance = BtAdapterHolder(mContext)
            }
            val adapter = BtAdapterHolder.instance!!.bluetoothAdapter
            btConnection = BtServer(adapter, this)
        }
        val server = btConnection!!
        val uuid = btUuid
        if (!TextUtils.isEmpty(uuid)) {
            server.uuid = uuid
            ThreadPool.getInstance().executor.execute(server.acceptTask)
        }
        Logger.d("initBtServer startBTServer")
    }

    /**
     * State "1" forces unmuted and writes that back. Example: IsMute true and state "1" store
     * false and leave isVoiceMute false; IsMute true with state "0" stays muted.
     */
    fun refreshVoiceMute() {
        isVoiceMute = SPUtils.getParam(mContext, "IsMute", false) as Boolean
        if (mUserInfo.state == "1" && isVoiceMute) {
            SPUtils.putParam(mContext, "IsMute", false)
            isVoiceMute = false
        }
        Logger.d("mIsVoiceMute:${isVoiceMute}")
    }

    /**
     * One dialog instance is reused; a showing dialog is dismissed, then shown again with the
     * current scene's illustration.
     */
    fun showProblemDialog() {
        if (illustrationDialog == null) {
            illustrationDialog = IllustrationDialog(mContext)
        }
        if (illustrationDialog!!.isShowing) {
            illustrationDialog!!.dismiss()
        }
        val sceneData = mScenesList[mBinding.viewpager.currentItem].gamesCode
        val findSoundType = SceneSoundType.fromGamesCode(sceneData)
        // When the code maps to no sound type, the dialog keeps whatever illustration it had
        // before.
        if (findSoundType != null) {
            illustrationDialog!!.illustrationSource = findSoundType.illustrationSource
        }
        illustrationDialog!!.show()
    }

    /**
     * Starts the server only for a non-empty UUID. The source is only logged: 1 for stored user
     * info, 2 for a scanned UUID.
     */
    fun onUuidReady(source: Int) {
        Logger.d("uuid:${btUuid}  source:${source}")
        if (!TextUtils.isEmpty(btUuid)) {
            startBtServer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // Inflated without a parent so the root can be checked and wrapped by hand before
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // A required view that the layout lacks aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val indicator = CommonUtils.findChildViewById<OvalIndicator>(R.id.indicator, view) ?: missingView(R.id.indicator)
        val ivHonerBadge = CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv_honer_badge, view)
            ?: missingView(R.id.iv_honer_badge)
        val ivPerfect = CommonUtils.findChildViewById<ImageView>(R.id.iv_perfect, view) ?: missingView(R.id.iv_perfect)
        val ivProblem = CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv_problem, view)
            ?: missingView(R.id.iv_problem)
        val ivRecharge = CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv_recharge, view)
            ?: missingView(R.id.iv_recharge)
        val ivSetting = CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv_setting, view)
            ?: missingView(R.id.iv_setting)
        CommonUtils.findChildViewById<LinearLayoutCompat>(R.id.ll_all, view) ?: missingView(R.id.ll_all)
        val modeSwitchView = CommonUtils.findChildViewById<ModeSwitchView>(R.id.modeSwitchView, view)
            ?: missingView(R.id.modeSwitchView)
        val perfect = CommonUtils.findChildViewById<RelativeLayout>(R.id.perfect, view) ?: missingView(R.id.perfect)
        val rlBaseTop = CommonUtils.findChildViewById<RelativeLayout>(R.id.rlBaseTop, view) ?: missingView(R.id.rlBaseTop)
        CommonUtils.findChildViewById<RelativeLayout>(R.id.rl_mytop, view) ?: missingView(R.id.rl_mytop)
        CommonUtils.findChildViewById<RelativeLayout>(R.id.rl_top, view) ?: missingView(R.id.rl_top)
        val tvBasBottom = CommonUtils.findChildViewById<TextView>(R.id.tvBasBottom, view) ?: missingView(R.id.tvBasBottom)
        val tvGameTimesAmount = CommonUtils.findChildViewById<AppCompatTextView>(R.id.tv_game_times_amount, view)
            ?: missingView(R.id.tv_game_times_amount)
        CommonUtils.findChildViewById<TextView>(R.id.tv_perfect, view) ?: missingView(R.id.tv_perfect)
        val viewpager = CommonUtils.findChildViewById<ViewPager2>(R.id.viewpager, view) ?: missingView(R.id.viewpager)
        // The layout's root must be a RelativeLayout, or this cast throws.
        val root = view as RelativeLayout
        mBinding = ActivityMainBinding(
            root, indicator, ivHonerBadge, ivPerfect, ivProblem, ivRecharge, ivSetting,
            modeSwitchView, perfect, rlBaseTop, tvBasBottom, tvGameTimesAmount, viewpager
        )
        setContentView(root)

        mSceneViewModel = ViewModelProvider(this).get(SceneViewModel::class.java)
        mUserInfoViewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)

        MyApplication.getInstance().addActivity(this)

        val decorView = window.decorView
        // The layout flags let content draw under the status bar, so the block below pushes the
        // root down by the bar height.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val rootView = mBinding.rootView
        // This sets the plain tag. The offset guard reads a separate keyed tag, so the margin is
        // added only once per root view.
        rootView.setTag("TAG_OFFSET")
        val offsetTag = rootView.getTag(-123)
        if (offsetTag == null || !(offsetTag as Boolean)) {
            // This runs after setContentView, which gives the root its layout params. Example: top
            // margin 0 and a 63 px status bar give a top margin of 63.
            val layoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
            val lp = layoutParams.leftMargin
            val tp = layoutParams.topMargin
            val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.setMargins(lp, Resources.getSystem().getDimensionPixelSize(identifier) + tp, layoutParams.rightMargin, layoutParams.bottomMargin)
            rootView.setTag(-123, true)
        }

        // ViewPager2 keeps its RecyclerView as child 0. Keeping the reference lets updatePage find
        // the current page's view holder.
        recyclerView = mBinding.viewpager.getChildAt(0) as RecyclerView
        recyclerView.setPadding(0, 0, 0, 0)
        recyclerView.clipToPadding = false
        mGestureAdapter = SceneAdapter()
        mBinding.viewpager.setAdapter(mGestureAdapter)
        mBinding.viewpager.registerOnPageChangeCallback(PageChangeListener(this))
        mGestureAdapter.listener = MainActivityNavigator(this)
        mBinding.modeSwitchView.setModeChangedListener(ModeChangeListener(this))
        // All four buttons share onClick, which tells them apart by view id.
        var clickViews = arrayOf<AppCompatImageView>(mBinding.ivRecharge, mBinding.ivSetting, mBinding.ivProblem, mBinding.ivHonerBadge)
        for (i: Int in 0..3) {
            clickViews[i].setOnClickListener(this)
        }
        // Needs a stored UserInfo JSON; its id supplies userId for the settings screen.
        var userInfoStr = SPUtils.getParam(application, "UserInfo", "") as String
        mUserInfo = Gson().fromJson(userInfoStr, UserInfo::class.java)
        userId = mUserInfo.id.toString()
        // A stored channel UUID starts the server at once; without one, the guide opens unless
        // "IsSkipGuide" is set.
        if (!TextUtils.isEmpty(mUserInfo.btChannelUuid)) {
            btUuid = mUserInfo.btChannelUuid!!
            onUuidReady(1)
        } else {
            var skipGuide = SPUtils.getParam(this, "IsSkipGuide", false) as Boolean
            if (skipGuide == false) {
                mContext.startActivity(Intent(mContext, GuideActivity::class.java))
            }
        }
        // Scenes load here and again in onResume; the sceneList observer receives the result.
        mSceneViewModel.loadScenes()
        refreshVoiceMute()
        //观察者订阅模式，监听数据data发生改变
        mUserInfoViewModel.userInfoData.observe(this, PageLiveDataObserver(UserInfoUpdateCallback(this), 0))
        mSceneViewModel.sceneList.observe(this, MainAndRechargeObserver(ScenesLoadedCallback(this), 0))
        mSceneViewModel.sceneUpdate.observe(this, DeviceSettingsObserver(SceneUpdateCallback(this), 0))

        AdManager.INSTANCE.init(this)

        var intentFilter = IntentFilter()
        intentFilter.addAction("ScannedUuid")
        intentFilter.addAction("BindSuccess")
        intentFilter.addAction("DisconnectBt")
        intentFilter.addAction("ChangeVoicePlayClient")
        // Registered as not exported, so these actions come only from within the app. onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Request code 1002 is matched in onRequestPermissionsResult, which retries startBtServer
        // after a grant that came too late for the call made in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.checkPermissionFirst(this, 1002, arrayOf("android.permission.BLUETOOTH_CONNECT"))
        }
    }

    override fun onClick(view: View) {
        // Taps that ClickUtil judges too fast are dropped before any navigation.
        if (ClickUtil.isFastClick()) return
        when (view.id) {
            R.id.iv_honer_badge -> mContext.startActivity(Intent(mContext, PersonalHonorActivity::class.java))
            R.id.iv_problem -> showProblemDialog()
            R.id.iv_recharge -> mContext.startActivity(Intent(mContext, RechargeActivity::class.java))
            R.id.iv_setting -> {
                val intent = Intent(this, SettingActivity::class.java)
                intent.putExtra("userId", userId)
                startActivity(intent)
            }
        }
    }

    /**
     * Closes the server and unregisters the receiver added in onCreate, so no broadcast reaches a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (btConnection != null) {
            btConnection!!.close()
            btConnection = null
        }
        unregisterReceiver(broadcastReceiver)
        MyApplication.getInstance().removeActivity(this)
    }

    /**
     * Example: a press at time t shows the toast and is consumed. A second press before t+2000 ms
     * calls exitApp and then falls through to super. A press at t+2500 shows the toast again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            //判断触发时间间隔
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, resources.getString(R.string.twice_press_back), Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis()
                return true
            } else {
                MyApplication.getInstance().exitApp()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The grant is found by the permission's position in the array, not by a fixed index; only a
     * grant starts the server.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1002 -> {
                val index = permissions.indexOf("android.permission.BLUETOOTH_CONNECT")
                if (index >= 0) {
                    val result = grantResults[index]
                    Logger.d("onRequestPermissionsResult result:$result")
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        startBtServer()
                    }
                }
            }
        }
    }

    /**
     * Reloading both view models on every resume picks up changes made on screens opened from
     * here.
     */
    override fun onResume() {
        super.onResume()
        mUserInfoViewModel.loadUserInfo()
        mSceneViewModel.loadScenes()
    }

    companion object {
        @JvmStatic
        fun updatePage(mainActivity: MainActivity) {
            var list: List<Scene> = mainActivity.mScenesList
            var pageBinding: ActivityMainBinding = mainActivity.mBinding
            val times = list.get(pageBinding.viewpager.currentItem).count
            // Counts above 9999 are capped: 10000 shows "9999+", while 9999 shows "9999".
            pageBinding.tvGameTimesAmount.text = if (times > 9999) {
                "9999+"
            } else {
                times.toString()
            }

            // The current badge drawable is the placeholder and animation is off, so the old image
            // stays on screen until the new one loads.
            Glide.with(mainActivity.mContext)
                .load(list.get(pageBinding.viewpager.currentItem).imageUrl)
                .placeholder(pageBinding.ivHonerBadge.drawable)
                .dontAnimate()
                .into(pageBinding.ivHonerBadge)

            // Updated before the log line below, which reads the scene at this position.
            mainActivity.currentPosition = pageBinding.viewpager.currentItem
            Logger.d("position:${pageBinding.viewpager.currentItem}")
            com.blankj.utilcode.util.LogUtils.d("isAuth===${mainActivity.mScenesList.get(mainActivity.currentPosition).authState}")

            // Reset before the switch so text hidden on one page shows again on a page whose
            // authState allows it.
            pageBinding.tvBasBottom.visibility = View.VISIBLE
            // Only positions 0 to 5 restyle the page; any other position keeps the previous
            // backgrounds and colours but still gets visibility reset.
            when (pageBinding.viewpager.currentItem) {
                0 -> {
                    pageBinding.rlBaseTop.background =
                        mainActivity.getDrawable(R.drawable.bas_top)
                    pageBinding.tvBasBottom.background =
                        mainActivity.getDrawable(R.drawable.bas_bottom)
                    // An authState of "0" or "99" hides the bottom text; every other value leaves
                    // it visible.
                    if (list.get(0).authState == "0" || list.get(0)
                            .authState == "99"
                    ) {
                        pageBinding.tvBasBottom.visibility = View.GONE
                    }
                    pageBinding.tvBasBottom.text = list.get(pageBinding.viewpager.currentItem).description
                    pageBinding.tvGameTimesAmount.setTextColor(Color.parseColor("#634E24"))
                    pageBinding.tvBasBottom.setTextColor(Color.parseColor("#634E24"))
                }

                1 -> {
                    pageBinding.rlBaseTop.background =
                        mainActivity.getDrawable(R.drawable.shoot_top)
                    pageBinding.tvBasBottom.background =
                        mainActivity.getDrawable(R.drawable.shoot_bottom)
                    pageBinding.tvBasBottom.text = list.get(pageBinding.viewpager.currentItem).description
                    pageBinding.tvGameTimesAmount.setTextColor(Color.parseColor("#5F270F"))
                    pageBinding.tvBasBottom.setTextColor(Color.parseColor("#5F270F"))
                    if (list.get(1).authState == "0" || list.get(1)
                            .authState == "99"
                    ) {
                        pageBinding.tvBasBottom.visibility = View.GONE
                    }
                }

                2 -> {
                    pageBinding.rlBaseTop.background =
                        mainActivity.getDrawable(R.drawable.bottle_top)
                    pageBinding.tvBasBottom.background =
                        mainActivity.getDrawable(R.drawable.bottle_bottom)
                    pageBinding.tvBasBottom.text = list.get(pageBinding.viewpager.currentItem).description
                    pageBinding.tvGameTimesAmount.setTextColor(Color.parseColor("#114620"))
                    pageBinding.tvBasBottom.setTextColor(Color.parseColor("#114620"))
                    if (list.get(2).authState == "0" || list.get(2)
                            .authState == "99"
                    ) {
                        pageBinding.tvBasBottom.visibility = View.GONE
                    }
                }

                3 -> {
                    pageBinding.rlBaseTop.background =
                        mainActivity.getDrawable(R.drawable.boxing_top)
                    pageBinding.tvBasBottom.background =
                        mainActivity.getDrawable(R.drawable.boxing_bottom)
                    pageBinding.tvBasBottom.text = list.get(pageBinding.viewpager.currentItem).description
                    pageBinding.tvGameTimesAmount.setTextColor(Color.parseColor("#612815"))
                    pageBinding.tvBasBottom.setTextColor(Color.parseColor("#612815"))
                    if (list.get(3).authState == "0" || list.get(3)
                            .authState == "99"
                    ) {
                        pageBinding.tvBasBottom.visibility = View.GONE
                    }
                }

                4 -> {
                    pageBinding.rlBaseTop.background =
                        mainActivity.getDrawable(R.drawable.grenade_top)
                    pageBinding.tvBasBottom.background =
                        mainActivity.getDrawable(R.drawable.grenade_bottom)
                    pageBinding.tvBasBottom.text = list.get(pageBinding.viewpager.currentItem).description
                    pageBinding.tvGameTimesAmount.setTextColor(Color.parseColor("#395026"))
                    pageBinding.tvBasBottom.setTextColor(Color.parseColor("#395026"))
                    if (list.get(4).authState == "0" || list.get(4)
                            .authState == "99"
                    ) {
                        pageBinding.tvBasBottom.visibility = View.GONE
                    }
                }

                5 -> {
                    pageBinding.rlBaseTop.background =
                        mainActivity.getDrawable(R.drawable.bowling_top)
                    pageBinding.tvBasBottom.background =
                        mainActivity.getDrawable(R.drawable.bowling_bottom)
                    pageBinding.tvBasBottom.text = list.get(pageBinding.viewpager.currentItem).description
                    pageBinding.tvGameTimesAmount.setTextColor(Color.parseColor("#7A2727"))
                    pageBinding.tvBasBottom.setTextColor(Color.parseColor("#7A2727"))
                    if (list.get(5).authState == "0" || list.get(5)
                            .authState == "99"
                    ) {
                        pageBinding.tvBasBottom.visibility = View.GONE
                    }
                }
            }
            // Returns null when the page has not been laid out yet; in that case videoView is left
            // unchanged.
            val visibleItems = mainActivity.recyclerView.findViewHolderForAdapterPosition(pageBinding.viewpager.currentItem)

            visibleItems?.apply {
                mainActivity.videoView = this.itemView.findViewById(R.id.videoView)
            }
        }
    }
}

/*
 * Runs the login screen, which offers four ways to sign in: phone number, WeChat, Huawei account
 * and Google, each allowed only once the agreement checkbox is ticked. onCreate builds the view
 * binding by hand, finishes other tracked activities and shows the Huawei button on matching
 * brands. It also wires every clickable view to onClick, registers the WeChat SDK and a local
 * broadcast receiver, and assembles the tappable agreement text. WeChat results arrive through
 * wxLoginReceiver and Google results through onActivityResult with request code 1003; both end in
 * loginWithUserInfo, which sends a parameter map to the shared request object. Success stores
 * login data in shared preferences and opens MainActivity, while failures pass through
 * showLoginError, which clears stored login data and shows a toast.
 */
package com.melvilia.airinteractphone.ui.activity

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.DisplayCutout
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melvilia.airinteractphone.MainActivity
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.base.MyApplication
import com.melvilia.airinteractphone.data.bean.LoginInfo
import com.melvilia.airinteractphone.data.bean.WxUserInfo
import com.melvilia.airinteractphone.tools.AppInfoHelper
import com.melvilia.airinteractphone.tools.ClickUtil
import com.melvilia.airinteractphone.tools.Logger
import com.melvilia.airinteractphone.tools.SPUtils
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.view.CornerImageView
import app.util.CommonUtils
import callback.LoginCallback
import constant.LoginType
import databinding.ActivityLoginBinding
import dispatch.FailureListener
import dispatch.SuccessListener
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import com.google.gson.Gson
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import request.TopArcadeRequest
import request.TopArcadeRequestImpl
import span.PrivacyPolicySpan
import span.UserProtocolSpan
import com.huawei.hmf.tasks.Task

class LoginActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Device brand and model, filled in onCreate and sent as "platform" and "platformModel" with
     * each login request.
     */
    var platform = ""
    var platformModel = ""
    lateinit var mTopArcadeRequest: TopArcadeRequest
    lateinit var binding: ActivityLoginBinding
    /**
     * Whether the agreement checkbox is ticked; onClick toggles it, and each of the four login
     * branches checks it before doing anything.
     */
    var protocolChecked: Boolean = false
    lateinit var mIWXAPI: IWXAPI
    var googleSignInClient: GoogleSignInClient? = null
    var huaweiAuthService: AccountAuthService? = null
    /**
     * Time in milliseconds when the exit hint was last shown; onKeyDown compares the current time
     * against it.
     */
    var lastBackPressTime: Long = 0
    /**
     * Set in onAttachedToWindow from the root window insets on API 28 and above; a non-null value
     * means the display has a cutout.
     */
    var displayCutout: DisplayCutout? = null
    /**
     * Holds this activity so callbacks and listeners can reach it where this refers to another
     * object.
     */
    lateinit var mContext: LoginActivity
    /**
     * Created on the first call to loginWithUserInfo and reused on later attempts; dismissed on
     * success or in showLoginError.
     */
    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The assignment inside the window block below replaces these flags, so the flags that
        // remain in effect are the ones set there.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                )

        mContext = this
        val activity = this
        activity.window.apply {
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
            // transparent bar colors below apply, with the layout flags placing content behind the
            // status and navigation bars.
            clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    )
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
        supportActionBar?.hide()

        // Inflate the layout and look up every required child view; a missing one aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Builds the exception thrown when a child lookup returns null, naming the resource entry
        // so a layout mismatch can be traced to the exact id.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        val btnHw = CommonUtils.findChildViewById<HuaweiIdAuthButton>(R.id.btn_hw, view) ?: throw missingView(R.id.btn_hw)
        val iv = CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv, view) ?: throw missingView(R.id.iv)
        val ivCheck = CommonUtils.findChildViewById<AppCompatImageView>(R.id.iv_check, view) ?: throw missingView(R.id.iv_check)
        val ivLogo = CommonUtils.findChildViewById<CornerImageView>(R.id.iv_logo, view) ?: throw missingView(R.id.iv_logo)
        val llProtocol = CommonUtils.findChildViewById<LinearLayoutCompat>(R.id.ll_protocol, view) ?: throw missingView(R.id.ll_protocol)
        val rlGoogleLogin = CommonUtils.findChildViewById<RelativeLayout>(R.id.rl_google_login, view)
            ?: throw missingView(R.id.rl_google_login)
        val rlPhone = CommonUtils.findChildViewById<RelativeLayout>(R.id.rl_phone, view) ?: throw missingView(R.id.rl_phone)
        val rlWechatLogin = CommonUtils.findChildViewById<RelativeLayout>(R.id.rl_wechat_login, view)
            ?: throw missingView(R.id.rl_wechat_login)
        val tvProtocol = CommonUtils.findChildViewById<AppCompatTextView>(R.id.tv_protocol, view) ?: throw missingView(R.id.tv_protocol)
        val tvWechat = CommonUtils.findChildViewById<AppCompatTextView>(R.id.tv_wechat, view) ?: throw missingView(R.id.tv_wechat)
        // The inflated root is cast to RelativeLayout, so the cast throws if the layout's root
        // element is a different type.
        val root = view as RelativeLayout
        binding = ActivityLoginBinding(
            root, btnHw, iv, ivCheck, ivLogo, llProtocol, rlGoogleLogin,
            rlPhone, rlWechatLogin, tvProtocol, tvWechat
        )
        setContentView(root)

        // Finishes every tracked activity whose class name does not contain "LoginActivity", then
        // adds this one to the shared list, which onDestroy removes it from.
        MyApplication.getInstance().activityList.forEach {
            if (!it.localClassName.contains("LoginActivity")) {
                it.finish()
            }
        }
        MyApplication.getInstance().addActivity(this)
        // Shared request object that loginWithUserInfo sends the login map through.
        mTopArcadeRequest = TopArcadeRequestImpl.sharedInstance(this)
        platform = AppInfoHelper.getDeviceBrand()
        platformModel = AppInfoHelper.getSystemModel()
        binding.ivLogo.setRoundCorner(20)

        // "Huawei" is matched case-insensitively, while "HONOR" and "nova" must match exactly; for
        // example "HUAWEI" matches but "honor" does not. On a match the Huawei button is shown,
        // and the first TextView inside its first LinearLayout child lends its typeface to the
        // WeChat label.
        val brand = AppInfoHelper.getDeviceBrand()
        if (brand.lowercase(Locale.ROOT) == "Huawei".lowercase(Locale.ROOT) ||
            brand == "HONOR" || brand == "nova" ) {
            binding.btnHw.visibility = View.VISIBLE
            val layout:LinearLayout = binding.btnHw.getChildAt(0) as LinearLayout
            for (i in 0..layout.childCount){
                if (layout.getChildAt(i) is TextView){
                    val tv : TextView = layout.getChildAt(i) as TextView
                    binding.tvWechat.typeface = tv.typeface
                    break
                }
            }
        }

        // All six views share this activity's onClick, which dispatches on the view id.
        binding.apply {
            val views = arrayOf(
                rlPhone, rlWechatLogin, btnHw, llProtocol, rlGoogleLogin,
                ivCheck
            )
            for (clickable in views) {
                clickable.setOnClickListener(this@LoginActivity)
            }
        }

        // Glide loads the background drawable into iv, with the request tied to this activity.
        Glide.with(mContext).load(R.drawable.login_bg).into(binding.iv)

        // Creates and registers the WeChat API. WeChat auth results come back as a "WeChatLogin"
        // broadcast handled by wxLoginReceiver; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app, and onDestroy unregisters the receiver.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID")
        ContextCompat.registerReceiver(
            this,
            wxLoginReceiver,
            IntentFilter("WeChatLogin"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // The agreement sentence is built from four strings: a plain lead-in, the user-protocol
        // text, a plain joiner and the privacy text. Each of the two span strings is covered end
        // to end by its clickable span.
        val protocolText = getString(R.string.confirm_policy)
        val protocol = getString(R.string.protocol_user)
        val userProtocolSpannableString = SpannableString(protocol)
        userProtocolSpannableString.setSpan(
            UserProtocolSpan(this), 0, userProtocolSpannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val attach = getString(R.string.confirm_policy2)
        val privacyProtocol = getString(R.string.protocol_privacy)
        val privacyProtocolSpannableString = SpannableString(privacyProtocol)
        privacyProtocolSpannableString.setSpan(
            PrivacyPolicySpan(this), 0, privacyProtocolSpannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod is what makes the spans respond to taps. The text is cleared before
        // appending so the spans are kept, and a transparent highlight hides the tap background.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.text = ""
        binding.tvProtocol.append(protocolText)
        binding.tvProtocol.append(userProtocolSpannableString)
        binding.tvProtocol.append(attach)
        binding.tvProtocol.append(privacyProtocolSpannableString)
        binding.tvProtocol.highlightColor = Color.TRANSPARENT
    }

    /**
     * Insets can be null before the window is attached, so the cutout is read here on API 28 and
     * above. Any exception while reading is swallowed, leaving displayCutout null. When a cutout
     * exists, SHORT_EDGES lets the window extend into the cutout area along the short edges.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val rootWindowInsets = window.decorView.rootWindowInsets
                if (rootWindowInsets != null) {
                    displayCutout = rootWindowInsets.displayCutout
                }
            } catch (ignored: Exception) {
            }

            if (displayCutout != null) {
                val lp = this.window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                this.window.attributes = lp
            }
        }
    }

    /**
     * Undoes the list registration from onCreate and unregisters the receiver registered there.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().removeActivity(this)
        unregisterReceiver(wxLoginReceiver)
    }

    override fun onClick(v: View) {
        // Clicks that ClickUtil reports as too quick are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return
        }
        when (v.id) {
            // Tapping either the checkbox image or the row flips protocolChecked and swaps the
            // image to match.
            R.id.iv_check, R.id.ll_protocol -> {
                if (protocolChecked) {
                    protocolChecked = false
                    binding.ivCheck.setImageResource(R.mipmap.recharge_unselect_bg)
                } else {
                    protocolChecked = true
                    binding.ivCheck.setImageResource(R.mipmap.recharge_selected_bg)
                }
            }

            R.id.rl_wechat_login -> {
                // When the box is unticked, the checkbox shakes and a tip is shown, and no login
                // starts; the Huawei, phone and Google branches repeat this same guard.
                if (!protocolChecked) {
                    binding.ivCheck.startAnimation(
                        AnimationUtils.loadAnimation(
                            this,
                            R.anim.translate_checkbox_shake
                        )
                    )
                    ToastUtil.showMessage(mContext, getString(R.string.login_unselected_check_tip))
                    return
                }

                // If WeChat is not installed, the tap does nothing. Otherwise the request asks for
                // the snsapi_userinfo scope and carries a state string that comes back with the
                // response.
                if (mIWXAPI.isWXAppInstalled) {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "wechat_sdk_demo_test"
                    mIWXAPI.sendReq(req)
                }
            }

            R.id.btn_hw -> {
                if (!protocolChecked) {
                    binding.ivCheck.startAnimation(
                        AnimationUtils.loadAnimation(
                            this,
                            R.anim.translate_checkbox_shake
                        )
                    )
                    ToastUtil.showMessage(mContext, getString(R.string.login_unselected_check_tip))
                    return
                }
                // Requests the account id and ID token, then attempts a silent sign-in; the task's
                // outcome goes to SuccessListener and FailureListener, each given this activity.
                val authParams =
                    AccountAuthParamsHelper().setId().setIdToken().createParams()
                huaweiAuthService =
                    AccountAuthManager.getService(this@LoginActivity, authParams)
                val task: Task<AuthAccount> = huaweiAuthService!!.silentSignIn()
                task.addOnSuccessListener(SuccessListener(13, this@LoginActivity))
                task.addOnFailureListener(FailureListener(17, this@LoginActivity))
            }

            R.id.rl_phone -> {
                if (!protocolChecked) {
                    binding.ivCheck.startAnimation(
                        AnimationUtils.loadAnimation(
                            this,
                            R.anim.translate_checkbox_shake
                        )
                    )
                    ToastUtil.showMessage(mContext, getString(R.string.login_unselected_check_tip))
                    return
                }

                // Phone login continues in LoginInputPhoneActivity, and this activity stays open
                // underneath.
                mContext.startActivity(Intent(mContext, LoginInputPhoneActivity::class.java))
            }

            R.id.rl_google_login -> {
                if (!protocolChecked) {
                    binding.ivCheck.startAnimation(
                        AnimationUtils.loadAnimation(
                            this,
                            R.anim.translate_checkbox_shake
                        )
                    )
                    ToastUtil.showMessage(mContext, getString(R.string.login_unselected_check_tip))
                    return
                }

                // The client is built on the first Google tap and reused afterwards. The sign-in
                // intent uses request code 1003, which onActivityResult matches.
                if (googleSignInClient == null) {
                    // Sign-in options derived from the default ones, requesting an ID token for the server client id
                    val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build()
                    googleSignInClient = GoogleSignIn.getClient(mContext, signInOptions)
                }
                startActivityForResult(googleSignInClient!!.signInIntent, 1003)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1003 is handled. getResult throws ApiException when sign-in fails or
        // is cancelled; that case is only logged, and no message is shown. The Google account
        // fills a WxUserInfo, using the account id as openid and the ID token as accessToken.
        when (requestCode) {
            1003 -> {
                try {
                    val googleAccount: GoogleSignInAccount =
                        GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                    val wxUserInfo = WxUserInfo()
                    wxUserInfo.openid = googleAccount.id
                    wxUserInfo.accessToken = googleAccount.idToken
                    wxUserInfo.nickname = googleAccount.displayName
                    // A null photo URL becomes an empty string, so headimgurl is never null.
                    wxUserInfo.headimgurl = googleAccount.photoUrl?.toString() ?: ""
                    wxUserInfo.loginType = LoginType.Google
                    loginWithUserInfo(wxUserInfo)
                } catch (e: ApiException) {
                    Logger.d("ApiException:${e.message}")
                }
            }
        }
    }

    /**
     * Handles the "WeChatLogin" broadcast, whose "data" extra holds WxUserInfo as JSON. An empty
     * or missing string is ignored. Parsed data without an openid is reported through
     * showLoginError with DEFAULT_CODE, while valid data is tagged WeChat and sent to
     * loginWithUserInfo.
     */
    var wxLoginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val loginInfoJson = intent.extras!!.getString("data")
            if (TextUtils.isEmpty(loginInfoJson)) return
            val wxLoginInfo: WxUserInfo? = Gson().fromJson(
                loginInfoJson,
                WxUserInfo::class.java
            )
            if (wxLoginInfo != null && !TextUtils.isEmpty(wxLoginInfo.openid)) {
                wxLoginInfo.loginType = LoginType.WeChat
                this@LoginActivity.loginWithUserInfo(wxLoginInfo)
            } else {
                this@LoginActivity.showLoginError(
                    DEFAULT_CODE,
                    resources.getString(R.string.failed_to_obtain_wechat_data)
                )
            }
        }
    }

    /**
     * Dismisses the spinner if shown, removes "LoginInfo" and "UserInfo" from preferences, and
     * toasts the message followed by the code. For example, a null or empty msg with code 5 gives
     * the login_fail text plus " 5", while msg "Timeout" with code 3 gives "Timeout 3".
     */
    fun showLoginError(code: Int, msg: String?) {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        SPUtils.remove(mContext, "LoginInfo")
        SPUtils.remove(mContext, "UserInfo")
        ToastUtil.showMessage(
            this,
            if (TextUtils.isEmpty(msg)) (resources.getString(R.string.login_fail) + " " + code) else msg + " " + code
        )
    }

    /**
     * Shows a modal spinner that cannot be dismissed by touch or back, then sends the user fields
     * together with the device brand and model. The login type is sent as its index written as a
     * decimal string.
     */
    fun loginWithUserInfo(wxUserInfo: WxUserInfo) {
        if (progressDialog == null) {
            progressDialog =
                ProgressDialog(ContextThemeWrapper(this, android.R.style.Theme_Material_Light_DarkActionBar))
        }

        progressDialog!!.apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setTitle(resources.getString(R.string.login_dialog_hint))
            setMessage(resources.getString(R.string.login_dialog_waiting))
        }
        progressDialog!!.show()

        val map = HashMap<String, String>()
        map["name"] = wxUserInfo.nickname
        map["userOpenid"] = wxUserInfo.openid
        map["headimgurl"] = wxUserInfo.headimgurl
        map["pid"] = wxUserInfo.pid
        map["loginType"] = wxUserInfo.loginType.index.toString()
        map["accessToken"] = wxUserInfo.accessToken
        map["unionId"] = wxUserInfo.unionId
        map["platform"] = platform
        map["platformModel"] = platformModel

        mTopArcadeRequest.login(map, object : LoginCallback {
            override fun onSuccess(loginInfo: LoginInfo?) {
                // Success needs a non-empty token and a userInfo with a non-empty userId. Any
                // other response is reported with code 5, and nothing is stored.
                if (loginInfo != null && !TextUtils.isEmpty(loginInfo.token)
                    && loginInfo.userInfo != null && !TextUtils.isEmpty(loginInfo.userInfo.userId)
                ) {
                    // The WeChat data, the full login response and the user record are stored
                    // before MainActivity opens and this activity finishes.
                    SPUtils.putParam(this@LoginActivity.mContext, "WxLoginInfo", Gson().toJson(wxUserInfo))
                    SPUtils.putParam(this@LoginActivity.mContext, "LoginInfo", Gson().toJson(loginInfo))
                    SPUtils.putParam(
                        this@LoginActivity.mContext,
                        "UserInfo",
                        Gson().toJson(loginInfo.userInfo)
                    )
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    this@LoginActivity.mContext.startActivity(
                        Intent(this@LoginActivity.mContext, MainActivity::class.java)
                    )
                    this@LoginActivity.mContext.finish()
                } else {
                    showLoginError(
                        5,
                        resources.getString(R.string.failed_to_obtain_users_data)
                    )
                }
            }

            override fun onError(code: Int, msg: String?) {
                // A null or empty message becomes "", so showLoginError substitutes the default
                // login_fail text before the server's code.
                showLoginError(code, if (TextUtils.isEmpty(msg)) "" else msg)
            }
        })
    }

    /**
     * Implements double-back to exit. A back press more than 2000 ms after the last hint shows the
     * hint again and consumes the event; a press within 2000 ms calls exitApp and then falls
     * through to default handling. For example, a hint at t=10000 followed by a press at t=11500
     * gives a difference of 1500, so the app exits.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.twice_press_back),
                    Toast.LENGTH_SHORT
                ).show()
                lastBackPressTime = System.currentTimeMillis()
                return true
            } else {
                MyApplication.getInstance().exitApp()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Code shown with the message when WeChat data cannot be parsed into a usable openid.
         */
        const val DEFAULT_CODE = 0
    }
}

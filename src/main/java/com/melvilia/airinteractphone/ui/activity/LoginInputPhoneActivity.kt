/*
 * Signs the user in with a typed phone number. The button toasts on empty input; otherwise login
 * builds a WxUserInfo whose openid and nickname are both the number. It turns that into the
 * server's login map, adds the device brand and model, and posts it through the shared request
 * object. A reply with a token and a user is saved as three JSON strings before the main screen
 * replaces the task; anything less goes to onError's toast.
 */
package com.melvilia.airinteractphone.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import callback.LoginCallback
import com.google.gson.Gson
import com.melvilia.airinteractphone.MainActivity
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.LoginInfo
import com.melvilia.airinteractphone.data.bean.WxUserInfo
import com.melvilia.airinteractphone.tools.AppInfoHelper
import com.melvilia.airinteractphone.tools.SPUtils
import com.melvilia.airinteractphone.tools.ToastUtil
import constant.LoginType
import request.TopArcadeRequestImpl

/** Logs in with a phone number: the number is the account the server knows the user by. */
class LoginInputPhoneActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_input_phone)
        val etPhone = findViewById<EditText>(R.id.et_phone)!!
        findViewById<Button>(R.id.btn_login)!!.setOnClickListener {
            // The input is trimmed first, so input of only spaces counts as empty.
            val phone = etPhone.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showMessage(this, getString(R.string.login_phone_empty))
            } else {
                login(phone)
            }
        }
    }

    private fun login(phone: String) {
        val wxUserInfo = WxUserInfo()
        wxUserInfo.openid = phone
        wxUserInfo.nickname = phone
        wxUserInfo.loginType = LoginType.Phone
        val map = HashMap<String, String>()
        map["name"] = wxUserInfo.nickname
        map["userOpenid"] = wxUserInfo.openid
        // Fields not set above go in as the empty strings WxUserInfo starts with.
        map["headimgurl"] = wxUserInfo.headimgurl
        map["pid"] = wxUserInfo.pid
        // The server receives the login type as the text of LoginType's index value, not its name.
        map["loginType"] = wxUserInfo.loginType.index.toString()
        map["accessToken"] = wxUserInfo.accessToken
        map["unionId"] = wxUserInfo.unionId
        map["platform"] = AppInfoHelper.getDeviceBrand()
        map["platformModel"] = AppInfoHelper.getSystemModel()
        TopArcadeRequestImpl.sharedInstance(this).login(map, object : LoginCallback {
            override fun onSuccess(loginInfo: LoginInfo?) {
                // A reply missing the token or the user counts as a failure with code 5, and
                // reuses onError for the toast.
                if (loginInfo == null || TextUtils.isEmpty(loginInfo.token) || loginInfo.userInfo == null) {
                    onError(5, getString(R.string.failed_to_obtain_users_data))
                    return
                }
                // Each key holds a Gson JSON string. The user is stored twice, once inside
                // LoginInfo and once on its own.
                SPUtils.putParam(this@LoginInputPhoneActivity, "WxLoginInfo", Gson().toJson(wxUserInfo))
                SPUtils.putParam(this@LoginInputPhoneActivity, "LoginInfo", Gson().toJson(loginInfo))
                SPUtils.putParam(this@LoginInputPhoneActivity, "UserInfo", Gson().toJson(loginInfo.userInfo))
                // The new task replaces the login screens, so Back from the main screen does not return here.
                startActivity(
                    Intent(this@LoginInputPhoneActivity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                finish()
            }

            override fun onError(code: Int, msg: String?) {
                ToastUtil.showMessage(
                    this@LoginInputPhoneActivity,
                    (if (TextUtils.isEmpty(msg)) getString(R.string.login_fail) else msg) + " " + code
                )
            }
        })
    }
}

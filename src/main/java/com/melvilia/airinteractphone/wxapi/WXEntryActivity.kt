package com.melvilia.airinteractphone.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.WxUserInfo
import com.melvilia.airinteractphone.tools.Logger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * WeChat's answer to the login screen's SendAuth request. A granted sign-in's code is exchanged for the
 * access token and openid, then the user's profile, at WeChat's open-platform API (R.string.wechat_api_url),
 * and LoginActivity gets the profile as the "WeChatLogin" broadcast; a failed exchange sends a WxUserInfo
 * without openid. A cancelled or denied sign-in only finishes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private val client = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!WXAPIFactory.createWXAPI(this, APP_ID, true).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) = finish()

    override fun onResp(resp: BaseResp) {
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ErrCode.ERR_OK) return finish()
        val api = getString(R.string.wechat_api_url)
        Thread {
            val user = try {
                val token = get(
                    "$api/sns/oauth2/access_token",
                    "appid" to APP_ID, "secret" to APP_SECRET, "code" to resp.code, "grant_type" to "authorization_code"
                )
                val profile = get(
                    "$api/sns/userinfo",
                    "access_token" to token["access_token"].asString, "openid" to token["openid"].asString
                )
                WxUserInfo().apply {
                    openid = profile["openid"].asString
                    accessToken = token["access_token"].asString
                    nickname = profile["nickname"].asString
                    headimgurl = profile["headimgurl"].asString
                    unionId = profile["unionid"]?.asString ?: ""
                }
            } catch (e: Exception) {
                Logger.d("WeChat code exchange failed: ${e.message}")
                WxUserInfo()
            }
            runOnUiThread {
                sendBroadcast(Intent("WeChatLogin").putExtra("data", Gson().toJson(user)))
                finish()
            }
        }.start()
    }

    private fun get(url: String, vararg query: Pair<String, String>): JsonObject {
        val builder = url.toHttpUrl().newBuilder()
        query.forEach { builder.addQueryParameter(it.first, it.second) }
        client.newCall(Request.Builder().url(builder.build()).build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    companion object {
        /** The same app id as LoginActivity's; the secret is a placeholder like it. */
        const val APP_ID = "YOUR_WECHAT_APP_ID"
        const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    }
}

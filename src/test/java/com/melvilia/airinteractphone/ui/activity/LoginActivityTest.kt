/*
 * Exercises LoginActivity and LoginInputPhoneActivity under Robolectric: the protocol checkbox
 * gate, the WeChat, Huawei ID, Google and phone logins, back-to-exit and the protocol links. Every
 * successful login path ends in assertLoggedInAs. It reads the last /user/login request the
 * backend recorded and the LoginInfo, UserInfo and WxLoginInfo preferences. Taps sleep on the wall
 * clock before clicking, while results are awaited by polling through the backend rule. The
 * signed-in device account is cleared after each test.
 */
package com.melvilia.airinteractphone.ui.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.gson.Gson
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import com.melvilia.airinteractphone.MainActivity
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.WxUserInfo
import com.melvilia.airinteractphone.tools.SPUtils
import com.melvilia.airinteractphone.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import constant.LoginType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.StubServerRule
import testutil.weChatAnswers

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val backend = StubServerRule()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The device account set on AccountAuthManager is shared across tests. Without this reset, a
     * later Huawei login would see the previous test's account.
     */
    @After
    fun signOutOfDevice() = AccountAuthManager.setSignedInAccount(null)

    private fun launch(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** A user's tap; ClickUtil drops taps within 300 ms (wall clock) of the last one, so time passes first. */
    private fun tap(view: View) {
        // 310 ms is just past the 300 ms window, so consecutive taps in a test are all accepted.
        Thread.sleep(310)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun awaitToast(text: String) = backend.await { ShadowToast.getTextOfLatestToast() == text }

    /**
     * peek leaves the started intent queued, so later checks can still read it.
     */
    private fun awaitStarted(activity: Activity, cls: Class<*>) =
        backend.await { shadowOf(activity).peekNextStartedActivity()?.component?.className == cls.name }

    /**
     * A missing key reads as the empty string, which the refusal test compares against.
     */
    private fun stored(key: String) = SPUtils.getParam(app, key, "") as String

    private fun assertLoggedInAs(type: LoginType, openid: String) {
        val sent = backend.server.lastRequest("/user/login")
        // The type is sent as its index and stored as the enum in WxLoginInfo, so both forms are
        // checked.
        assertEquals(type.index.toString(), sent["loginType"])
        assertEquals(openid, sent["userOpenid"])
        assertEquals(type, Gson().fromJson(stored("WxLoginInfo"), WxUserInfo::class.java).loginType)
        // LoginInfo must contain the token currently held in network.SharedStore.
        assertTrue(stored("LoginInfo").contains(network.SharedStore.token))
        assertTrue(stored("UserInfo").isNotEmpty())
    }

    @Test
    fun startShowsTheLoginOptionsAndTheProtocolText() {
        val a = launch()
        assertEquals(View.VISIBLE, a.binding.rlWechatLogin.visibility)
        assertEquals(View.VISIBLE, a.binding.rlGoogleLogin.visibility)
        assertEquals(View.VISIBLE, a.binding.rlPhone.visibility)
        // btnHw stays hidden unless the brand is HUAWEI, which the Huawei tests set through
        // ShadowBuild before launching.
        assertEquals(View.GONE, a.binding.btnHw.visibility)
        assertEquals("I have read and agree to the User Agreement and the Privacy Policy", a.binding.tvProtocol.text.toString())
    }

    @Test
    fun loginTapsWaitForTheProtocolCheckbox() {
        val a = launch()
        // Each option is clicked with the checkbox unticked: the checkbox shakes, nothing starts,
        // and a toast asks the user to tick it.
        for (option in listOf(a.binding.rlWechatLogin, a.binding.rlGoogleLogin, a.binding.rlPhone)) {
            // Clearing first makes the assertion below see the animation this click set, not one
            // left over from the previous option.
            a.binding.ivCheck.clearAnimation()
            Thread.sleep(310)
            option.performClick()
            assertNotNull(a.binding.ivCheck.animation) // the shake, until the looper plays it out
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(a).nextStartedActivity)
        }
        awaitToast(a.getString(R.string.login_unselected_check_tip))
        // Ticking swaps the checkbox image to recharge_selected_bg. Tapping llProtocol later swaps
        // it back, so the protocol row toggles the same state.
        tap(a.binding.ivCheck)
        assertEquals(R.mipmap.recharge_selected_bg, shadowOf(a.binding.ivCheck.drawable).createdFromResId)
        tap(a.binding.rlWechatLogin) // WeChat is not installed here: the tap does nothing
        assertNull(shadowOf(a).nextStartedActivity)
        tap(a.binding.rlPhone)
        assertEquals(LoginInputPhoneActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        tap(a.binding.llProtocol)
        assertEquals(R.mipmap.recharge_unselect_bg, shadowOf(a.binding.ivCheck.drawable).createdFromResId)
    }

    @Test
    fun weChatUserLogsInAndMainOpens() {
        val a = launch()
        // The code returned for openid wx-1 is what weChatAnswers hands to the login. The name Ann
        // then reaches /user/login.
        val code = backend.server.weChat.authorize("wx-1", "Ann", "https://example.com/ann.png")
        weChatAnswers(SendAuth.Resp().apply { this.code = code }, WXEntryActivity::class.java)
        awaitStarted(a, MainActivity::class.java)
        // The progress dialog appears once login starts and is dismissed by the time MainActivity
        // has opened.
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
        assertLoggedInAs(LoginType.WeChat, "wx-1")
        assertEquals("Ann", backend.server.lastRequest("/user/login")["name"])
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(a.isFinishing)
    }

    @Test
    fun unknownWeChatCodeIsRefusedWithCode0() {
        val a = launch()
        // An unknown code makes the WeChat data lookup fail. The toast appends code 0, no login
        // request is made, and the entry activity finishes.
        val entry = weChatAnswers(SendAuth.Resp().apply { code = "unknown" }, WXEntryActivity::class.java)
        awaitToast(a.getString(R.string.failed_to_obtain_wechat_data) + " 0")
        assertNull(backend.server.lastRequest("/user/login"))
        assertTrue(entry.isFinishing)
    }

    @Test
    fun huaweiIdLogsInWithTheDeviceAccountOnly() {
        ShadowBuild.setBrand("HUAWEI")
        val a = launch()
        assertEquals(View.VISIBLE, a.binding.btnHw.visibility)
        tap(a.binding.ivCheck)
        tap(a.binding.btnHw)
        // With no signed-in account the tap fails with code 2001 in the toast, and no request is
        // sent.
        awaitToast("sign in required 2001")
        assertNull(backend.server.lastRequest("/user/login"))

        AccountAuthManager.setSignedInAccount(AuthAccount("hw-1", "union-1", "id-token", "Bo", null))
        tap(a.binding.btnHw)
        awaitStarted(a, MainActivity::class.java)
        assertLoggedInAs(LoginType.HW, "hw-1")
        assertEquals("id-token", backend.server.lastRequest("/user/login")["accessToken"])
    }

    @Test
    fun serverRefusalShowsItsCodeAndClearsTheStoredLogin() {
        ShadowBuild.setBrand("HUAWEI")
        // Old LoginInfo and UserInfo are stored first so the test can show that a refusal clears
        // them.
        SPUtils.putParam(app, "LoginInfo", "{\"token\":\"old\"}")
        SPUtils.putParam(app, "UserInfo", "{\"userId\":\"old\"}")
        // An account with empty ids makes the server refuse the login. Its message and code 101
        // are joined in the toast.
        AccountAuthManager.setSignedInAccount(AuthAccount("", "", "", "", null))
        val a = launch()
        tap(a.binding.ivCheck)
        tap(a.binding.btnHw)
        awaitToast("userOpenid is empty 101")
        assertEquals("", stored("LoginInfo"))
        assertEquals("", stored("UserInfo"))
        assertFalse(a.isFinishing)
    }

    @Test
    fun googleSignInResultLogsIn() {
        val a = launch()
        tap(a.binding.ivCheck)
        tap(a.binding.rlGoogleLogin)
        val request = shadowOf(a).nextStartedActivityForResult
        // The activity starts Google sign-in for result under request code 1003, and receiveResult
        // answers that same request below.
        assertEquals(1003, request.requestCode)
        // The account carries id g-1, id token g-token and a photo URL. The photo URL is later
        // sent as headimgurl.
        val account = GoogleSignInAccount.zaa(
            "g-1", "g-token", "ann@example.com", "Ann", null, null,
            Uri.parse("https://example.com/ann.png"), 0L, "ann@example.com", HashSet<Scope>()
        )
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result)
        awaitStarted(a, MainActivity::class.java)
        assertLoggedInAs(LoginType.Google, "g-1")
        assertEquals("https://example.com/ann.png", backend.server.lastRequest("/user/login")["headimgurl"])
    }

    @Test
    fun googleFailureOrCancelKeepsTheScreen() {
        val a = launch()
        tap(a.binding.ivCheck)
        tap(a.binding.rlGoogleLogin)
        val request = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every started intent, so none of those started after the cancelled result can be
        // MainActivity.
        val started = generateSequence { shadowOf(a).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.contains(MainActivity::class.java.name))
        assertNull(backend.server.lastRequest("/user/login"))
        assertFalse(a.isFinishing)
    }

    @Test
    fun phoneNumberLogsInAndEmptyNumberIsRefused() {
        val login = launch()
        tap(login.binding.ivCheck)
        tap(login.binding.rlPhone)
        val intent = shadowOf(login).nextStartedActivity
        // The phone screen is built from the intent LoginActivity started, so it receives any
        // extras that screen passes.
        val a = Robolectric.buildActivity(LoginInputPhoneActivity::class.java, intent).setup().get()
        // An empty number is refused locally with login_phone_empty before any request is sent.
        tap(a.findViewById<Button>(R.id.btn_login)!!)
        awaitToast(a.getString(R.string.login_phone_empty))
        assertNull(backend.server.lastRequest("/user/login"))

        // The typed number becomes the userOpenid of the phone login.
        a.findViewById<EditText>(R.id.et_phone)!!.setText("13800000000")
        tap(a.findViewById<Button>(R.id.btn_login)!!)
        awaitStarted(a, MainActivity::class.java)
        assertLoggedInAs(LoginType.Phone, "13800000000")
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val a = launch()
        // Only key-down events are dispatched and the looper clock does not move between presses.
        // The first press toasts and keeps the screen; the second, well within two seconds,
        // finishes it.
        fun back() {
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
        }
        back()
        assertEquals(a.getString(R.string.twice_press_back), ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        back()
        assertTrue(a.isFinishing)
    }

    @Test
    fun protocolLinksOpenTheAgreementAndThePolicy() {
        val a = launch()
        val text = a.binding.tvProtocol.text as Spanned
        // Sorting by span start pairs the first link with user_agreement_url and the second with
        // privacy_policy_url. The size check after the loop catches a missing link that zip would
        // silently drop.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        for ((span, url) in spans.zip(listOf(R.string.user_agreement_url, R.string.privacy_policy_url))) {
            span.onClick(a.binding.tvProtocol)
            val opened = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(a.getString(url), opened.dataString)
        }
        assertEquals(2, spans.size)
    }
}

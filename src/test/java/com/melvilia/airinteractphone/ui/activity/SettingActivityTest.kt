/*
 * Robolectric tests drive SettingActivity against a stub backend rule that signs a user in before
 * each test. Each test taps the rows, switch or logout button and checks the screens started, the
 * dialogs shown, the values kept in SPUtils and the broadcasts sent. The helpers share the
 * main-looper shadow: tap waits out the click debounce and idles the looper around each click, and
 * backend.await polls until asynchronous server replies land. assertLoggedOut holds the
 * expectations shared by a completed logout and a completed account cancellation, and the
 * last-but-one test checks the opposite when the server refuses.
 */
package com.melvilia.airinteractphone.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.WxUserInfo
import com.melvilia.airinteractphone.tools.SPUtils
import constant.LoginType
import dialog.ConfirmDialog
import dialog.UpdateDialog
import network.SharedStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.StubServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val backend = StubServerRule()
    /**
     * Robolectric's application, used for string lookups, SPUtils storage and the shadowed
     * broadcast list.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use reads the main-looper shadow of the
     * environment running the current test.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var userId: String

    @Before
    fun signIn() {
        // The id is passed to the activity and later compared with what it shows and what it
        // sends; the !! fails the setup at once if sign-in returned no user info.
        userId = backend.signIn().userInfo!!.userId
    }

    /**
     * Clears any HMS account a test signed in, so the logout test's account cannot leak into
     * another test.
     */
    @After
    fun signOutOfDevice() = AccountAuthManager.setSignedInAccount(null)

    private fun launch(): SettingActivity {
        val intent = Intent(app, SettingActivity::class.java).putExtra("userId", userId)
        // setup() runs the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    /** ClickUtil drops taps within 300 ms of real time of the last one (the dialogs' buttons). */
    private fun tap(view: View) {
        // 310 ms of real time is 10 ms past the 300 ms window; idleFor then runs anything posted
        // up to a second ahead before the click.
        Thread.sleep(310)
        looper.idleFor(Duration.ofSeconds(1))
        view.performClick()
        // Runs the work the click posted, so assertions see its effects.
        looper.idle()
    }

    private fun tapItem(activity: SettingActivity, position: Int) {
        // Idling first lets the RecyclerView lay out and bind its holders; without it the holder
        // lookup returns null and the !! throws.
        looper.idle()
        tap(activity.findViewById<RecyclerView>(R.id.rv_function).findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /**
     * Checks which mipmap resource the switch drawable came from, not its pixels.
     */
    private fun switchImage(activity: SettingActivity) =
        shadowOf(activity.findViewById<ImageView>(R.id.iv_switch).drawable).createdFromResId

    /**
     * A missing key and a cleared key both read back as "".
     */
    private fun stored(key: String) = SPUtils.getParam(app, key, "") as String

    /**
     * Throws if no broadcast with that action was sent.
     */
    private fun lastBroadcast(action: String) = shadowOf(app).broadcastIntents.last { it.action == action }

    /**
     * Only the newest toast counts, so an older toast with the same text still matches; one test
     * resets the toasts for that reason.
     */
    private fun awaitToast(text: String) = backend.await { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Each call takes the next recorded start in order and gives null once there is none.
     */
    private fun startedActivity(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    private fun assertLoggedOut(activity: SettingActivity) {
        backend.await { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, startedActivity(activity))
        // All four session keys must read as empty after logout.
        for (key in listOf("WxLoginInfo", "LoginInfo", "UserInfo", "WatchDeviceInfo")) assertEquals("", stored(key))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "DisconnectBt" })
    }

    @Test
    fun settingsShowTheUserAndOpenTheirRows() {
        val activity = launch()
        assertEquals(app.getString(R.string.setting_title), activity.findViewById<AppCompatTextView>(R.id.tv_title).text)
        assertEquals(userId, activity.findViewById<AppCompatTextView>(R.id.tvUseId).text)
        // The voice switch starts in the off image.
        assertEquals(R.mipmap.switch_off_bg, switchImage(activity))
        tap(activity.findViewById(R.id.ll_bound_device))
        assertEquals(BoundDeviceActivity::class.java.name, startedActivity(activity))
        tap(activity.findViewById(R.id.ll_personal_honor))
        // The honour intent is kept so the honour screen can be built from the same extras the
        // settings screen sent.
        val honor = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalHonorActivity::class.java.name, honor.component!!.className)

        // The honour screen lists each scene's play count from the server
        backend.server.grantAdReward(userId, "G002")
        val honorActivity = Robolectric.buildActivity(PersonalHonorActivity::class.java, honor).setup().get()
        val list = honorActivity.findViewById<RecyclerView>(R.id.rv_honor)
        // Waits for the server reply to fill the six scene rows before reading them.
        backend.await { list.adapter!!.itemCount == 6 }
        looper.idle()
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Basketball", first.findViewById<AppCompatTextView>(R.id.tv_name).text)
        // The first row shows a count of zero; the grant for G002 above does not change it.
        assertEquals(app.getString(R.string.honor_play_count, 0), first.findViewById<AppCompatTextView>(R.id.tv_count).text)

        val items = activity.findViewById<RecyclerView>(R.id.rv_function)
        looper.idle()
        // Exactly two rows: cancel account at position 0 and check update at 1, the positions
        // tapItem uses in the other tests.
        assertEquals(2, items.adapter!!.itemCount)
        assertEquals(app.getString(R.string.setting_cancel_account), (items.getChildAt(0) as AppCompatTextView).text)
        assertEquals(app.getString(R.string.setting_check_update), (items.getChildAt(1) as AppCompatTextView).text)
    }

    @Test
    fun cancelAccountAsksThenLogsOut() {
        val activity = launch()
        tapItem(activity, 0)
        // Dialog type 0 is the cancel-account confirmation; the logout dialog has type 1.
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals(0, dialog.type)
        tap(dialog.findViewById(R.id.tv_confirm))
        assertLoggedOut(activity)
        assertFalse(dialog.isShowing)
        // The cancel request carries the signed-in user's id as userCode.
        assertEquals(userId, backend.server.lastRequest("/user/cancelAccount")["userCode"])
    }

    @Test
    fun checkForUpdateOffersTheNewerVersion() {
        val activity = launch()
        tapItem(activity, 1)
        // With the server's default version the app answers with the latest-version toast and
        // reports its own versionCode as "1".
        awaitToast(app.getString(R.string.setting_latest_version))
        assertEquals("1", backend.server.lastRequest("/app/checkUpdate")!!["versionCode"])

        // Version 5, forced; the HTML content is rendered as text, so the tags drop out and
        // "Faster pairing" remains.
        backend.server.setLatestVersion(5, "<b>Faster</b> pairing", true)
        tapItem(activity, 1)
        backend.await { ShadowDialog.getLatestDialog() is UpdateDialog }
        val forced = ShadowDialog.getLatestDialog() as UpdateDialog
        assertEquals("Faster pairing", forced.findViewById<AppCompatTextView>(R.id.tv_content).text.toString())
        // A forced update hides the negative button and cannot be cancelled.
        assertEquals(View.GONE, forced.findViewById<View>(R.id.ll_negative).visibility)
        assertFalse(shadowOf(forced).isCancelable)
        tap(forced.findViewById(R.id.tv_positive))
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertTrue(download.dataString!!.endsWith("/app/download/5"))
        // Tapping the positive button opens the download link for version 5 but leaves the forced
        // dialog showing.
        assertTrue(forced.isShowing)

        backend.server.setLatestVersion(6, "Optional", false)
        tapItem(activity, 1)
        // Compared by identity, because the forced dialog is still showing and would otherwise
        // satisfy the wait.
        backend.await { ShadowDialog.getLatestDialog() !== forced }
        val optional = ShadowDialog.getLatestDialog() as UpdateDialog
        // The optional update shows the negative button, and its positive button dismisses the
        // dialog.
        assertEquals(View.VISIBLE, optional.findViewById<View>(R.id.ll_negative).visibility)
        tap(optional.findViewById(R.id.tv_positive))
        assertFalse(optional.isShowing)
    }

    @Test
    fun logoutClearsTheSessionAndSignsTheHuaweiIdOut() {
        // A stored login type of HW makes logout also sign out the HMS account, checked at the
        // end.
        SPUtils.putParam(app, "WxLoginInfo", Gson().toJson(WxUserInfo().apply { loginType = LoginType.HW }))
        // Seeded so assertLoggedOut can show that logout empties it.
        SPUtils.putParam(app, "WatchDeviceInfo", "{}")
        AccountAuthManager.setSignedInAccount(AuthAccount("open", "union", "token", "name", null))
        val activity = launch()
        tap(activity.findViewById(R.id.tv_logout))
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals(1, dialog.type)
        tap(dialog.findViewById(R.id.tv_confirm))
        assertLoggedOut(activity)
        assertFalse(dialog.isShowing)
        assertNull(AccountAuthManager.getSignedInAccount())
    }

    @Test
    fun serverRefusalOfLogoutOrCancelKeepsTheUserSignedIn() {
        val activity = launch()
        // The expired token, set after launch, makes the server refuse both logout and
        // cancellation, and each refusal shows the request-failed toast.
        SharedStore.token = "expired"
        val refused = app.getString(R.string.setting_request_failed)
        tap(activity.findViewById(R.id.tv_logout))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        awaitToast(refused)
        // Without the reset, the second await would match the first refusal's toast at once.
        ShadowToast.reset()
        tapItem(activity, 0)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        awaitToast(refused)
        assertFalse(activity.isFinishing)
        assertTrue(stored("LoginInfo").isNotEmpty())
        // A refused request leaves the activity open, the login stored and the Bluetooth link
        // connected.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "DisconnectBt" })
    }

    @Test
    fun voiceSwitchIsStoredAndSentToTheWatch() {
        val activity = launch()
        val switch = activity.findViewById<View>(R.id.iv_switch)
        tap(switch)
        assertEquals(R.mipmap.switch_on_bg, switchImage(activity))
        // The default is the opposite of the expected value, so the check cannot pass on a missing
        // key.
        assertEquals(false, SPUtils.getParam(app, "IsMute", true))
        // Turning voice on sends "1" in the Data extra; turning it off sends "0".
        assertEquals("1", lastBroadcast("ChangeVoicePlayClient").getStringExtra("Data"))
        tap(switch)
        assertEquals(R.mipmap.switch_off_bg, switchImage(activity))
        assertEquals(true, SPUtils.getParam(app, "IsMute", false))
        assertEquals("0", lastBroadcast("ChangeVoicePlayClient").getStringExtra("Data"))
        // Turning voice back off shows the toast saying voice now plays on the phone.
        awaitToast(app.getString(R.string.setting_voice_play_on_phone))
    }
}

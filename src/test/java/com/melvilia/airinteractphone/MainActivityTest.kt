/*
 * Robolectric tests of MainActivity run end to end against a StubServerRule backend that answers
 * the app's HTTP requests. An inner Watch class connects to the activity's Bluetooth listening
 * socket through Robolectric shadows, and both sides exchange TransferData messages as one JSON
 * line each. Each test signs in on the backend, optionally binds a watch there, then launches the
 * activity and waits until six scenes are loaded and the first pager card is bound. Assertions
 * follow the messages the phone writes to the watch by type, the broadcasts it sends, the
 * activities it starts and the views it updates. Effects that arrive asynchronously are polled
 * with backend.await instead of being asserted at once.
 */
package com.melvilia.airinteractphone

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import bluetooth.BtAdapterHolder
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.google.gson.Gson
import com.melvilia.airinteractphone.data.bean.LoginInfo
import com.melvilia.airinteractphone.data.bean.Scene
import com.melvilia.airinteractphone.data.bean.TransferData
import com.melvilia.airinteractphone.tools.SPUtils
import com.melvilia.airinteractphone.ui.activity.BoundDeviceActivity
import com.melvilia.airinteractphone.ui.activity.GuideActivity
import com.melvilia.airinteractphone.ui.activity.PersonalHonorActivity
import com.melvilia.airinteractphone.ui.activity.RechargeActivity
import com.melvilia.airinteractphone.ui.activity.SettingActivity
import com.melvilia.airinteractphone.ui.view.ModeSwitchView
import dialog.IllustrationDialog
import listener.SceneListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State.STARTED
import org.robolectric.shadows.util.DataSource
import scene.SceneAdapter
import scene.SceneSoundType
import testutil.StubServerRule
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The rule runs the stub backend for each test. signIn returns the LoginInfo that the tests
     * read the user id and token from.
     */
    @get:Rule
    val backend = StubServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the channel UUID the phone listens on. It reaches the activity either through the
     * ScannedUuid broadcast or through UserInfo.btChannelUuid, which bindWatchOnServer stores.
     */
    private val uuid = "8ce255c0-200a-11e0-ac64-0800200c9a66"

    @Before
    fun setUp() {
        // The granted permission and the enabled default adapter are the Bluetooth conditions
        // every test starts from before the activity opens its listening socket.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Clears static state left by an earlier test, namely the cached adapter holder and any ad
        // still marked as showing, so it cannot leak into the next test.
        BtAdapterHolder.instance = null
        TTRewardVideoAd.showing = null
    }

    // ---- the main screen, as the user or as the watch ----

    @Test
    fun scenesFromServerFillPagerIndicatorAndPage() {
        backend.signIn()
        val activity = launch()
        val b = activity.mBinding
        // Six scenes from the server give six pager pages and six indicator dots, and the count
        // text shows the first scene's play count.
        assertEquals(6, b.viewpager.adapter!!.itemCount)
        assertEquals(6, b.ovalIndicator.count)
        assertEquals("0", b.tvGameTimesAmount.text.toString())
        assertEquals("Basketball", b.tvBasBottom.text.toString())
        assertEquals(0xFF634E24.toInt(), b.tvGameTimesAmount.currentTextColor)
        // No watch bound yet: the card offers binding one and shows no lock
        val card = card(activity, 0)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.rl_bind_watch).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.iv_locked_scene_tip).visibility)
    }

    @Test
    fun swipeSendsPageAndG001ToggleSendsModeAndIllustrationShowsOncePerPage() {
        backend.signIn()
        // Storing IsSkipGuide keeps GuideActivity from starting at launch;
        // navigationFromTheMainScreen shows that it starts when this flag is absent.
        SPUtils.putParam(app, "IsSkipGuide", true)
        val activity = launch()
        // There is no connection yet: with no bound watch stored in UserInfo, only the ScannedUuid
        // broadcast below gives the activity a UUID to listen on.
        assertEquals(null, activity.btConnection)
        app.sendBroadcast(Intent("ScannedUuid").putExtra("Data", uuid))
        val watch = Watch(activity)
        // Type 0 is the first message the phone writes after the watch connects. The first page's
        // illustration dialog is showing by then as well.
        assertEquals(0, watch.next(0).type)

        val dialog = ShadowDialog.getLatestDialog() as IllustrationDialog
        assertTrue(dialog.isShowing)
        assertEquals(SceneSoundType.Basketball.illustrationSource, dialog.illustrationSource)
        dialog.dismiss()
        val modes = activity.mBinding.modeSwitchView
        // Basketball (G001) offers two mode choices, while Shoot offers only Regular, as checked
        // after the swipe below.
        assertEquals(2, visibleChildren(modes))
        assertEquals(ModeSwitchView.Mode.Regular, activity.currentMode) // G001 starts in the mode it is given
        modes.performClick()
        // Tapping the mode view sends type 11 to the watch, with the newly chosen mode's name as
        // content.
        assertEquals("Entertainment", watch.next(11).content)

        swipe(activity, 1)
        // A user swipe sends type 2 with the new page index as text, and shows that page's
        // illustration in the same dialog instance.
        assertEquals("1", watch.next(2).content)
        assertTrue(dialog.isShowing)
        assertEquals(SceneSoundType.Shoot.illustrationSource, dialog.illustrationSource)
        assertEquals(1, visibleChildren(modes))
        assertEquals(activity.getString(R.string.mode_regular), (modes.getChildAt(0) as TextView).text.toString())
        dialog.dismiss()
        swipe(activity, 0)
        assertEquals("0", watch.next(2).content)
        // Returning to page 0 sends the page again, but the dialog stays closed because page 0's
        // illustration was already shown.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun navigationFromTheMainScreen() {
        val login = backend.signIn()
        val activity = launch()
        val shadow = shadowOf(activity)
        // nextStartedActivity consumes each started intent in order. Taking the guide first means
        // every later check sees only the intent its own tap started.
        assertEquals(GuideActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        val b = activity.mBinding
        tap(b.ivRecharge)
        assertEquals(RechargeActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        tap(b.ivSetting)
        val settings = shadow.nextStartedActivity
        assertEquals(SettingActivity::class.java.name, settings.component!!.className)
        // The settings screen receives the signed-in user's numeric id as a string extra.
        assertEquals(login.userInfo.id.toString(), settings.getStringExtra("userId"))
        tap(b.ivHonerBadge)
        assertEquals(PersonalHonorActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // Dismisses the latest dialog so that the dialog checked next is the one the problem
        // button opens.
        ShadowDialog.getLatestDialog().dismiss()
        tap(b.ivProblem)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // With no watch bound, the card's bind entry is visible and opens BoundDeviceActivity.
        card(activity, 0).findViewById<View>(R.id.rl_bind_watch).performClick()
        assertEquals(BoundDeviceActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun unlockByAdClosesIntoType6AndRefreshedScenes_unlockAllOpensRecharge() {
        val login = backend.signIn()
        bindWatchOnServer(login)
        val activity = launch()
        val watch = Watch(activity)
        // Waiting for type 0 ensures the link is up before the card is used.
        watch.next(0)
        val card = card(activity, 0)
        card.findViewById<View>(R.id.rl_unlock_all).performClick()
        assertEquals(RechargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val unlock = card.findViewById<TextView>(R.id.tv_unlock_times)
        // The prompt is built from the scene's unlockTimes and unlockCode, so 1 and Basketball
        // give this text.
        assertEquals("Watch 1 ads to unlock Basketball", unlock.text.toString())
        unlock.performClick()
        // The ad appears asynchronously, so the test waits until the TTRewardVideoAd static field
        // holds it.
        backend.await { TTRewardVideoAd.showing != null }
        // The stand-in ad grants nothing: the ad network's reward reaches the server on its own
        backend.server.grantAdReward(login.userInfo.id.toString(), "G001")
        // Closing the ad makes the phone send type 6 to the watch and reload the scenes. The
        // reloaded list carries the remaining plays that the server computed from the granted
        // reward.
        TTRewardVideoAd.showing.close()
        assertEquals(6, watch.next(6).type)
        backend.await { activity.mScenesList[0].remainingTimes == 3 }
        // The card is looked up again rather than reusing the earlier reference, since the
        // refreshed list rebinds it.
        assertEquals("3 plays left", card(activity, 0).findViewById<TextView>(R.id.tv_unlock_times).text.toString())
    }

    @Test
    fun watchLinkConnectMessagesBindAndDisconnect() {
        val login = backend.signIn()
        bindWatchOnServer(login)
        val activity = launch()
        val watch = Watch(activity)
        assertEquals(0, watch.next(0).type)
        // Connecting sets FLAG_KEEP_SCREEN_ON on the window, and the drop further down clears it
        // again.
        backend.await { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        assertTrue(broadcasts().any { it.action == "ConnectedSuccess" })

        // Type 1 from the watch carries its device info. The phone answers with type 7 and
        // rebroadcasts the JSON unchanged as WatchDeviceInfo.
        watch.send(1, """{"brand":"W","deviceId":"D1"}""")
        assertEquals(7, watch.next(7).type)
        assertEquals("""{"brand":"W","deviceId":"D1"}""", broadcasts().last { it.action == "WatchDeviceInfo" }.getStringExtra("Data"))

        // Type 2 from the watch moves the pager to the page index given in its content.
        watch.send(2, "2")
        backend.await { activity.mBinding.viewpager.currentItem == 2 }

        val sound = DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.hh}")
        // Registers a 5000 ms duration for the hh sound so that the shadow media player can
        // prepare and start it.
        ShadowMediaPlayer.addMediaInfo(sound, ShadowMediaPlayer.MediaInfo(5000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // A type 3 result shows the ribbon and starts the sound. After 2100 ms of idling, the
        // audio layout is hidden and the player has reached END.
        watch.send(3, """{"status":"0","score":"9"}""")
        backend.await { activity.mBinding.ribbon.visibility == View.VISIBLE && players.singleOrNull()?.state == STARTED }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(View.GONE, activity.mBinding.audioLayout.visibility)
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)

        // getLatestDialog returns null when no dialog has been shown, hence the null-aware call.
        ShadowDialog.getLatestDialog()?.dismiss()
        // Type 9 from the watch, with empty content, makes the phone show a dialog.
        watch.send(9, "")
        backend.await { ShadowDialog.getLatestDialog()?.isShowing == true }

        // After the BindSuccess broadcast, the phone sends type 4 whose JSON holds userCode and
        // accessToken taken from the login.
        app.sendBroadcast(Intent("BindSuccess"))
        val bind = Gson().fromJson(watch.next(4).content, Map::class.java)
        assertEquals(login.userInfo.id.toString(), bind["userCode"])
        assertEquals(login.token, bind["accessToken"])

        // The link drops: the phone listens again and the watch reconnects
        watch.drop()
        // Once the input stream is closed, the phone clears keep-screen-on and opens a new
        // listening socket, which the second Watch's init waits for.
        backend.await { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0 }
        val again = Watch(activity)
        assertEquals(0, again.next(0).type)

        // DisconnectBt makes the phone send type 5 to the watch and set btConnection to null.
        app.sendBroadcast(Intent("DisconnectBt"))
        assertEquals(5, again.next(5).type)
        assertEquals(null, activity.btConnection)
    }

    @Test
    fun voiceSwitchFromSettingsAndFromTheWatch() {
        // This first sign-in only supplies a user to bind a watch for on the server.
        bindWatchOnServer(backend.signIn())
        val login = backend.signIn() // with the watch bound: the login answer the phone stores
        SPUtils.putParam(app, "IsSkipGuide", true)
        val activity = launch()
        val watch = Watch(activity)
        watch.next(0)
        // Builds a new settings screen on each call with a fixed userId extra of "1", so the same
        // screen can be opened twice.
        fun openSettings() = Robolectric.buildActivity(
            SettingActivity::class.java, Intent(app, SettingActivity::class.java).putExtra("userId", "1")
        ).setup().get()
        val settings = openSettings()
        // Both screens' voice receivers take only this app's own broadcasts
        val voice = shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction("ChangeVoicePlayClient") || it.intentFilter.hasAction("SwitchVoicePlayClient") }
        assertEquals(2, voice.size)
        assertTrue(voice.all { it.flags and Context.RECEIVER_NOT_EXPORTED != 0 })
        val switch = settings.findViewById<View>(R.id.iv_switch)
        switch.performClick() // starts muted: this turns the voice on
        // Each switch tap sends type 10 to the watch ("1" for on, "0" for off) and posts the same
        // value to /user/voicePlay.
        assertEquals("1", watch.next(10).content)
        backend.await { backend.server.lastRequest("/user/voicePlay")?.get("voicePlay") == "1" }
        switch.performClick()
        assertEquals("0", watch.next(10).content)
        assertEquals(true, SPUtils.getParam(app, "IsMute", false)) // the mute holds with a watch bound
        backend.await { backend.server.lastRequest("/user/voicePlay")?.get("voicePlay") == "0" }

        // The watch can switch the voice too: type 10 from it updates IsMute, the settings switch
        // image and the server, and the server request carries the stored token.
        watch.send(10, "1")
        backend.await { SPUtils.getParam(app, "IsMute", true) == false }
        backend.await { shadowOf((switch as android.widget.ImageView).drawable).createdFromResId == R.mipmap.switch_on_bg }
        backend.await { backend.server.lastRequest("/user/voicePlay")?.get("voicePlay") == "1" }
        assertEquals(login.token, backend.server.lastRequest("/user/voicePlay")!!["token"])
        watch.send(10, "0")
        backend.await { SPUtils.getParam(app, "IsMute", false) == true }
        backend.await { shadowOf((switch as android.widget.ImageView).drawable).createdFromResId == R.mipmap.switch_off_bg }
        // A reopened settings screen reads the stored IsMute value, so it starts with the off
        // image.
        val reopened = openSettings().findViewById<android.widget.ImageView>(R.id.iv_switch)
        assertEquals(R.mipmap.switch_off_bg, shadowOf(reopened.drawable).createdFromResId)
    }

    // ---- the rules the main screen rests on ----

    @Test
    fun updatePage_eachPageTestsItsOwnScene_andCapsTheCountAt9999Plus() {
        backend.signIn()
        val activity = launch()
        val b = activity.mBinding
        val scenes = activity.mScenesList
        // Counts above 9999 show as "9999+", while exactly 9999 shows unchanged. In these cases
        // only authState "1" shows the caption; "99" and "0" hide it.
        scenes[0].count = 10000; scenes[0].authState = "99"
        scenes[1].count = 9999; scenes[1].authState = "1"
        scenes[2].authState = "0"
        // Called directly so that the page reflects the counts and states just edited in the list.
        MainActivity.updatePage(activity)
        assertEquals("9999+", b.tvGameTimesAmount.text.toString())
        assertEquals(View.GONE, b.tvBasBottom.visibility)

        swipe(activity, 1)
        assertEquals("9999", b.tvGameTimesAmount.text.toString())
        assertEquals(View.VISIBLE, b.tvBasBottom.visibility) // page 1 is unlocked, whatever scene 0 is
        assertEquals("Shoot", b.tvBasBottom.text.toString())
        assertEquals(0xFF5F270F.toInt(), b.tvBasBottom.currentTextColor)
        swipe(activity, 2)
        assertEquals(View.GONE, b.tvBasBottom.visibility)
    }

    @Test
    fun sceneCard_statusPerTextAndAdType_andItsTapsReachTheListener() {
        val calls = mutableListOf<String>()
        val adapter = SceneAdapter()
        adapter.listener = object : SceneListener {
            override fun postScene(scene: Scene) { calls += "ad:" + scene.gamesCode }
            override fun openBoundDevice() { calls += "bound" }
            override fun openRecharge(scene: Scene) { calls += "recharge:" + scene.gamesCode }
        }
        // Inflating through a themed context gives the card the app theme's attributes.
        val parent = FrameLayout(ContextThemeWrapper(app, R.style.AppTheme))
        // lock tip, unlock all, unlock-times text, bind watch, bound watch ("V" visible)
        fun bind(scene: Scene): Pair<String, String> {
            adapter.scenes = mutableListOf(scene)
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, 0)
            val v = holder.itemView
            val ids = listOf(R.id.iv_locked_scene_tip, R.id.rl_unlock_all, R.id.tv_unlock_times, R.id.rl_bind_watch, R.id.rl_bound_watch)
            // Each bound card is appended to parent, so the last child is always the card from the
            // most recent bind.
            parent.addView(v)
            return ids.joinToString("") { if (v.findViewById<View>(it).visibility == View.VISIBLE) "V" else "-" } to
                v.findViewById<TextView>(R.id.tv_unlock_times).text.toString()
        }
        fun scene(text: String, adType: String, adFlag: String = "0", experience: String = "0", remaining: Int = 0) =
            Scene().apply {
                gamesCode = "G001"; this.text = text; this.adType = adType; this.adFlag = adFlag
                this.experience = experience; remainingTimes = remaining; unlockTimes = 2; unlockCode = "Basketball"
            }
        // The letters follow the ids listed above. Empty text shows only the bind entry. Ad type
        // "0" with adFlag "1" shows the lock, unlock-all and ad text, and adFlag "0" drops the ad
        // text. Types "1" and "2" show nothing. Type "3" shows only the text: "Free trial" when
        // experience is "1", otherwise the remaining plays, otherwise the ad prompt.
        assertEquals("---V-" to "", bind(scene("", "0", "1")))
        assertEquals("VVV-V" to "Watch 2 ads to unlock Basketball", bind(scene("W", "0", "1")))
        assertEquals("VV--V" to "", bind(scene("W", "0", "0")))
        assertEquals("-----" to "", bind(scene("W", "1")))
        assertEquals("-----" to "", bind(scene("W", "2")))
        assertEquals("--V-V" to "Free trial", bind(scene("W", "3", experience = "1", remaining = 5)))
        assertEquals("--V-V" to "5 plays left", bind(scene("W", "3", remaining = 5)))
        assertEquals("--V-V" to "Watch 2 ads to unlock Basketball", bind(scene("W", "3")))

        val card = parent.getChildAt(parent.childCount - 1)
        val video = shadowOf(card.findViewById<android.widget.VideoView>(R.id.videoView))
        repeat(2) { video.onCompletionListener.onCompletion(null) } // each finished video moves on to the next source
        // After two completions, the view plays the third video source of Basketball.
        assertEquals("android.resource://${app.packageName}/${SceneSoundType.Basketball.videoSources[2]}", video.videoPath)
        card.findViewById<View>(R.id.tv_unlock_times).performClick()
        card.findViewById<View>(R.id.rl_unlock_all).performClick()
        card.findViewById<View>(R.id.rl_bind_watch).performClick()
        // The three taps reach the listener in order: the ad text calls postScene, unlock-all
        // calls openRecharge and the bind entry calls openBoundDevice.
        assertEquals(listOf("ad:G001", "recharge:G001", "bound"), calls)
    }

    @Test
    fun type8_countsParsedPerEntry_zeroSkipped_trailingCharDropped() {
        backend.signIn()
        val activity = launch()
        val scenes = activity.mScenesList
        scenes[1].count = 5
        // Type 8 content is a comma-separated list of gamesCode|count entries with a trailing
        // character that is dropped. Here G001 becomes 12, the zero for G002 is skipped so it
        // keeps its 5, and 10001 is stored uncapped.
        activity.handleTransferData(transfer(8, "G001|12,G002|0,G003|10001;"))
        assertEquals(12, scenes[0].count)
        assertEquals(5, scenes[1].count)
        assertEquals(10001, scenes[2].count)
        // The server is told and its answer replaces the scene; the caption shows the current scene's info
        backend.await { backend.server.lastRequest("/scene/updateCount") != null }
        backend.await { activity.mBinding.sceneInfoText.text.toString() == "Basketball" }
    }

    @Test
    fun skipNextPageSync_watchPageChangeIsNotEchoed_butTheNextSwipeIsSent() {
        backend.signIn()
        SPUtils.putParam(app, "IsSkipGuide", true)
        val activity = launch()
        app.sendBroadcast(Intent("ScannedUuid").putExtra("Data", uuid))
        val watch = Watch(activity)
        watch.next(0)
        // A page change that comes from the watch moves both the pager and currentPosition. The
        // flag that suppresses echoing it back is cleared once the page has settled.
        watch.send(2, "3")
        backend.await { activity.mBinding.viewpager.currentItem == 3 && activity.currentPosition == 3 }
        assertFalse(activity.skipNextPageSync)
        ShadowDialog.getLatestDialog().dismiss()
        watch.send(2, "3") // already there: nothing to skip
        watch.send(9, "") // handled in order: once its dialog shows, the page message was handled too
        backend.await { ShadowDialog.getLatestDialog().isShowing }
        swipe(activity, 4)
        // A later user swipe is still sent as type 2, so the skip covered only the one
        // watch-driven change.
        assertEquals("4", watch.next(2).content)
        assertFalse(activity.skipNextPageSync)
    }

    // ---- helpers ----

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The scenes arrive from the backend after setup, so launch waits for all six and for the
        // first card's holder.
        backend.await { activity.mScenesList.size == 6 && holder(activity, 0) != null }
        return activity
    }

    /**
     * ViewPager2 keeps its RecyclerView as child 0. The holder is null while that position is not
     * laid out.
     */
    private fun holder(activity: MainActivity, position: Int) =
        (activity.mBinding.viewpager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)

    private fun card(activity: MainActivity, position: Int): View = holder(activity, position)!!.itemView

    /** Drags the pager most of a page width towards [page] (one page away) and lets it settle. */
    private fun swipe(activity: MainActivity, page: Int) {
        val pager = activity.mBinding.viewpager
        pager.beginFakeDrag()
        // The drag distance is 70% of the width, and the sign of current minus page picks the
        // direction. For example, going from 0 to 1 drags by −0.7 widths, which pulls page 1 in.
        pager.fakeDragBy((pager.currentItem - page) * pager.width * 0.7f)
        pager.endFakeDrag()
        backend.await { activity.currentPosition == page }
    }

    private fun tap(view: View) {
        Thread.sleep(310) // ClickUtil drops taps within 300 ms of the last one
        view.performClick()
        // Runs the tasks the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun visibleChildren(group: ViewGroup) = (0 until group.childCount).count { group.getChildAt(it).visibility == View.VISIBLE }

    private fun broadcasts() = shadowOf(app).broadcastIntents

    private fun transfer(type: Int, content: String) = TransferData().apply { this.type = type; this.content = content }

    /** Binds a watch for the user on the server (as BindActivity would) and stores its UUID like the login does. */
    private fun bindWatchOnServer(login: LoginInfo) {
        // The form carries the token, the user code, device D1, its model and the channel UUID,
        // posted to the server's bind endpoint.
        val form = "token=${login.token}&userCode=${login.userInfo.id}&bindType=0&wearableDeviceId=D1" +
            "&wearableDeviceModel=Watch&btChannelUuid=$uuid"
        val conn = URL(app.getString(R.string.server_url) + "/user/bindUnbindDevice").openConnection() as HttpURLConnection
        conn.doOutput = true
        conn.outputStream.use { it.write(form.toByteArray()) }
        // Reading the response lets the request complete on the server; the body itself is
        // discarded.
        conn.inputStream.use { it.readBytes() }
        login.userInfo.btChannelUuid = uuid
        // Storing the UUID in UserInfo lets the launched activity listen for the watch without a
        // ScannedUuid broadcast.
        SPUtils.putParam(app, "UserInfo", Gson().toJson(login.userInfo))
    }

    /** The watch: connects to the phone's RFCOMM listener and talks one JSON line per message. */
    private inner class Watch(activity: MainActivity) {
        private val socket: BluetoothSocket
        private val reader: BufferedReader

        init {
            // Waits for the activity to open its listening socket, then has a shadow remote device
            // connect to it.
            backend.await { activity.btConnection?.serverSocket != null }
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
            socket = shadowOf(activity.btConnection!!.serverSocket!!).deviceConnected(device)
            // Everything the phone writes lands in the socket's output sink, which is read one
            // JSON message per line.
            reader = shadowOf(socket).outputStreamSink.bufferedReader()
        }

        fun send(type: Int, content: String) {
            // The feeder supplies the phone's input stream, and the trailing newline ends the
            // message.
            val feeder = shadowOf(socket).inputStreamFeeder
            feeder.write((Gson().toJson(transfer(type, content)) + "\n").toByteArray())
            feeder.flush()
        }

        /** The next message of [type] the phone sent; other messages before it are passed over. */
        fun next(type: Int): TransferData {
            // Loops until a message of the wanted type arrives. Messages of other types are
            // consumed and cannot be read by a later next call.
            while (true) {
                // Waits until data is buffered so that readLine does not block the test.
                backend.await { reader.ready() }
                val message = Gson().fromJson(reader.readLine(), TransferData::class.java)
                assertNotNull(message)
                if (message.type == type) return message
            }
        }

        /**
         * Closing the feeder ends the phone's input stream, which the phone treats as the link
         * dropping.
         */
        fun drop() = shadowOf(socket).inputStreamFeeder.close()
    }
}

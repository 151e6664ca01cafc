/*
 * Drives BindActivity, GuideActivity and BoundDeviceActivity under Robolectric against the backend
 * rule. Each test starts signed in, with BLUETOOTH_CONNECT granted and Bluetooth enabled, and the
 * wear permission is reset afterwards. The helpers chain into one flow: scan taps confirm and
 * answers the QR scanner intent, the activity broadcasts the scanned uuid and shows ScanDialog,
 * and watchConnects sends the broadcasts that lead to the bind request. Assertions then read the
 * request the backend recorded, the stored WatchDeviceInfo preference, sent broadcasts, dialogs
 * and toasts.
 */
package com.melvilia.airinteractphone.ui.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.huawei.wearengine.auth.AuthClient
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.tools.SPUtils
import dialog.ScanDialog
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
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.StubServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BindActivityTest {
    @get:Rule
    val backend = StubServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Accepted as a scan result on its own, and also embedded in the JSON scan results below.
     */
    private val uuid = "0f14d0ab-9605-4a62-a9e4-5ed26688389b"
    /**
     * deviceId and phoneBtMac reappear in the bind request as wearableDeviceId and phoneBtMac.
     * Brand, deviceModel and deviceId make up the bound-device label, e.g. Acme Watch5 (W-1).
     */
    private val watchJson =
        """{"brand":"Acme","deviceType":"watch","deviceId":"W-1","deviceModel":"Watch5","systemVersion":"5.0","phoneBtMac":"AA:BB"}"""

    @Before
    fun signedInWithBluetoothOn() {
        backend.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /**
     * AuthClient's granted flag is set on the class and outlives a test, so it is cleared after
     * each one; only the HarmonyOS test turns it on.
     */
    @After
    fun noWearPermission() = AuthClient.setGranted(false)

    /**
     * Runs everything queued on the main looper without moving its clock, so delayed posts stay
     * pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    private fun tap(view: View) {
        // Moving the looper clock 1 s first also runs any delayed tasks that fall due, so each tap
        // starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    /**
     * Polls through the backend rule until the latest toast has exactly this text.
     */
    private fun awaitToast(text: String) = backend.await { ShadowToast.getTextOfLatestToast() == text }

    /** Taps confirm, lets the scanner open 2 s later and answers it with the QR code's text. */
    private fun scan(a: BindActivity, text: String) {
        tap(a.mBinding.rlConfirm)
        // The scanner opens 2 s after confirm. Without advancing the clock past that delay,
        // nextStartedActivityForResult finds no request and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.action)
        // The scanned text travels back in the SCAN_RESULT extra of the result intent.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        idle()
    }

    /**
     * Every broadcast the app sent during the test with that action, in send order.
     */
    private fun broadcasts(action: String) = shadowOf(app).broadcastIntents.filter { it.action == action }

    /**
     * ConnectedSuccess goes first, then WatchDeviceInfo with the device JSON in Data. The bind
     * test shows that this pair leads to the server bind request.
     */
    private fun watchConnects(info: String) {
        app.sendBroadcast(Intent("ConnectedSuccess"))
        app.sendBroadcast(Intent("WatchDeviceInfo").putExtra("Data", info))
        idle()
    }

    @Test
    fun scannedWatchIsBoundOnTheServer() {
        val a = launch(BindActivity::class.java)
        assertEquals(a.getString(R.string.binding_device_title), a.mBinding.tvTitle.text.toString())
        scan(a, uuid)
        assertEquals(uuid, broadcasts("ScannedUuid").single().getStringExtra("Data"))
        assertTrue(ShadowDialog.getLatestDialog() is ScanDialog && ShadowDialog.getLatestDialog().isShowing)

        watchConnects(watchJson)
        // The activity finishes once the bind succeeds, so waiting for that ensures the request
        // read below has been recorded.
        backend.await { a.isFinishing }
        val sent = backend.server.lastRequest("/user/bindUnbindDevice")
        assertEquals("0", sent["bindType"])
        assertEquals(uuid, sent["btChannelUuid"])
        assertEquals("W-1", sent["wearableDeviceId"])
        assertEquals("AA:BB", sent["phoneBtMac"])
        // Only a substring is checked, so field order and extra fields in the stored JSON do not
        // matter.
        assertTrue((SPUtils.getParam(app, "WatchDeviceInfo", "") as String).contains("\"deviceId\":\"W-1\""))
        assertEquals(1, broadcasts("BindSuccess").size)
        awaitToast(a.getString(R.string.bind_success))
    }

    @Test
    fun confirmIsRefusedWithoutPermissionOrBluetooth() {
        // Each tap meets the next failing precondition in turn: permission denied, then Bluetooth
        // off, then Bluetooth not supported.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val a = launch(BindActivity::class.java)
        tap(a.mBinding.rlConfirm)
        awaitToast(a.getString(R.string.login_permission_request))

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        tap(a.mBinding.rlConfirm)
        awaitToast(a.getString(R.string.binding_blue_tooth_unavailable))

        // The adapter is still disabled here, yet the toast is binding_not_support, so the
        // unsupported check wins when both apply.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        tap(a.mBinding.rlConfirm)
        awaitToast(a.getString(R.string.binding_not_support))
        // Waiting past the 2 s scanner delay shows that no refused tap opened the scanner. The
        // only request must be the permission request from the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // generateSequence stops at the first null, draining every started-for-result intent in
        // order.
        val requests = generateSequence { shadowOf(a).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), requests)
    }

    @Test
    fun scanResultIsAUuidJsonOrIgnored() {
        val a = launch(BindActivity::class.java)
        // Neither plain text that is not a uuid nor JSON without a uuid field yields a broadcast
        // or the dialog. JSON with osType and uuid does.
        scan(a, "hello watch")
        scan(a, "{\"osType\":\"Android\"}")
        assertTrue(broadcasts("ScannedUuid").isEmpty())
        assertNull(ShadowDialog.getLatestDialog())

        scan(a, "{\"osType\":\"Android\",\"uuid\":\"$uuid\"}")
        assertEquals(uuid, broadcasts("ScannedUuid").single().getStringExtra("Data"))
        assertTrue(ShadowDialog.getLatestDialog() is ScanDialog)
    }

    @Test
    fun harmonyOsWatchNeedsTheWearEnginePermission() {
        val a = launch(BindActivity::class.java)
        // A HarmonyOS osType is refused with a toast while AuthClient reports no grant, and the
        // dialog never opens. Once it is granted, the same scan shows ScanDialog.
        scan(a, "{\"osType\":\"HarmonyOS\",\"uuid\":\"$uuid\"}")
        awaitToast(a.getString(R.string.bind_wear_permission_denied))
        assertNull(ShadowDialog.getLatestDialog())

        AuthClient.setGranted(true)
        scan(a, "{\"osType\":\"HarmonyOS\",\"uuid\":\"$uuid\"}")
        assertTrue(ShadowDialog.getLatestDialog() is ScanDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun bindRefusedByTheServerShowsItsMessage() {
        val a = launch(BindActivity::class.java)
        scan(a, uuid)
        // Blanking W-1 makes deviceId empty. The server's message appears verbatim as a toast, the
        // activity stays open, nothing is stored and no BindSuccess is sent.
        watchConnects(watchJson.replace("W-1", ""))
        awaitToast("wearableDeviceId is empty")
        assertFalse(a.isFinishing)
        assertEquals("", SPUtils.getParam(app, "WatchDeviceInfo", ""))
        assertTrue(broadcasts("BindSuccess").isEmpty())
    }

    @Test
    fun guideBindsNowOrSkips() {
        val guide = launch(GuideActivity::class.java)
        // Bind now opens BindActivity and finishes the guide. Skip instead stores IsSkipGuide as
        // true and finishes it.
        tap(guide.findViewById<Button>(R.id.btn_bind_now)!!)
        assertEquals(BindActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)

        val skipped = launch(GuideActivity::class.java)
        tap(skipped.findViewById<Button>(R.id.btn_skip)!!)
        assertEquals(true, SPUtils.getParam(app, "IsSkipGuide", false))
        assertTrue(skipped.isFinishing)
    }

    @Test
    fun boundDeviceShowsTheStoredWatchOrNone() {
        // With no stored WatchDeviceInfo the label shows bound_device_none. After the JSON is
        // stored, a fresh launch shows brand, model and id.
        val none = launch(BoundDeviceActivity::class.java)
        assertEquals(none.getString(R.string.bound_device_none), none.findViewById<TextView>(R.id.tv_device_info)!!.text)
        tap(none.findViewById<Button>(R.id.btn_bind)!!)
        assertEquals(BindActivity::class.java.name, shadowOf(none).nextStartedActivity.component!!.className)

        SPUtils.putParam(app, "WatchDeviceInfo", watchJson)
        val bound = launch(BoundDeviceActivity::class.java)
        assertEquals("Acme Watch5 (W-1)", bound.findViewById<TextView>(R.id.tv_device_info)!!.text.toString())
    }
}

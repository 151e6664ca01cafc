/*
 * Tests the app's HTTP layer under Robolectric against a local stub server that StubServerRule
 * starts for each test. Recorder implements every callback interface involved, turns each call
 * into a string, and notes whether each call ran on the main looper. The dispatcher tests call
 * CallbackDispatcher.onResponse directly with a kind number, HTTP status and body. They then idle
 * the main looper and check how each kind routes statuses, bean codes and unparsable bodies. The
 * flow tests drive view models, await their LiveData, and change server state between requests
 * through the stub server's hooks.
 */
package r9

import android.os.Looper
import callback.LoginCallback
import camera.CallbackDispatcher
import com.melvilia.airinteractphone.data.bean.LoginInfo
import com.melvilia.airinteractphone.data.bean.UniversalBean
import network.SharedStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.TopArcadeRequestImpl
import testutil.StubServerRule
import viewmodel.BindResultCallback
import viewmodel.DeviceViewModel
import viewmodel.RechargeViewModel
import viewmodel.SceneViewModel
import viewmodel.UserInfoViewModel

@RunWith(RobolectricTestRunner::class)
class HttpLayerTest {
    @get:Rule
    val backend = StubServerRule()

    /**
     * Both getters run again on each use, so every test reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = TopArcadeRequestImpl.sharedInstance(app)

    /** Every callback type of the HTTP layer; records what reached it and whether on the main thread. */
    private class Recorder : LoginCallback, s9.BeanCallback, s9.LoginInfoCallback, s9.ResultCallback, s9.BindCallback, s9.DataCallback {
        val events = mutableListOf<String>()
        // Starts true and is AND-ed with each event's check, so one call off the main looper
        // leaves it false. With no events it stays true.
        var onMain = true
        private fun add(e: String) {
            onMain = onMain && Looper.myLooper() == Looper.getMainLooper()
            events.add(e)
        }
        // These strings are what the tests compare: onError(101, "userOpenid is empty") is
        // recorded as "error 101 userOpenid is empty".
        override fun onSuccess(loginInfo: LoginInfo?) = add("login ${loginInfo?.token}")
        override fun onError(code: Int, msg: String?) = add("error $code $msg")
        override fun onLoginSuccess(token: String?) = add("token $token")
        override fun onSuccess(bean: UniversalBean) = add("success ${bean.code}")
        override fun onFailure(code: Int, bean: UniversalBean?) = add("failure $code ${bean?.code}")
    }

    @Test
    fun loginReachesTheServerAndAnswersOnTheMainThread() {
        val ok = Recorder()
        api.login(hashMapOf("userOpenid" to "wx-1", "loginType" to "1", "name" to "Ann"), ok)
        // The answer arrives on OkHttp's thread and is posted to the main looper, which await
        // keeps idling until the callback has run.
        backend.await { ok.events.isNotEmpty() }
        assertEquals("Ann", backend.server.lastRequest("/user/login")["name"])
        // The token in the event was taken from the LoginInfo at callback time, so this checks
        // that login stored that same token in SharedStore.
        assertEquals(listOf("login ${SharedStore.token}"), ok.events)
        assertTrue(ok.onMain)
        assertEquals("10001", SharedStore.userCode)

        // The server refuses an empty openid: its code and message reach onError.
        val refused = Recorder()
        api.login(hashMapOf("userOpenid" to "", "loginType" to "1"), refused)
        backend.await { refused.events.isNotEmpty() }
        assertEquals(listOf("error 101 userOpenid is empty"), refused.events)
    }

    /** Runs CallbackDispatcher.onResponse(code, body) for a kind and returns what its callback got once the main looper ran. */
    private fun dispatch(kind: Int, code: Int, body: String): List<String> {
        val cb = Recorder()
        CallbackDispatcher(kind, api, cb).onResponse(code, body)
        // Nothing may run during onResponse itself; the callback is posted and only the idle below
        // runs it.
        assertTrue("posted, not called at once", cb.events.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cb.onMain)
        return cb.events
    }

    @Test
    fun dispatcherHttpErrorsReachEachKindsFailure() {
        // A non-200 status always passes that status with no bean: kinds 5, 7, 9 and 10 report it
        // through onFailure, and kinds 6 and 8 through onError.
        assertEquals(listOf("failure 500 null"), dispatch(5, 500, ""))
        assertEquals(listOf("error 404 null"), dispatch(6, 404, ""))
        assertEquals(listOf("failure 502 null"), dispatch(7, 502, ""))
        assertEquals(listOf("error 401 null"), dispatch(8, 401, ""))
        assertEquals(listOf("failure 500 null"), dispatch(9, 500, ""))
        assertEquals(listOf("failure -1 null"), dispatch(10, -1, "connection refused"))
    }

    @Test
    fun dispatcherBeanCodesOtherThan100AreFailures() {
        val refused = """{"code":103,"msg":"no"}"""
        // For bean code 103, kinds 5 and 9 pass only status 200, kinds 7 and 10 also pass the
        // bean, and kind 6 passes the bean's own code and message.
        assertEquals(listOf("failure 200 null"), dispatch(5, 200, refused))
        assertEquals(listOf("error 103 no"), dispatch(6, 200, refused))
        assertEquals(listOf("failure 200 103"), dispatch(7, 200, refused))
        assertEquals(listOf("failure 200 null"), dispatch(9, 200, refused))
        assertEquals(listOf("failure 200 103"), dispatch(10, 200, refused))
        // The data kind also needs data with code 100.
        assertEquals(listOf("failure 200 100"), dispatch(10, 200, """{"code":100}"""))
    }

    @Test
    fun dispatcherNullParsesAreFailures() {
        // An empty body parses to no bean, so kinds 7 and 10 report status 200 with a null bean,
        // and kind 8 reports it through onError.
        assertEquals(listOf("failure 200 null"), dispatch(7, 200, ""))
        assertEquals(listOf("error 200 null"), dispatch(8, 200, ""))
        assertEquals(listOf("failure 200 null"), dispatch(10, 200, ""))
        // Login answered 100 without a LoginInfo.
        assertEquals(listOf("error 100 登录失败，请重试"), dispatch(6, 200, """{"code":100}"""))
    }

    @Test
    fun dispatcherSuccessesAndLoginFillsSharedStore() {
        // Cleared first, so the assertions below can only pass if the dispatcher wrote both
        // values.
        SharedStore.token = ""
        SharedStore.userCode = ""
        val login = """{"code":100,"data":{"token":"t6","userInfo":{"id":7,"userId":"7"}}}"""
        assertEquals(listOf("login t6"), dispatch(6, 200, login))
        assertEquals("t6", SharedStore.token)
        // userInfo carries 7 as both id and userId, so this does not tell which field the
        // dispatcher copies.
        assertEquals("7", SharedStore.userCode)
        // Kind 8 reads a top-level token and needs no code field.
        assertEquals(listOf("token t8"), dispatch(8, 200, """{"token":"t8"}"""))
        val done = """{"code":100,"data":{"a":1}}"""
        for (kind in listOf(5, 7, 9, 10)) assertEquals(listOf("success 100"), dispatch(kind, 200, done))
    }

    @Test
    fun scenesStayLockedUntilAnAdRewardOrAPaidOrder() {
        // signIn stores the session locally, so the view models below send an authenticated user.
        val user = backend.signIn().userInfo.userId
        val scenes = SceneViewModel(app)
        scenes.loadScenes()
        backend.await { scenes.sceneList.value != null }
        assertEquals(listOf("G001", "G002", "G003", "G004", "G005", "G006"), scenes.sceneList.value!!.map { it.gamesCode })
        // Before any reward or payment, every scene is locked ("0") and offers an ad.
        assertTrue(scenes.sceneList.value!!.all { it.authState == "0" && it.adType == "0" && it.adFlag == "1" })

        // A granted ad reward unlocks one scene for 3 plays; plays the watch reports use them up.
        backend.server.grantAdReward(user, "G002")
        scenes.refreshScenes()
        backend.await { scenes.sceneList.value!![1].authState == "1" }
        assertEquals(3, scenes.sceneList.value!![1].remainingTimes)
        // Reporting 2 plays leaves 3 − 2 = 1 remaining, as the assertions below check.
        scenes.updateSceneCount("G002", "2")
        backend.await { scenes.sceneUpdate.value != null }
        assertEquals(2, scenes.sceneUpdate.value!!.count)
        assertEquals(1, scenes.sceneUpdate.value!!.remainingTimes)

        // An order stays unpaid until the test marks it paid; then every scene is open.
        val recharge = RechargeViewModel(app)
        val order = recharge.createOrder("1", "wechat")
        backend.await { order.value != null }
        // The order id is read from the server's records rather than from the returned LiveData.
        val orderId = backend.server.lastOrderId()
        recharge.checkOrderStatus(orderId)
        backend.await { recharge.rechargeOrderData.value != null }
        // Status "0" means the order is still unpaid; the second check after markOrderPaid expects
        // "1".
        assertEquals("0", recharge.rechargeOrderData.value!!.status)
        backend.server.markOrderPaid(orderId)
        recharge.checkOrderStatus(orderId)
        backend.await { recharge.rechargeOrderData.value!!.status == "1" }
        // A paid order unlocks all scenes at once, and the user's rechargeMode becomes "2".
        scenes.loadScenes()
        backend.await { scenes.sceneList.value!!.all { it.authState == "1" } }
        val users = UserInfoViewModel(app)
        users.loadUserInfo()
        backend.await { users.userInfoData.value != null }
        assertEquals("2", users.userInfoData.value!!.rechargeMode)
    }

    @Test
    fun bindThenLogoutEndsTheSession() {
        backend.signIn()
        val device = DeviceViewModel(app)
        val repo = device.repository
        // The repository's shared params are replaced wholesale, so nothing left by an earlier
        // request reaches the bind call.
        repo.params.clear()
        repo.params.putAll(mapOf("token" to SharedStore.token, "userCode" to SharedStore.userCode, "bindType" to 0,
            "userId" to device.userId, "wearableDeviceId" to "W1", "wearableDeviceModel" to "Watch 4", "btChannelUuid" to "u-1"))
        // Sends the bind directly through kind 7, which hands the resulting bean to
        // BindResultCallback and from there to device.bindResult.
        repo.httpClient.request(repo.params, repo.baseUrl + "/user/bindUnbindDevice", CallbackDispatcher(7, repo, BindResultCallback(device)))
        backend.await { device.bindResult.value != null }
        assertEquals(100, device.bindResult.value!!.code)

        val users = UserInfoViewModel(app)
        users.loadUserInfo()
        backend.await { users.userInfoData.value != null }
        // The btChannelUuid sent with the bind comes back in the user info, so the bind was stored
        // on the server.
        assertEquals("u-1", users.userInfoData.value!!.btChannelUuid)
        users.logout()
        backend.await { users.logoutResult.value != null }
        assertEquals(100, users.logoutResult.value!!.code)
        // The old token no longer opens the session: the server refuses (kind 9 passes on only the HTTP status).
        users.cancelAccount()
        backend.await { users.cancelAccountResult.value != null }
        assertEquals(200, users.cancelAccountResult.value!!.code)
        // Both requests carried the same token, so the refusal comes from the logout and not from
        // a changed token.
        assertEquals(backend.server.lastRequest("/user/logout")["token"], backend.server.lastRequest("/user/cancelAccount")["token"])
    }
}

package testutil

import android.net.Uri
import android.os.Looper
import com.google.gson.Gson
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.LoginInfo
import com.melvilia.airinteractphone.tools.SPUtils
import network.SharedStore
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * Starts the stand-in backend (stubs/server) for each test at the port of R.string.server_url,
 * empty, and stops it afterwards. Use: `@get:Rule val backend = StubServerRule()`.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        val url = RuntimeEnvironment.getApplication().getString(R.string.server_url)
        server = StubServer.start(Uri.parse(url).port)
    }

    override fun after() = server.stop()

    /** Idles the main looper until [done] holds (answers arrive on OkHttp's thread first). */
    fun await(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "not done within $timeoutMs ms" }
            Thread.sleep(10)
        }
    }

    /**
     * Logs a user in on the server and stores the session as the login screen does (SP "LoginInfo",
     * "UserInfo", SharedStore). Returns the LoginInfo; its userInfo.userId is the userCode.
     */
    fun signIn(loginType: String = "1", openid: String = "openid-test"): LoginInfo {
        val json = server.loginJson(loginType, openid)
        val loginInfo = Gson().fromJson(json, LoginInfo::class.java)
        val app = RuntimeEnvironment.getApplication()
        SPUtils.putParam(app, "LoginInfo", json)
        SPUtils.putParam(app, "UserInfo", Gson().toJson(loginInfo.userInfo))
        SharedStore.token = loginInfo.token
        SharedStore.userCode = loginInfo.userInfo.id.toString()
        return loginInfo
    }
}

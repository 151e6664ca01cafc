/*
 * Runs TokenToCodeUseCase against an in-process HttpServer on a free loopback port, recording each
 * request's authorization header, client id and body, and checks what reaches the listener and the
 * analytics. status and reply are set before each exchange; success, error and events persist
 * across exchanges in one test, so later checks read the latest or last values.
 */
package lib

import analytics.AnalyticsListener
import app.tokentocode.TokenToCodeUseCase
import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authinterface.ThirdPartyIdentityConnect
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

/** The token-to-code exchange against a local HTTP server standing in for the auth backend. */
class TokenToCodeExchangeTest {
    private lateinit var server: HttpServer
    private var status = 200
    private var reply = ""
    private val requests = ArrayList<String>()
    private val events = ArrayList<TrackingEvent>()
    private var success: ThirdPartyIdentityConnect.TokenToCodeSuccessData? = null
    private var error: ThirdPartyIdentityConnect.TokenToCodeError? = null

    @Before
    fun start() {
        // Port 0 lets the system choose a free port; a backlog of 0 uses the default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v1/mfsauth/user/token/token_to_code") { ex ->
            requests += ex.requestHeaders.getFirst("Authorization") + " " + ex.requestHeaders.getFirst("client_id") +
                " " + ex.requestBody.readBytes().decodeToString()
            val bytes = reply.toByteArray()
            // A length of -1 means no body, so an empty reply sends headers only and closes the
            // exchange.
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The exchange runs inside runBlocking and returns once it completes, so the listener fields
     * are set when a test reads them.
     */
    private fun exchange(port: Int = server.address.port) = runBlocking {
        // The same client id appears in the header and in the JSON body, as the first test checks.
        val config = ClientConfig("http://127.0.0.1:$port/", "client-1", "app://return", "risk", mapOf("app" to "1"), mapOf("os" to "x"))
        val analytics = object : AnalyticsListener {
            override fun onTrackEvent(event: TrackingEvent) { events += event }
        }
        val listener = object : ThirdPartyIdentityConnect.Listener {
            override fun onSuccess(tokenToCodeSuccessData: ThirdPartyIdentityConnect.TokenToCodeSuccessData) { success = tokenToCodeSuccessData }
            override fun onError(tokenToCodeError: ThirdPartyIdentityConnect.TokenToCodeError) { error = tokenToCodeError }
        }
        TokenToCodeUseCase(config, AuthCoreComponent(config), analytics).invoke("tok", "login", listener)
    }

    @Test
    fun tokenIsExchangedForCode() {
        reply = """{"result":{"authCode":"AC-9"},"metadata":{"correlationId":"cid-1"}}"""
        exchange()
        // The reply's authCode arrives in the success data under the key "code".
        assertEquals(hashMapOf("code" to "AC-9"), success!!.data)
        assertNull(error)
        val sent = requests.single()
        assertTrue(sent, sent.startsWith("Bearer tok client-1 {"))
        assertTrue(sent, sent.contains("\"intent\":\"login\"") && sent.contains("\"clientId\":\"client-1\""))
        assertEquals(TrackingEvent.Info("triggered", "IntentName: login"), events[0])
        // Analytics records the trigger with the intent name, then success with the reply's
        // correlation id.
        assertEquals(TrackingEvent.Info(status = "success", correlationId = "cid-1"), events[1])
    }

    @Test
    fun errorBranchesReachListenerAndAnalytics() {
        status = 401; reply = """{"error":"invalid_token","error_description":"token expired"}"""
        exchange()
        // A 401 with no correlation id reports NO_CAL_ID_WITH_401 as the correlation id, with the
        // error and description mapped through.
        assertEquals(ThirdPartyIdentityConnect.TokenToCodeError("invalid_token", "token expired", "NO_CAL_ID_WITH_401", ""), error)
        assertEquals(TrackingEvent.Error("failure", "token expired", "native_auth_token_to_code_call", "NO_CAL_ID_WITH_401", "invalid_token"), events.last())

        status = 500; reply = """{"result":{"code":"E500","message":"boom"},"metadata":{"correlationId":"cid-2"}}"""
        exchange()
        // A 500 takes its code and message from result and its correlation id from metadata.
        assertEquals(ThirdPartyIdentityConnect.TokenToCodeError("E500", "boom", "cid-2", ""), error)

        status = 500; reply = """{"result":{}}"""
        exchange()
        // Without a code and message both fall back to GENERIC_ERROR; the correlation id is null,
        // or taken from metadata when present.
        assertEquals(ThirdPartyIdentityConnect.TokenToCodeError("GENERIC_ERROR", "GENERIC_ERROR", null, ""), error)
        status = 500; reply = """{"metadata":{"correlationId":"cid-3"}}"""
        exchange()
        assertEquals(ThirdPartyIdentityConnect.TokenToCodeError("GENERIC_ERROR", "GENERIC_ERROR", "cid-3", ""), error)

        status = 204; reply = ""
        exchange()
        // A 204 with an empty body gives NO_DATA_FOUND.
        assertEquals(ThirdPartyIdentityConnect.TokenToCodeError("NO_DATA_FOUND", "Data not found", null, ""), error)

        val port = server.address.port
        server.stop(0)
        // With the server stopped the port refuses the connection, which reaches both the listener
        // and analytics as NETWORK_EXCEPTION.
        exchange(port)
        assertEquals("NETWORK_EXCEPTION", error!!.code)
        assertEquals("NETWORK_EXCEPTION", (events.last() as TrackingEvent.Error).errorCode)
        // No exchange in this test succeeded, so success is still null.
        assertNull(success)
    }
}

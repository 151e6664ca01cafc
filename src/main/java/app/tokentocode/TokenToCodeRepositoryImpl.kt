package app.tokentocode

import com.google.gson.Gson
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiRequest
import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [TokenToCodeRepositoryImpl] performs an exchange of an access token for an authorization code by calling
 * into the third party Token To Code service.
 */
class TokenToCodeRepositoryImpl(
    val clientConfig: ClientConfig,
    val tokenToCodeApi: TokenToCodeApi
) {
    /**
     * The dispatcher is always Dispatchers.IO, and callers cannot pass another one.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Runs a new TokenToCodeExchangeCoroutine on the dispatcher and returns whatever that yields.
     */
    suspend fun exchangeTokenToCode(inputData: TokenToCodeInputData): ResultStatus<TokenToCodeData> {
        return withContext(dispatcher) { TokenToCodeExchangeCoroutine(this@TokenToCodeRepositoryImpl, inputData)() }
    }

    /**
     * Arguments follow TokenToCodeApiRequest's constructor order. App info and device info go
     * through jsonMapper.toJson. Risk data, intent name, redirect URI and client ID pass through as
     * they are.
     */
    fun buildRequest(inputData: TokenToCodeInputData): TokenToCodeApiRequest {
        // A new mapper is made on each call, so nothing is shared between requests.
        val jsonMapper = Gson()
        return TokenToCodeApiRequest(
                jsonMapper.toJson(clientConfig.appInfo),
                jsonMapper.toJson(clientConfig.deviceInfo),
                clientConfig.riskData,
                inputData.intentName,
                clientConfig.redirectUri,
                clientConfig.clientId)
    }
}

package app.norvario

import com.google.gson.Gson
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiRequest
import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [NorvaRioRepositoryImpl] performs an exchange of an access token for an authorization code by calling
 * into the third party Token To Code service.
 */
class NorvaRioRepositoryImpl(
    val clientConfig: ClientConfig,
    val norvaRioApi: NorvaRioApi
) {
    /**
     * The dispatcher is always Dispatchers.IO, and callers cannot pass another one.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Runs a new NorvaRioExchangeCoroutine on the dispatcher and returns whatever that yields.
     */
    suspend fun exchangeNorvaRio(inputData: NorvaRioInputData): ResultStatus<TokenToCodeData> {
        return withContext(dispatcher) { NorvaRioExchangeCoroutine(this@NorvaRioRepositoryImpl, inputData)() }
    }

    /**
     * Arguments follow TokenToCodeApiRequest's constructor order. App info and device info go
     * through jsonMapper.toJson. Risk data, intent name, redirect URI and client ID pass through as
     * they are.
     */
    fun buildRequest(inputData: NorvaRioInputData): TokenToCodeApiRequest {
        // A new mapper is made on each call, so nothing is shared between requests.
        val jsonMapper = Gson()
        val thirdPartyNorvaRioApiRequest = TokenToCodeApiRequest(
                jsonMapper.toJson(clientConfig.appInfo),
                jsonMapper.toJson(clientConfig.deviceInfo),
                clientConfig.riskData,
                inputData.intentName,
                clientConfig.redirectUri,
                clientConfig.clientId)
        return thirdPartyNorvaRioApiRequest
    }
}

/*
 * Runs a token-to-code exchange for one access token and intent name, and reports the result to a
 * caller-supplied listener, with analytics events along the way. invoke builds a repository from
 * the client config and an API obtained through the core component. It then logs a trigger event
 * and suspends until the repository's exchange returns. A success hands the auth code to the
 * listener under the key "code". A Network failure is passed to the listener and then logged as an
 * error event.
 */
package app.tokentocode

import analytics.AnalyticsListener

import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.paypal.android.platform.authsdk.authcommon.model.AuthenticationError
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.authsdk.authcommon.network.utils.getAuthApi
import com.paypal.android.platform.authsdk.authinterface.ThirdPartyIdentityConnect

internal class TokenToCodeUseCase(
    private val clientConfig: ClientConfig,
    private val authCoreComponent: AuthCoreComponent?,
    private val analyticsListener: AnalyticsListener?
) {
    internal suspend operator fun invoke(
        accessToken: String?,
        intentName: String?, listener: ThirdPartyIdentityConnect.Listener
    ) {

        // A new repository is created on each invocation from the stored client config and core
        // component.
        val tokenToCodeRepository =
            TokenToCodeRepositoryImpl(clientConfig, getAuthApi(authCoreComponent, TokenToCodeApi::class.java))
        analyticsListener?.onTrackEvent(TrackingEvent.Info("triggered", "IntentName: $intentName"))

        val response = tokenToCodeRepository.exchangeTokenToCode(
            TokenToCodeInputData(
                accessToken,
                intentName
            )
        )

        when (response) {

            is ResultStatus.Success -> {
                analyticsListener?.onTrackEvent(
                    TrackingEvent.Info(
                        status = "success",
                        correlationId = response.correlationId
                    )
                )
                // The auth code is read from response.data.result.authCode and passed as a
                // single-entry map keyed "code".
                listener.onSuccess(
                    tokenToCodeSuccessData = ThirdPartyIdentityConnect.TokenToCodeSuccessData(
                        data = hashMapOf(Pair("code", response.data.result.authCode))
                    )
                )
            }

            is ResultStatus.Failure -> {
                // Only a Network error reaches the listener or analytics; a failure carrying any
                // other error type produces no callback and no event.
                when (response.exception) {
                    is AuthenticationError.Network -> {
                        // The listener is notified before the error event is tracked, and its
                        // description is always an empty string.
                        listener.onError(
                            tokenToCodeError = ThirdPartyIdentityConnect.TokenToCodeError(
                                code = (response.exception as AuthenticationError.Network).code,
                                message = response.exception.message,
                                correlationId = response.correlationId,
                                description = ""
                            )
                        )
                        // A missing exception message is logged as "error", while the listener
                        // above receives the message unchanged, even when it is null.
                        analyticsListener?.onTrackEvent(
                            TrackingEvent.Error(
                                status = "failure",
                                message = response.exception.message ?: "error",
                                endpoint = "native_auth_token_to_code_call",
                                correlationId = response.correlationId,
                                errorCode = (response.exception as AuthenticationError.Network).code
                            )
                        )
                    }
                }
            }
        }
    }
}

/*
 * Performs one token-to-code exchange call and turns its outcome into a ResultStatus: either a
 * success with the parsed domain data and its correlation id, or a failure with a Network error
 * code and message. invoke builds the header map from the repository's client config and adds a
 * bearer token. It then has the repository build the request and sends it through the repository's
 * API. Error bodies are parsed with one model for status 401 and another for every other status.
 * An IOException raised along the way becomes a NETWORK_EXCEPTION failure instead of propagating.
 */
package app.tokentocode

import com.google.gson.Gson

import com.paypal.android.platform.authsdk.authcommon.model.AuthenticationError
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.authsdk.authcommon.network.utils.AuthHeaderBuilder
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeOperationErrorServerResponse401
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeOperationErrorServerResponseNon401
import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeData

import java.io.IOException

internal class TokenToCodeExchangeCoroutine(
    val repository: TokenToCodeRepositoryImpl,
    val params: TokenToCodeInputData
) {
    suspend operator fun invoke(): ResultStatus<TokenToCodeData> {
        try {
            val header =
                AuthHeaderBuilder(repository.clientConfig).buildHeaderMap().apply {
                    // A null access token still produces the header, as the text "Bearer " with
                    // nothing after it.
                    put("Authorization", "Bearer ${params.accessToken ?: ""}")
                }

            val request = repository.buildRequest(params)

            val response =
                repository.tokenToCodeApi.requestTokenToCode(request, headerMap = header)

            if (response.isSuccessful) {

                // A successful status with no body is reported as a NO_DATA_FOUND Network failure
                // instead of a success.
                val body = response.body()
                    ?: return ResultStatus.withException(
                        AuthenticationError.Network("Data not found", code = "NO_DATA_FOUND")
                    )

                // The response body is converted to the domain model through a JSON round trip
                val successData = Gson().fromJson(Gson().toJson(body), TokenToCodeData::class.java)
                // The body is parsed a second time here only to read metadata.correlationId, which
                // becomes the success result's correlation id.
                val metaData = Gson().fromJson(Gson().toJson(body), TokenToCodeData::class.java)
                return ResultStatus.withSuccess(successData, metaData.metadata?.correlationId)
            } else {

                if (response.errorBody() != null) {
                    // A 401 error body has flat error and error_description fields and no
                    // correlation id, so a fixed marker string is passed in its place. Either
                    // missing field falls back to GENERIC_ERROR.
                    if (response.code() == 401) {

                        val errorBody =
                            Gson().fromJson(
                                response.errorBody()!!.charStream(),
                                TokenToCodeOperationErrorServerResponse401::class.java
                            )

                        return ResultStatus.withException(
                            error = AuthenticationError.Network(
                                message = errorBody.error_description ?: "GENERIC_ERROR",
                                code = errorBody.error ?: "GENERIC_ERROR"
                            ),
                            correlationId = "NO_CAL_ID_WITH_401"

                        )
                    } else {
                        // Other error bodies nest code and message under result, which may be
                        // missing; the correlation id comes from metadata.
                        val errorBody =
                            Gson().fromJson(
                                response.errorBody()!!.charStream(),
                                TokenToCodeOperationErrorServerResponseNon401::class.java
                            )

                        return ResultStatus.withException(
                            error = AuthenticationError.Network(
                                message = errorBody.result?.message ?: "GENERIC_ERROR",
                                code = errorBody.result?.code ?: "GENERIC_ERROR"
                            ),
                            correlationId = errorBody.metadata?.correlationId

                        )
                    }
                } else {
                    // A failed status with no error body leaves nothing to parse, so a generic
                    // NETWORK_EXCEPTION failure is returned.
                    return ResultStatus.withException(
                        AuthenticationError.Network("network exception", code = "NETWORK_EXCEPTION")
                    )
                }

            }
        } catch (e: IOException) {
            // Any IOException thrown inside the try ends here. Its message falls back to an empty
            // string, and its cause, not the exception itself, is attached. Other exception types
            // are not caught and propagate to the caller.
            return ResultStatus.withException(
                AuthenticationError.Network(
                    e.message ?: "",
                    exception = e.cause,
                    code = "NETWORK_EXCEPTION"
                )
            )
        }
    }
}

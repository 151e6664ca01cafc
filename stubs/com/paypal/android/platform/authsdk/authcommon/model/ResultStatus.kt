// Stand-in for the PayPal native-auth SDK's ResultStatus (SDK not served).
package com.paypal.android.platform.authsdk.authcommon.model

sealed class ResultStatus<out T> {
    class Success<T>(val data: T, val correlationId: String?) : ResultStatus<T>()

    class Failure(val exception: Throwable, val correlationId: String?) : ResultStatus<Nothing>()

    companion object {
        fun <T> withSuccess(data: T, correlationId: String?): ResultStatus<T> = Success(data, correlationId)

        fun withException(error: Throwable, correlationId: String? = null): ResultStatus<Nothing> =
            Failure(error, correlationId)
    }
}

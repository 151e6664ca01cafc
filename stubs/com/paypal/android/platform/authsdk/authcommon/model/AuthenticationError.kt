// Stand-in for the PayPal native-auth SDK's AuthenticationError (SDK not served).
package com.paypal.android.platform.authsdk.authcommon.model

sealed class AuthenticationError(message: String, cause: Throwable?) : Exception(message, cause) {
    class Network(message: String, exception: Throwable? = null, val code: String) :
        AuthenticationError(message, exception)
}

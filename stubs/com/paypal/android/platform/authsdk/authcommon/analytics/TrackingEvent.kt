// Stand-in for the PayPal native-auth SDK's analytics TrackingEvent (SDK not served).
package com.paypal.android.platform.authsdk.authcommon.analytics

sealed class TrackingEvent {
    data class Info(val status: String, val message: String? = null, val correlationId: String? = null) : TrackingEvent()

    data class Error(
        val status: String,
        val message: String,
        val endpoint: String,
        val correlationId: String?,
        val errorCode: String
    ) : TrackingEvent()
}

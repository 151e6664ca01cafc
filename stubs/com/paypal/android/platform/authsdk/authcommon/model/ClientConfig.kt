// Stand-in for the PayPal native-auth SDK's ClientConfig (SDK not served); baseUrl is where
// getAuthApi points its Retrofit services.
package com.paypal.android.platform.authsdk.authcommon.model

class ClientConfig(
    val baseUrl: String,
    val clientId: String,
    val redirectUri: String,
    val riskData: String?,
    val appInfo: Map<String, String>,
    val deviceInfo: Map<String, String>
)

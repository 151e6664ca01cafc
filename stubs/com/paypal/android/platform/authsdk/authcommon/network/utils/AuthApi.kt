// Stand-ins for the PayPal native-auth SDK's network utils (SDK not served): the base header map
// and getAuthApi, which builds a real Retrofit service against ClientConfig.baseUrl.
package com.paypal.android.platform.authsdk.authcommon.network.utils

import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthHeaderBuilder(private val clientConfig: ClientConfig) {
    fun buildHeaderMap(): MutableMap<String, String> = hashMapOf("client_id" to clientConfig.clientId)
}

fun <T> getAuthApi(authCoreComponent: AuthCoreComponent?, service: Class<T>): T {
    checkNotNull(authCoreComponent) { "AuthCoreComponent is not set" }
    return Retrofit.Builder()
        .baseUrl(authCoreComponent.clientConfig.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
}

// Stand-in for the PayPal native-auth SDK's AuthCoreComponent (SDK not served): holds the client
// configuration that getAuthApi builds its Retrofit services from.
package com.paypal.android.platform.authsdk.authcommon

import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig

class AuthCoreComponent(val clientConfig: ClientConfig)

// Stand-in for the PayPal native-auth SDK's ThirdPartyIdentityConnect listener and result types
// (SDK not served; the nested names follow the callers).
package com.paypal.android.platform.authsdk.authinterface

interface ThirdPartyIdentityConnect {
    interface Listener {
        fun onSuccess(norvaRioSuccessData: NorvaRioSuccessData)

        fun onError(norvaRioError: NorvaRioError)
    }

    data class NorvaRioSuccessData(val data: HashMap<String, String?>)

    data class NorvaRioError(val code: String, val message: String?, val correlationId: String?, val description: String)
}

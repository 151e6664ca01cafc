// Stand-in for the PayPal native-auth SDK's ThirdPartyIdentityConnect listener and result types
// (SDK not served; the nested names follow the callers).
package com.paypal.android.platform.authsdk.authinterface

interface ThirdPartyIdentityConnect {
    interface Listener {
        fun onSuccess(tokenToCodeSuccessData: TokenToCodeSuccessData)

        fun onError(tokenToCodeError: TokenToCodeError)
    }

    data class TokenToCodeSuccessData(val data: HashMap<String, String?>)

    data class TokenToCodeError(val code: String, val message: String?, val correlationId: String?, val description: String)
}

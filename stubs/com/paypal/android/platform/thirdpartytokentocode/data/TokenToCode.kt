// Stand-ins for the PayPal native-auth SDK's token-to-code wire types (SDK not served).
package com.paypal.android.platform.thirdpartytokentocode.data

import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeData

data class TokenToCodeApiRequest(
    val appInfo: String,
    val deviceInfo: String,
    val riskData: String?,
    val intent: String?,
    val redirectUri: String,
    val clientId: String
)

data class TokenToCodeApiResponse(val result: TokenToCodeData.Result, val metadata: TokenToCodeData.Metadata?)

data class TokenToCodeOperationErrorServerResponse401(val error: String?, val error_description: String?)

data class TokenToCodeOperationErrorServerResponseNon401(val result: ErrorResult?, val metadata: TokenToCodeData.Metadata?) {
    data class ErrorResult(val code: String?, val message: String?)
}

// Stand-in for the PayPal native-auth SDK's TokenToCodeData (SDK not served).
package com.paypal.android.platform.thirdpartytokentocode.domain

data class TokenToCodeData(val result: Result, val metadata: Metadata?) {
    data class Result(val authCode: String)

    data class Metadata(val correlationId: String?)
}

// Stand-in for AppAuth's ClientAuthentication as repackaged inside the PayPal SDK (not served):
// b = getRequestParameters, c = getRequestHeaders.
package com.paypal.openid

interface e {
    fun b(clientId: String): Map<String, String>

    fun c(clientId: String): Map<String, String>
}

// Stand-in for AppAuth's ClientAuthentication as repackaged inside the PayPal SDK (not served):
// getRequestParameters and getRequestHeaders.
package com.paypal.openid

interface ClientAuthentication {
    fun getRequestParameters(clientId: String): Map<String, String>

    fun getRequestHeaders(clientId: String): Map<String, String>
}

// Stand-in for the PayPal Native Checkout SDK's com.paypal.checkout.createorder.CreateOrderActions (not served):
// the merchant hands over the order its own server created.
package com.paypal.checkout.createorder

class CreateOrderActions {
    private var orderId: String? = null

    fun set(orderId: String) {
        this.orderId = orderId
    }
}

// Stand-in for the PayPal Native Checkout SDK's com.paypal.checkout.createorder.CreateOrder (not served).
package com.paypal.checkout.createorder

fun interface CreateOrder {
    fun create(createOrderActions: CreateOrderActions)
}

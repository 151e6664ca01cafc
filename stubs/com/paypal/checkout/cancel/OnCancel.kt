// Stand-in for the PayPal Native Checkout SDK's com.paypal.checkout.cancel.OnCancel (not served).
package com.paypal.checkout.cancel

fun interface OnCancel {
    fun onCancel()
}

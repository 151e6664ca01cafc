// Stand-in for the PayPal Native Checkout SDK's com.paypal.checkout.approve.OnApprove (not served).
package com.paypal.checkout.approve

fun interface OnApprove {
    fun onApprove(approval: Approval)
}

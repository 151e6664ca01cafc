// Stand-in for the PayPal Native Checkout SDK's com.paypal.checkout.PayPalCheckout (its dependency tree is not
// served). No buyer pays here: a checkout ends cancelled, unless a run lets the buyer approve with [buyerApproves].
// Approval is not payment: whether the order is paid stays the app server's answer.
package com.paypal.checkout

import com.paypal.checkout.approve.Approval
import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.createorder.CreateOrderActions

object PayPalCheckout {
    /** What the buyer does on the paysheet: false (default) closes it, true approves the order. */
    @JvmStatic
    var buyerApproves = false

    private var onApprove: OnApprove? = null
    private var onCancel: OnCancel? = null

    @JvmStatic
    fun registerCallbacks(onApprove: OnApprove?, onCancel: OnCancel? = null) {
        this.onApprove = onApprove
        this.onCancel = onCancel
    }

    @JvmStatic
    fun startCheckout(createOrder: CreateOrder) {
        val actions = CreateOrderActions()
        createOrder.create(actions)
        if (buyerApproves) onApprove?.onApprove(Approval()) else onCancel?.onCancel()
    }
}

package app.ui.callbacks

import android.content.Intent
import com.melvilia.airinteractphone.ui.activity.RechargeActivity
import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.createorder.CreateOrder

/**
 * Starts PayPal's checkout for an order the server created. An approved paysheet is not yet a payment:
 * the order's status is then asked of the server (OrderStatusHandler) until it is paid.
 */
class PaypalStartListener(private val activity: RechargeActivity) {
    fun start(orderId: String) {
        PayPalCheckout.registerCallbacks(
            onApprove = OnApprove {
                activity.sendBroadcast(Intent("PaypalOrderSuccess"))
                activity.rechargeViewModel.checkOrderStatus(orderId)
            },
            onCancel = OnCancel { activity.sendBroadcast(Intent("PaypalOrderCancel")) }
        )
        PayPalCheckout.startCheckout(CreateOrder { it.set(orderId) })
    }
}

package app.ui.callbacks

import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.PaypalOrderStatus
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.activity.RechargeActivity

/** A PayPal order's status from the server: paid (status "1") ends the purchase, pending asks again later. */
class OrderStatusHandler(private val activity: RechargeActivity) : (PaypalOrderStatus?) -> Unit {
    override fun invoke(order: PaypalOrderStatus?) {
        if (order == null) return
        if (order.status == "1") {
            ToastUtil.showMessage(activity, activity.getString(R.string.recharge_success))
            activity.userInfoViewModel.refreshUserInfo()
            activity.dismissPayDialog()
        } else if (!activity.isFinishing) {
            // DispatchRunnable's default case: (RechargeActivity, PaypalOrderStatus) checks the order again
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(RECHECK, activity, order), RECHECK_DELAY_MS)
        }
    }

    companion object {
        const val RECHECK = 30
        const val RECHECK_DELAY_MS = 3000L
    }
}

package dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.callbacks.PaypalStartListener
import com.google.gson.Gson
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.RechargeInfo
import com.melvilia.airinteractphone.data.bean.UniversalBean
import com.melvilia.airinteractphone.data.bean.WxPayResp
import com.melvilia.airinteractphone.tools.PayUtils
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.activity.RechargeActivity

/**
 * Pays for [rechargeInfo]: each way first has the server create an unpaid order. WeChat Pay's result
 * comes back as the "WeChatPayResult" broadcast, Alipay's to [handler] as what = 1, PayPal's through
 * [paypalStartListener]. The dialog stays open until RechargeActivity sees a paid result.
 */
class PayDialog(private val activity: RechargeActivity, private val handler: Handler) :
    Dialog(activity, R.style.dialog_default_style), View.OnClickListener {
    var paypalStartListener: PaypalStartListener? = null
    var rechargeInfo: RechargeInfo? = null
    var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay)
        for (id in intArrayOf(R.id.tv_wechat_pay, R.id.tv_alipay, R.id.tv_paypal)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onStart() {
        super.onStart()
        findViewById<AppCompatTextView>(R.id.tv_pay_name).text = rechargeInfo?.name
        findViewById<AppCompatTextView>(R.id.tv_pay_price).text = rechargeInfo?.price
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_wechat_pay -> createOrder("wechat") {
                PayUtils.INSTANCE.wxPay(activity, Gson().run { fromJson(toJson(it), WxPayResp::class.java) })
            }
            R.id.tv_alipay -> createOrder("alipay") { PayUtils.INSTANCE.aliPay(it["orderInfo"] as String, activity, handler) }
            R.id.tv_paypal -> createOrder("paypal") { paypalStartListener?.start(it["orderId"] as String) }
        }
    }

    /** Has the server create the order and hands its data to [pay]; a refusal is shown with its code. */
    private fun createOrder(payType: String, pay: (Map<*, *>) -> Unit) {
        val itemId = rechargeInfo?.id ?: return
        activity.rechargeViewModel.createOrder(itemId, payType).observe(activity) { bean: UniversalBean ->
            if (bean.code == 100) {
                pay(bean.data as Map<*, *>)
            } else {
                ToastUtil.showMessage(activity, activity.getString(R.string.pay_order_failed, bean.code))
            }
        }
    }
}

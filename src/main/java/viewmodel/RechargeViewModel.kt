package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.melvilia.airinteractphone.data.bean.PaypalOrderStatus
import com.melvilia.airinteractphone.data.bean.RechargeInfo
import com.melvilia.airinteractphone.data.bean.UniversalBean
import request.TopArcadeRequestImpl

/** Recharge items and orders; a failed request posts null. */
class RechargeViewModel(application: Application) : AndroidViewModel(application) {
    private val request = TopArcadeRequestImpl.sharedInstance(application)
    val rechargeListData = MutableLiveData<List<RechargeInfo>?>()
    val rechargeOrderData = MutableLiveData<PaypalOrderStatus?>()

    fun loadRechargeList() = request.getRechargeList(Answer {
        rechargeListData.value = if (it.code == 100) dataAs(it, object : TypeToken<List<RechargeInfo>>() {}.type) else null
    })

    /** Asks the server whether the order is paid (status "1"). */
    fun checkOrderStatus(orderId: String) = request.getOrderStatus(orderId, Answer {
        rechargeOrderData.value = if (it.code == 100) dataAs(it, PaypalOrderStatus::class.java) else null
    })

    /**
     * Creates an unpaid order for item itemId, payType "wechat", "alipay" or "paypal". The answer's
     * data has orderId, itemId, payType, price and status "0", plus the WxPayResp fields for
     * "wechat" or orderInfo for "alipay"; code != 100 is a failure with msg.
     */
    fun createOrder(itemId: String, payType: String): LiveData<UniversalBean> {
        val result = MutableLiveData<UniversalBean>()
        request.createOrder(itemId, payType, Answer { result.value = it })
        return result
    }
}

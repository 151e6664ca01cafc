package app.ui.callbacks

import com.melvilia.airinteractphone.data.bean.RechargeInfo
import com.melvilia.airinteractphone.ui.activity.RechargeActivity

/** The recharge items arrived (null: the request failed): kept, the permanent item's price shown. */
class RechargeListHandler(private val activity: RechargeActivity) : (List<RechargeInfo>?) -> Unit {
    override fun invoke(list: List<RechargeInfo>?) {
        activity.rechargeInfos.clear()
        if (list != null) activity.rechargeInfos.addAll(list)
        activity.binding.tvPermanentPrice.text = activity.rechargeInfos.firstOrNull { it.payMode == "0" }?.price ?: ""
        RechargeActivity.dismissLoadingDialog(activity)
    }
}

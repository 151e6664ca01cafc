package app.ui.callbacks

import com.melvilia.airinteractphone.data.bean.UserInfo
import com.melvilia.airinteractphone.ui.activity.RechargeActivity
import dialog.ProgressDialog2

/** The user arrived: the recharge screen follows its mode; modes 0 and 1 load the list behind a loading dialog. */
class UserInfoHandler(private val activity: RechargeActivity) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        if (userInfo == null) return
        activity.userInfo = userInfo
        if (userInfo.rechargeMode == "0" || userInfo.rechargeMode == "1") {
            if (activity.loadingDialog == null) activity.loadingDialog = ProgressDialog2(activity)
            activity.loadingDialog!!.show()
        }
        activity.updateRechargeMode()
    }
}

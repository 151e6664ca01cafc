package app.ui.callbacks

import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.UniversalBean
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.activity.SettingActivity

/** The server's answer to cancelling the account: done logs out as logout does; a refusal is shown. */
class CancelAccountResultHandler(private val activity: SettingActivity) : (UniversalBean) -> Unit {
    override fun invoke(bean: UniversalBean) {
        if (bean.code == 100) {
            activity.mConfirmDialog?.dismiss()
            SettingActivity.logout(activity)
        } else {
            ToastUtil.showMessage(activity, bean.msg ?: activity.getString(R.string.setting_request_failed))
        }
    }
}

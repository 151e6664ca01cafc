package app.ui.callbacks

import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.UniversalBean
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.activity.SettingActivity

/** The server's answer to a logout: done logs out here too; a refusal is shown (the server's message when there is one) and nothing changes. */
class LogoutResultHandler(private val activity: SettingActivity) : (UniversalBean) -> Unit {
    override fun invoke(bean: UniversalBean) {
        if (bean.code == 100) {
            activity.mLogoutDialog?.dismiss()
            SettingActivity.logout(activity)
        } else {
            ToastUtil.showMessage(activity, bean.msg ?: activity.getString(R.string.setting_request_failed))
        }
    }
}

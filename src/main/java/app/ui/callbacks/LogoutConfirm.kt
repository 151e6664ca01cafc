package app.ui.callbacks

import callback.ConfirmCallback
import com.melvilia.airinteractphone.ui.activity.SettingActivity

/** The logout dialog's confirm: asks the server to log out; the answer goes to LogoutResultHandler. */
class LogoutConfirm(private val activity: SettingActivity) : ConfirmCallback {
    override fun onConfirm() {
        activity.mUserInfoViewModel.logout()
    }
}

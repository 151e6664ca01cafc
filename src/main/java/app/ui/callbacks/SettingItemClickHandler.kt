package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import callback.ConfirmCallback
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.activity.SettingActivity
import dialog.ConfirmDialog
import dialog.UpdateDialog

/**
 * Taps on the settings function list. Cancel account asks first (ConfirmDialog type 0), then the server;
 * check for update asks the server and offers the newer version in an UpdateDialog.
 */
class SettingItemClickHandler(private val activity: SettingActivity) {
    fun onItemClick(item: Int) {
        when (item) {
            R.string.setting_cancel_account -> {
                if (activity.mConfirmDialog == null) {
                    activity.mConfirmDialog = ConfirmDialog(activity, 0)
                    activity.mConfirmDialog!!.confirmListener = ConfirmCallback { activity.mUserInfoViewModel.cancelAccount() }
                }
                activity.mConfirmDialog!!.show()
            }
            R.string.setting_check_update -> activity.mUserInfoViewModel.checkUpdate().observe(activity) { update ->
                if (update == null) {
                    ToastUtil.showMessage(activity, activity.getString(R.string.setting_latest_version))
                    return@observe
                }
                val dialog = UpdateDialog(activity, update)
                // Positive opens the download; an optional update's dialog then closes.
                dialog.listener = ConfirmCallback {
                    val url = Uri.parse(activity.getString(R.string.server_url)).buildUpon().path(update.url).build()
                    activity.startActivity(Intent(Intent.ACTION_VIEW, url))
                    if (!TextUtils.equals(update.forceUpdate, "1")) dialog.dismiss()
                }
                dialog.show()
            }
        }
    }
}

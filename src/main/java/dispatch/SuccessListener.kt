package dispatch

import android.app.Activity
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.account.result.AuthAccount
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.WxUserInfo
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.activity.BindActivity
import com.melvilia.airinteractphone.ui.activity.LoginActivity
import constant.LoginType

/**
 * Task results chosen by code. 11: the Wear Engine permission check (Boolean[]) of a scanned HarmonyOS watch;
 * granted goes on waiting for the watch, else a tip. 13: the HUAWEI ID silent sign-in (AuthAccount), which logs in.
 */
class SuccessListener<T>(private val code: Int, private val activity: Activity) : OnSuccessListener<T> {

    override fun onSuccess(result: T) {
        when (code) {
            11 -> {
                val bindActivity = activity as BindActivity
                if ((result as Array<*>).all { it == true }) {
                    bindActivity.notifyScannedUuid(bindActivity.uuid)
                } else {
                    ToastUtil.showMessage(activity, activity.getString(R.string.bind_wear_permission_denied))
                }
            }
            13 -> {
                val account = result as AuthAccount
                val wxUserInfo = WxUserInfo()
                wxUserInfo.openid = account.openId
                wxUserInfo.unionId = account.unionId
                wxUserInfo.accessToken = account.idToken
                wxUserInfo.nickname = account.displayName
                wxUserInfo.headimgurl = account.avatarUriString ?: ""
                wxUserInfo.loginType = LoginType.HW
                (activity as LoginActivity).loginWithUserInfo(wxUserInfo)
            }
        }
    }
}

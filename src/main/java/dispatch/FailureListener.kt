package dispatch

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.common.ApiException
import com.melvilia.airinteractphone.tools.Logger
import com.melvilia.airinteractphone.ui.activity.LoginActivity

/** Task failures chosen by code. 17: the HUAWEI ID silent sign-in failed; the login screen shows the error. */
class FailureListener(private val code: Int, private val activity: LoginActivity) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (code) {
            17 -> {
                Logger.d("HUAWEI ID silent sign-in failed: ${e.message}")
                activity.showLoginError((e as? ApiException)?.statusCode ?: LoginActivity.DEFAULT_CODE, e.message)
            }
        }
    }
}

package dispatch

import android.app.Activity
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.melvilia.airinteractphone.tools.Logger

/**
 * Small UI-thread tasks chosen by code. 2: a watch message arrived (no operand). 16: sign the HUAWEI ID out (op: the
 * settings activity), after a logout whose stored login was HW.
 */
class IndexedRunnable(private val code: Int, private val op: Any? = null) : Runnable {

    override fun run() {
        when (code) {
            2 -> Logger.d("watch message received")
            16 -> AccountAuthManager.getService(op as Activity, AccountAuthParamsHelper().setId().setIdToken().createParams())
                .signOut()
        }
    }
}

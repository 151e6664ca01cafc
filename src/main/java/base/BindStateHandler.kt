package base

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.UniversalBean
import com.melvilia.airinteractphone.tools.SPUtils
import com.melvilia.airinteractphone.tools.ToastUtil
import com.melvilia.airinteractphone.ui.activity.BindActivity

/**
 * The server's answer to BindActivity's bind request. Bound (code 100): the watch's info is stored, "BindSuccess"
 * tells the main screen to hand the watch the session, and the screen closes. Else the server's message is shown.
 */
class BindStateHandler(private val activity: BindActivity) : Observer<UniversalBean> {

    override fun onChanged(value: UniversalBean) {
        if (value.code == 100) {
            SPUtils.putParam(activity, "WatchDeviceInfo", Gson().toJson(activity.watchDeviceInfo))
            activity.sendBroadcast(Intent("BindSuccess"))
            ToastUtil.showMessage(activity, activity.getString(R.string.bind_success))
            activity.finish()
        } else {
            ToastUtil.showMessage(
                activity,
                if (TextUtils.isEmpty(value.msg)) activity.getString(R.string.bind_fail) + " " + value.code else value.msg
            )
        }
    }
}

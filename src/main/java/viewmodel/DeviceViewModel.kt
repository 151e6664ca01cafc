package viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melvilia.airinteractphone.data.bean.UniversalBean
import com.melvilia.airinteractphone.data.bean.UserInfo
import com.melvilia.airinteractphone.tools.SPUtils
import r9.ServerApi
import request.TopArcadeRequestImpl

/** Binding a watch: the server API BindActivity calls directly, and the bind answer (code 100 = bound). */
class DeviceViewModel(application: Application) : AndroidViewModel(application) {
    val repository: ServerApi = TopArcadeRequestImpl.sharedInstance(application)
    val bindResult = MutableLiveData<UniversalBean>()

    /** The stored user's userId, "" when none is stored. */
    val userId: String
        get() {
            val json = SPUtils.getParam(getApplication(), "UserInfo", "") as String
            return if (TextUtils.isEmpty(json)) "" else Gson().fromJson(json, UserInfo::class.java).userId
        }
}

package viewmodel

import android.app.Application
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melvilia.airinteractphone.data.bean.CheckUpdate
import com.melvilia.airinteractphone.data.bean.UniversalBean
import com.melvilia.airinteractphone.data.bean.UserInfo
import com.melvilia.airinteractphone.tools.SPUtils
import request.TopArcadeRequestImpl

/**
 * The signed-in user: loads it (and stores it as SP "UserInfo"), saves the voice setting, logs out,
 * cancels the account and checks for an update. logoutResult / cancelAccountResult get the server's
 * bean: code 100 is done, anything else failed (msg says why when the server answered).
 */
class UserInfoViewModel(application: Application) : AndroidViewModel(application) {
    private val request = TopArcadeRequestImpl.sharedInstance(application)
    val userInfoData = MutableLiveData<UserInfo>()
    val logoutResult = MutableLiveData<UniversalBean>()
    val cancelAccountResult = MutableLiveData<UniversalBean>()

    private val userAnswer = Answer {
        if (it.code == 100) {
            val userInfo: UserInfo = dataAs(it, UserInfo::class.java)
            SPUtils.putParam(getApplication(), "UserInfo", Gson().toJson(userInfo))
            userInfoData.value = userInfo
        }
    }

    fun loadUserInfo() = request.getUserInfo(userAnswer)

    fun refreshUserInfo() = loadUserInfo()

    /** "1" plays the voice on the watch, "0" on the phone; the user the server answers is posted. */
    fun updateVoicePlay(voicePlay: String) = request.updateVoicePlay(voicePlay, userAnswer)

    fun logout() = request.logout(Answer { logoutResult.value = it })

    fun cancelAccount() = request.cancelAccount(Answer { cancelAccountResult.value = it })

    /** Gets the newer version the server offers for this build, or null when there is none or the check failed. */
    fun checkUpdate(): LiveData<CheckUpdate?> {
        val result = MutableLiveData<CheckUpdate?>()
        val app = getApplication<Application>()
        val versionCode = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
        request.checkUpdate(versionCode, Answer {
            result.value = if (it.code == 100 && it.data != null) dataAs(it, CheckUpdate::class.java) else null
        })
        return result
    }
}

/*
 * Builds a context that reports WeChat's package name and sends resp, written into a bundle,
 * through the SDK's MMessageActV2 channel to entry. It then builds that activity from the intent
 * Robolectric recorded as started.
 */
package testutil

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays WeChat answering the app: sends [resp] through the SDK's channel and starts [entry] with it. */
fun weChatAnswers(resp: BaseResp, entry: Class<out Activity>): Activity {
    val app = RuntimeEnvironment.getApplication()
    val weChat = object : ContextWrapper(app) {
        override fun getPackageName() = "com.tencent.mm"
    }
    MMessageActV2.send(weChat, MMessageActV2.Args().apply {
        targetPkgName = app.packageName
        targetClassName = entry.name
        token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG
        content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        bundle = Bundle().also {
            resp.toBundle(it)
            // The message token goes into the bundle as well as into Args.
            it.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        }
    })
    // Robolectric only records started intents, so the intent is taken from the application and
    // setup() creates, starts and resumes the activity.
    return Robolectric.buildActivity(entry, shadowOf(app).nextStartedActivity).setup().get()
}

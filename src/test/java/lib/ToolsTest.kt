/*
 * Robolectric tests of the app's tool singletons: scene list parsing, toast display, payment app
 * detection through the shadow package manager, replaying an ad through a replaced ad loader, and
 * mapping the default locale to a language tag.
 */
package lib

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.melvilia.airinteractphone.tools.AdManager
import com.melvilia.airinteractphone.tools.LanguageHelper
import com.melvilia.airinteractphone.tools.PayUtils
import com.melvilia.airinteractphone.tools.SceneHelper
import com.melvilia.airinteractphone.tools.ToastUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun sceneListToastAndPayChecks() {
        val scenes = SceneHelper.INSTANCE.sceneListStringDataAssemble("""[{"gamesCode":"G001","count":12},{"gamesCode":"G004"}]""")
        assertEquals(listOf("G001", "G004"), scenes.map { it.gamesCode })
        assertEquals(12, scenes[0].count)
        // An empty string parses to an empty list.
        assertTrue(SceneHelper.INSTANCE.sceneListStringDataAssemble("").isEmpty())

        ToastUtil.showMessage(context, "first")
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("first", ShadowToast.getTextOfLatestToast())

        val pm = shadowOf(context.packageManager)
        // Before either app is registered, both checks are false.
        assertFalse(PayUtils.INSTANCE.isAliPayInstalled(context))
        assertFalse(PayUtils.INSTANCE.isWeixinAvilible(context))
        val alipay = ComponentName("com.eg.android.AlipayGphone", "com.alipay.Launcher")
        // One app is found through an activity that handles VIEW intents with its scheme, the
        // other only through an installed package entry.
        pm.addActivityIfNotPresent(alipay)
        pm.addIntentFilterForActivity(alipay, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("alipays") })
        pm.installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        assertTrue(PayUtils.INSTANCE.isAliPayInstalled(context))
        assertTrue(PayUtils.INSTANCE.isWeixinAvilible(context))
    }

    @Test
    fun adPlayedAgainBeforeItsVideoIsCachedIsShownOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdManager.INSTANCE.init(activity)
        // An ad network that reports the load and the cached video separately
        var pending: TTAdNative.RewardVideoAdListener? = null
        // Reflection replaces the static field mTTAdNative, so load requests hand their listener
        // to the test instead of loading an ad.
        AdManager::class.java.getDeclaredField("mTTAdNative").apply { isAccessible = true }.set(null, object : TTAdNative() {
            override fun loadRewardVideoAd(slot: AdSlot, listener: TTAdNative.RewardVideoAdListener) { pending = listener }
        })
        var shows = 0
        val ad = object : TTRewardVideoAd() {
            override fun showRewardVideoAd(activity: Activity, scenes: TTAdConstant.RitScenes, sceneName: String) { shows++ }
        }
        AdManager.INSTANCE.playAd("1", "G001", activity, null)
        pending!!.onRewardVideoAdLoad(ad)
        AdManager.INSTANCE.playAd("1", "G001", activity, null)
        // Across a load and a replay before caching, the ad is shown once.
        assertEquals(1, shows)
        pending!!.onRewardVideoCached(ad)
        // The later cached callback does not show it again.
        assertEquals(1, shows)
    }

    @Test
    fun languageTags() {
        val saved = Locale.getDefault()
        try {
            // zh-CN and the Hans script give "zh"; zh-TW, bare zh and the Hant script give "cht",
            // so the script outranks the region; fr, which has no mapping, falls back to "en".
            val cases = mapOf("zh-CN" to "zh", "zh-Hans-HK" to "zh", "zh-TW" to "cht", "zh" to "cht", "zh-Hant-CN" to "cht",
                "ja-JP" to "ja", "ko" to "ko", "en-GB" to "en", "fr-FR" to "en")
            for ((tag, expected) in cases) {
                Locale.setDefault(Locale.forLanguageTag(tag))
                // The tag is the failure message, so a failing case names itself.
                assertEquals(tag, expected, LanguageHelper.INSTANCE.getLocalLanguageTag())
            }
        } finally {
            // Restores the default locale so later tests are not affected.
            Locale.setDefault(saved)
        }
    }
}

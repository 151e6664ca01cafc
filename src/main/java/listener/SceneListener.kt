package listener

import com.melvilia.airinteractphone.data.bean.Scene

/**
 * What a scene card asks of its screen: play the unlock ad, open the bound watch, open recharge.
 */
interface SceneListener {
    fun postScene(scene: Scene)
    fun openBoundDevice()
    fun openRecharge(scene: Scene)
}

package scene

import android.view.View
import com.melvilia.airinteractphone.data.bean.Scene

/**
 * The "watch ads to unlock" text of a scene card: plays the unlock ad for that scene.
 */
class UnlockClickListener(
    private val position: Int,
    private val scene: Scene,
    private val adapter: SceneAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.listener?.postScene(scene)
    }
}

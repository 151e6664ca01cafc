package scene

import android.view.View
import com.melvilia.airinteractphone.data.bean.Scene

/**
 * The "unlock all" entry of a scene card: opens recharge.
 */
class UnlockAllClickListener(
    private val position: Int,
    private val scene: Scene,
    private val adapter: SceneAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.listener?.openRecharge(scene)
    }
}

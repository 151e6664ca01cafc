package dispatch

import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable
import com.melvilia.airinteractphone.MainActivity
import com.melvilia.airinteractphone.data.bean.TransferData

/**
 * Watch messages handled on the UI thread: 21 (MainActivity, TransferData) the watch switched the
 * page; 22 (goal map, MainActivity) the watch reached the gesture goal.
 */
class PairRunnable(private val code: Int, private val first: Any, private val second: Any) : Runnable {

    override fun run() {
        when (code) {
            21 -> {
                val activity = first as MainActivity
                val page = (second as TransferData).content.toIntOrNull() ?: return
                val viewpager = activity.mBinding.viewpager
                if (page == viewpager.currentItem) return
                // The page came from the watch, so PageChangeListener must not send it back
                activity.skipNextPageSync = true
                viewpager.currentItem = page
            }
            // The same overlay, ribbons and sound as DispatchRunnable case 18, hidden after 2 s
            22 -> DispatchRunnable(18, second, Handler(Looper.getMainLooper())).run()
        }
    }
}

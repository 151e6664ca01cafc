package dispatch

import android.content.ActivityNotFoundException
import android.content.Intent
import com.melvilia.airinteractphone.tools.Logger
import com.melvilia.airinteractphone.ui.activity.BindActivity

/** Posted tasks chosen by code. 12: ask a scanner app for the watch's QR code; BindActivity reads "SCAN_RESULT". */
class TaskRunnable(private val code: Int, private val activity: BindActivity) : Runnable {

    override fun run() {
        when (code) {
            12 -> try {
                activity.startActivityForResult(Intent("com.google.zxing.client.android.SCAN"), 1001)
            } catch (e: ActivityNotFoundException) {
                Logger.d("no scanner app: ${e.message}")
            }
        }
    }
}

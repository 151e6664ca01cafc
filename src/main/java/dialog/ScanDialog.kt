package dialog

import android.app.Dialog
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.ui.activity.BindActivity

/** Shown once a watch's UUID is scanned, while the phone waits for the watch to connect and bind. */
class ScanDialog(activity: BindActivity) : Dialog(activity, R.style.dialog_default_style) {
    init {
        setContentView(R.layout.dialog_scan)
    }
}

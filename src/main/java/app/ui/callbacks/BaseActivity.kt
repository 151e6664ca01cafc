package app.ui.callbacks

import androidx.appcompat.app.AppCompatActivity

/** The common base of the app's screens. */
open class BaseActivity : AppCompatActivity() {
    /** The screen width in pixels. */
    val screenWidth: Int
        get() = resources.displayMetrics.widthPixels
}

package dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melvilia.airinteractphone.R

/**
 * Shows the "how to play" illustration of the current scene; a tap closes it.
 */
class IllustrationDialog(context: Context) : Dialog(context, R.style.dialog_default_style) {

    /** The illustration's resource id; set before show(). */
    var illustrationSource: Int = 0

    private val imageView = ImageView(context).apply {
        adjustViewBounds = true
        setOnClickListener { dismiss() }
    }

    init {
        setContentView(imageView)
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        if (illustrationSource != 0) {
            Glide.with(context).load(illustrationSource).into(imageView)
        }
        super.show()
    }
}

/*
 * Shows an update notice whose text comes from a `CheckUpdate` and is rendered from HTML, with a
 * negative and a positive button. `onCreate` inflates and styles the views and uses `forceUpdate`
 * to decide whether the dialog can be cancelled. `onStart` then widens the window to 80 percent of
 * the display width. The positive button only calls `listener`, so acting on the update and
 * closing the dialog are left to the caller, while the negative button dismisses.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import callback.ConfirmCallback
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.CheckUpdate
import com.melvilia.airinteractphone.ui.view.ShapeTextView
import network.SharedStore
import app.util.CommonUtils

class UpdateDialog constructor(context: Context, private val checkUpdate: CheckUpdate) : Dialog(
    context, R.style.dialog_default_style
), View.OnClickListener {
    private lateinit var llNegative: LinearLayoutCompat
    private lateinit var tv_content: AppCompatTextView
    private lateinit var tvNegative: ShapeTextView
    private lateinit var tvPositive: ShapeTextView
    /**
     * When this is null, the positive button does nothing.
     */
    var listener: ConfirmCallback? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_negative -> dismiss()
            R.id.tv_positive -> if (listener != null) {
                listener!!.onConfirm()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SharedStore.sharedInstance(context)
        setContentView(R.layout.dialog_update)
        val llAll: LinearLayoutCompat = findViewById<View>(R.id.ll_all) as LinearLayoutCompat
        llNegative = findViewById<View>(R.id.ll_negative) as LinearLayoutCompat
        tv_content = findViewById<View>(R.id.tv_content) as AppCompatTextView
        tvNegative = findViewById<View>(R.id.tv_negative) as ShapeTextView
        tvPositive = findViewById<View>(R.id.tv_positive) as ShapeTextView
        tvNegative.background =
            CommonUtils.createStrokedRoundedDrawable(ContextCompat.getColor(context, R.color.yellow_dialog))
        tvPositive.background =
            CommonUtils.createSolidRoundedDrawable(ContextCompat.getColor(context, R.color.yellow_dialog))
        tvNegative.setOnClickListener(this)
        tvPositive.setOnClickListener(this)
        // `Html.fromHtml` turns the markup in the content into styled text.
        tv_content.text = Html.fromHtml(checkUpdate.content)
        // a forced update cannot be dismissed
        if (TextUtils.equals(checkUpdate.forceUpdate, "1")) {
            // Not cancelable means the back press and taps outside no longer dismiss. `llNegative`
            // keeps whatever visibility the layout gives it.
            setCancelable(false)
        } else {
            setCancelable(true)
            // Only this branch makes the negative row visible, so the dismiss button is shown by
            // code only for updates that are not forced.
            llNegative.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        // The width is 80 percent of the real display width, so 720 pixels gives 576, and the
        // height wraps the content. `window` is non-null once the dialog is showing.
        window!!.setLayout((metrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}

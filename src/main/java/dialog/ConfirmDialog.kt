/*
 * Shows a two-button confirmation dialog on a settings screen, with `type` choosing the layout: 0
 * inflates the cancellation layout and any other value the logout layout. `onCreate` sets the
 * content view, and then `setupViews` finds and styles the two buttons and sends their clicks to
 * `onClick`. In `onClick`, confirm calls `confirmListener` and negative dismisses the dialog. The
 * caller sets `confirmListener` before the user taps, because confirm does not close the dialog
 * itself. For type 0 only, `onStart` also sizes the window to 80 percent of the screen width.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import callback.ConfirmCallback
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.tools.ClickUtil
import com.melvilia.airinteractphone.ui.activity.SettingActivity
import app.util.CommonUtils

// type 0 shows the cancellation layout, any other type the logout layout
class ConfirmDialog constructor(activity: SettingActivity?, val type: Int) : Dialog(activity!!, R.style.dialog_default_style), View.OnClickListener {
    /**
     * Both button fields are lateinit and are set only in `setupViews`, so reading them before
     * `onCreate` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var tv_negative: AppCompatTextView
    private lateinit var tv_confirm: AppCompatTextView
    var confirmListener: ConfirmCallback? = null

    /**
     * Both types wire the buttons identically, so both layouts must contain `tv_negative` and
     * `tv_confirm` as `AppCompatTextView`, or the cast throws.
     */
    private fun setupViews() {
        when (type) {
            0 -> {
                tv_negative = findViewById<View>(R.id.tv_negative) as AppCompatTextView
                tv_confirm = findViewById<View>(R.id.tv_confirm) as AppCompatTextView
                tv_confirm.background =
                    CommonUtils.createStrokedRoundedDrawable(ContextCompat.getColor(context, R.color.yellow_dialog))
                tv_negative.background =
                    CommonUtils.createSolidRoundedDrawable(ContextCompat.getColor(context, R.color.yellow_dialog))
                val views = arrayOf(
                    tv_negative, tv_confirm
                )
                for (view in views) {
                    view.setOnClickListener(this)
                }
            }
            else -> {
                tv_negative = findViewById<View>(R.id.tv_negative) as AppCompatTextView
                tv_confirm = findViewById<View>(R.id.tv_confirm) as AppCompatTextView
                tv_confirm.background =
                    CommonUtils.createStrokedRoundedDrawable(ContextCompat.getColor(context, R.color.yellow_dialog))
                tv_negative.background =
                    CommonUtils.createSolidRoundedDrawable(ContextCompat.getColor(context, R.color.yellow_dialog))
                val views = arrayOf(
                    tv_negative, tv_confirm
                )
                for (view in views) {
                    view.setOnClickListener(this)
                }
            }
        }
    }

    /**
     * Taps for which `ClickUtil.isFastClick()` returns true are dropped. If `confirmListener` is
     * null, a confirm tap does nothing and the dialog stays open.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                if (!ClickUtil.isFastClick()) {
                    when (v.id) {
                        R.id.tv_confirm -> if (confirmListener != null) {
                            confirmListener!!.onConfirm()
                        }
                        R.id.tv_negative -> dismiss()
                    }
                }
            }
            else -> {
                if (!ClickUtil.isFastClick()) {
                    when (v.id) {
                        R.id.tv_confirm -> if (confirmListener != null) {
                            confirmListener!!.onConfirm()
                        }
                        R.id.tv_negative -> dismiss()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (type) {
            0 -> {
                // `setContentView` must run before `setupViews`, because `findViewById` searches
                // the content that was just set.
                super.onCreate(savedInstanceState)
                setContentView(R.layout.dialog_cancellation)
                setupViews()
            }
            else -> {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.dialog_logout)
                setupViews()
            }
        }
    }

    override fun onStart() {
        when (type) {
            0 -> {
                super.onStart()
                // Real metrics include system decorations, so a 1080-pixel-wide display gives a
                // window 864 pixels wide, and the height follows the content.
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val metrics = DisplayMetrics()
                display.getRealMetrics(metrics)
                window!!.setLayout((metrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            }
            else -> {
                // Other types keep the window size that the dialog style and layout give.
                super.onStart()
            }
        }
    }

}

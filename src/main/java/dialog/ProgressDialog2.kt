/*
 * A dialog in the shared default style that inflates dialog_progress in onCreate, which runs when
 * the dialog is first created, usually by show().
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.melvilia.airinteractphone.R

/** A plain loading dialog; back closes it. */
class ProgressDialog2(context: Context) : Dialog(context, R.style.dialog_default_style) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progress)
    }
}

package span

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.melvilia.airinteractphone.R

/** The "User Agreement" part of the login screen's protocol text: opens the agreement's page. */
class UserProtocolSpan(private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.user_agreement_url))))
    }
}

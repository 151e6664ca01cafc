package span

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.melvilia.airinteractphone.R

/** The "Privacy Policy" part of the login screen's protocol text: opens the policy's page. */
class PrivacyPolicySpan(private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))))
    }
}

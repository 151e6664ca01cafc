// Stand-in for the PayPal native-auth SDK's analytics sink (SDK not served).
package analytics

import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent

interface AnalyticsListener {
    fun onTrackEvent(event: TrackingEvent)
}

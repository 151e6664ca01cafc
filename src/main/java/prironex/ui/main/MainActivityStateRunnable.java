/*
 * Runs one of two state changes on the activity. caseId 0 announces a successful connection and
 * keeps the screen on. Any other caseId hides the audio layout and stops playback.
 */
package prironex.ui.main;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.tools.AudioPlayer;

import databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityStateRunnable implements Runnable {

    // Selects which of the two actions run() performs.
    public final int caseId;
    public final MainActivity activity;

    public MainActivityStateRunnable(MainActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The implicit broadcast reaches any receiver registered for the
                // "ConnectedSuccess" action string.
                activity.sendBroadcast(new Intent("ConnectedSuccess"));
                // The flag stays set until something clears it, for example
                // MainActivityResetRunnable case 0.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return;
            // Any other caseId hides the audio layout. It stops the audio player only when one
            // exists.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The binding is checked first, so an unset mBinding throws before the layout or
                // the audio player is touched.
                ActivityMainBinding binding = activity.mBinding;
                if (binding != null) {
                    binding.audioLayout.setVisibility(View.GONE);
                    AudioPlayer audioPlayer = activity.audioPlayer;
                    if (audioPlayer != null) {
                        audioPlayer.stopAudio();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
        }
    }
}

/*
 * Runs one of two window actions on the activity. caseId 0 drops the keep-screen-on flag and then
 * starts the Bluetooth server; any other caseId shows the problem dialog.
 */
package prironex.ui.main;

import android.view.WindowManager;

import com.melvilia.airinteractphone.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityResetRunnable implements Runnable {

    // Selects which of the two actions run() performs.
    public final int caseId;
    public final MainActivity activity;

    public MainActivityResetRunnable(MainActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This reverses the FLAG_KEEP_SCREEN_ON that MainActivityStateRunnable case 0
                // adds, so the screen may turn off again.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.startBtServer();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showProblemDialog();
                return;
        }
    }
}

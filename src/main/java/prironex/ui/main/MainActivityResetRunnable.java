package prironex.ui.main;

import android.view.WindowManager;

import com.melvilia.airinteractphone.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable class serves two MainActivity actions, and caseId chooses between them when the
 * object is built.
 */
public final class MainActivityResetRunnable implements Runnable {

    // Selects which of the two actions run() performs.
    public final int caseId;
    public final MainActivity activity;

    public MainActivityResetRunnable(MainActivity mainActivity, int i) {
        this.caseId = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Case 0 lets the screen turn off again and then calls startBtServer. Any other caseId
        // shows the problem dialog.
        switch (this.caseId) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.INITIAL_TYPE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mainActivity.startBtServer();
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                int i2 = MainActivity.INITIAL_TYPE;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                mainActivity2.showProblemDialog();
                return;
        }
    }
}

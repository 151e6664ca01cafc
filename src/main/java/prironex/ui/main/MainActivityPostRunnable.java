package prironex.ui.main;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.Scene;

import databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posts work onto the main view pager and shows the info of the current scene.
 */
public final class MainActivityPostRunnable implements Runnable {

    // Selects which of the two actions run() performs.
    public final int caseId;

    public final MainActivity activity;

    public MainActivityPostRunnable(MainActivity mainActivity, int i) {
        this.caseId = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Case 0 posts this class again with caseId 1 onto the view pager. The text update
        // therefore runs in a later UI-thread message, after the work already queued there.
        switch (this.caseId) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.INITIAL_TYPE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding binding = mainActivity.mBinding;
                if (binding != null) {
                    binding.viewpager.post(new MainActivityPostRunnable(mainActivity, 1));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            default:
                MainActivity mainActivity2 = this.activity;
                int i2 = MainActivity.INITIAL_TYPE;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                // An empty list skips the update. Otherwise getCurrentItem must be a valid index
                // into mScenesList, or get throws.
                if (!mainActivity2.mScenesList.isEmpty()) {
                    com.blankj.utilcode.util.LogUtils.d("切换2");
                    ActivityMainBinding binding2 = mainActivity2.mBinding;
                    if (binding2 != null) {
                        // getInfo passes through String.valueOf, so a null info is shown as the
                        // text "null".
                        binding2.sceneInfoText.setText(String.valueOf(((Scene) mainActivity2.mScenesList.get(binding2.viewpager.getCurrentItem())).getInfo()));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                }
                return;
        }
    }
}

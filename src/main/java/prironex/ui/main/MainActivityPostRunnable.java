/*
 * Updates the scene caption in two stages. An instance with caseId 0 posts a caseId-1 instance
 * onto the view pager. Any other caseId writes the info of the scene at the pager's current item
 * into sceneInfoText.
 */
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

    public MainActivityPostRunnable(MainActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseId) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding binding = activity.mBinding;
                if (binding != null) {
                    // Posting through the view pager runs the second stage later on the UI thread,
                    // so the current item is read then, not at the moment this runnable ran.
                    binding.viewpager.post(new MainActivityPostRunnable(activity, 1));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // An empty scene list skips the update entirely. Otherwise the pager's current
                // item must be a valid index into mScenesList, or get() throws.
                if (!activity.mScenesList.isEmpty()) {
                    com.blankj.utilcode.util.LogUtils.d("切换2");
                    ActivityMainBinding binding2 = activity.mBinding;
                    if (binding2 != null) {
                        // String.valueOf turns a null info into the text "null" rather than
                        // failing.
                        binding2.sceneInfoText.setText(String.valueOf(((Scene) activity.mScenesList.get(binding2.viewpager.getCurrentItem())).getInfo()));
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

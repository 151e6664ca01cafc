/*
 * Keeps the main view pager and its surroundings in step with page changes. When scrolling settles
 * on a page that differs from activity.currentPosition, the new index is sent over Bluetooth as a
 * type-2 TransferData, unless the activity's one-shot skip flag is set, and
 * MainActivity.updatePage runs in either case. Selecting a page may run a pending page update,
 * sets up the mode switch from the scene's games code, and shows the problem dialog once for pages
 * 0 to 5 when that page's pending flag is set.
 */
package prironex.ui.main;

import androidx.viewpager2.widget.ViewPager2;

import bluetooth.BtConnection;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.Scene;
import com.melvilia.airinteractphone.data.bean.TransferData;
import com.melvilia.airinteractphone.ui.view.ModeSwitchView;

import databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll offsets are not used; only the settled state and the selected page matter.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only act once scrolling has settled on a new page.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            ActivityMainBinding binding = activity.mBinding;
            if (binding != null) {
                // When the settled item equals activity.currentPosition, nothing is sent and
                // updatePage is not called.
                if (activity.currentPosition != binding.viewpager.getCurrentItem()) {
                    // The flag suppresses exactly one send and is then cleared, so the next
                    // settled change is sent again.
                    if (activity.skipNextPageSync) {
                        activity.skipNextPageSync = false;
                    } else {
                        TransferData transferData = new TransferData();
                        transferData.setType(2);
                        ActivityMainBinding binding2 = activity.mBinding;
                        if (binding2 != null) {
                            // The content is the index as decimal text; for example, settling on
                            // the fourth page sends "3".
                            transferData.setContent(String.valueOf(binding2.viewpager.getCurrentItem()));
                            BtConnection btConnection = activity.btConnection;
                            // With no connection the message is dropped silently, and the page
                            // update below still runs.
                            if (btConnection != null) {
                                btConnection.send(new com.google.gson.Gson().toJson(transferData));
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    }
                    // Reached both after a send and after a skipped send, so the local page state
                    // is updated either way.
                    MainActivity.updatePage(activity);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // This is a one-shot update: updatePage runs on the first selection after the flag is set,
        // and the flag is cleared afterwards.
        if (activity.pendingPageUpdate) {
            MainActivity.updatePage(activity);
            activity.pendingPageUpdate = false;
        }
        // mScenesList must hold index position. Only a scene with games code G001 gets both modes,
        // starting in Regular. Every other scene is set to single regular mode.
        if (Intrinsics.areEqual(((Scene) activity.mScenesList.get(position)).getGamesCode(), "G001")) {
            ActivityMainBinding binding = activity.mBinding;
            if (binding != null) {
                // Setting single mode to false gives the switch both modes before Regular is
                // chosen as the starting mode.
                binding.modeSwitchView.setSingleRegularMode(false);
                ActivityMainBinding binding2 = activity.mBinding;
                if (binding2 != null) {
                    binding2.modeSwitchView.setCurrentMode(ModeSwitchView.Mode.Regular);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        } else {
            ActivityMainBinding binding3 = activity.mBinding;
            if (binding3 != null) {
                binding3.modeSwitchView.setSingleRegularMode(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        }
        // Each of pages 0 to 5 has its own one-shot flag. For example, selecting page 2 while
        // dialogPendingPage2 is true shows the dialog and clears the flag, so selecting page 2
        // again shows nothing. Pages 6 and beyond never trigger the dialog here.
        if (position == 0) {
            if (activity.dialogPendingPage0) {
                activity.showProblemDialog();
                activity.dialogPendingPage0 = false;
            }
        } else if (position == 1) {
            if (activity.dialogPendingPage1) {
                activity.showProblemDialog();
                activity.dialogPendingPage1 = false;
            }
        } else if (position == 2) {
            if (activity.dialogPendingPage2) {
                activity.showProblemDialog();
                activity.dialogPendingPage2 = false;
            }
        } else if (position == 3) {
            if (activity.dialogPendingPage3) {
                activity.showProblemDialog();
                activity.dialogPendingPage3 = false;
            }
        } else if (position == 4) {
            if (activity.dialogPendingPage4) {
                activity.showProblemDialog();
                activity.dialogPendingPage4 = false;
            }
        } else if (position == 5) {
            if (activity.dialogPendingPage5) {
                activity.showProblemDialog();
                activity.dialogPendingPage5 = false;
            }
        }
    }
}

package prironex.ui.main;

import androidx.viewpager2.widget.ViewPager2;

import bluetooth.BtConnection;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.Scene;
import com.melvilia.airinteractphone.data.bean.TransferData;
import com.melvilia.airinteractphone.ui.view.ModeSwitchView;

import databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Syncs page changes to btConnection and, on each page change, refreshes the mode switch and any
 * pending problem dialog.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MainActivity activity;

    public PageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Only act once scrolling has settled on a new page.
        if (i == 0) {
            MainActivity mainActivity = this.activity;
            // Nothing happens when the pager settles on the page already held in currentPosition.
            int i2 = mainActivity.currentPosition;
            ActivityMainBinding binding = mainActivity.mBinding;
            if (binding != null) {
                if (i2 != binding.viewpager.getCurrentItem()) {
                    MainActivity mainActivity2 = this.activity;
                    // skipNextPageSync suppresses exactly one outgoing sync and is then reset, so
                    // the next change is sent again. updatePage runs in both cases.
                    if (mainActivity2.skipNextPageSync) {
                        mainActivity2.skipNextPageSync = false;
                    } else {
                        TransferData transferData = new TransferData();
                        // A type 2 message carries the new page index as decimal text; page 3, for
                        // example, sends the content "3".
                        transferData.setType(2);
                        ActivityMainBinding binding2 = mainActivity2.mBinding;
                        if (binding2 != null) {
                            transferData.setContent(String.valueOf(binding2.viewpager.getCurrentItem()));
                            BtConnection btConnection = mainActivity2.btConnection;
                            // Without a connection the sync is dropped, not queued.
                            if (btConnection != null) {
                                btConnection.send(new com.google.gson.Gson().toJson(transferData));
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    }
                    MainActivity.updatePage(this.activity);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        MainActivity mainActivity = this.activity;
        // A deferred page update runs once, on the next selection, and then its flag clears.
        if (mainActivity.pendingPageUpdate) {
            MainActivity.updatePage(mainActivity);
            this.activity.pendingPageUpdate = false;
        }
        MainActivity mainActivity2 = this.activity;
        // mScenesList must hold index i. Only a scene with games code G001 gets both modes,
        // starting in Regular. Every other scene is set to single regular mode.
        if (Intrinsics.areEqual(((Scene) mainActivity2.mScenesList.get(i)).getGamesCode(), "G001")) {
            ActivityMainBinding binding = mainActivity2.mBinding;
            if (binding != null) {
                binding.modeSwitchView.setSingleRegularMode(false);
                ActivityMainBinding binding2 = mainActivity2.mBinding;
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
            ActivityMainBinding binding3 = mainActivity2.mBinding;
            if (binding3 != null) {
                binding3.modeSwitchView.setSingleRegularMode(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        }
        // Pages 0 to 5 each have a one-shot flag, so the problem dialog shows at most once per
        // flag set, on the next selection of that page. Indexes above 5 never show it.
        if (i == 0) {
            MainActivity mainActivity3 = this.activity;
            if (mainActivity3.dialogPendingPage0) {
                mainActivity3.showProblemDialog();
                this.activity.dialogPendingPage0 = false;
            }
        } else if (i == 1) {
            MainActivity mainActivity4 = this.activity;
            if (mainActivity4.dialogPendingPage1) {
                mainActivity4.showProblemDialog();
                this.activity.dialogPendingPage1 = false;
            }
        } else if (i == 2) {
            MainActivity mainActivity5 = this.activity;
            if (mainActivity5.dialogPendingPage2) {
                mainActivity5.showProblemDialog();
                this.activity.dialogPendingPage2 = false;
            }
        } else if (i == 3) {
            MainActivity mainActivity6 = this.activity;
            if (mainActivity6.dialogPendingPage3) {
                mainActivity6.showProblemDialog();
                this.activity.dialogPendingPage3 = false;
            }
        } else if (i == 4) {
            MainActivity mainActivity7 = this.activity;
            if (mainActivity7.dialogPendingPage4) {
                mainActivity7.showProblemDialog();
                this.activity.dialogPendingPage4 = false;
            }
        } else if (i == 5) {
            MainActivity mainActivity8 = this.activity;
            if (mainActivity8.dialogPendingPage5) {
                mainActivity8.showProblemDialog();
                this.activity.dialogPendingPage5 = false;
            }
        }
    }
}

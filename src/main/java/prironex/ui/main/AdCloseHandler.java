/*
 * When an ad closes, sends a type-6 TransferData as JSON over the activity's Bluetooth connection
 * and then asks the scene view model to reload its scenes.
 */
package prironex.ui.main;

import bluetooth.BtConnection;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.TransferData;
import com.melvilia.airinteractphone.tools.AdManager;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.SceneViewModel;

/**
 * Listener implementation for handling ad close events.
 */
public final class AdCloseHandler implements AdManager.AdCloseListener {

    public final MainActivity activity;

    public AdCloseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClose() {
        TransferData data = new TransferData();
        data.setType(6);
        BtConnection btConnection = activity.btConnection;
        // Without a connection the send is skipped, but the scene refresh below still runs.
        if (btConnection != null) {
            btConnection.send(new com.google.gson.Gson().toJson(data));
        }
        SceneViewModel sceneViewModel = activity.mSceneViewModel;
        if (sceneViewModel != null) {
            sceneViewModel.refreshScenes();
        } else {
            // Throws when mSceneViewModel is not yet set, so this listener must only fire after
            // the activity has created it.
            Intrinsics.throwUninitializedPropertyAccessException("mSceneViewModel");
            throw null;
        }
    }
}

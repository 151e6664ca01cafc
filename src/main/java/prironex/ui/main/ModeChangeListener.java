/*
 * Reacts to a mode switch by storing the chosen mode on the activity and sending it as a type-11
 * TransferData whose content is the mode's enum name.
 */
package prironex.ui.main;

import bluetooth.BtConnection;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.TransferData;
import com.melvilia.airinteractphone.ui.view.ModeSwitchView;

import kotlin.jvm.internal.Intrinsics;

public final class ModeChangeListener implements ModeSwitchView.ModeChangedListener {
    public final MainActivity activity;

    public ModeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.melvilia.airinteractphone.ui.view.ModeSwitchView.ModeChangedListener
    public final void onModeChanged(ModeSwitchView.Mode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // The mode is stored before sending, so the activity holds the new mode even when no
        // Bluetooth connection exists.
        activity.currentMode = mode;
        TransferData transferData = new TransferData();
        transferData.setType(11);
        // name() yields the constant's identifier, for example ModeSwitchView.Mode.Regular becomes
        // "Regular".
        transferData.setContent(activity.currentMode.name());
        BtConnection btConnection = activity.btConnection;
        if (btConnection != null) {
            btConnection.send(new com.google.gson.Gson().toJson(transferData));
        }
    }
}

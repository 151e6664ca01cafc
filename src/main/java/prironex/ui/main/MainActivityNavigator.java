package prironex.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.Scene;
import com.melvilia.airinteractphone.ui.activity.BoundDeviceActivity;
import com.melvilia.airinteractphone.ui.activity.RechargeActivity;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.DispatchRunnable;

import listener.SceneListener;

/**
 * Implementation of the {@link SceneListener} to handle navigation events from the scenes.
 */
public final class MainActivityNavigator implements SceneListener {

    /**
     * Holds the activity that every navigation call acts on.
     */
    public final MainActivity activity;

    public MainActivityNavigator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The scene work always runs on the main looper, whatever thread calls postScene.
     * DispatchRunnable gets 17 (play the unlock ad for the scene) as its first argument.
     */
    @Override
    public final void postScene(Scene scene) {
        new Handler(activity.getMainLooper()).post(new DispatchRunnable(17, activity, scene));
    }

    @Override
    public final void openBoundDevice() {
        // mContext must be set before any navigation. Otherwise this throws instead of starting
        // the activity.
        Context context = activity.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        context.startActivity(new Intent(context, BoundDeviceActivity.class));
    }

    @Override
    public final void openRecharge(Scene scene) {
        Context context = activity.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        // The scene argument is not passed on; RechargeActivity starts without extras.
        context.startActivity(new Intent(context, RechargeActivity.class));
    }
}

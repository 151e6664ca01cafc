package prironex.ui.main;

import scene.SceneAdapter;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.Scene;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SceneUpdateCallback extends Lambda implements Function1 {
    public final MainActivity activity;

    public SceneUpdateCallback(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Scene scene = (Scene) obj;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullExpressionValue(scene, "it");
        Iterator it2 = mainActivity.mScenesList.iterator();
        boolean z = false;
        int i = 0;
        while (true) {
            if (!it2.hasNext()) {
                i = -1;
                break;
            } else if (Intrinsics.areEqual(((Scene) it2.next()).getGamesCode(), scene.getGamesCode())) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        if (z && i >= 0) {
            mainActivity.mScenesList.set(i, scene);
            SceneAdapter sceneAdapter = mainActivity.mGestureAdapter;
            if (sceneAdapter != null) {
                // Once ScenesLoadedCallback has run, the adapter's scenes is mScenesList itself,
                // so the payload is the scene just set.
                sceneAdapter.notifyItemChanged(i, sceneAdapter.scenes.get(i));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGestureAdapter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}

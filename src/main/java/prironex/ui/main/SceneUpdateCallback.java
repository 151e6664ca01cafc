/*
 * Applies one updated Scene to the activity's list. It finds the first entry with the same games
 * code, replaces that entry, and tells the scene adapter to redraw that one item. A scene whose
 * games code matches no entry is ignored, not appended.
 */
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

    public SceneUpdateCallback(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Scene scene = (Scene) value;
        Intrinsics.checkNotNullExpressionValue(scene, "it");
        Iterator iterator = activity.mScenesList.iterator();
        boolean found = false;
        int index = 0;
        // This is a linear search where index counts the entries skipped; a match in the third
        // entry leaves index at 2.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (Intrinsics.areEqual(((Scene) iterator.next()).getGamesCode(), scene.getGamesCode())) {
                found = true;
                break;
            } else {
                index++;
            }
        }
        // index is -1 only when the search ran off the end, so both conditions hold exactly when a
        // match was found.
        if (found && index >= 0) {
            activity.mScenesList.set(index, scene);
            SceneAdapter sceneAdapter = activity.mGestureAdapter;
            if (sceneAdapter != null) {
                // The payload is read from the adapter's own list. After ScenesLoadedCallback has
                // assigned mScenesList to the adapter, this is the scene just stored.
                sceneAdapter.notifyItemChanged(index, sceneAdapter.scenes.get(index));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGestureAdapter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}

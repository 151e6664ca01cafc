/*
 * Loads a new list of scenes into the activity. It replaces the contents of mScenesList, fills
 * each scene's video and voice source from the SceneSoundType that matches its games code, gives
 * the list to the scene adapter and redraws it, and then binds the oval indicator to the view
 * pager.
 */
package prironex.ui.main;

import scene.SceneAdapter;

import androidx.viewpager2.widget.ViewPager2;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.Scene;
import com.melvilia.airinteractphone.ui.view.OvalIndicator;

import databinding.ActivityMainBinding;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import scene.SceneSoundType;

/**
 * Callback to handle the loading of scenes into the MainActivity.
 */
public final class ScenesLoadedCallback extends Lambda implements Function1 {

    public final MainActivity activity;

    public ScenesLoadedCallback(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        // The clear runs before the null check, so a null list leaves mScenesList empty when the
        // check throws.
        activity.mScenesList.clear();
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // mScenesList keeps its identity, and only its contents are replaced; this matters because
        // the adapter holds the same object below.
        activity.mScenesList.addAll(list);
        Iterator iterator = activity.mScenesList.iterator();
        while (iterator.hasNext()) {
            Scene scene = (Scene) iterator.next();
            String gamesCode = scene.getGamesCode();
            Intrinsics.checkNotNullExpressionValue(gamesCode, "s.gamesCode");
            SceneSoundType fromGamesCode = SceneSoundType.Companion.fromGamesCode(gamesCode);
            // Scenes whose games code has no SceneSoundType keep whatever sources they already
            // had.
            if (fromGamesCode != null) {
                // Only the first video source is used, so a matched type must supply at least one.
                scene.setVideoSource(fromGamesCode.getVideoSources()[0]);
                scene.setVoiceSource(fromGamesCode.getVoiceSource());
            }
        }
        SceneAdapter sceneAdapter = activity.mGestureAdapter;
        if (sceneAdapter != null) {
            Intrinsics.checkNotNullParameter(activity.mScenesList, "scenes");
            // The adapter receives the activity's list itself. Later in-place edits, such as those
            // in SceneUpdateCallback, are therefore visible to the adapter.
            sceneAdapter.scenes = activity.mScenesList;
            // A full rebind is used because the entire list may have changed.
            sceneAdapter.notifyDataSetChanged();
            ActivityMainBinding binding = activity.mBinding;
            if (binding != null) {
                OvalIndicator ovalIndicator = binding.ovalIndicator;
                ViewPager2 viewPager2 = binding.viewpager;
                Intrinsics.checkNotNullExpressionValue(viewPager2, "mBinding.viewpager");
                // The indicator is set up only after the adapter holds the new scenes.
                ovalIndicator.setupWithViewPager(viewPager2);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        // When mGestureAdapter is unset, this throws after mScenesList has already been replaced
        // and filled.
        Intrinsics.throwUninitializedPropertyAccessException("mGestureAdapter");
        throw null;
    }
}

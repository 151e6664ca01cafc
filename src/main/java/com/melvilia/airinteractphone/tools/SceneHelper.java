/*
 * Plays scene sound effects through a shared MySoundPool and turns a JSON scene list into Scene
 * objects. Each playback is posted to a Handler on the application's main looper, with a delay for
 * some sound types. The posted task picks one clip at random from the type's voice sources. The
 * looper is read from MyApplication.context when the class loads, so that context must be set
 * before SceneHelper is first used.
 */
package com.melvilia.airinteractphone.tools;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.melvilia.airinteractphone.R;
import com.melvilia.airinteractphone.base.MyApplication;
import com.melvilia.airinteractphone.data.bean.Scene;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import scene.SceneSoundType;

public final class SceneHelper {

    public static final SceneHelper INSTANCE = new SceneHelper();

    private static final Looper looper = MyApplication.context.getMainLooper();

    public final void playVoice(final SceneSoundType type) {
        // some scene types start their sound after a short delay
        long delay = 0;
        switch (type) {
            case Basketball:
                delay = 240;
                break;
            case BottleDropped:
                delay = 300;
                break;
        }
        // Other types keep a delay of 0, but the sound still plays on a later turn of the main
        // loop, not inside this call.
        new Handler(looper).postDelayed(() -> playVoiceOf(type), delay);
    }

    public final void playVoice() {
        // A zero delay still defers playback to the main looper's queue.
        new Handler(looper).postDelayed(() -> playDefaultVoice(), 0L);
    }

    public static void playDefaultVoice() {
        playDefaultVoiceBody();
    }

    public static void playVoiceOf(SceneSoundType type) {
        playVoiceOfBody(type);
    }

    private final MySoundPool getSoundPool() {
        return MySoundPool.Companion.getInstance(MyApplication.context);
    }

    private static final void playVoiceOfBody(SceneSoundType type) {
        MySoundPool soundPool = INSTANCE.getSoundPool();
        int[] voiceSource = type.getVoiceSource();
        // pick a random clip out of the type's voice sources
        IntRange range = RangesKt.until(0, type.getVoiceSource().length);
        int index;
        try {
            // For a source array of length 3 the range is 0 until 3, so index is 0, 1 or 2. An
            // empty array makes nextInt throw IllegalArgumentException.
            index = RandomKt.nextInt(Random.Default, range);
        } catch (IllegalArgumentException ex) {
            // Rethrown as NoSuchElementException, the same type Kotlin's random() throws for an
            // empty collection.
            throw new NoSuchElementException(ex.getMessage());
        }
        soundPool.playAudio(voiceSource[index]);
    }

    private static final void playDefaultVoiceBody() {
        INSTANCE.getSoundPool().playAudio(R.raw.hh);
    }

    public final List<Scene> sceneListStringDataAssemble(String sceneListString) {
        List sceneList = new ArrayList();
        // An empty string returns an empty list without calling Gson.
        if (sceneListString.length() > 0) {
            // Expects a JSON array of Scene objects. The result is copied into a new ArrayList, so
            // callers may modify it.
            List<Scene> scenes = new Gson().fromJson(sceneListString, new TypeToken<List<? extends Scene>>() {
            }.getType());
            sceneList.addAll(scenes);
        }
        return sceneList;
    }

    private SceneHelper() {
    }
}

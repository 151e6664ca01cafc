/*
 * Plays short raw sounds through one SoundPool, shared through the singleton holder over the
 * application context. The first request for a raw id only starts loading. The load-complete
 * listener then marks the sample loaded and plays it, so that first request still sounds once
 * ready.
 */
package com.melvilia.airinteractphone.tools

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/** Short scene sounds: each raw id is loaded once, then played when loaded. */
class MySoundPool private constructor(private val context: Context) {
    private val soundIds = HashMap<Int, Int>()
    private val loaded = HashSet<Int>()
    /**
     * At most four streams sound together; the game usage sets how the system routes them.
     */
    private val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(4)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .build().apply {
            setOnLoadCompleteListener { pool, sampleId, status ->
                if (status == 0) {
                    loaded.add(sampleId)
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f)
                }
            }
        }

    fun playAudio(rawId: Int) {
        val soundId = soundIds[rawId]
        if (soundId == null) {
            // The sample id is stored at once, so a repeat call during loading neither reloads nor
            // plays; that call is dropped.
            soundIds[rawId] = soundPool.load(context, rawId, 1)
        } else if (soundId in loaded) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    companion object : SingletonHolder<MySoundPool, Context>({ MySoundPool(it.applicationContext) })
}

/*
 * Plays one bundled raw audio clip through a single MediaPlayer owned by a lazily created
 * singleton. Each playAudio call releases any earlier player first, so at most one clip plays at a
 * time. The player releases itself when playback completes, and stopAudio stops and frees it
 * early.
 */
package com.melvilia.airinteractphone.tools;

import android.content.Context;
import android.media.MediaPlayer;

import com.melvilia.airinteractphone.R;

public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer mediaPlayer;

    // 私有构造函数，防止外部实例化
    private AudioPlayer() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void playAudio(Context context) {
        // 如果已经存在MediaPlayer实例，则先释放资源
        if (mediaPlayer != null) {
            // Releasing the old player before replacing it stops an unfinished clip and frees its
            // native resources.
            mediaPlayer.release();
        }

        // 创建新的MediaPlayer实例
        mediaPlayer = MediaPlayer.create(context, R.raw.hh);

        // 如果MediaPlayer创建失败，则直接返回
        if (mediaPlayer == null) {
            return;
        }

        // 设置完成回调，释放MediaPlayer资源
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.release();
            // Nulling the field keeps later playAudio or stopAudio calls from touching a released
            // player.
            mediaPlayer = null;
        });

        // 设置错误监听器
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Because this returns true, the completion listener is not called after an error, so
            // the failed player stays held until the next playAudio or stopAudio releases it.
            return true; // 返回true表示自行处理该错误
        });

        // 准备完成后启动播放器
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
    }

    public void stopAudio() {
        if (mediaPlayer != null) {
            // The player is stopped, released and nulled here, so stopAudio does nothing when no
            // clip is held.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

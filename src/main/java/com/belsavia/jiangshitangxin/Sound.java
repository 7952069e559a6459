/*
 * Loads numbered sounds into looping MediaPlayers or into a SoundPool, then plays them by number
 * with on/off switches passed in by the caller. start does nothing for a music number whose player
 * was never created. paused applies to music numbers.
 */
package com.belsavia.jiangshitangxin;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * 声音：编号小于 musicSize 的是循环播放的音乐（MediaPlayer，受 music 开关控制），
 * 其余是音效（SoundPool，受 effects 开关控制）。
 */
public class Sound {

    boolean music = true, effects = true;

    private Context context;

    private int musicSize;

    MediaPlayer[] player;

    private SoundPool pool;

    private int[] soundId;

    public Sound(Context context, int size, int musicSize) {
        this.context = context;
        this.musicSize = musicSize;
        player = new MediaPlayer[musicSize];
        // Sized for all numbers, but only the entries from musicSize up are filled.
        soundId = new int[size];
        // At most four effects sound at the same time.
        pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    }

    public void createSound(int i, int resId) {
        if (i < musicSize) {
            player[i] = MediaPlayer.create(context, resId);
            if (player[i] != null)
                player[i].setLooping(true);
        } else {
            soundId[i] = pool.load(context, resId, 1);
        }
    }

    public void start(int i, boolean music, boolean effects) {
        if (i < musicSize) {
            // A track that is already playing is left running rather than restarted.
            if (music && player[i] != null && !player[i].isPlaying())
                player[i].start();
        } else if (effects) {
            pool.play(soundId[i], 1, 1, 0, 0, 1);
        }
    }

    public void paused(int i) {
        if (player[i] != null && player[i].isPlaying())
            player[i].pause();
    }
}

/*
 * Plays short sound effects through a single SoundPool held by a lazily created singleton; sounds
 * are loaded under app-chosen keys and played by key at the current music-stream volume.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralnevio.xingxianyoushenghuo.R;

import java.util.HashMap;

public class SoundPlayer {

    private Context context;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;
    private AudioManager audioManager;
    int volume;

    private static SoundPlayer instance;

    /**
     * The context given to the first getInstance call is kept for the singleton's lifetime; later
     * calls ignore their context.
     */
    private SoundPlayer(Context context) {
        this.context = context;
        initSounds();
    }

    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    private void loadSound(int sound, int id) {
        int soundId = soundPool.load(context, sound, id);
        // 存放每个音频ID
        soundIds.put(id, soundId);
    }

    public void initSounds() {
        // Calling initSounds again replaces the pool and the key map, dropping earlier loads.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap<Integer, Integer>();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Key 1 maps to the message sound, so playSound(1) plays it.
        loadSound(R.raw.message, 1);
    }

    public void playSound(int sound) {
        // 返回当前AudioManager对象的音量值
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // With an unknown key, soundIds.get returns null; the unboxing exception is swallowed and
        // nothing plays.
        try {
            // 第一个参数为音频ID
            // 第二个参数为左声道音量
            // 第三个参数为右声道音量
            // 第四个参数为优先级
            // 第五个参数是否循环
            // 第六个参数播放比率，可设置初始播放率
            soundPool.play(soundIds.get(sound), volume, volume, 1, 0, 1);
        } catch (Exception e) {
        }
    }
}

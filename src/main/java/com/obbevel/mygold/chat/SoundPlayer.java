/*
 * Lazily loads five sound effects into one shared static SoundPool and plays them on demand. Every
 * play method calls initSounds first, so the first call creates the pool. Two switches gate
 * playback: soundMuted, toggled by muteSounds and unmuteSounds, and the persisted MMKV
 * "keepsilent" flag. The ignoreMute variants bypass only soundMuted.
 */
package com.obbevel.mygold.chat;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.obbevel.hongbaokd.R;
import com.tencent.mmkv.MMKV;

public class SoundPlayer {

    public static SoundPool soundPool;
    public static int clickSoundId, goldSoundId;
    public static int messageSoundId;

    public static int redPacketSoundId;

    public static int shipSoundId;

    public static boolean soundMuted;

    /**
     * Only the first call builds the pool, and the context is used only then. SoundPool.load is
     * asynchronous, so a play right after the first init can be silent until loading finishes.
     */
    public static void initSounds(Context context) {
        if (soundPool == null) {
            // 创建SoundPool对象
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            clickSoundId = soundPool.load(context, R.raw.button, 1);
            messageSoundId = soundPool.load(context, R.raw.message, 1);
            goldSoundId = soundPool.load(context, R.raw.gold, 1);
            redPacketSoundId = soundPool.load(context, R.raw.redpacket, 1);
            shipSoundId = soundPool.load(context, R.raw.ship, 1);
        }
    }
    public static void muteSounds() {
        soundMuted = true;
    }
    public static void unmuteSounds() {
        soundMuted = false;
    }
    public static void playClick(Context context) {
        playClickIgnoringMute(context, false);
    }
    /**
     * keepsilent is checked even when ignoreMute is true, so that flag always silences playback.
     */
    public static void playClickIgnoringMute(Context context, boolean ignoreMute) {
        initSounds(context);
        if (ignoreMute || !soundMuted) {
            if (MMKV.defaultMMKV(2, null).getBoolean("keepsilent", false)) {
                return;
            }
            // Plays at full left and right volume, priority 0, no looping and normal rate.
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }
    }
    public static void playGold(Context context) {
        playGoldIgnoringMute(context, false);
    }
    public static void playGoldIgnoringMute(Context context, boolean ignoreMute) {
        initSounds(context);
        if (ignoreMute || !soundMuted) {
            if (MMKV.defaultMMKV(2, null).getBoolean("keepsilent", false)) {
                return;
            }
            soundPool.play(goldSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Behaves like playClick; it has no ignoreMute option.
     */
    public static void playClickIfNotMuted(Context context) {
        initSounds(context);
        if (!soundMuted) {
            if (MMKV.defaultMMKV(2, null).getBoolean("keepsilent", false)) {
                return;
            }
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Same gating as the click sound, using the red packet sound.
     */
    public static void playRedPacketSound(Context context) {
        initSounds(context);
        if (!soundMuted) {
            if (MMKV.defaultMMKV(2, null).getBoolean("keepsilent", false)) {
                return;
            }
            soundPool.play(redPacketSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Same gating, using the ship sound.
     */
    public static void playShipSound(Context context) {
        initSounds(context);
        if (!soundMuted) {
            if (MMKV.defaultMMKV(2, null).getBoolean("keepsilent", false)) {
                return;
            }
            soundPool.play(shipSoundId, 1, 1, 0, 0, 1);
        }
    }
}

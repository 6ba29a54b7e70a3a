/*
 * Plays the call ringtone from R.raw.avchat_ring in a loop through a one-stream SoundPool on the
 * ring stream. play only loads the sound; playback starts in the load-complete listener, and only
 * if loading succeeded and the phone is in normal ringer mode. While a sound is active, a
 * broadcast receiver watches ringer-mode changes and reloads the sound on each change, so
 * switching back to normal mode resumes ringing. stop halts the stream, unloads the sound and
 * unregisters the receiver.
 */
package com.cyvevia.medihub.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cyvevia.medihub.R;

public class RingtonePlayer {
    private static RingtonePlayer instance;
    /**
     * Read when the instance is constructed, so AppContextHolder.setAppContext must run before the
     * first getInstance call or this stays null.
     */
    private Context context = AppContextHolder.getAppContext();
    private SoundPool soundPool;
    private AudioManager audioManager;

    private boolean looping;
    private int soundId;
    private int streamId;
    private RingerModeReceiver receiver;
    private boolean registered = false;
    private int lastRingerMode = -1;

    SoundPool.OnLoadCompleteListener loadListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // soundId is 0 after stop, or when loadSound skipped loading outside normal mode, and
            // a load that completes in either state starts nothing.
            if (soundId != 0) {
                if (status == 0 && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    // a loop value of -1 repeats the sound until stopped
                    streamId = soundPool.play(soundId, volume, volume, 1, looping ? -1 : 0, 1);
                }
            }
        }
    };

    private void initSoundPool() {
        // Calling stop first clears any playing stream, loaded sample and receiver registration,
        // so each load starts from a clean state and the receiver is never registered twice.
        stop();

        // The pool and AudioManager are created once and reused; lastRingerMode is captured only
        // here, so it begins as the mode at first use.
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundPool.setOnLoadCompleteListener(loadListener);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            lastRingerMode = audioManager.getRingerMode();
        }
        setReceiverRegistered(true);
    }

    /**
     * Creates the single instance under a class lock on the first call.
     */
    public static RingtonePlayer getInstance() {
        if (instance == null) {
            synchronized (RingtonePlayer.class) {
                if (instance == null) {
                    instance = new RingtonePlayer();
                }
            }
        }
        return instance;
    }

    private void loadSound(int resId) {
        initSoundPool();
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // Outside normal mode nothing is loaded and soundId stays 0, so nothing plays until
            // the receiver sees a switch back to normal.
            soundId = soundPool.load(context, resId, 1);
        }
    }

    /**
     * The registered flag lets stop unregister only when needed; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private void setReceiverRegistered(boolean registered) {
        if (receiver == null) {
            receiver = new RingerModeReceiver();
        }
        if (registered) {
            this.registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            context.registerReceiver(receiver, filter);
        } else {
            context.unregisterReceiver(receiver);
            this.registered = false;
        }
    }

    synchronized public void play() {
        // Read by the load listener, which passes loop -1 so the ring repeats until stop.
        looping = true;
        loadSound(R.raw.avchat_ring);
    }

    public void stop() {
        if (soundPool != null) {
            if (streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }
            if (soundId != 0) {
                soundPool.unload(soundId);
                soundId = 0;
            }
        }
        if (registered) {
            setReceiverRegistered(false);
        }
    }

    private class RingerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when the mode really differs from the last one seen, storing the new
            // mode first; loadSound goes through stop and initSoundPool, which unregister and then
            // re-register this same receiver.
            if (lastRingerMode != -1 && lastRingerMode != audioManager.getRingerMode()) {
                String action = intent.getAction();
                if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    lastRingerMode = audioManager.getRingerMode();
                    loadSound(R.raw.avchat_ring);
                }
            }
        }
    }
}

/*
 * Gives scan-success feedback: a short sound from a raw resource, a 200 ms vibration, or both. Two
 * flags choose which, and they start with sound on and vibration off. Each beep builds a fresh
 * MediaPlayer that releases itself when it completes or fails.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.sytavio.driver.R;

import java.io.IOException;

/**
 * 成功反馈,蜂鸣和震动
 */
public class BeepVibrator {

    /**
     * 是否播放声音
     */
    private boolean playSound = true;

    /**
     * 是否震动
     */
    private boolean vibrate = false;

    /**
     * 铃声
     */
    private MediaPlayer mediaPlayer;

    private final Context context;

    public BeepVibrator(Activity activity) {
        // Hardware volume keys then adjust the music stream, the same stream the beep plays on,
        // while this activity is in front. Only the application context is kept after this.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        context = activity.getApplicationContext();
    }

    private static void releasePlayer(MediaPlayer player) {
        player.stop();
        player.release();
    }

    // Frees the current beep player, if any.
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void playBeep() {
        // The field is replaced on every call, so release only affects the most recent player.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(BeepVibrator::releasePlayer);

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            // Returning true marks the error as handled, which stops MediaPlayer from also calling
            // the completion listener.
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.stop();
                mp.release();
                // return true if we handled the error

                return true;
            }
        });
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.success);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.prepare();
        } catch (IOException e) {
            LogUtils.logException(e);
        }

        mediaPlayer.start();
    } // playBeep

    /**
     * 播放成功的反馈: 蜂鸣或震动
     */
    public synchronized void playFeedback() {
        // Being synchronized, concurrent playFeedback calls run one at a time.
        if (playSound) {
            playBeep();
        }

        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    } // playFeedback

    /**
     * notifyScanResult, setSoundEnabled and setVibrateEnabled only forward to playFeedback,
     * setPlaySound and setVibrate.
     */
    public void notifyScanResult() {
        playFeedback();
    }

    public void setPlaySound(boolean sound) {
        this.playSound = sound;
    }

    public void setSoundEnabled(boolean sound) {
        setPlaySound(sound);
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVibrateEnabled(boolean vibrate) {
        setVibrate(vibrate);
    }
}

/*
 * Plays one sound at a time through a single static MediaPlayer on the ring stream. Each play call
 * stops and releases the previous player before it builds a new one, so a new sound cuts off any
 * sound still playing. When a sound completes, the player is reset to idle.
 */
package app.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 音频播放器
 */
public class AudioPlayer {

    private static MediaPlayer player;

    public static void play(AssetFileDescriptor afd) {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
        }
        if (player != null) {
            player.release();
        }

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_RING);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.reset();
            }
        });
        try {
            // The descriptor is closed once the player holds its data. On a null descriptor, or on
            // any exception, the new player is reset and no sound plays.
            if (afd != null) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                afd.close();
                player.setVolume(1.0f, 1.0f);
                player.prepare();
                player.start();
            } else {
                player.reset();
            }
        } catch (Exception ignore) {
            player.reset();
        }
    } // play
}

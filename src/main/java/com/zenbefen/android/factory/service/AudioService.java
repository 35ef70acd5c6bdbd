/*
 * Runs one MediaPlayer at a time for the app's audio: each "play" command releases the old player
 * and prepares a new one asynchronously, starting it once prepared. A static flag read through
 * isPlaying() tracks playback, and pause and resume act only when a player exists and the flag
 * shows the opposite state.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

/**
 * Plays the app's audio stream with Android's MediaPlayer. Commands come as the start intent's
 * "state": "play" with "url" starts that stream, "pause" pauses it, "playing" resumes it.
 */
public class AudioService extends Service {
    /** What plays: "live" (a channel or programme) or "audio" (a VOD item). */
    public static String MODE;
    /**
     * Static, so other classes read it through isPlaying() without binding to the service.
     */
    private static boolean playing;
    private MediaPlayer player;

    /** Whether a stream is playing. */
    public static boolean isPlaying() {
        return playing;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String state = intent == null ? null : intent.getStringExtra("state");
        if ("play".equals(state)) {
            play(intent.getStringExtra("url"));
        } else if ("pause".equals(state) && player != null && playing) {
            player.pause();
            playing = false;
        } else if ("playing".equals(state) && player != null && !playing) {
            player.start();
            playing = true;
        }
        // A killed service is not restarted, so no command is replayed.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // An empty url only stops the current stream.
        release();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(MediaPlayer::start);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener. Only the flag is cleared, and the player is kept until the next
        // play or onDestroy.
        player.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // Set as soon as preparation starts, so the flag reads true before any sound plays.
            playing = true;
        } catch (Exception e) {
            Log.w("AudioService", "cannot play " + url, e);
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

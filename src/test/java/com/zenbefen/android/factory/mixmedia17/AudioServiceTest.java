/*
 * Drives the audio service directly through start commands and checks, through Robolectric's
 * shadow, the MediaPlayer it holds. The play command must come first, since it sets the data
 * source and starts playback. Pause and playing commands then move that same player between PAUSED
 * and STARTED. Media info registered for the URL lets the shadow prepare that source.
 */
package com.zenbefen.android.factory.mixmedia17;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.util.ReflectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The stream the audio tab asks for is played, paused and resumed by Android's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    /**
     * Builds the start intent carrying the "state" command and the stream "url"; pause and resume
     * pass a null url.
     */
    private static Intent command(String state, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), AudioService.class).putExtra("state", state).putExtra("url", url);
    }

    @Test
    public void playsTheGivenStreamPausesAndResumes() throws Exception {
        String url = "http://127.0.0.1:8099/api/mixmedia/stream/r1/live.m3u8";
        // The shadow player can prepare only a data source with registered info: 60000 ms
        // duration, 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();
        service.withIntent(command("play", url)).startCommand(0, 1);
        // Lets the main looper run so the prepared callback can reach start before the state is
        // read.
        MixMedia17Support.idle(100);
        // Reads the service's private "player" field by reflection, so renaming that field breaks
        // this test.
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectUtil.getField(service.get(), "player"));
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        service.withIntent(command("pause", null)).startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        service.withIntent(command("playing", null)).startCommand(0, 3);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}

/*
 * Tests the two read-aloud settings dialogs that are opened from launcher modules. Each choice in
 * a dialog is expected to be posted on the default EventBus. The test instance subscribes for the
 * length of each test and keeps only events whose sign is "BDTTsDialogActivity", as "action" or
 * "action=object". open() clears what was recorded while launching, so the list holds only what
 * choose() and later clicks cause.
 */
package com.zenbefen.android.factory.baiduspeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.main.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BDTTsDialogActivityTest {
    /**
     * One entry per event: an action with no object gives "one_start", and one with object 30
     * gives "Timer=30".
     */
    public final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        // Paired with unregister in stop(), so an instance from a finished test never keeps
        // receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBean event) {
        // Events from other senders on the same bus are ignored.
        if ("BDTTsDialogActivity".equals(event.sign)) {
            events.add(event.action + (event.object == null ? "" : "=" + event.object));
        }
    }

    private Activity open(String module) {
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), module);
        Activity dialog = Launcher.next(main);
        // Cleared after the dialog is up, so events posted while opening it do not count.
        events.clear();
        return dialog;
    }

    private void choose(Activity dialog, int speed, int... ids) {
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
        ((SeekBar) dialog.findViewById(R.id.speed_sb)).setProgress(speed);
    }

    @Test
    public void styleOnePostsVoicePlayModeSpeedAndTimerAndCloseFinishes() {
        Activity dialog = open("朗读设置");
        assertTrue(dialog instanceof BDTTsDialogStyleOneActivity);
        choose(dialog, 7, R.id.female_speech_tv, R.id.male_speech_tv, R.id.more_start_tv, R.id.one_start_tv, R.id.time_rb_30);
        // The expected order follows the click order; time_rb_30 posts "Timer=30" and speed 7
        // posts "source=7".
        assertEquals(List.of("speech_female", "speech_man", "more_start", "one_start", "Timer=30", "source=7"), events);
        dialog.findViewById(R.id.close_rb_tv).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void styleTwoPostsItsRadioChoicesAndReopensWithTheSettingsKept() {
        Activity dialog = open("朗读设置（样式二）");
        assertTrue(dialog instanceof BDTTsDialogStyleTwoActivity);
        choose(dialog, 4, R.id.fmale_tv, R.id.more_start, R.id.time_rb_60);
        assertEquals(List.of("speech_female", "more_start", "Timer=60", "source=4"), events);
        dialog.findViewById(R.id.close_rb_tv).performClick();
        assertTrue(dialog.isFinishing());

        // Reopening the same module shows that the radio choices and the speed set above were
        // kept.
        Activity again = open("朗读设置（样式二）");
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.more_start)).isChecked());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.time_rb_60)).isChecked());
        assertEquals(4, ((SeekBar) again.findViewById(R.id.speed_sb)).getProgress());
    }
}

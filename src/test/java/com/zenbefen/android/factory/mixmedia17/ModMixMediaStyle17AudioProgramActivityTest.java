/*
 * Opens the first radio channel's schedule from the audio tab's change-program button and checks
 * its day tabs and per-day programme lists. Each day's list is found by the date of its adapter's
 * first item, so the helpers wait on the list for a given offset from today. Tapping a past
 * programme must start the audio service with that day's replay URL, while a future one starts
 * nothing. The last test opens the page directly with a save_time of 720, expects the first tab 28
 * days back, and expects the list to fill again after recreate.
 */
package com.zenbefen.android.factory.mixmedia17;

import static com.zenbefen.android.factory.mixmedia17.MixMedia17Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.ModMixMediaStyle17AudioProgramActivity;
import com.zenbefen.android.factory.adapter.Media17AudioPickSlideAdapter;
import com.zenbefen.android.factory.adapter.MixMedia17ProgramAdapter;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.main.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import server.MixMediaApi;
import server.ReplacementServer;
import support.Wait;

/** The programme schedule of a radio channel, opened from the audio tab. */
@RunWith(RobolectricTestRunner.class)
public class ModMixMediaStyle17AudioProgramActivityTest {
    private ReplacementServer server;
    /**
     * radio is kept so the activities and services it starts can be read.
     */
    private Activity radio, schedule;

    @Before
    public void openSchedule() throws Exception {
        server = startServer();
        radio = openModule();
        RecyclerView slide = list(root(radio), Media17AudioPickSlideAdapter.class);
        Wait.until(() -> slide.getAdapter().getItemCount() == 2);
        idle(1000);
        root(radio).findViewById(R.id.mixmedia17_audio_slide_change_program).performClick();
        schedule = Launcher.next(radio);
        // Drains the services started so far, the audio tab's own play among them, so later checks
        // see only what the schedule starts.
        startedServices();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The day's list (zone: days from today) once its programmes have come. */
    private RecyclerView day(int zone) {
        // Compares ISO yyyy-MM-dd strings, the form LocalDate.toString gives, against getDates of
        // the list's first item.
        String date = LocalDate.now().plusDays(zone).toString();
        idle(600);
        Wait.until(() -> !find(root(schedule), v -> isDay(v, date)).isEmpty());
        RecyclerView rv = (RecyclerView) find(root(schedule), v -> isDay(v, date)).get(0);
        idle(10);
        return rv;
    }

    private static boolean isDay(View v, String date) {
        // Only a programme list whose first item carries the date counts, so other days' lists are
        // passed over.
        return v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof MixMedia17ProgramAdapter
                && ((MixMedia17ProgramAdapter) ((RecyclerView) v).getAdapter()).getItem(0).getDates().equals(date);
    }

    private void tapTab(int index) {
        ((ViewGroup) find(root(schedule), v -> v instanceof com.zenbefen.android.factory.view.MixMedia17SimplePagerTitleView)
                .get(0).getParent()).getChildAt(index).performClick();
    }

    @Test
    public void scheduleHasADayTabsMarksTheCurrentProgrammeAndPlaysAPastOne() {
        assertTrue(schedule instanceof ModMixMediaStyle17AudioProgramActivity);
        List<String> texts = Launcher.texts(root(schedule));
        assertTrue(texts.contains("节目单"));
        // Today's tab reads a label, a line break, then the day of month.
        assertTrue(texts.contains("今天\n" + LocalDate.now().getDayOfMonth()));
        RecyclerView today = day(0);
        MixMediaApi.Channel r1 = server.mixmedia.channels.get(0);
        assertEquals(r1.schedule.size(), today.getAdapter().getItemCount());
        // Finds the last programme whose start is not after now, the one on air; with starts
        // 06:00, 08:00, 12:00 at 09:30 it gives index 1, and if none has started index 0 stays.
        int onAir = 0;
        for (int i = 0; i < r1.schedule.size(); i++) {
            // Each schedule entry is a start time and title pair, and LocalTime.parse needs the
            // time in ISO form such as 08:00.
            if (!LocalTime.parse(r1.schedule.get(i)[0]).isAfter(LocalTime.now())) {
                onAir = i;
            }
        }
        View row = today.findViewHolderForAdapterPosition(onAir).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.state_tv).getVisibility());
        assertEquals(r1.schedule.get(onAir)[1], text(row, R.id.title_tv));

        tapTab(4);
        day(-1).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        // BASIC_ISO_DATE gives yyyyMMdd, the form used in the replay path, which ends with the
        // tapped programme's position, 1.
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(server.baseUrl() + "api/mixmedia/stream/r1/" + yesterday + "/1.m3u8",
                startedServices().get(0).getStringExtra("url"));
    }

    @Test
    public void aFutureProgrammeIsNotPlayed() {
        tapTab(6);
        day(1).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        // Tomorrow's first programme has not aired, so tapping it must start no service.
        assertEquals(0, startedServices().size());
    }

    @Test
    public void aThirtyDayScheduleStartsOnTheRightWeekdayAndComesBackWhenRecreated() {
        Bundle extra = new Bundle();
        extra.putString("channel_id", "r1");
        extra.putString("save_time", "720");
        // The call only records an intent; building the activity from it leaves the test a
        // controller it can recreate.
        Go2Util.startDetailActivity(radio, "mixmedia17", "ModMixMediaStyle17AudioProgram", null, extra);
        ActivityController<ModMixMediaStyle17AudioProgramActivity> page = Robolectric.buildActivity(
                ModMixMediaStyle17AudioProgramActivity.class, shadowOf(radio).getNextStartedActivity()).setup();
        schedule = page.get();
        LocalDate first = LocalDate.now().minusDays(28);
        // getValue runs from 1 for Monday to 7 for Sunday, so % 7 turns Sunday into 0 to index the
        // weekday string, which starts with Sunday; a Wednesday (3) on the 5th reads that day's
        // character, a line break and "05".
        String tab = "日一二三四五六".charAt(first.getDayOfWeek().getValue() % 7) + "\n" + first.format(DateTimeFormatter.ofPattern("dd"));
        assertTrue(Launcher.texts(root(schedule)).contains("周" + tab));
        assertEquals(server.mixmedia.channels.get(0).schedule.size(), day(0).getAdapter().getItemCount());
        // recreate rebuilds the activity from saved state, and the day's list must fill again with
        // every programme.
        schedule = page.recreate().get();
        assertEquals(server.mixmedia.channels.get(0).schedule.size(), day(0).getAdapter().getItemCount());
    }
}

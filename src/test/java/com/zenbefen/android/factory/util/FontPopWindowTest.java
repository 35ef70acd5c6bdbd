/*
 * Drives FontPopWindow's dialog through its up, down and cancel buttons. Checks where a size
 * change lands: the callback given to the constructor, the myFontUrl row in the app's FinalDb, and
 * the seek bar. The cancel click is checked through the EventBean it posts on the default
 * EventBus.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.main.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontPopWindowTest {
    /**
     * Filled by onEvent as "action=object" strings, only while the test is registered on the bus.
     */
    public final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        posted.add(event.action + "=" + event.object);
    }

    @Test
    public void upAndDownStepTheSizeThatIsPostedStoredAndToldAndCancelCloses() {
        Activity page = Launcher.start();
        List<Integer> told = new ArrayList<>();
        FontPopWindow pop = new FontPopWindow(page, Util.getFinalDb(), told::add, "news");
        EventBus.getDefault().register(this);
        // Shown at size 1, so three ups and one down end at 2, the value the callback, the stored
        // row and the bar must all agree on.
        pop.show(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.font_up).performClick();
        dialog.findViewById(R.id.font_up).performClick();
        dialog.findViewById(R.id.font_up).performClick();
        dialog.findViewById(R.id.font_down).performClick();
        assertEquals(2, (int) told.get(told.size() - 1));
        assertEquals(66, ((SeekBar) dialog.findViewById(R.id.seek_bar)).getProgress());
        assertEquals("2", Util.find(Util.getFinalDb(), DBDetailBean.class, "myFontUrl").getData());
        dialog.findViewById(R.id.font_cancle).performClick();
        EventBus.getDefault().unregister(this);
        // The cancel action is prefixed with the "news" tag given to the constructor, and its
        // object is empty, so nothing follows the "=".
        assertEquals("news_cancel_font_mode=", posted.get(posted.size() - 1));
        assertEquals(false, dialog.isShowing());
    }
}

package com.zenbefen.android.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.main.setting.UserCenterActivityForNewWX;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentApi;
import server.ReplacementServer;

/**
 * Base of the older screens' tests: the replacement server on the app config's port, a signed-out
 * app, the main screen with its right menu, and typing and clicking by view id.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OldScreensTest {
    protected static ReplacementServer server;
    protected ActivityController<MainTabActivity> main;
    protected ActivityController<UserCenterActivityForNewWX> centre;

    @BeforeClass
    public static void startServer() throws Exception {
        for (int tries = 0; server == null; tries++) {
            try {
                server = new ReplacementServer(ReplacementServer.DEFAULT_PORT).start();
            } catch (java.net.BindException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(1000); // another run holds the port for a while
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    @Before
    public void signOut() {
        Variable.SETTING_USER_TOKEN = Variable.SETTING_USER_ID = Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_MOBILE = Variable.SETTING_USER_AVATAR = "";
        Util.getFinalDb().deleteByWhere(UserBean.class, null);
    }

    /** A member on the server with that phone ("" for none) and credits, signed in when login. */
    protected ContentApi.Member member(String name, String mobile, int credits, boolean login) {
        ContentApi.Member m = server.content.addMember(name);
        m.credits = credits;
        server.account.account(m).mobile = mobile;
        if (login) {
            Variable.SETTING_USER_TOKEN = m.token;
        }
        return m;
    }

    /** The launcher (main screen), started as the app starts it. */
    protected MainTabActivity startMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        main = Robolectric.buildActivity(MainTabActivity.class, launch).setup();
        return main.get();
    }

    /** Back on the main screen after another one, which resumes it. */
    protected void backToMain() {
        main.pause().resume();
    }

    /** A swipe to the left over the main screen: its right menu shows. */
    protected void swipeLeft() {
        View root = main.get().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        int y = root.getHeight() / 2;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() * 0.9f, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, root.getWidth() * 0.5f, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, root.getWidth() * 0.2f, y, 0));
    }

    /** The user centre, from the right menu's header of the main screen. */
    protected Activity openUserCentre() {
        startMain();
        swipeLeft();
        click(main.get(), R.id.user_info_layout);
        Intent intent = nextStarted(main.get());
        assertEquals(UserCenterActivityForNewWX.class.getName(), intent.getComponent().getClassName());
        centre = Robolectric.buildActivity(UserCenterActivityForNewWX.class, intent).setup();
        return centre.get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view of that type under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}

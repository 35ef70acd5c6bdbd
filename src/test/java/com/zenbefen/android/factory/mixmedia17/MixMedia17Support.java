/*
 * Holds helpers shared by the module's tests: starting the server, opening the module from the
 * launcher, and finding views and lists by walking the view tree as it is on screen. Lists are
 * found by adapter type, looking inside a ConcatAdapter too, and the list lookup waits until a
 * match exists. idle advances Robolectric's main looper by a given time. startedServices drains
 * the queue of started service intents, so each call sees only services started since the previous
 * call.
 */
package com.zenbefen.android.factory.mixmedia17;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.Launcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import server.ReplacementServer;
import support.Wait;

/** Finding the radio / TV module's screens and lists as a user sees them. */
final class MixMedia17Support {

    private MixMedia17Support() {
    }

    /** The replacement server on the app config's port, waiting while another run holds it. */
    static ReplacementServer startServer() throws IOException, InterruptedException {
        // Retries once a second on a BindException and rethrows on the 301st failed bind (i ==
        // 300), about five minutes in; any other IOException passes straight out.
        for (int i = 0; ; i++) {
            try {
                return new ReplacementServer(ReplacementServer.DEFAULT_PORT).start();
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** The radio module opened from the launcher. */
    static Activity openModule() {
        Activity main = Launcher.start();
        Launcher.click(main.getWindow().getDecorView(), "广播电视");
        return Launcher.next(main);
    }

    /**
     * Depth-first and pre-order: a view comes before its children, and children go in index order,
     * so get(0) is the first match in layout order.
     */
    static List<View> find(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), test));
            }
        }
        return found;
    }

    /** The lists under root whose adapter is of the type (or a ConcatAdapter holding one). */
    static RecyclerView list(View root, Class<?> adapter) {
        // Waits first because a list may get its adapter only after data arrives; the search then
        // runs again to return the first match.
        Wait.until(() -> !find(root, v -> v instanceof RecyclerView && holds((RecyclerView) v, adapter)).isEmpty());
        return (RecyclerView) find(root, v -> v instanceof RecyclerView && holds((RecyclerView) v, adapter)).get(0);
    }

    private static boolean holds(RecyclerView rv, Class<?> type) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        if (a instanceof androidx.recyclerview.widget.ConcatAdapter) {
            // A ConcatAdapter matches if any adapter inside it has the type.
            return ((androidx.recyclerview.widget.ConcatAdapter) a).getAdapters().stream().anyMatch(type::isInstance);
        }
        return type.isInstance(a);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper on, past delayed messages. */
    static void idle(long millis) {
        // idleFor runs every task due within the period, including ones posted with a delay that
        // falls inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String lastToast() {
        // Null when no toast has been shown; otherwise the text of the message view inside the
        // latest toast.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** The services started since the last call. */
    static List<Intent> startedServices() {
        List<Intent> list = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the loop empties the queue.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            list.add(i);
        }
        return list;
    }

    static void scrollToEnd(RecyclerView rv) {
        // Lets pending layout run first; 100000 pixels goes past the end of any list in these
        // tests, bringing the last row into view, which is what makes the lists load their next
        // page here.
        idle(10);
        rv.scrollBy(0, 100000);
    }
}

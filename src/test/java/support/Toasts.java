/*
 * Checks whether a toast with a given text has been shown, whether it is a plain text toast or one
 * whose custom view holds the text.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.app.rizhao.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The toasts shown so far, plain ones and the app's own (ToastUtil, text in R.id.message). */
public final class Toasts {

    private Toasts() {
    }

    public static boolean shown(String text) {
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        // Custom-view toasts carry their text in the R.id.message view rather than in the toast,
        // so each shown toast's view is searched.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            // Plain text toasts may have no view; a null view means no message to compare.
            TextView message = view == null ? null : view.findViewById(R.id.message);
            if (message != null && text.contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }
}

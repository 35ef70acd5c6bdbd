/*
 * Builds a vertical list of three text rows: the title, then the two choice strings. Only the
 * choice rows get click handlers, so tapping the title does nothing. The listener is read at tap
 * time, so it may be set after construction, and with none set a tap is ignored. A tap calls
 * onSexSelect and then goFinish, in that order.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.util.SizeUtils;

/**
 * The sex picker: a title and the two choices (the current one in blue); a tap hands the choice's
 * text on and closes.
 */
public class SelectSexView extends LinearLayout {
    private OnSexSelectListener listener;

    public interface OnSexSelectListener {
        void onSexSelect(String sex);

        void goFinish();
    }

    public SelectSexView(Activity activity, String title, String initSex) {
        super(activity);
        setOrientation(VERTICAL);
        int pad = SizeUtils.dp2px(14);
        String[] texts = {title, activity.getString(R.string.user_male), activity.getString(R.string.user_female)};
        for (int i = 0; i < texts.length; i++) {
            final TextView tv = new TextView(activity);
            tv.setText(texts[i]);
            tv.setPadding(pad, pad, pad, pad);
            // The i > 0 test keeps the title from being highlighted even if it equals initSex; a
            // null initSex matches no choice.
            if (i > 0 && texts[i].equals(initSex)) {
                tv.setTextColor(Color.parseColor("#007aff"));
            }
            if (i > 0) {
                tv.setOnClickListener(v -> {
                    if (listener != null) {
                        // Passes the row's displayed string (the localized resource text), not an
                        // index.
                        listener.onSexSelect(tv.getText().toString());
                        listener.goFinish();
                    }
                });
            }
            addView(tv);
        }
    }

    public void setOnSexSelectListener(OnSexSelectListener listener) {
        this.listener = listener;
    }
}

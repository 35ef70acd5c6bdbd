/*
 * Date picker built in code: a title, three NumberPicker wheels side by side, and a row with
 * cancel and OK. Each wheel holds indexes from 0 and only displays them offset by its first value.
 * Both setTime and the OK callback therefore work in indexes, not in years, months or days.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.util.SizeUtils;

import java.util.Calendar;

/**
 * The birthday picker: year (from 1930 to ten years ahead), month and day wheels; OK hands on the
 * three wheel indexes, cancel closes.
 */
public class BirthDataView extends LinearLayout {
    private final NumberPicker year, month, day;
    private OnDateSelectListener listener;

    public interface OnDateSelectListener {
        void onDateSelect(String y, String m, String d);

        void goFinish();
    }

    public BirthDataView(Activity activity, String title) {
        super(activity);
        setOrientation(VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        int pad = SizeUtils.dp2px(14);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView);
        LinearLayout wheels = new LinearLayout(activity);
        // The year wheel's max is the current year + 10 - 1930, so it spans 1930 through ten years
        // past the current year; index 60 shows 1930 + 60 = 1990.
        year = wheel(wheels, Calendar.getInstance().get(Calendar.YEAR) + 10 - 1930, 1930);
        // Indexes 0 to 11 show months 1 to 12; the day wheel's indexes 0 to 30 show days 1 to 31
        // for every month.
        month = wheel(wheels, 11, 1);
        day = wheel(wheels, 30, 1);
        addView(wheels);
        LinearLayout buttons = new LinearLayout(activity);
        addButton(buttons, R.string.user_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.goFinish();
            }
        });
        addButton(buttons, R.string.user_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // Passes getValue(), which is the index: a shown date of 1990, March, 5th arrives
                // as "60", "2", "4".
                listener.onDateSelect(String.valueOf(year.getValue()), String.valueOf(month.getValue()), String.valueOf(day.getValue()));
            }
        });
        addView(buttons);
    }

    /**
     * Builds a wheel of max + 1 entries, width 0 with weight 1 so the three wheels share the row
     * equally; the formatter changes only the displayed text, not the value.
     */
    private NumberPicker wheel(LinearLayout parent, int max, final int first) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(v -> String.valueOf(v + first));
        parent.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private TextView addButton(LinearLayout parent, int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        int pad = SizeUtils.dp2px(14);
        button.setPadding(pad, pad, pad, pad);
        parent.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Takes indexes, the same values the OK callback hands on.
     */
    public void setTime(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        day.setValue(d);
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
}

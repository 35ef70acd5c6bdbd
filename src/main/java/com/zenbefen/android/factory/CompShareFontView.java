/*
 * Builds one radio button per size label in a horizontal row, so a button's child index is the
 * size value. setData records the sign and checks the given size without reporting it; a user's
 * pick posts the size and stores it.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;

/**
 * The share sheet's font size panel: sizes 0 (small) to 3 (largest); a choice is posted as
 * "news_font_size" to the module's sign and kept under "myFontUrl", as the font chooser does.
 */
public class CompShareFontView extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private static final int[] LABELS = {R.string.font_size_small, R.string.font_size_normal, R.string.font_size_big, R.string.font_size_huge};
    private String sign;
    /**
     * True while setData checks a button, so the resulting callback is not taken as a user's
     * choice.
     */
    private boolean restoring;

    public CompShareFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int label : LABELS) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(label);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setOnCheckedChangeListener(this);
    }

    public void setData(String sign, int fontSize) {
        this.sign = sign;
        // A size outside 0..3 leaves the current check as it is, though the sign is still updated.
        if (fontSize >= 0 && fontSize < LABELS.length) {
            restoring = true;
            check(getChildAt(fontSize).getId());
            restoring = false;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int size = indexOfChild(findViewById(checkedId));
        // A cleared group reports id -1; findViewById then returns null and indexOfChild gives -1,
        // so nothing is posted.
        if (restoring || size < 0) {
            return;
        }
        EventUtil.getInstance().post(sign, "news_font_size", size);
        Util.save(Util.getFinalDb(), DBDetailBean.class, size + "", "myFontUrl");
    }
}

package com.zenbefen.android.factory.constants;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * The care style (for older readers): text a quarter larger.
 */
public class NewsCommonUtils {

    public static void setCareStyleFontSize(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * 1.25f);
    }
}

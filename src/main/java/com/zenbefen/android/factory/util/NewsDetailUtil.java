package com.zenbefen.android.factory.util;

/**
 * News detail helpers: the page's answer to a font size change (FontPopWindow).
 */
public class NewsDetailUtil {

    public interface INewsDetailCallBack {
        void setFontSize(int fontSize);
    }
}

/*
 * Inflates the ad layout into itself and wires two clicks to the listener: the image passes the
 * stored outlink together with the clicked view, and the close button goes through close(), which
 * subclasses such as the countdown popup also call. The setters only store values; setImgUrl does
 * not load anything, and renderImage loads the url it is given.
 */
package com.zenbefen.android.factory.views.popupview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.popupview.listener.OnAdPopupClickListener;

/**
 * The popup ad's view (R.layout.ad_popup_layout): the ad image opens the outlink, the close
 * button closes; subclasses add their own parts.
 */
public class AdPopupViewBase extends FrameLayout {
    protected final ImageView adImg;
    protected final ImageView closeView;
    protected String imgUrl, outlink;
    protected OnAdPopupClickListener listener;

    public AdPopupViewBase(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ad_popup_layout, this, true);
        adImg = findViewById(R.id.ad_img);
        closeView = findViewById(R.id.ad_close);
        // The listener and outlink are read at click time, so the setters may run after
        // construction; a null outlink is passed on as is.
        adImg.setOnClickListener(v -> {
            if (listener != null) listener.open(outlink, v);
        });
        closeView.setOnClickListener(v -> close());
    }

    /**
     * Shared close path for the button and for subclass timers; with no listener nothing happens.
     */
    protected void close() {
        if (listener != null) listener.close();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setOnAdPopupClickListener(OnAdPopupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses its url argument, not the stored imgUrl field.
     */
    public void renderImage(String url) {
        ImageLoaderUtil.loadingImg(getContext(), url, adImg, 0);
    }
}

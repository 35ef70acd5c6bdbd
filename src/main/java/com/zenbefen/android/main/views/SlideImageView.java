/*
 * Wraps a ViewPager and an optional holder view inflated over it. setImages supplies the page
 * count and creates each page's ImageView on demand through LoadImageCallback. Each page change
 * passes the previous index, the new index and the holder to ImageSelectedCallback. Set that
 * callback before setImages to receive the initial 0, 0 report; findView needs setLayoutId first.
 */
package com.zenbefen.android.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A slide show of pictures (a ViewPager) under a holder view inflated from a layout; each page
 * change tells the callback, which fills the holder (e.g. its caption).
 */
public class SlideImageView extends FrameLayout {

    public interface ImageSelectedCallback {
        void imageSelected(int posCur, int posNext, View holder);
    }

    public interface LoadImageCallback {
        void loadImage(int pos, ImageView imageView);
    }

    private final ViewPager pager;
    private View holder;
    private boolean showTitle;
    private ImageSelectedCallback selectedCallback;
    /**
     * The last selected page, passed to the callback as posCur before it is updated.
     */
    private int current;

    public SlideImageView(Context context, AttributeSet attrs, boolean showTitle) {
        super(context, attrs);
        this.showTitle = showTitle;
        pager = new ViewPager(context);
        // Gives the pager a unique id, which view state saving uses to match it.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (selectedCallback != null) {
                    // Called before current changes, so posCur is still the page being left.
                    selectedCallback.imageSelected(current, position, holder);
                }
                current = position;
            }
        });
    }

    /** The size of the slide show in a list (as a list header). */
    public void setSize(int width, int height) {
        // AbsListView params only fit a parent that is a list, such as a ListView header.
        setLayoutParams(new AbsListView.LayoutParams(width, height));
    }

    public void setLayoutId(int layoutId) {
        // Inflated with attachToRoot false and then added after the pager, so it is drawn on top
        // of the pages.
        holder = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(holder);
        // Reapplies the visibility chosen in the constructor, since there was no holder to hide
        // before.
        setShowTitle(showTitle);
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
        if (holder != null) {
            holder.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public View findView(int id) {
        // Throws if setLayoutId has not been called, because holder is still null.
        return holder.findViewById(id);
    }

    public void setImageSelectedCallback(ImageSelectedCallback callback) {
        selectedCallback = callback;
    }

    /** count pages, each picture loaded by the callback; the first one is selected. */
    public void setImages(final int count, final LoadImageCallback callback) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Runs each time a page is created, including again after the pager has destroyed
                // it off-screen, so the loader may be asked for the same position more than once.
                callback.loadImage(position, image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A new set of pictures starts again at page 0.
        current = 0;
        // With zero pages there is nothing to report, so the callback is skipped.
        if (selectedCallback != null && count > 0) {
            selectedCallback.imageSelected(0, 0, holder);
        }
    }

    public int getCurrentPos() {
        return pager.getCurrentItem();
    }

    public ViewPager getPager() {
        return pager;
    }
}

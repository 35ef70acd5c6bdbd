/*
 * Shows the extra's image URLs as a swipeable ViewPager of plain ImageViews on a black frame, with
 * a white counter drawn over it. Pages are created and removed as the pager asks, each loading its
 * URL; the counter follows page changes and is set once for the opening page.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * The image viewer (page "ImageViewer"): the extra's "urls" as swipeable pages, opened at
 * "position", with "n/total" shown.
 */
public class ImageViewerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getBundleExtra("extra");
        // No extra or no "urls" gives an empty array, so the pager has no pages and the counter
        // stays empty.
        final String[] urls = extra == null || extra.getStringArray("urls") == null ? new String[0] : extra.getStringArray("urls");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xff000000);
        ViewPager pager = new ViewPager(this);
        // A view without an id does not have its state saved, so the pager gets a generated one.
        pager.setId(View.generateViewId());
        final TextView index = new TextView(this);
        index.setTextColor(0xffffffff);
        root.addView(pager);
        root.addView(index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so the match is
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageLoaderUtil.loadingImg(container.getContext(), urls[position], image, 0);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + urls.length);
            }
        });
        // The start is clamped to the range of pages: with 3 URLs, position 5 becomes 2 and shows
        // "3/3"; with none, min gives -1 and max lifts it to 0.
        int position = extra == null ? 0 : Math.max(0, Math.min(extra.getInt("position"), urls.length - 1));
        pager.setCurrentItem(position, false);
        // Set here because opening at page 0 reports no page change to the listener.
        index.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
        setContentView(root);
    }
}

/*
 * Builds the banner carousel for a list of slider items: it gets a slider for the configuration,
 * sizes it to the screen width and a configured aspect ratio, and hands it the items. Images are
 * loaded on request through a callback, which shows each item's picture or a placeholder and makes
 * a tap open the item's target.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HarvestHelper {

    public SliderImageViewBase getSlideImage(final Context context, final Map<String, String> sess_temp_info,
                                             final List<SliderDataBean> headerItems) {
        // Returns null for an empty list or when no slider is available for this configuration, so
        // callers must handle a missing view.
        if (ListUtils.isEmpty(headerItems)) {
            return null;
        }
        SliderImageViewBase sliderView = CompUtil.getSliderImage(context, sess_temp_info);
        if (sliderView == null) {
            return null;
        }

        // The ratio is height over width, 0.506 by default; at a width of 1080 the slider is 546
        // high after truncation.
        double ratio = ConvertUtils.toDouble(
                ConfigureUtils.getMultiValue(sess_temp_info, "attrs/CompSlider/slider_aspect_ratio", "0.506"));
        sliderView.setAttr(context, sess_temp_info, Variable.WIDTH, (int) (Variable.WIDTH * ratio));
        sliderView.setVisibility(View.VISIBLE);

        // 初始化轮播组件的数据
        sliderView.setHeadItems(headerItems);
        sliderView.setSliderData(headerItems, null);
        // Each image request is passed to initImageView along with its position in headerItems.
        sliderView.setImages(headerItems.size(), new LoadImageCallback() {
            @Override
            public void loadImage(int index, SliderImageViewItem item) {
                initImageView(context, sess_temp_info, headerItems, index, item);
            }
        });
        sliderView.show(context);

        return sliderView;
    }

    private void initImageView(final Context context, Map<String, String> sess_temp_info,
                               final List<SliderDataBean> headerItems, int index, SliderImageViewItem item) {
        final ImageView imageView = item.getImageView();
        final SliderDataBean bean = headerItems.get(index);
        if (bean.getIndexPic() == null || TextUtils.isEmpty(bean.getIndexPic().getUrl())) {
            ThemeUtil.setImageResource(imageView, R.drawable.default_logo_loading_400);
        } else {
            // Uses the same key and default as getSlideImage, so the requested image size matches
            // the slider's height.
            double ratio = ConvertUtils.toDouble(
                    ConfigureUtils.getMultiValue(sess_temp_info, "attrs/CompSlider/slider_aspect_ratio", "0.506"));

            String url = Util.getImageUrlByWidthHeight(bean.getIndexPic().getUrl(),
                    Variable.WIDTH, (int) (Variable.WIDTH * ratio));
            ImageLoaderUtil.loadingImg(context, url, imageView, R.drawable.default_logo_loading_400);
        }
        // A tap sends the item's id and title as parameters, together with its module id and
        // outlink, to Go2Util.
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (bean != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("id", bean.getId());
                    param.put("title", bean.getTitle());
                    Go2Util.goTo(context, Go2Util.join(bean.getModule_id(), "", param), bean.getOutlink(), "", null);
                }
            }
        });
    }

}

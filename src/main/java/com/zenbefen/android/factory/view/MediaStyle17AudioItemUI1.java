/*
 * Binds a list row that shows the first two sub-items of a VodBean side by side, each with a cover
 * image and a title. initView must run before setImageSize, which sets the height of both image
 * views, and setData shows or hides the two cells depending on how many sub-items exist. Tapping
 * either cell opens that sub-item through Go2Util, passing the sub-item id and the parent bean's
 * id as the column.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class MediaStyle17AudioItemUI1 extends MediaStyle17BaseHolder {
    private RoundedImageView index_iv1, index_iv2;
    private TextView title_tv1, title_tv2;
    private ConstraintLayout sub_item_cl1, sub_item_cl2;


    public MediaStyle17AudioItemUI1(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.mixmedia17_audio_pick_item1, parent, false));
    }

    @Override
    public void initView() {
        super.initView();
        index_iv1 = retrieveView(R.id.style_list_sub_index_iv1);
        title_tv1 = retrieveView(R.id.sub_title_tv1);
        index_iv2 = retrieveView(R.id.style_list_sub_index_iv2);
        title_tv2 = retrieveView(R.id.style_list_sub_title_tv2);
        sub_item_cl1 = retrieveView(R.id.sub_item_cl1);
        sub_item_cl2 = retrieveView(R.id.style_list_sub_item_cl2);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Each cover takes half of the screen width minus 32dp, and its height keeps a 171:95
        // ratio; with a 1080px screen and 32dp equal to 96px, the width is (1080 - 96) / 2 = 492
        // and the height is 492 * 95 / 171 = 273 after integer division.
        picWidth = (Variable.WIDTH - SizeUtils.dp2px(32)) / 2;
        picHeight = picWidth * 95 / 171;
        index_iv1.getLayoutParams().height = picHeight;
        index_iv2.getLayoutParams().height = picHeight;
    }

    @Override
    public void setData(final VodBean bean, int position) {
        super.setData(bean, position);
        ArrayList<VodBean> subListBeans = bean.getSubListBeans();
        if (subListBeans != null && subListBeans.size() > 0) {
            sub_item_cl1.setVisibility(View.VISIBLE);
            // The second cell is hidden with INVISIBLE rather than GONE, so it keeps its space
            // when there is only one sub-item; it becomes visible just below if a second one
            // exists.
            sub_item_cl2.setVisibility(View.INVISIBLE);
            title_tv1.setText(subListBeans.get(0).getName());
            ImageLoaderUtil.loadingImg(mContext, subListBeans.get(0).getIndexpic(), index_iv1, picWidth, picHeight);
            if (subListBeans.size() > 1) {
                sub_item_cl2.setVisibility(View.VISIBLE);
                title_tv2.setText(subListBeans.get(1).getName());
                ImageLoaderUtil.loadingImg(mContext, subListBeans.get(1).getIndexpic(), index_iv2, picWidth, picHeight);
            }

        } else {
            // With no sub-items both cells are removed from the layout.
            sub_item_cl1.setVisibility(View.GONE);
            sub_item_cl2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener(final VodBean bean) {
        super.setListener(bean);
        // The listeners read the sub-item list again when a cell is tapped, so they use the bean's
        // list as it is at that moment; the parent bean's id is sent as column_id.
        sub_item_cl1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                ArrayList<VodBean> subListBeans = bean.getSubListBeans();
                Bundle bundle = new Bundle();
                bundle.putString("id", subListBeans.get(0).getId());
                bundle.putString("column_id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle17Vod", null), subListBeans.get(0).getOutlink(), "", bundle);
            }
        });
        sub_item_cl2.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {

                ArrayList<VodBean> subListBeans = bean.getSubListBeans();
                Bundle bundle = new Bundle();
                bundle.putString("id", subListBeans.get(1).getId());
                bundle.putString("column_id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle17Vod", null), subListBeans.get(1).getOutlink(), "", bundle);
            }
        });
    }

}

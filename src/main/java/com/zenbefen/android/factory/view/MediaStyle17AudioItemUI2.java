/*
 * Binds a list row that shows a VodBean's name, with a link icon that opens a recommendation list
 * for that bean through Go2Util. The tap passes the bean's id and its outlink, and the route is
 * built by joining the holder's sign with the recommendation list module name.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;

public class MediaStyle17AudioItemUI2 extends MediaStyle17BaseHolder {
    private TextView title;
    private ImageView link_icon;

    public MediaStyle17AudioItemUI2(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.mixmedia17_audio_pick_item2, parent, false));
    }

    @Override
    public void initView() {
        super.initView();
        title = retrieveView(R.id.title);
        link_icon = retrieveView(R.id.link_icon);
    }

    @Override
    public void setData(VodBean bean, int position) {
        super.setData(bean, position);
        title.setText(bean.getName());
    }

    @Override
    public void setListener(final VodBean bean) {
        super.setListener(bean);
        // Only the icon is made clickable here, so a tap elsewhere on the row gets only whatever
        // the base holder's setListener sets up.
        link_icon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle17RecommendList", null), bean.getOutlink(), "", bundle);

            }
        });
    }
}

/*
 * Binds recommended subscription sources into rows with an avatar, a name, a brief and a subscribe
 * button, on the header/footer-aware BaseSimpleRecycleAdapter. A full bind fills the row and shows
 * a recommendation title when the brief is empty. It wires a row click to the presenter detail
 * page and a button click to SubscribeActionUtil. When a subscribe call succeeds, the bean's
 * is_subscribe is rewritten and the button is repainted right away on the same holder. Payload
 * binds repaint only the button, and the button labels come from module configuration read in the
 * constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

public class ModHarvestStyle8HotSubscribeListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String className;
    private String sign;
    /**
     * Label for the not-yet-subscribed state, from attrs/subscriptionCopy. An empty value falls
     * back to harvest_unsubscribe.
     */
    private String subscriptionCopy;
    /**
     * Label for the subscribed state, from attrs/subscribedCopy. An empty value falls back to
     * harvest_subscribe.
     */
    private String subscribedCopy;
    private int picWidth;
    private int picHeight;

    public ModHarvestStyle8HotSubscribeListAdapter(Context context, String sign, String className) {
        super(context);
        this.sign = sign;
        this.className = className;
        this.subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        this.subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
        // Half the screen width after taking off a 10 dp gap, with an aspect of 0.56 for the
        // height. For example, Variable.WIDTH 1080 with Util.toDip(10) returning 30 gives picWidth
        // (1080 - 30) / 2 = 525 and picHeight (int)(525 * 0.56) = 294.
        picWidth = (Variable.WIDTH - Util.toDip(10)) / 2;
        picHeight = (int) (picWidth * 0.56);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest8_hot_subscribe_list_item_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, List<Object> payloads) {
        // start is the number of leading positions before the first item. The payload path
        // subtracts it when reading items.
        int start = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        // Empty payloads mean a full rebind. Any payload repaints only the subscribe button and
        // keeps the rest of the holder as bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            showSubscribeView(holder, (SubscribeBean) items.get(position - start));
        }
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Items are read with position as passed in, without the getStart() offset used on the
        // payload path.
        final SubscribeBean subscribeBean = (SubscribeBean) items.get(position);
        holder.setImageView(R.id.harvest8_recommend_subscribe_list_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest8_recommend_subscribe_list_name_tv, subscribeBean.getName());
        // An empty or null brief is replaced by the harvest_recommend_title string, so the second
        // text line is never left blank.
        if (TextUtils.isEmpty(subscribeBean.getBrief())) {
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_brief_tv, mContext.getResources().getString(R.string.harvest_recommend_title));
        } else {
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_brief_tv, subscribeBean.getBrief());
        }
        showSubscribeView(holder, subscribeBean);
        // Tapping the row opens the ModHarvestStyle8PresenterInfo page with this item's site
        // id and sort id.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", subscribeBean.getSite_id());
                bundle.putString("sort_id", subscribeBean.getSort_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle8PresenterInfo", null, bundle);
            }
        });

        holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", subscribeBean.getSite_id());
                // The current state travels under the key isSubsbried so SubscribeActionUtil can
                // choose between subscribing and unsubscribing.
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void subscribeSuccess(boolean isSubsbried, String uniKey) {
                        // Stores the outcome back as the "1"/"0" strings that showSubscribeView
                        // reads. This keeps the bean consistent for later full binds and payload
                        // refreshes.
                        subscribeBean.setIs_subscribe(isSubsbried ? "1" : "0");
                        // Repaints through the holder captured when this row was bound, so no
                        // adapter notify call is needed.
                        showSubscribeView(holder, subscribeBean);
                    }

                    @Override
                    public void subscribeError(boolean isSubsbried, String errorText) {

                    }

                    @Override
                    public void startSubscribe(boolean isSubsbried) {

                    }
                });
            }
        });
    }

    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean subscribeBean) {
        // is_subscribe of "0", or an empty value, counts as not subscribed. Any other value gets
        // the subscribed style.
        if (TextUtils.equals("0", subscribeBean.getIs_subscribe()) || Util.isEmpty(subscribeBean.getIs_subscribe())) {
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_subscribe_tv,
                    TextUtils.isEmpty(subscriptionCopy) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
            holder.setTexColor(R.id.harvest8_recommend_subscribe_list_subscribe_tv, Color.WHITE);
            // Not subscribed shows white text on a pill filled with the main colour, with 11.5 dp
            // corners and a 1 dp stroke in the same colour.
            holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Variable.MAIN_COLOR, SizeUtils.dp2px(1), Variable.MAIN_COLOR));
        } else {
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_subscribe_tv,
                    TextUtils.isEmpty(subscribedCopy) ? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
            holder.setTexColor(R.id.harvest8_recommend_subscribe_list_subscribe_tv, ColorUtil.getColor("#8F8F8F"));
            // Subscribed shows grey text on a light grey pill, with the same corner radius and a
            // stroke matching the fill.
            holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), ColorUtil.getColor("#fff7f7f7"), SizeUtils.dp2px(1), ColorUtil.getColor("#fff7f7f7")));
        }
    }
}

/*
 * Binds a list of subscribable sources into rows that show an avatar, a name, a brief and a
 * subscribe button, on the header/footer-aware BaseSimpleRecycleAdapter. A full bind fills the
 * whole row and wires two click targets. Tapping the row opens a detail page for the item's site,
 * and tapping the button passes the current subscribe state to SubscribeActionUtil. A bind that
 * carries payloads only repaints the button through showSubscribeView, which picks the label,
 * colour and background from the item's is_subscribe value.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import java.util.Map;

public class ModHarvestStyle8FilterAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String className;
    private String sign;
    /**
     * Label for the not-yet-subscribed state, read once from the module config key
     * attrs/subscriptionCopy with an empty default. An empty value means the string resource
     * harvest_unsubscribe is shown instead.
     */
    private String subscriptionCopy;
    /**
     * Label for the subscribed state, read from attrs/subscribedCopy. It follows the same rule: an
     * empty value falls back to harvest_subscribe.
     */
    private String subscribedCopy;

    public ModHarvestStyle8FilterAdapter(Context context, String sign, int main_color, Map<String, String> datas, String className) {
        super(context);
        this.sign = sign;
        this.className = className;
        this.subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        this.subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
    }

    /**
     * Returns the item at a raw index into items, with no header offset applied. It returns null
     * when the index is negative or not below getAdapterItemCount().
     */
    public SubscribeBean getItemData(int position) {
        if (position >= 0 && getAdapterItemCount() > position) {
            return (SubscribeBean) items.get(position);
        }
        return null;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest8_subscribe_list_item_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, List<Object> payloads) {
        // start is the number of leading positions before the first item. The payload path
        // subtracts it to reach the right entry in items.
        int start = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        // Empty payloads mean a full rebind. Any payload is treated as a subscribe-state change,
        // so only the button is repainted, and the image, texts and listeners already on the
        // holder are kept.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            showSubscribeView(holder, (SubscribeBean) items.get(position - start));
        }
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // This path indexes items with position exactly as passed in, without subtracting
        // getStart().
        final SubscribeBean subscribeBean = (SubscribeBean) items.get(position);
        // The avatar is requested at 44 by 44 dp, converted to pixels, with the default avatar as
        // the placeholder.
        holder.setImageView(R.id.harvest8_subscribe_list_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest8_subscribe_list_name_tv, subscribeBean.getName());
        holder.setTextView(R.id.harvest8_subscribe_list_brief_tv, subscribeBean.getBrief());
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

        // The button sends the item's current state so SubscribeActionUtil can choose between
        // subscribing and unsubscribing. The key isSubsbried has to match what that utility reads.
        holder.retrieveView(R.id.harvest8_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", subscribeBean.getSite_id());
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                // The callbacks here leave both the bean and the button unchanged, so the label
                // shown only changes on a later bind of this row.
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void subscribeSuccess(boolean isSubsbried, String uniKey) {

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

    /**
     * is_subscribe of "0", or an empty value, counts as not subscribed. Any other value, such as
     * "1", gets the subscribed style.
     */
    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean subscribeBean) {
        if (TextUtils.equals("0", subscribeBean.getIs_subscribe()) || Util.isEmpty(subscribeBean.getIs_subscribe())) {
            holder.setTextView(R.id.harvest8_subscribe_list_subscribe_tv,
                    TextUtils.isEmpty(subscriptionCopy) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
            holder.setTexColor(R.id.harvest8_subscribe_list_subscribe_tv, Variable.MAIN_COLOR);
            // The tinted background is the main colour with alpha (int)(255 * 0.1) = 25, about 10%
            // opacity, on a shape with 12 dp corners.
            Drawable bg = ShapeUtil.getDrawable(SizeUtils.dp2px(12),
                    ColorUtil.changeAlpha(Variable.MAIN_COLOR, (int) (255 * 0.1))
            );
            holder.retrieveView(R.id.harvest8_subscribe_list_subscribe_tv).setBackground(bg);
        } else {
            holder.setTextView(R.id.harvest8_subscribe_list_subscribe_tv,
                    TextUtils.isEmpty(subscribedCopy) ? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
            // Subscribed rows use a fixed grey text and a drawable resource background, so they do
            // not depend on the main colour.
            holder.setTexColor(R.id.harvest8_subscribe_list_subscribe_tv, ColorUtil.getColor("#8F8F8F"));
            holder.retrieveView(R.id.harvest8_subscribe_list_subscribe_tv).setBackgroundResource(R.drawable.harvest8_subscribe_bg);
        }
    }
}

/*
 * Shows a list of share or login platforms (XYSnsItem) and, for each row, checks the current
 * UserBean's bind list for an entry whose type equals the item's mark. That one check sets both
 * the action label and the callback a tap fires. An unbound row calls onBindAction with the mark.
 * A bound row calls onUnBindAction with the mark and the matched entry's openid. setUserBean and
 * setBindCallback may be called in any order, because rows read the user when they are bound and
 * the callback when they are tapped.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.XYSnsItem;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.ArrayList;

/**
 * The bind screen's platforms: icon, name and "绑定" or "解除绑定" by whether the member's
 * bindPlats hold the platform; a tap asks the callback to bind or unbind it.
 */
public class BindPlatAdapter extends BaseAdapter {
    private final Context mContext;
    private final int colorScheme;
    /**
     * Rows are only ever appended; this adapter has no way to remove them.
     */
    private final ArrayList<XYSnsItem> items = new ArrayList<>();
    /**
     * May be null; then every row counts as unbound.
     */
    private UserBean userBean;
    /**
     * Read when a row is tapped, not when it is bound, so a callback set after the list is shown
     * still gets taps; while it is null, taps do nothing.
     */
    private BindCallback callback;

    public interface BindCallback {
        void onBindAction(String mark);

        void onUnBindAction(String mark, String openId);
    }

    public BindPlatAdapter(Context context, int colorScheme) {
        mContext = context;
        this.colorScheme = colorScheme;
    }

    public void setBindCallback(BindCallback callback) {
        this.callback = callback;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * The list must not be null, since addAll is called on it directly; appending the same
     * platforms twice shows each of them twice.
     */
    public void appendData(ArrayList<XYSnsItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** The header row of an unbound account: grey icon, "去绑定". */
    public void resetItemOfUnBind(ImageView img, TextView text, int drawable) {
        img.setImageResource(drawable);
        text.setText(R.string.user_go_bind);
    }

    /** The header row of a bound account: its icon and the change action's text. */
    public void resetItemOfBind(String plat, ImageView img, TextView text, int drawable) {
        img.setImageResource(drawable);
        text.setText(plat);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public XYSnsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; every field below is set again, so nothing from the platform
        // it showed before remains.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.bind_plat_item, parent, false);
        }
        final XYSnsItem item = items.get(position);
        // Resolved once per bind and captured by the click listener, and setUserBean does not
        // refresh, so a new user's bindings show only after the list is redrawn.
        final BindPlatBean bound = boundOf(item.getMark());
        // The icon's resource name is "bind_" followed by the mark; for example, mark "qq" looks
        // up "bind_qq".
        ThemeUtil.setImageResource((ImageView) view.findViewById(R.id.bind_plat_icon), ThemeUtil.getImageRid("bind_" + item.getMark()));
        ((TextView) view.findViewById(R.id.bind_plat_name)).setText(item.getName());
        TextView action = view.findViewById(R.id.bind_plat_action);
        action.setText(bound == null ? R.string.user_bind : R.string.user_unbind);
        action.setTextColor(colorScheme);
        ThemeUtil.setStrokeBg(action, colorScheme, 10);
        // The listener is replaced on every bind, so a recycled row never acts for the platform it
        // showed before.
        action.setOnClickListener(v -> {
            if (callback == null) {
                return;
            }
            if (bound == null) {
                callback.onBindAction(item.getMark());
            } else {
                callback.onUnBindAction(item.getMark(), bound.getOpenid());
            }
        });
        return view;
    }

    /**
     * Scans the bind list in order and returns the first entry whose type equals the mark, so if
     * two entries share a type the first one wins; returns null when there is no user, no list or
     * no match.
     */
    private BindPlatBean boundOf(String mark) {
        if (userBean != null && userBean.getBindPlats() != null) {
            for (BindPlatBean plat : userBean.getBindPlats()) {
                if (mark.equals(plat.getType())) {
                    return plat;
                }
            }
        }
        return null;
    }
}

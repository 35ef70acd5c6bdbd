/*
 * Lists the browse history stored in the database fdb and lets the user clear it. onCreate builds
 * a ListViewLayout with pull refresh and pull load turned off, then fills the adapter from
 * BrowseHistoryDBUtil. Only when records exist does it add a text menu with id 10 to the action
 * bar. Tapping that menu opens a confirmation dialog whose OK button empties the database and the
 * adapter, shows the empty state and removes the menu, so the menu never sits on an empty list.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.adapter.BrowerHistoryAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.CustomDialog;

import java.util.ArrayList;

public class BrowseHistoryActivity extends BaseSimpleActivity {
    private ListViewLayout mListView;
    private BrowerHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListViewLayout(mContext, null);
        // The list background comes from the module config, with a fixed fallback colour.
        mListView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#fff9f9f9"));
        adapter = new BrowerHistoryAdapter(mContext, null, fdb, 0);
        mListView.setAdapter(adapter);

        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        ArrayList<BrowseHistoryBean> list = (ArrayList) BrowseHistoryDBUtil.getList(fdb);
        if (list != null && list.size() > 0) {
            View view = Util.getNewTextView(mContext);
            ((TextView) view).setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            ((TextView) view).setText(getResources().getString(R.string.mix_clear));
            ((TextView) view).setGravity(Gravity.CENTER);
            actionBar.addMenu(10, view);
        }
        adapter.appendData(list);
        mListView.showData(true);
        // The list is built in code and set directly as the content view, after it is filled.
        setContentView(mListView);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.mix_brow_history));
    }

    @Override
    public void onMenuClick(int id, View v) {
        // Only menu 10 is handled here; every other id goes to the base class.
        switch (id) {
            case 10:
                showDialog();
                break;
            default:
                super.onMenuClick(id, v);
                break;
        }
    }

    private void showDialog() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(getResources().getString(R.string.mix_clear_history));
        dialog.addButton(getResources().getString(R.string.mix_cancle), null);
        dialog.addButton(getResources().getString(R.string.mix_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is cleared before the adapter, so reopening the screen shows the
                // same empty result.
                BrowseHistoryDBUtil.clear(fdb);
                adapter.clearData();
                adapter.notifyDataSetChanged();
                mListView.showEmpty();
                actionBar.removeMenu(10);
            }
        });
        dialog.show();
    }
}

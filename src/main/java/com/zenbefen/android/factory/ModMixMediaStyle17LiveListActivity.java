/*
 * Hosts the live list fragment in the shared fragment container, handing it the launch bundle, and
 * sets the bar's title by channel kind.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle17LiveListFragment;

/**
 * Page "ModMixMediaStyle17LiveList": the live channel list, radio ("is_visual" "1") or TV ("0").
 * The launch bundle becomes the list's arguments.
 */
public class ModMixMediaStyle17LiveListActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_layout);
        ModMixMediaStyle17LiveListFragment fragment = new ModMixMediaStyle17LiveListFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit go through even after the state is saved, at the
        // cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Any other value, or no bundle, gives the TV title.
        actionBar.setTitle(bundle != null && "1".equals(bundle.getString("is_visual")) ? "广播" : "电视");
    }
}

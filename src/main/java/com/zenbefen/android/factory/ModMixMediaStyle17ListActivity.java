/*
 * Activity titled "广播" that places one ModMixMediaStyle17AudioPickFragment in fragment_container
 * and answers HomeEvent callbacks: swipes are passed to the fragment, and leaving goes through
 * goBack.
 */
package com.zenbefen.android.factory;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

/**
 * Hosts the radio list, ModMixMediaStyle17AudioPickFragment, and forwards swipe gestures to it.
 */
public class ModMixMediaStyle17ListActivity extends BaseSimpleActivity implements HomeEvent {

    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_layout);
        getDetailFragment();
    }

    /**
     * The fragment receives this activity's launch bundle as its arguments before it is shown.
     */
    private void getDetailFragment() {
        mFragment = new ModMixMediaStyle17AudioPickFragment();
        mFragment.setArguments(bundle);
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("广播");
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    /**
     * This screen has no side menu, so it always reports closed.
     */
    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {

    }
    @Override
    public void goBack() {
        // In landscape, the first back only rotates the screen to portrait; a second back, now in
        // portrait, leaves through the base class.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }
}

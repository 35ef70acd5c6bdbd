/*
 * Hosts ModMixMediaStyle17VodListFragment in R.id.program_layout, passing it only the sign. Of the
 * HomeEvent callbacks, only the swipe events are forwarded to the fragment; the others do nothing
 * and isMenuOpen is always false.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModMixMediaStyle17VodListActivity extends BaseSimpleActivity implements HomeEvent {
    private ModMixMediaStyle17VodListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia17_auido_program_layout);
        getDetailFragment();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("点播");
    }

    private void getDetailFragment() {
        // Without a launch bundle no fragment is created and mFragment stays null, which is why
        // the swipe callbacks check for null.
        if (null == bundle) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("sign", sign);
        mFragment = new ModMixMediaStyle17VodListFragment();
        mFragment.setArguments(extras);
        // gotoChild ignores its argument and always shows mFragment, so mFragment must be built
        // before it is called.
        gotoChild(null);
    }

    @Override
    public void gotoChild(Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.program_layout, mFragment);
        // commitAllowingStateLoss commits even after the activity's state has been saved; the
        // transaction may then be lost on restore instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void toHome() {

    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }
}

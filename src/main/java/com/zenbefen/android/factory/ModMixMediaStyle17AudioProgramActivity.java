/*
 * Shows the program schedule of one channel in a MediaStyle17ProgramFragment and sends the user's
 * choice back to the radio pick page. onCreate reads channel_id and save_time from the launch
 * bundle and builds the fragment; when the fragment calls loadVideoHandler, the programs and the
 * chosen position are posted as a "play_program" event under this activity's sign, which
 * ModMixMediaStyle17AudioPickFragment handles.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.fragment.MediaStyle17ProgramFragment;
import com.zenbefen.android.factory.interfaces.MixMedia17Listener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.library.EventUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 广播节目单页面
 */
public class ModMixMediaStyle17AudioProgramActivity extends BaseSimpleActivity implements MixMedia17Listener {

    private MediaStyle17ProgramFragment mFragment;
    private String channel_id,save_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia17_auido_program_layout);
        getModuleDate();
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("节目单");
    }

    /**
     * Without a launch bundle no schedule fragment is added and the page stays empty.
     */
    private void getModuleDate() {
        if (bundle == null) {
            return;
        }

        gotoChild(bundle);
    }

    public void gotoChild(Bundle bundle) {
        channel_id = bundle.getString("channel_id");
        save_time = bundle.getString("save_time");
        mFragment = new MediaStyle17ProgramFragment(module_data);
        mFragment.setLiveInteractiveListener(this);
        mFragment.setDefault_playing(false);
        // channel_id must be present in the bundle for this comparison. The flag is false when the
        // channel is the one the pick page last started, stored as "media15_live_channel_id"; the
        // zone defaults to 0.
        mFragment.setProgramParams(channel_id,!channel_id.equals(mSharedPreferenceService.get("media15_live_channel_id", "")),mSharedPreferenceService.get("media15_live_play_zone", 0),save_time,false);
        mFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.program_layout, mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void loadVideoHandler(List<PlayBean> list, int position,boolean is_finished) {
        // The "items" and "position" keys are the ones the pick fragment reads back, so the list
        // must be serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (Serializable) list);
        bundle.putInt("position", position);
        EventUtil.getInstance().post(sign, "play_program", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}

package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.fragment.MediaStyle17VodChannelFragment;

/**
 * Page "ModMixMediaStyle17Vod": the VOD columns with the column "column_id" shown; "id" (the
 * picked programme) is passed on to the column's page as its channel.
 */
public class ModMixMediaStyle17VodActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia17_auido_program_layout);
        MediaStyle17VodChannelFragment fragment = new MediaStyle17VodChannelFragment(module_data);
        if (bundle != null) {
            fragment.setLastData(bundle.getString("id"), bundle.getString("column_id"), null);
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.program_layout, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("点播");
    }
}

/*
 * Fills the screen with a code-made container, titles the bar with the module's "name" and places
 * the filter fragment in it with the launch bundle as arguments.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/**
 * Page "ModHarvestStyle8Filter": the harvest module's presenter filter list
 * (ModHarvestStyle8FilterFragment) under the module's titled bar.
 */
public class ModHarvestStyle8FilterActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The fragment transaction finds its container by id, hence a generated one; commitNow
        // attaches the fragment before onCreate returns.
        content.setId(View.generateViewId());
        setContentView(content);
        actionBar.setTitle(module_data == null ? "" : module_data.get("name"));
        ModHarvestStyle8FilterFragment fragment = new ModHarvestStyle8FilterFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commitNow();
    }
}

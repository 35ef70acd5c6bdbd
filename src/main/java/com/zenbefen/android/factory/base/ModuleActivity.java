package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * A screen that hosts one module. The action bar fragment tells its host's kind by this class.
 * A module whose config names this screen as its "class" is shown by the fragment its "fragment"
 * names, with the route's values ("extra", with "sign") as arguments. The action bar's back
 * closes it.
 */
public class ModuleActivity extends BaseFragmentActivity implements HomeEvent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.module_content);
        setContentView(content);
        Bundle extra = getIntent().getBundleExtra("extra");
        if (savedInstanceState == null && extra != null) {
            String name = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(extra.getString("sign")), "fragment", "");
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(new Bundle(extra));
            getSupportFragmentManager().beginTransaction().replace(R.id.module_content, fragment).commit();
        }
    }

    @Override
    public void toHome() {
        finish();
    }

    @Override
    public void rightClick() {
    }
}

package io.flutter.embedding.android;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.flutter.channel.MethodChannelPlugin;
import com.zenbefen.android.factory.util.ConfigureUtils;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's Flutter screen (a project screen in the Flutter package, reached by its module's
 * route): it creates the engine and registers the method channel plugin on it; its Dart pages
 * talk to the app through that channel.
 */
public class CareFlutterActivity extends BaseFragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        MethodChannelPlugin.register(this, flutterEngine);
        TextView title = new TextView(this);
        Bundle extra = getIntent().getBundleExtra("extra");
        title.setText(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(extra == null ? "" : extra.getString("sign")), "name", ""));
        setContentView(title);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}

/*
 * Hosts a view built by ConstructClass and forwards destroy, resume and key events to it, showing
 * a loading toast on every resume.
 */
package com.zenlara.sdk.platform.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenlara.sdk.adInterface.ViewBase;
import com.zenlara.sdk.platform.framework.ConstructClass;

public class ActivityWeb extends BaseActivity {
    private ViewBase viewBase;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // A null view leaves the activity without content, and the later callbacks then skip
        // forwarding.
        viewBase = new ConstructClass(this).getViewWeb(this);
        if (viewBase != null) {
            setContentView(viewBase);
        }
    }

    @Override
    protected void onDestroy() {
        if (viewBase != null) {
            // Runs before super.onDestroy so the view hears of destruction before the activity's
            // own teardown.
            viewBase.onActivityDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewBase != null) {
            // The view's return value is ignored, so the activity's default key handling, such as
            // Back finishing it, still runs.
            viewBase.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewBase != null) {
            viewBase.onActivityResume();
        }
        Toast.makeText(this, "加载中，请稍后", Toast.LENGTH_LONG).show();
    }
}

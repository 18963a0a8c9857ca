/*
 * Subclasses put their setup in onCreateFunc, which runs only after the platform's onCreate has
 * returned.
 */
package com.zenlara.sdk.platform.ui;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateFunc(savedInstanceState);
    }

    protected abstract void onCreateFunc(Bundle savedInstanceState);
}

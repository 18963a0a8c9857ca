package com.zenlara.sdk.adInterface;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view an activity hosts, told of the activity's resume and destroy.
 */
public abstract class ViewBase extends FrameLayout {
    public ViewBase(Context context) {
        super(context);
    }

    public abstract void onActivityResume();

    public abstract void onActivityDestroy();
}

package com.zenlara.sdk.platform.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenlara.sdk.adInterface.ViewBase;
import com.zenlara.sdk.platform.ui.ViewWeb;

/**
 * Builds the views that the SDK's activities host.
 */
public class ConstructClass {
    private final Context context;

    public ConstructClass(Context context) {
        this.context = context;
    }

    /**
     * 网页视图, for the activity's "url" extra; null when it has none.
     */
    public ViewBase getViewWeb(Activity activity) {
        String url = activity.getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new ViewWeb(context, url);
    }
}

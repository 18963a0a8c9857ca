/*
 * Logs each package broadcast it receives with the package name from the intent's data URI and the
 * appId that PlatformInit holds.
 */
package com.zenlara.sdk.platform.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlara.sdk.platform.PlatformInit;
import com.zenlara.sdk.platform.c.LogUtil;

/**
 * 应用安装、替换、卸载广播
 */
public class AppSetupReceiver extends BroadcastReceiver {
    private static final String TAG = "AppSetupReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a data URI of "package:com.example.one", the scheme-specific part is
        // "com.example.one".
        LogUtil.debug(TAG, intent.getAction() + " package = " + intent.getData().getSchemeSpecificPart()
                + " appId = " + PlatformInit.getAppId());
    }
}

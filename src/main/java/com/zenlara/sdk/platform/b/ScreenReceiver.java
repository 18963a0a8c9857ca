/*
 * Logs the action of each screen broadcast it receives with the appId that PlatformInit holds, and
 * keeps no state of its own.
 */
package com.zenlara.sdk.platform.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlara.sdk.platform.PlatformInit;
import com.zenlara.sdk.platform.c.LogUtil;

/**
 * 屏幕关闭、打开、解锁广播
 */
public class ScreenReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(TAG, intent.getAction() + " appId = " + PlatformInit.getAppId());
    }
}

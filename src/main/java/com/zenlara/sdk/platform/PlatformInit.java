package com.zenlara.sdk.platform;

import android.content.Context;

import com.zenlara.sdk.platform.c.LogUtil;

/**
 * SDK初始化: keeps the host app's appId for the rest of the SDK.
 */
public class PlatformInit {
    private static final String TAG = "PlatformInit";
    private static String appId;

    public static void init(Context context, String appId) {
        PlatformInit.appId = appId;
        LogUtil.debug(TAG, "init appId = " + appId);
    }

    public static String getAppId() {
        return appId;
    }
}

/*
 * Runs a started background service that takes an app id from its start intent, registers
 * receivers for package add, replace and remove broadcasts and for screen off, screen on and
 * user-present broadcasts, then passes the id to PlatformInit.init. The static startService checks
 * the running-services list and starts the service with the id as an extra. getMetaDataFromService
 * reads one meta-data value declared for a service component. Each start command rebuilds both
 * receivers after dropping the earlier ones, and onDestroy unregisters them.
 */
package com.zenlara.sdk.platform.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.zenlara.sdk.platform.PlatformInit;
import com.zenlara.sdk.platform.b.AppSetupReceiver;
import com.zenlara.sdk.platform.b.ScreenReceiver;
import com.zenlara.sdk.platform.c.LogUtil;

import java.util.List;

/**
 * 广告服务
 */
public class AdService extends Service {
    private static final String TAG = "AdService";

    private AppSetupReceiver adAppSetupReceiver = null;
    private ScreenReceiver adScreenReceiver = null;
    private static final String APPID_PARA = "appid";
    /**
     * Last app id received; it is replaced by each start or bind intent, and a missing extra makes
     * it null, which registerReceiver treats like empty.
     */
    private String appId = "";


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart without redelivery passes a null intent; the previous appId is then kept.
        if (intent != null) {
            appId = intent.getStringExtra(APPID_PARA);
            LogUtil.debug(TAG, "onStartCommand appId = " + appId);
        }
        // Runs on every start command, not only the first, so receivers are rebuilt and
        // PlatformInit.init is called again each time.
        registerReceiver();
        // START_REDELIVER_INTENT asks the system to recreate the service after it is killed and
        // to hand it the last start intent again, so the new instance gets the appId back.
        return START_REDELIVER_INTENT;
    }

    /**
     * 获取服务的Metadata配置信息
     */
    public static String getMetaDataFromService(Context context, Class<? extends Service> serviceClazz, String key) {
        try {
            final PackageManager pm = context.getPackageManager();
            // 获取服务信息
            final ComponentName componentName = new ComponentName(context, serviceClazz);
            final ServiceInfo serviceInfo = pm.getServiceInfo(componentName, PackageManager.GET_META_DATA);
            // 获取Service节点的Metadata信息
            final Bundle bundle = serviceInfo.metaData;
            // A missing meta-data bundle or key throws NullPointerException here, which lands in
            // the generic catch and yields null.
            return bundle.get(key).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.error(TAG, e);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG, e);
        }
        return null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned, so bound clients get no interface; only the appId from the bind
        // intent is taken.
        appId = intent.getStringExtra(APPID_PARA);
        LogUtil.debug(TAG, "onBind appId = " + appId);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void startService(Context context, String appId) {
        try {
            // Only starts the service when no AdService of this app is listed as running, so the
            // appId extra is delivered only on a fresh start.
            if (!isServiceRunning(context)) {
                Log.v(TAG, "AdService -- startService");
                Intent serviceIntent = new Intent(context, AdService.class);
                // FLAG_INCLUDE_STOPPED_PACKAGES lets the intent match components of packages in
                // the stopped state too.
                serviceIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                serviceIntent.putExtra(APPID_PARA, appId);
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both helpers check their field for null first, so destroying a service that never
        // registered receivers unregisters nothing.
        unregisterAppSetupReceiver();
        unregisterScreenReceiver();
    }

    private static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        String className = AdService.class.getName();
        if (className.equals("") || className == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 3000 running services are returned; a match needs both this class name and this
        // app's package, since another app may run a service with the same class name.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(3000);
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName()
                    .equals(className) && runningServices.get(i).service.getPackageName()
                    .equals(context.getPackageName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        LogUtil.debug(TAG, "LockerService -- registerReceiver");
        // Dropping earlier receivers first keeps each receiver registered at most once across
        // repeated start commands.
        unregisterAppSetupReceiver();
        unregisterScreenReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        adAppSetupReceiver = new AppSetupReceiver();
        registerReceiver(adAppSetupReceiver, packageFilter);

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        adScreenReceiver = new ScreenReceiver();
        registerReceiver(adScreenReceiver, screenFilter);

        //must init
        if (!TextUtils.isEmpty(appId)) {
            PlatformInit.init(this, appId);
        } else {
            // With an empty or null appId, init is skipped; the exception is thrown only so that
            // it is logged with a stack trace.
            try {
                throw new Exception("AdService的APPID不能为空");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(TAG, e);
            }
        }
    }

    private void unregisterAppSetupReceiver() {
        if (adAppSetupReceiver != null) {
            unregisterReceiver(adAppSetupReceiver);
            // Clearing the field stops a second unregister call, which would throw
            // IllegalArgumentException for a receiver no longer registered.
            adAppSetupReceiver = null;
        }
    }

    private void unregisterScreenReceiver() {
        if (adScreenReceiver != null) {
            unregisterReceiver(adScreenReceiver);
            adScreenReceiver = null;
        }
    }
}

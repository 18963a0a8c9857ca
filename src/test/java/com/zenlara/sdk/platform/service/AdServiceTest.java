/*
 * Robolectric tests for AdService that check its static starter, start command, broadcast
 * receivers, teardown and metadata lookup from the outside. Each test reads its outcome from
 * shadows of the application, ActivityManager, PackageManager and the log. The start helper is a
 * shared precondition that most tests rely on.
 */
package com.zenlara.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.zenlara.sdk.platform.PlatformInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates the service and delivers an intent with the appid extra, then asserts
     * START_REDELIVER_INTENT and exactly two registered receivers, so every caller also checks
     * both of these.
     */
    private ServiceController<AdService> start(String appId) {
        ServiceController<AdService> controller = Robolectric.buildService(AdService.class).create();
        Intent intent = new Intent(app, AdService.class).putExtra("appid", appId);
        assertEquals(AdService.START_REDELIVER_INTENT, controller.get().onStartCommand(intent, 0, 1));
        assertEquals(2, shadowOf(app).getRegisteredReceivers().size());
        return controller;
    }

    /**
     * Joins the messages logged under one tag, one per line, and returns "" when nothing was
     * logged under it.
     */
    private String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void startServiceStartsItOnlyWhenNotRunning() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName("com.example.other", AdService.class.getName());
        // The only running AdService belongs to another package, so it must not count as this
        // app's service already running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        AdService.startService(app, "APP-1");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AdService.class.getName(), started.getComponent().getClassName());
        assertEquals("APP-1", started.getStringExtra("appid"));

        // Once the running entry points at this app's own AdService, a second call must start
        // nothing.
        running.service = new ComponentName(app, AdService.class);
        AdService.startService(app, "APP-1");
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startCommandInitsPlatformAndRegistersReceivers() {
        start("APP-3");
        assertEquals("APP-3", PlatformInit.getAppId());
    }

    @Test
    public void emptyAppIdIsLoggedAndNotInitialised() {
        // An empty appid must be logged under AdService and must not reach PlatformInit, which is
        // shown by that tag having no log.
        start("");
        assertTrue(logs("AdService").contains("AdService的APPID不能为空"));
        assertEquals("", logs("PlatformInit"));
    }

    @Test
    public void receiversHearPackageAndScreenBroadcasts() {
        start("APP-2");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.one")));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Broadcasts are delivered on the main looper, so the looper is idled before the logs are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text follows the receivers' formats: the action, then the package from the
        // data URI, then the appId that start set.
        assertEquals(Intent.ACTION_PACKAGE_ADDED + " package = com.example.one appId = APP-2\n",
                logs("AppSetupReceiver"));
        assertEquals(Intent.ACTION_USER_PRESENT + " appId = APP-2\n", logs("ScreenReceiver"));
    }

    @Test
    public void destroyUnregistersReceivers() {
        // Destroying the service must unregister both receivers that start asserted.
        start("APP-1").destroy();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void metaDataComesFromTheServiceEntry() throws Exception {
        PackageManager pm = app.getPackageManager();
        ServiceInfo info = pm.getServiceInfo(new ComponentName(app, AdService.class), 0);
        // The metadata is placed on the service's own entry, and a key that is absent from it must
        // give null.
        info.metaData = new Bundle();
        info.metaData.putString("channel", "store-1");
        shadowOf(pm).addOrUpdateService(info);
        assertEquals("store-1", AdService.getMetaDataFromService(app, AdService.class, "channel"));
        assertNull(AdService.getMetaDataFromService(app, AdService.class, "missing"));
    }
}

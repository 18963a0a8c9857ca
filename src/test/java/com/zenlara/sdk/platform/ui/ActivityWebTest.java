/*
 * Robolectric tests for ActivityWeb, which hosts a ViewWeb. Each launch brings the activity up to
 * resume and expects a loading toast, then runs a pause and resume and expects a second toast. One
 * test follows a URL through to the WebView and its destruction. The other checks that a missing
 * URL leaves the content empty without crashing.
 */
package com.zenlara.sdk.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebTest {
    private ActivityController<ActivityWeb> launch(Intent intent) {
        ActivityController<ActivityWeb> controller = Robolectric.buildActivity(ActivityWeb.class, intent).setup();
        assertEquals("加载中，请稍后", ShadowToast.getTextOfLatestToast());
        // The pause and resume cycle must add exactly one more toast, for two in total.
        controller.pause().resume();
        assertEquals(2, ShadowToast.shownToastCount());
        return controller;
    }

    private ViewGroup content(ActivityWeb activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void showsTheUrlInAWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWeb.class)
                .putExtra("url", "http://localhost:8080/a.html");
        ActivityController<ActivityWeb> controller = launch(intent);
        // The ViewWeb is the first child of the content frame, and its WebView is the ViewWeb's
        // first child.
        ViewWeb viewWeb = (ViewWeb) content(controller.get()).getChildAt(0);
        WebView webView = (WebView) viewWeb.getChildAt(0);
        assertEquals("http://localhost:8080/a.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() != null);
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        // Destroying the activity must reach ViewWeb.onActivityDestroy and so destroy the WebView.
        controller.destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void withoutUrlShowsNothingAndStillRuns() {
        ActivityController<ActivityWeb> controller = launch(new Intent());
        assertEquals(0, content(controller.get()).getChildCount());
        // Back and destroy are sent while no view is hosted, so the activity must cope with having
        // none.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.destroy();
    }
}

/*
 * Wraps a WebView that loads the given URL at construction and passes the hosting activity's
 * resume and destroy on to it.
 */
package com.zenlara.sdk.platform.ui;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlara.sdk.adInterface.ViewBase;

/**
 * A WebView that opens the URL, and the links in it, inside itself.
 */
public class ViewWeb extends ViewBase {
    private final WebView webView;

    public ViewWeb(Context context, String url) {
        super(context);
        webView = new WebView(context);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        addView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResume() {
        webView.onResume();
    }

    @Override
    public void onActivityDestroy() {
        removeView(webView);
        webView.destroy();
    }
}

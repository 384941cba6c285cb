/*
 * WebViewClient that runs the default page-finished handling and then calls the listener given at
 * construction, once for each page that finishes loading.
 */
package com.dravevel.android.emergency.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    /**
     * Called unguarded, so it must not be null.
     */
    private final OnWebviewPageFinished onWebviewPageFinished;

    public MyWebViewClient(OnWebviewPageFinished onWebviewPageFinished) {
        this.onWebviewPageFinished = onWebviewPageFinished;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onWebviewPageFinished.onFinished();
    }

    public interface OnWebviewPageFinished {
        void onFinished();
    }
}

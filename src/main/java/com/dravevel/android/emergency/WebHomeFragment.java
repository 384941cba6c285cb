package com.dravevel.android.emergency;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dravevel.android.emergency.web.MWebChromeClient;
import com.dravevel.android.emergency.web.MyWebViewClient;
import com.example.tomasyb.baselib.base.BaseFragment;
import com.example.tomasyb.baselib.widget.HeadView;

/**
 * Shows a fixed web page as the home tab inside a WebView under a header bar. initView configures
 * the WebView, loads homeUrl, and wires the header's back button to the page's navigation history;
 * each page's title is copied into the header as the user navigates.
 */
public class WebHomeFragment extends BaseFragment {

    @BindView(R.id.headView)
    HeadView headView;
    @Override
    public void initPresenter() {

    }


    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * Loaded once at the end of initWebView; nothing else in this fragment changes the page it
     * opens with.
     */
    String homeUrl = "http://web.widget.example/manage/mobile/project.html?pid=1492019636370276352&sid=1523492705773158400&pageId=1523492796462399488";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initView() {
        initWebView();
        // The header's back button only steps back through the WebView's history; on the first
        // page it does nothing and the fragment stays.
        headView.setBackListener(new HeadView.OnBackListener() {
            @Override
            public void onBack(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
    }

    private void initWebView() {
        // Gives the WebView input focus so page form fields can take keyboard input.
        mWebView.requestFocus();
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        // No HTTP cache is used, so every load of the page is fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        // A fixed text zoom of 100 keeps page text at the page's own size whatever the system font
        // scale is.
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
           settings.setAllowFileAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Everything in this block applies only on Lollipop and newer; older devices keep the
        // WebView defaults for these settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setSupportZoom(true);//开启web视图的缩放功能
            settings.setDisplayZoomControls(false);//隐藏web视图缩放按钮
            settings.setUseWideViewPort(true);
            // The prefix is placed before the default user agent, which is kept in full, so the
            // page can tell it runs inside this app.
            settings.setUserAgentString("android_dravevel Android " + settings.getUserAgentString());
            settings.setTextZoom(100);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            settings.setDatabaseEnabled(true);
            try {
                // The geolocation database goes under the app-private "database" directory; if
                // this fails the WebView keeps its default path.
                String databasePath = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();

                settings.setGeolocationDatabasePath(databasePath);
            } catch (Exception e) {

            }
            settings.setSavePassword(false);

            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);//启用或禁用H5的应用程序缓存api。
            mWebView.setSaveEnabled(true);
            mWebView.setKeepScreenOn(true);


            settings.setGeolocationEnabled(true);

        }

        // The page-finished callback is empty, so nothing happens when a page completes loading.
        mWebView.setWebViewClient(new MyWebViewClient(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {

            }
        }));


        mWebView.setWebChromeClient(new MWebChromeClient() {


            // Fires for each page loaded, so the header title follows navigation, including back
            // steps.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                headView.setTitle(title);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.loadUrl(homeUrl);
    }



}

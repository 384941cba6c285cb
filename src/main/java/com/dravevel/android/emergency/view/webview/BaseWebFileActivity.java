/*
 * Screen that loads the "url" extra in a WebView with JavaScript enabled and shows the "title"
 * extra in the head view.
 */
package com.dravevel.android.emergency.view.webview;

import android.webkit.WebView;

import butterknife.BindView;

import com.dravevel.android.emergency.R;
import com.dravevel.android.emergency.web.MWebChromeClient;
import com.dravevel.android.emergency.web.MyWebViewClient;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.widget.HeadView;

public class BaseWebFileActivity extends BaseActivity {

    @BindView(R.id.headView)
    HeadView headView;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        headView.setTitle(getIntent().getStringExtra("title"));
        // Back steps through the page history first and closes the screen only when there is no
        // earlier page.
        headView.setBackListener(view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // MyWebViewClient calls its listener without a null check on every finished page, so a
        // no-op listener is passed.
        webView.setWebViewClient(new MyWebViewClient(() -> { }));
        webView.setWebChromeClient(new MWebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

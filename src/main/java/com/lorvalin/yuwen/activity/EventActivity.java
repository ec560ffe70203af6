/*
 * Shows the web page named by the "url" extra, with a close button. Back first steps through the
 * WebView's own history and only leaves the screen when there is none. loadPage is static so that
 * other screens can set up their own WebView and loading view in the same way.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvalin.yuwen.databinding.EventBinding;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.utils.AppState;

/**
 * 活动网页，打开 "url"。
 */
public class EventActivity extends UserAfkActivity {

    private EventBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EventBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadPage(binding.webContent, binding.webviewLoading, getIntent().getStringExtra("url"));
    }

    /**
     * 打开网页，加载完后隐藏 loading；ShopGoodsDetailActivity 也用它。
     */
    public static void loadPage(WebView webView, final View loading, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        // The whole user agent is replaced by AppState.bookName instead of being added to the
        // default one.
        webView.getSettings().setUserAgentString(AppState.bookName);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading view is hidden when the first page finishes and stays hidden for
                // later pages.
                loading.setVisibility(View.GONE);
            }
        });
        // The raw extra is passed through ApiUrls.resolve before it is loaded.
        webView.loadUrl(ApiUrls.resolve(url));
    }

    @Override
    public void onBackPressed() {
        if (binding.webContent.canGoBack()) {
            binding.webContent.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

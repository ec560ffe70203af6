package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.ShareHelper;

/**
 * 广场的“好物”页：网页商城。
 */
public class HomePlazaGoodsFragment extends BaseFragment {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_plaza_goods;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {
        final View loadingView = rootView.findViewById(R.id.webview_loading);
        webView = rootView.findViewById(R.id.web_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setUserAgentString(AppState.bookName);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(ApiUrls.resolve(ShareHelper.SHOP_URL));
    }
}

/*
 * Hosts a WebView that EventActivity.loadPage fills with the shop page, passing along the loading
 * view for it to handle. getLayoutId and initViews are BaseFragment overrides that supply the
 * layout and find the views in it.
 */
package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.EventActivity;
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
        webView = rootView.findViewById(R.id.web_content);
        EventActivity.loadPage(webView, rootView.findViewById(R.id.webview_loading), ShareHelper.SHOP_URL);
    }
}

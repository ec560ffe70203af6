/*
 * Loads one web page full screen, taking its address from the "url" extra and passing it through
 * ApiUrls.resolve first. The WebView runs JavaScript with DOM storage on and file access off, and
 * sends AppState.bookName as its user agent. It is destroyed together with the activity.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.lorvalin.yuwen.databinding.ActivityGameBinding;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.utils.AppState;

/**
 * 乐园小游戏，全屏网页打开 "url"。
 */
public class GameActivity extends UserAfkActivity {

    private ActivityGameBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.webContent.getSettings().setJavaScriptEnabled(true);
        binding.webContent.getSettings().setDomStorageEnabled(true);
        binding.webContent.getSettings().setAllowFileAccess(false);
        binding.webContent.getSettings().setUserAgentString(AppState.bookName);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // another app.
        binding.webContent.setWebViewClient(new WebViewClient());
        binding.webContent.loadUrl(ApiUrls.resolve(getIntent().getStringExtra("url")));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released while the
        // activity is still alive.
        binding.webContent.destroy();
        super.onDestroy();
    }
}

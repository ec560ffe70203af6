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
        binding.webContent.getSettings().setJavaScriptEnabled(true);
        binding.webContent.getSettings().setDomStorageEnabled(true);
        binding.webContent.getSettings().setAllowFileAccess(false);
        binding.webContent.getSettings().setUserAgentString(AppState.bookName);
        binding.webContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.webviewLoading.setVisibility(View.GONE);
            }
        });
        binding.webContent.loadUrl(ApiUrls.resolve(getIntent().getStringExtra("url")));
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

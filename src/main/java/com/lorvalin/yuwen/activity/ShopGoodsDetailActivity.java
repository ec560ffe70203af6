/*
 * Shows a goods page in a WebView under its title, loaded through EventActivity.loadPage from the
 * "url" extra. Share opens a ShareDialog, and the chosen channel shares the same link with the
 * title, an empty description and the "thumb_url" thumbnail, read from the intent at share time.
 * Share results come back through onActivityResult and are passed to ShareHelper. Back steps
 * through the page's own history before leaving the screen.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvalin.yuwen.databinding.ActivityGoodsDetailBinding;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.view.ShareDialog;

/**
 * 好物详情网页：标题 "title"，页面 "url"，分享时带 "thumb_url" 缩略图。
 */
public class ShopGoodsDetailActivity extends UserAfkActivity implements View.OnClickListener {

    private ActivityGoodsDetailBinding binding;
    private ShareHelper shareHelper;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGoodsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        binding.titleText.setText(title);
        binding.btnBack.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        // Created in onCreate because onActivityResult hands every result to it, so it must exist
        // before any share result returns.
        shareHelper = new ShareHelper(this);

        EventActivity.loadPage(binding.webContent, binding.webviewLoading, url);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnBack)) {
            finish();
        } else if (v.equals(binding.btnShare)) {
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
                @Override
                public void onShare(ShareHelper.ShareChannel channel) {
                    shareHelper.shareLink(channel, title, "", getIntent().getStringExtra("thumb_url"), url);
                }
            });
            shareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back moves within the web page history first and only closes the activity when there is
        // nothing left to go back to.
        if (binding.webContent.canGoBack()) {
            binding.webContent.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

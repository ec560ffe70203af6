/*
 * Screen with three tap targets that are all routed to one click listener. Back closes the screen,
 * one row opens UserInfoActivity, and the other opens UserProtocolActivity with an extra that
 * selects which document it shows.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvalin.yuwen.databinding.ActivityUserCollectBinding;

/**
 * 个人信息收集: links to the personal information the account holds (the profile) and to the
 * privacy policy that lists what is collected and why.
 */
public class UserCollectActivity extends UserAfkActivity implements View.OnClickListener {

    private ActivityUserCollectBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content first, because the views that get listeners
        // exist only after inflation.
        binding = ActivityUserCollectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(this);
        binding.settingUserCollect.setOnClickListener(this);
        binding.settingServiceContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares the clicked view with each bound view in turn; a view that matches
        // none falls through and nothing happens.
        if (v.equals(binding.btnBack)) {
            finish();
        } else if (v.equals(binding.settingUserCollect)) {
            startActivity(new Intent(this, UserInfoActivity.class));
        } else if (v.equals(binding.settingServiceContent)) {
            Intent intent = new Intent(this, UserProtocolActivity.class);
            // TYPE_SECRET under PARAM_URL_TYPE picks the document UserProtocolActivity loads; the
            // user-info row, by contrast, passes no extras.
            intent.putExtra(UserProtocolActivity.PARAM_URL_TYPE, UserProtocolActivity.TYPE_SECRET);
            startActivity(intent);
        }
    }
}

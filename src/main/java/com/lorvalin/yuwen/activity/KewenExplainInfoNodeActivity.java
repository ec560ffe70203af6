/*
 * Shows the strings passed as param_kewen_explain_node_title and param_kewen_explain_node_content.
 * The content uses the typeface FontUtils.getTypeface returns for 1, and the back button only
 * finishes the screen.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvalin.yuwen.databinding.ActivityKewenExplainNodeBinding;
import com.lorvalin.yuwen.utils.FontUtils;

/**
 * Shows one explanation node of a kewen (title and content) picked in KewenExplainView.
 */
public class KewenExplainInfoNodeActivity extends UserAfkActivity implements View.OnClickListener {

    private ActivityKewenExplainNodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKewenExplainNodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.kewenNodeTitleText.setText(getIntent().getStringExtra("param_kewen_explain_node_title"));
        binding.kewenNodeContentText.setTypeface(FontUtils.getTypeface(this, 1));
        binding.kewenNodeContentText.setText(getIntent().getStringExtra("param_kewen_explain_node_content"));
        binding.imageBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so clicks from any other view are
        // ignored.
        if (v.equals(binding.imageBackBtn)) {
            finish();
        }
    }
}

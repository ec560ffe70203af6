/*
 * Collects feedback text, a contact and an optional image of at most 1 MiB, then sends them with
 * HttpPostUtil.postFile on a background thread. onActivityResult stores the picked file in
 * imagePath, and submitFeedback reads it. The upload's final state is posted back to the UI
 * thread, where onSubmitted turns the button back on and reports the server's reply.
 */
package com.lorvalin.yuwen.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityFeedbackFromUserBinding;
import com.lorvalin.yuwen.net.HttpPostUtil;
import com.lorvalin.yuwen.net.bean.BasicResp;
import com.lorvalin.yuwen.utils.AppUtils;

import java.io.File;
import java.util.LinkedHashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户反馈：内容、联系方式和一张可选图片，与版权反馈提交到同一接口。
 */
public class FeedbackFromUserActivity extends UserAfkActivity implements View.OnClickListener {

    private final String feedbackUrl = "https://api.feedback-service.example/api/feedback/add";
    /**
     * Links onActivityResult to the gallery pick that onClick starts.
     */
    private final int pickRequestCode = 1;

    private ActivityFeedbackFromUserBinding binding;
    /**
     * An empty value means no image, and submitFeedback then adds no content type or name entries.
     */
    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackFromUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonBack.setOnClickListener(this);
        binding.btnAddImg.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.feedbackImg.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.buttonBack)) {
            finish();
        } else if (v.equals(binding.btnAddImg)) {
            // From Android 13, reading gallery images needs READ_MEDIA_IMAGES. Without it, this
            // tap only asks for the permission and does not open the picker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !AppUtils.hasMediaImagesPermission()) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_permissions_images),
                        0, Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), pickRequestCode);
            }
        } else if (v.equals(binding.btnSubmit)) {
            submitFeedback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != pickRequestCode || data == null || data.getData() == null) {
            return;
        }
        String path = AppUtils.getPathFromUri(this, data.getData());
        // A null path becomes an empty file name, which does not exist, so it ends in the error
        // toast.
        File file = new File(path == null ? "" : path);
        if (!file.exists()) {
            Toast.makeText(this, R.string.style_pic_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // 图片大小不要超过1M
        if (file.length() > 1024 * 1024) {
            Toast.makeText(this, R.string.style_pic_over_size, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a file that passes both checks replaces imagePath; a failed pick keeps the earlier
        // value.
        imagePath = path;
        binding.btnAddImg.setVisibility(View.GONE);
        binding.feedbackImg.setVisibility(View.VISIBLE);
        binding.feedbackImg.setImageURI(data.getData());
    }

    private void submitFeedback() {
        final String content = binding.editContent.getText().toString();
        final String contact = binding.editContact.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.user_copyright_feedback_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(this, R.string.user_copyright_feedback_contact_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until onSubmitted, so a second tap cannot start another upload
        // while one is running.
        binding.btnSubmit.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                HttpPostUtil postUtil = new HttpPostUtil();
                postUtil.setListener(new HttpPostUtil.ProgressCallback() {
                    @Override
                    public void onProgress(final int state, long uploadSize, long total, final int code, final String info) {
                        // Progress updates are ignored; only success or failure ends the request.
                        if (state == STATE_SUCCESS || state == STATE_FAILURE) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success passes the response text on. Failure passes null, so
                                    // onSubmitted reports the code instead.
                                    onSubmitted(state == STATE_SUCCESS ? info : null, code);
                                }
                            });
                        }
                    }
                });
                // The form fields go in this ordered map, which postFile receives as headers.
                LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
                headers.put("content", content);
                headers.put("contact", contact);
                headers.put("app", "YOUR_APP_ID");
                if (!TextUtils.isEmpty(imagePath)) {
                    headers.put(HttpPostUtil.CONTENT_TYPE, "image/jpeg");
                    headers.put(HttpPostUtil.CONTENT_NAME, "image");
                }
                postUtil.postFile(feedbackUrl, headers, imagePath);
            }
        }.start();
    }

    /**
     * A null resp means the upload failed: an I/O error shows the network message, and any other
     * code appears in the toast. For a reply, status 200 counts as success and closes the screen.
     * Otherwise the server's message is shown, or a generic failure when the reply has no message.
     */
    private void onSubmitted(String resp, int code) {
        binding.btnSubmit.setEnabled(true);
        if (resp == null) {
            Toast.makeText(this, code == HttpPostUtil.ProgressCallback.ERROR_IO ? getString(R.string.network_disabled) : "提交反馈失败 code(" + code + ")", Toast.LENGTH_SHORT).show();
            return;
        }
        BasicResp basicResp = null;
        try {
            basicResp = new Gson().fromJson(resp, BasicResp.class);
        } catch (Exception e) {
        }
        if (basicResp != null && basicResp.getStatus() == 200) {
            Toast.makeText(this, "反馈成功", Toast.LENGTH_LONG).show();
            finish();
        } else if (basicResp != null && !TextUtils.isEmpty(basicResp.getMessage())) {
            Toast.makeText(this, basicResp.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "提交反馈失败", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows whether audio recording, camera, notifications, overlay drawing and storage are currently
 * allowed. The states are refreshed on every onResume, so a return from the system settings page
 * is reflected at once. Every permission row, whatever its kind, sends the user to the app's
 * settings page through AppUtils.openAppSettings instead of asking for the permission here. The
 * personal-ad switch is loaded from GuidePreferences before its listener is attached, and each
 * later change is written straight back. Withdrawing consent goes through a confirmation dialog,
 * then switches the app into base mode and restarts MainActivity.
 */
package com.lorvalin.yuwen.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityPrivacySettingBinding;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.umeng.commonsdk.UMConfigure;

/**
 * 隐私设置：各项系统权限的状态（点击去系统设置）、个性化广告开关、撤回隐私同意。
 */
public class PrivacySettingActivity extends UserAfkActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ActivityPrivacySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.settingCloseButton.setOnClickListener(this);
        binding.buttonAudioSetting.setOnClickListener(this);
        binding.buttonCameraSetting.setOnClickListener(this);
        binding.buttonNotificationSetting.setOnClickListener(this);
        binding.buttonOverlaySetting.setOnClickListener(this);
        binding.buttonStorageSetting.setOnClickListener(this);
        binding.buttonPrivacyWithdraw.setOnClickListener(this);
        // The saved value is applied before the listener is attached, so this initial setChecked
        // does not write the preference back.
        binding.personalAdToggleButton.setChecked(GuidePreferences.getPersonalAd(this));
        binding.personalAdToggleButton.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统设置返回时刷新各项权限状态
        showState(binding.audioText, isGranted(Manifest.permission.RECORD_AUDIO));
        showState(binding.cameraText, isGranted(Manifest.permission.CAMERA));
        showState(binding.notificationText, NotificationManagerCompat.from(this).areNotificationsEnabled());
        showState(binding.overlayText, Settings.canDrawOverlays(this));
        showState(binding.storageText, AppUtils.hasStoragePermission());
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void showState(TextView view, boolean granted) {
        // There are only two labels, so a denied permission always reads as an invitation to open
        // settings.
        view.setText(granted ? "已开启" : "去设置");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GuidePreferences.setPersonalAd(this, isChecked);
    }

    @Override
    public void onClick(View v) {
        // Any click that is neither close nor withdraw comes from one of the five permission rows,
        // and all of them open the same app settings page.
        if (v.equals(binding.settingCloseButton)) {
            finish();
        } else if (v.equals(binding.buttonPrivacyWithdraw)) {
            final CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setTitle("撤回同意后将进入基础模式，仅可使用基本功能");
            dialog.setOkTextResId(R.string.ok);
            dialog.setCancelTextResId(R.string.cancel);
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // 与启动时拒绝隐私协议相同：进入基础模式
                    GuidePreferences.setPrivacyGuide(PrivacySettingActivity.this, false);
                    GuidePreferences.setBaseMode(PrivacySettingActivity.this, true);
                    // The Umeng SDK is told that consent was refused, in step with the stored
                    // preferences.
                    UMConfigure.submitPolicyGrantResult(PrivacySettingActivity.this, false);
                    AppState.isLoggedIn = true;
                    Intent intent = new Intent(PrivacySettingActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and
                    // drops the activities above it from the back stack; finish() below also
                    // closes this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            AppUtils.openAppSettings(this);
        }
    }
}

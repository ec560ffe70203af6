/*
 * Push-notification settings screen with three checkboxes for subscription, sound and vibration.
 * Each checkbox is saved to SettingTable as soon as it changes and reported as an on or off event.
 * onCreate attaches the listeners before loading the stored values. A loaded value that differs
 * from the box's current state therefore fires onCheckedChanged, which writes and reports that
 * value again. onResume reports a visit event each time the screen is shown.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;

public class SettingPushActivity extends UserAfkActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Button closeButton;
    private CheckBox subscribeCheckBox;
    private CheckBox voicePushCheckBox;
    private CheckBox vibratePushCheckBox;

    /**
     * Matches the box by identity. The subscribe case saves before reporting, while the sound and
     * vibration cases report before saving.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.equals(subscribeCheckBox)) {
            SettingTable.setAllowPush(this, isChecked);

            if (isChecked) {
                ErrorReporter.reportEvent(this, "setting_push_subscribe_on");
            } else {
                ErrorReporter.reportEvent(this, "setting_push_subscribe_off");
            }
        } else if (buttonView.equals(voicePushCheckBox)) {
            if (isChecked) {
                ErrorReporter.reportEvent(this, "setting_push_voice_on");
            } else {
                ErrorReporter.reportEvent(this, "setting_push_voice_off");
            }
            SettingTable.setAllowPushVoice(this, isChecked);
        } else if (buttonView.equals(vibratePushCheckBox)) {
            if (isChecked) {
                ErrorReporter.reportEvent(this, "setting_push_vibrate_on");
            } else {
                ErrorReporter.reportEvent(this, "setting_push_vibrate_off");
            }
            SettingTable.setAllowPushVibrate(this, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_push);

        closeButton = (Button) findViewById(R.id.setting_close_button_id);
        subscribeCheckBox = (CheckBox) findViewById(R.id.setting_subscribe_togglebutton_id);
        voicePushCheckBox = (CheckBox) findViewById(R.id.setting_push_voice_togglebutton_id);
        vibratePushCheckBox = (CheckBox) findViewById(R.id.setting_push_vibrate_togglebutton_id);

        closeButton.setOnClickListener(this);
        subscribeCheckBox.setOnCheckedChangeListener(this);
        voicePushCheckBox.setOnCheckedChangeListener(this);
        vibratePushCheckBox.setOnCheckedChangeListener(this);

        // These loads come after listener registration, so any box whose stored value differs from
        // its current state goes through onCheckedChanged.
        subscribeCheckBox.setChecked(SettingTable.isAllowPush(this));
        voicePushCheckBox.setChecked(SettingTable.isAllowPushVoice(this));
        vibratePushCheckBox.setChecked(SettingTable.isAllowPushVibrate(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, including returns from other screens, not only the first display.
        ErrorReporter.reportEvent(this, "setting_push_resume");
    }
}

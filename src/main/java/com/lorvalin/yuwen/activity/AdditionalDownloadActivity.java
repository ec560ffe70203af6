/*
 * Presents a menu of extra downloads: function package, offline package and voice sources. Offline
 * and voice downloads both need a current book. When SettingTable reports book id 0, the user is
 * sent to ConfigureBookActivity for a result under REQUEST_CONFIG_BOOK instead. onCreate inflates
 * the layout, and bindViews then wires every control to the shared onClick.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;

public class AdditionalDownloadActivity extends UserAfkActivity implements
        View.OnClickListener {

    /**
     * Request code used by both the offline and voice branches when no book is configured.
     */
    public static final int REQUEST_CONFIG_BOOK = 202;
    private RelativeLayout functionPackageButton;
    private Button closeButton;

    private RelativeLayout offlinePackageButton;
    private RelativeLayout voiceDownloadButton;


    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void bindViews() {
        functionPackageButton = (RelativeLayout) findViewById(R.id.setting_functionpackagedownload_button_id);
        offlinePackageButton = (RelativeLayout) findViewById(R.id.setting_offline_packagedownload_button_id);
        voiceDownloadButton = (RelativeLayout) findViewById(R.id.setting_voice_download_line);
        closeButton = (Button) findViewById(R.id.setting_close_button_id);

        functionPackageButton.setOnClickListener(this);
        offlinePackageButton.setOnClickListener(this);
        voiceDownloadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(functionPackageButton)) {
            startActivity(new Intent(this, DownloadActivity.class));
            // The click event is reported after the download screen is launched.
            ErrorReporter.reportEvent(this, "download_additional_func_click");
        } else if (v.equals(offlinePackageButton)) {
            // Book id 0 means no book is configured yet, so configuration is requested before
            // offline packages can be opened.
            if (SettingTable.getCurrentBookId(this) == 0) {
                Intent intent = new Intent(this, ConfigureBookActivity.class);
                // Passes from=3, the same value the voice branch sends.
                intent.putExtra("from", 3);
                // If ConfigureBookActivity is already in the task, CLEAR_TOP closes the activities
                // above it instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CONFIG_BOOK);
            } else {
                startActivity(new Intent(this, OfflinePackageActivity.class));
                ErrorReporter.reportEvent(this, "addition_offline_click");
            }
        } else if (v.equals(voiceDownloadButton)) {
            // Same book-id check and redirect as the offline branch, so voice downloads also need
            // a configured book.
            if (SettingTable.getCurrentBookId(this) == 0) {
                Intent intent = new Intent(this, ConfigureBookActivity.class);
                intent.putExtra("from", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CONFIG_BOOK);
            } else {
                startActivity(new Intent(this, VoiceDownloadActivity.class));
                ErrorReporter.reportEvent(this, "download_read_source_click");
            }
        } else if (v.equals(closeButton)) {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.additional_download_mainpage);
        // Views are bound right after the layout is set, so every listener is in place before the
        // first click.
        bindViews();

    }

}

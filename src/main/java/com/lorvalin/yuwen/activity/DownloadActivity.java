/*
 * Runs the screen for three downloadable packages, keyed "voice", "detail_yuwen" and "movie",
 * where the user can start, resume, upgrade or delete each one, switch automatic download on or
 * off, and move the data root to another storage volume. On creation it binds views, registers a
 * local-broadcast receiver and reads each package's state from DownloadHelper. Later changes come
 * from broadcasts, which DownloadStateReceiver turns into calls to updatePackageViews. Each
 * package also has an int field that holds its last known download percentage, where -1 means
 * none, and the row shows it as step text while downloading. Moving the root runs MovePackageTask
 * off the main thread; on success it saves the new path and broadcasts a self-restart request.
 */
package com.lorvalin.yuwen.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.List;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.provider.DownloadDao;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.StorageUtils;
import com.lorvalin.yuwen.utils.StorageUtils.StorageVolume;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.DownloadPathDialog;
import com.lorvalin.yuwen.view.dialog.DownloadPathDialog.PathSelectListener;
import com.lorvalin.yuwen.view.dialog.LoadingDialog;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.EasyPermissions.RationaleCallbacks;

import vip.VipChecker;

/**
 * Implements the click, checked-change, path-picker and EasyPermissions callback interfaces, so
 * one onClick and one onCheckedChanged serve every control, and tapped views are told apart by
 * comparing them with the fields.
 */
public class DownloadActivity extends UserAfkActivity implements OnClickListener, OnCheckedChangeListener,
        PathSelectListener, PermissionCallbacks, RationaleCallbacks {
    /**
     * These display states are chosen by getPackageState and DownloadStateReceiver.
     * updatePackageViews has a case for each of them except STATE_INIT, which goes to its default
     * branch.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_NOT_DOWNLOADED = 1;
    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_DOWNLOADED = 4;
    private static final int STATE_DELETING = 5;
    private static final int STATE_UPGRADE = 6;
    /**
     * Request code passed to EasyPermissions with WRITE_EXTERNAL_STORAGE. onPermissionsGranted
     * acts only when this code comes back.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 103;
    private ImageView movieContinueImage;
    private ImageView movieDownloadImage;
    private ProgressBar movieDownloadProgress;
    private TextView movieStepText;
    private ProgressBar movieDeleteProgress;
    private TextView movieStatusText;
    private ImageView movieUpgradeImage;
    /**
     * Kept so that onDestroy unregisters the same instance that registerDownloadReceiver
     * registered.
     */
    private DownloadStateReceiver downloadReceiver;
    private Button titleButton;
    private ToggleButton autoDownloadToggle;
    private RelativeLayout pathLayout;
    private TextView sdcardUsageText;
    private TextView detailStatusText;
    private ImageView detailDownloadImage;
    private ProgressBar detailDownloadProgress;
    private TextView detailStepText;
    private ProgressBar detailDeleteProgress;
    private ImageView detailContinueImage;
    private ImageView detailUpgradeImage;
    private TextView voiceStatusText;
    private ImageView voiceDownloadImage;
    private ProgressBar voiceDownloadProgress;
    private TextView voiceStepText;
    private ProgressBar voiceDeleteProgress;
    private ImageView voiceContinueImage;
    private ImageView voiceUpgradeImage;
    private View detailPackageView;
    private View voicePackageView;
    private View moviePackageView;
    /**
     * Despite their names, these three fields hold each package's last download percentage, not a
     * STATE_ constant. -1 leaves the step text empty, and 0 to 100 are written by setPackageState
     * from the start, step and finished broadcasts. Each updateXView method passes its field as
     * the progress argument.
     */
    private int movieState = -1;
    private int voiceState = -1;
    private int detailState = -1;

    /**
     * Maps a package key to the mobile-data confirmation title shown before a paused download
     * resumes. An unknown key is reported through DebugAssert and gives 0, which would then be
     * passed as the dialog's title resource.
     */
    private int getContinuePromptRes(String packageName){
        int res;

        if(packageName.equals("voice")){
            res = R.string.mobiledata_download_voice_package_continue;
        } else if(packageName.equals("detail_yuwen")){
            res = R.string.mobiledata_download_zici_detail_package_continue;
        } else if(packageName.equals("movie")){
            res = R.string.mobiledata_download_movie_package_continue;
        } else{
            DebugAssert.failWithMessage(packageName);
            res = 0;
        }

        return res;
    }

    /**
     * Same mapping as getContinuePromptRes, but gives the title used before a fresh download over
     * mobile data.
     */
    private int getDownloadPromptRes(String packageName){
        int res;

        if(packageName.equals("voice")){
            res = R.string.mobiledata_download_voice_package;
        } else if(packageName.equals("detail_yuwen")){
            res = R.string.mobiledata_download_zici_detail_package;
        } else if(packageName.equals("movie")){
            res = R.string.mobiledata_download_movie_package;
        } else{
            DebugAssert.failWithMessage(packageName);
            res = 0;
        }

        return res;
    }

    /**
     * Same mapping again, giving the title used before an upgrade over mobile data.
     */
    private int getUpgradePromptRes(String packageName){
        int res;

        if(packageName.equals("voice")){
            res = R.string.mobiledata_upgrade_voice_package;
        } else if(packageName.equals("detail_yuwen")){
            res = R.string.mobiledata_upgrade_zici_detail_package;
        } else if(packageName.equals("movie")){
            res = R.string.mobiledata_upgrade_movie_package;
        } else{
            DebugAssert.failWithMessage(packageName);
            res = 0;
        }

        return res;
    }

    /**
     * The checks run in priority order. A package in DownloadHelper's download store counts as
     * downloading even if its files are also ready, and a package being deleted outranks ready
     * files. Ready files become STATE_UPGRADE when either update check is true. Otherwise
     * isDownloadComplete decides: for example, a package that is not in the store, not deleting
     * and not ready, but whose isDownloadComplete returns true, gives STATE_PAUSED; false gives
     * STATE_NOT_DOWNLOADED.
     */
    private int getPackageState(String packageName){
        int state;

        if (DownloadHelper.isInDownloadStore(packageName)) {
            state = STATE_DOWNLOADING;
        } else if (DownloadHelper.isDeleting(packageName)) {
            state = STATE_DELETING;
        } else if (DownloadHelper.isDictFileReady(packageName)) {
            if(DownloadHelper.hasUpdate(packageName) || DownloadHelper.hasNewerVersion(DownloadActivity.this, packageName)){
                state = STATE_UPGRADE;
            } else {
                state = STATE_DOWNLOADED;
            }
        } else {
            if(DownloadHelper.isDownloadComplete(this, packageName)){
                state = STATE_PAUSED;
            } else{
                state = STATE_NOT_DOWNLOADED;
            }
        }

        return state;
    }

    /**
     * Subscribes DownloadStateReceiver to the six download and delete actions through
     * LocalBroadcastManager, so only broadcasts sent within this app's process reach it.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_start");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_step");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_paused");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_finished");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_delete_start");
        filter.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");
        downloadReceiver = new DownloadStateReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    /**
     * Must run after setContentView, because every lookup is made against the download layout.
     * Each package has the same eight views: row, status text, download image, download progress,
     * step text, delete progress, continue image and upgrade image.
     */
    private void findViews() {
        titleButton = (Button)findViewById(R.id.button_title);
        autoDownloadToggle = (ToggleButton)findViewById(R.id.toggle_download_auto);
        pathLayout = (RelativeLayout)findViewById(R.id.relative_download_path);
        sdcardUsageText = (TextView)findViewById(R.id.text_sdcard_usage);
        voicePackageView = findViewById(R.id.package_voice);
        voiceStatusText = (TextView)findViewById(R.id.text_download_status_voice);
        voiceDownloadImage = (ImageView)findViewById(R.id.image_download_voice);
        voiceDownloadProgress = (ProgressBar)findViewById(R.id.progress_download_voice);
        voiceStepText = (TextView)findViewById(R.id.text_download_step_voice);
        voiceDeleteProgress = (ProgressBar)findViewById(R.id.progress_delete_voice);
        voiceContinueImage = (ImageView)findViewById(R.id.image_continue_voice);
        voiceUpgradeImage = (ImageView)findViewById(R.id.image_upgrade_voice);
        detailPackageView = findViewById(R.id.package_detail);
        detailStatusText = (TextView)findViewById(R.id.text_download_status_detail);
        detailDownloadImage = (ImageView)findViewById(R.id.image_download_detail);
        detailDownloadProgress = (ProgressBar)findViewById(R.id.progress_download_detail);
        detailStepText = (TextView)findViewById(R.id.text_download_step_detail);
        detailDeleteProgress = (ProgressBar)findViewById(R.id.progress_delete_detail);
        detailContinueImage = (ImageView)findViewById(R.id.image_continue_detail);
        detailUpgradeImage = (ImageView)findViewById(R.id.image_upgrade_detail);
        moviePackageView = findViewById(R.id.package_movie);
        movieStatusText = (TextView)findViewById(R.id.text_download_status_movie);
        movieDownloadImage = (ImageView)findViewById(R.id.image_download_movie);
        movieDownloadProgress = (ProgressBar)findViewById(R.id.progress_download_movie);
        movieStepText = (TextView)findViewById(R.id.text_download_step_movie);
        movieDeleteProgress = (ProgressBar)findViewById(R.id.progress_delete_movie);
        movieContinueImage = (ImageView)findViewById(R.id.image_continue_movie);
        movieUpgradeImage = (ImageView)findViewById(R.id.image_upgrade_movie);
    }

    /**
     * Every tap goes to this activity's onClick. The progress bars and step texts get the listener
     * too, but updatePackageViews makes them clickable only while downloading. initViews runs
     * after this method, so its setLongClickable calls decide which rows actually respond to
     * DeleteLongClickListener.
     */
    private void bindClickListeners() {
        titleButton.setOnClickListener(this);
        autoDownloadToggle.setOnCheckedChangeListener(this);
        pathLayout.setOnClickListener(this);
        moviePackageView.setOnLongClickListener(new DeleteLongClickListener());
        movieDownloadImage.setOnClickListener(this);
        movieContinueImage.setOnClickListener(this);
        movieUpgradeImage.setOnClickListener(this);
        movieDownloadProgress.setOnClickListener(this);
        movieStepText.setOnClickListener(this);
        detailPackageView.setOnLongClickListener(new DeleteLongClickListener());
        detailDownloadImage.setOnClickListener(this);
        detailContinueImage.setOnClickListener(this);
        detailUpgradeImage.setOnClickListener(this);
        detailDownloadProgress.setOnClickListener(this);
        detailStepText.setOnClickListener(this);
        voicePackageView.setOnLongClickListener(new DeleteLongClickListener());
        voiceDownloadImage.setOnClickListener(this);
        voiceContinueImage.setOnClickListener(this);
        voiceUpgradeImage.setOnClickListener(this);
        voiceDownloadProgress.setOnClickListener(this);
        voiceStepText.setOnClickListener(this);
    }

    /**
     * Asks yes or no before deleting. titleRes is the per-row prompt chosen by
     * DeleteLongClickListener, and packageName is the key passed to DownloadHelper and
     * DownloadDao.
     */
    private void showDeleteDialog(int titleRes, final String packageName) {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(titleRes);
        dialog.setCancelTextResId(R.string.no);
        dialog.setOkTextResId(R.string.yes);
        dialog.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request goes through DownloadHelper.startDelete and is skipped
                // while one is already active for this package; the stored downloaded size is
                // reset to 0 either way.
                if (!DownloadHelper.isDeleting(packageName)) {
                    DownloadHelper.startDelete(DownloadActivity.this, packageName);
                }
                DownloadDao.updateDownloadedSize(DownloadActivity.this, packageName, 0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Seeds every control from the stored setting and from DownloadHelper. At this point the
     * percentage fields still hold -1, so a row that starts out downloading shows empty step text
     * until a step broadcast arrives.
     */
    private void initViews() {
        autoDownloadToggle.setChecked(SettingTable.isAutoDownload(this));
        updatePathText();
        updateVoiceView(getPackageState("voice"));
        updateDetailView(getPackageState("detail_yuwen"));
        updateMovieView(getPackageState("movie"));
    }

    /**
     * Writes 0 under the "time" key of the private "daily_things" preferences. apply() saves in
     * the background without blocking the click. This is called when automatic download is
     * switched on.
     */
    private void clearDailyTime() {
        SharedPreferences preferences = getSharedPreferences("daily_things", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("time", 0);
        editor.apply();
    }

    /**
     * Shows AppState's root (for a stored path of "/storage/emulated/0", "/storage/emulated/0/exampleapp/"),
     * the folder MovePackageTask copies.
     */
    private void updatePathText() {
        // The string resource is used as a format pattern, and the current root path from AppState
        // is its only argument.
        String full = String.format(getResources().getString(R.string.sdcard_current_path),
                AppState.getRootPath());
        sdcardUsageText.setText(full);
    }

    /**
     * Passes detailState as the percentage, so the step text shows the value most recently stored
     * for "detail_yuwen".
     */
    private void updateDetailView(int state) {
        updatePackageViews(state, detailPackageView, detailStatusText, detailDownloadImage, detailUpgradeImage,
                detailContinueImage, detailDownloadProgress, detailDeleteProgress, detailStepText, detailState);
    }

    /**
     * Stores a download percentage, not a display state, in the field that the matching
     * updateXView method reads. The receiver passes 0 on start, the broadcast step while running,
     * and 100 on success.
     */
    private void setPackageState(String packageName, int state) {
        if (packageName.equals("voice")) {
            voiceState = state;
        } else if (packageName.equals("detail_yuwen")) {
            detailState = state;
        } else if (packageName.equals("movie")) {
            movieState = state;
        } else {
            DebugAssert.failWithMessage(packageName);
        }
    }

    /**
     * Each state shows at most one action or progress control for the row: the download image,
     * continue image, download progress with percent text, delete progress, or upgrade image. Only
     * STATE_DOWNLOADED and STATE_UPGRADE make the row long-clickable, so only then can it be
     * deleted. Clickability is switched together with visibility, so hidden views do not receive
     * taps.
     */
    private void updatePackageViews(int state, View packageView, TextView statusText, ImageView downloadImage, ImageView upgradeImage,
                                    ImageView continueImage, ProgressBar downloadProgress, ProgressBar deleteProgress,
                                    TextView stepText, int progress) {
        switch (state) {
            case STATE_NOT_DOWNLOADED:
                packageView.setLongClickable(false);
                statusText.setText(R.string.setting_download_no_text);
                downloadImage.setVisibility(View.VISIBLE);
                continueImage.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
                downloadProgress.setClickable(false);
                deleteProgress.setVisibility(View.GONE);
                stepText.setVisibility(View.GONE);
                stepText.setClickable(false);
                stepText.setText("");
                upgradeImage.setVisibility(View.GONE);
                upgradeImage.setClickable(false);
                break;
            case STATE_DOWNLOADING:
                packageView.setLongClickable(false);
                statusText.setText(R.string.setting_download_downloading_text);
                downloadImage.setVisibility(View.GONE);
                continueImage.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
                downloadProgress.setClickable(true);
                deleteProgress.setVisibility(View.GONE);
                stepText.setVisibility(View.VISIBLE);
                stepText.setClickable(true);
                // For example, a progress of 37 shows "37%", the reset value -1 shows nothing, and
                // 0 shows "0%".
                stepText.setText((progress >= 0 ? (progress + "%") : ""));
                upgradeImage.setVisibility(View.GONE);
                upgradeImage.setClickable(false);
                break;
            // The step text is hidden here but keeps its last text. The continue image becomes the
            // tap target, which leads to promptDownload.
            case STATE_PAUSED:
                packageView.setLongClickable(false);
                statusText.setText(R.string.setting_download_pause_text);
                downloadImage.setVisibility(View.GONE);
                continueImage.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                downloadProgress.setClickable(false);
                deleteProgress.setVisibility(View.GONE);
                stepText.setVisibility(View.GONE);
                stepText.setClickable(false);
                upgradeImage.setVisibility(View.GONE);
                upgradeImage.setClickable(false);
                break;
            case STATE_DOWNLOADED:
                packageView.setLongClickable(true);
                statusText.setText(R.string.setting_download_ok_text);
                downloadImage.setVisibility(View.GONE);
                continueImage.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
                downloadProgress.setClickable(false);
                deleteProgress.setVisibility(View.GONE);
                stepText.setVisibility(View.GONE);
                stepText.setClickable(false);
                stepText.setText("");
                upgradeImage.setVisibility(View.GONE);
                upgradeImage.setClickable(false);
                break;
            case STATE_DELETING:
                packageView.setLongClickable(false);
                statusText.setText(R.string.setting_download_deleteing_text);
                downloadImage.setVisibility(View.GONE);
                continueImage.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
                downloadProgress.setClickable(false);
                deleteProgress.setVisibility(View.VISIBLE);
                stepText.setVisibility(View.GONE);
                stepText.setClickable(false);
                stepText.setText("");
                upgradeImage.setVisibility(View.GONE);
                upgradeImage.setClickable(false);
                break;
            case STATE_UPGRADE:
                packageView.setLongClickable(true);
                statusText.setText(R.string.setting_download_upgrade_text);
                downloadImage.setVisibility(View.GONE);
                continueImage.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
                downloadProgress.setClickable(false);
                deleteProgress.setVisibility(View.GONE);
                stepText.setVisibility(View.GONE);
                stepText.setClickable(false);
                stepText.setText("");
                upgradeImage.setVisibility(View.VISIBLE);
                upgradeImage.setClickable(true);
                break;
            // STATE_INIT or any other value is reported to DebugAssert and leaves the row's views
            // as they were.
            default:
                DebugAssert.failWithCode(state);
                break;
        }
    }

    private void updateMovieView(int state) {
        updatePackageViews(state, moviePackageView, movieStatusText, movieDownloadImage, movieUpgradeImage, movieContinueImage,
                movieDownloadProgress, movieDeleteProgress, movieStepText, movieState);
    }

    /**
     * Sends a display state to the matching package row without changing the stored percentage.
     * Callers that need a new value call setPackageState or resetPackageState first, as the
     * receiver does.
     */
    private void updatePackageStateByName(String packageName, int state) {
        if (packageName.equals("voice")) {
            updateVoiceView(state);
        } else if (packageName.equals("detail_yuwen")) {
            updateDetailView(state);
        } else if (packageName.equals("movie")) {
            updateMovieView(state);
        } else {
            DebugAssert.failWithMessage(packageName);
        }
    }

    private void updateVoiceView(int state) {
        updatePackageViews(state, voicePackageView, voiceStatusText, voiceDownloadImage, voiceUpgradeImage, voiceContinueImage,
                voiceDownloadProgress, voiceDeleteProgress, voiceStepText, voiceState);
    }

    // Resets the stored progress so the step text shows nothing.
    private void resetPackageState(String packageName) {
        if (packageName.equals("voice")) {
            voiceState = -1;
        } else if (packageName.equals("detail_yuwen")) {
            detailState = -1;
        } else if (packageName.equals("movie")) {
            movieState = -1;
        } else {
            DebugAssert.failWithMessage(packageName);
        }
    }

    /**
     * On mobile data the download starts only after the user confirms. On another connection it
     * starts at once, and with no connection a toast is shown instead. Both paths require
     * VipChecker.isVip(), skip a package already in the download store, and go ahead only if
     * AppUtils.checkDownloadSpace passes. The row is not redrawn here; it changes only through
     * DownloadStateReceiver.
     */
    public void startDownloadPackage(final String packageName) {
        if (NetworkUtils.isMobileConnected(DownloadActivity.this)) {
            final CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setTitleResId(getDownloadPromptRes(packageName));
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            dialog.setCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns before dismiss, so after the toast the confirmation dialog stays
                    // open.
                    if(!VipChecker.isVip()){
                        UiUtils.showLongToast(DownloadActivity.this, R.string.function_game_require_vip);
                        return;
                    }

                    if (!DownloadHelper.isInDownloadStore(packageName)) {
                        if (AppUtils.checkDownloadSpace(DownloadActivity.this, packageName)) {
                            // This same DownloadHelper call, always with false, serves fresh
                            // downloads, resumes and upgrades throughout this activity.
                            DownloadHelper.startUpgradeDownload(DownloadActivity.this, packageName, false);
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (NetworkUtils.isNetworkConnected(DownloadActivity.this)) {
            if(!VipChecker.isVip()){
                UiUtils.showLongToast(DownloadActivity.this, R.string.function_game_require_vip);
                return;
            }

            if (!DownloadHelper.isInDownloadStore(packageName)) {
                if (AppUtils.checkDownloadSpace(DownloadActivity.this, packageName)) {
                    DownloadHelper.startUpgradeDownload(DownloadActivity.this, packageName, false);
                }
            }
        } else {
            Toast.makeText(DownloadActivity.this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EasyPermissions calls this from onRequestPermissionsResult. Data directories are created
     * only after the permission is checked again. The tap that triggered the request is not
     * repeated, so the user has to tap again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if(requestCode == REQUEST_STORAGE_PERMISSION){
            if(AppUtils.hasStoragePermission()){
                AppUtils.createDataDirs();
            }
        }
    }

    /**
     * Counts DownloadHelper's deleting list; used with hasDownloading to block moving packages.
     */
    public boolean hasDeleting() {
        return DownloadHelper.getDeletingList().size() > 0;
    }

    /**
     * True while DownloadHelper lists any download; onPathSelected uses it, together with
     * hasDeleting, to refuse a move.
     */
    public boolean hasDownloading() {
        return DownloadHelper.getDownloadingList().size() > 0;
    }

    /**
     * Rationale outcomes and denial need no action here. The download and upgrade buttons stay as
     * they are, so a later tap asks again.
     */
    @Override
    public void onRationaleDenied(int requestCode) {

    }

    /**
     * Follows the same flow as startDownloadPackage, including the mobile-data prompt, the
     * download-store check and the space check, but without the VIP check. The row changes only
     * through the receiver.
     */
    public void promptUpgrade(final String packageName) {
        if (NetworkUtils.isMobileConnected(this)) {
            final CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setTitleResId(getUpgradePromptRes(packageName));
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            dialog.setCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DownloadHelper.isInDownloadStore(packageName)) {
                        if (AppUtils.checkDownloadSpace(DownloadActivity.this, packageName)) {
                            DownloadHelper.startUpgradeDownload(DownloadActivity.this, packageName, false);
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (NetworkUtils.isNetworkConnected(this)) {
            if (!DownloadHelper.isInDownloadStore(packageName)) {
                if (AppUtils.checkDownloadSpace(this, packageName)) {
                    DownloadHelper.startUpgradeDownload(this, packageName, false);
                }
            }
        } else {
            Toast.makeText(this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Saves the new toggle value; turning it on also calls clearDailyTime. Calling setChecked with
     * the value the button already has does not fire this listener again, so there is no loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.equals(autoDownloadToggle)) {
            autoDownloadToggle.setChecked(isChecked);
            SettingTable.setAutoDownload(this, isChecked);
            if (isChecked) {
                clearDailyTime();
            }
        }
    }

    /**
     * Every package follows the same pattern. The download image leads to startDownloadPackage,
     * the continue image to promptDownload, the progress bar or step text to
     * DownloadHelper.attachListener, and the upgrade image to promptUpgrade. Download and upgrade
     * taps need storage permission unless AppUtils.isAndroidQOrAbove() is true; continue taps are
     * not checked.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(titleButton)) {
            finish();
        } else if (view.equals(pathLayout)) {
            List<StorageVolume> volumes = StorageUtils.getStorageVolumes(this);
            // With zero or one volume there is no other place to move to, so a toast is shown
            // instead of the picker.
            if (volumes.size() <= 1) {
                Toast.makeText(this, R.string.sdcard_only_one_prompt, Toast.LENGTH_SHORT).show();
            } else {
                DownloadPathDialog dialog = new DownloadPathDialog(this, volumes);
                dialog.setPathListener(DownloadActivity.this);
                dialog.show();
            }
        } else if(view.equals(movieDownloadImage)){
            if(AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()){
                startDownloadPackage("movie");
            } else{
                UiUtils.showLongToast(this, R.string.download_required_permissions_storage);
                // Requests WRITE_EXTERNAL_STORAGE under REQUEST_STORAGE_PERMISSION; the answer
                // comes back through onRequestPermissionsResult.
                EasyPermissions.requestPermissions(this, getString(R.string.download_required_permissions_storage),
                        REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if(view.equals(movieContinueImage)){
            promptDownload("movie");
        } else if(view.equals(movieDownloadProgress) || view.equals(movieStepText)){
            // Calls DownloadHelper.attachListener for the running "movie" download; nothing else
            // in this activity changes.
            DownloadHelper.attachListener("movie");
        } else if(view.equals(movieUpgradeImage)){
            if(AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()){
                promptUpgrade("movie");
            } else{
                UiUtils.showLongToast(this, R.string.download_required_permissions_storage);
                EasyPermissions.requestPermissions(this, getString(R.string.download_required_permissions_storage),
                        REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if(view.equals(detailDownloadImage)){
            if(AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()){
                startDownloadPackage("detail_yuwen");
            } else{
                UiUtils.showLongToast(this, R.string.download_required_permissions_storage);
                EasyPermissions.requestPermissions(this, getString(R.string.download_required_permissions_storage),
                        REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if(view.equals(detailContinueImage)){
            promptDownload("detail_yuwen");
        } else if(view.equals(detailDownloadProgress) || view.equals(detailStepText)){
            DownloadHelper.attachListener("detail_yuwen");
        } else if(view.equals(detailUpgradeImage)){
            if(AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()){
                promptUpgrade("detail_yuwen");
            } else{
                UiUtils.showLongToast(this, R.string.download_required_permissions_storage);
                EasyPermissions.requestPermissions(this, getString(R.string.download_required_permissions_storage),
                        REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if(view.equals(voiceDownloadImage)){
            if(AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()){
                startDownloadPackage("voice");
            } else{
                UiUtils.showLongToast(this, R.string.download_required_permissions_storage);
                EasyPermissions.requestPermissions(this, getString(R.string.download_required_permissions_storage),
                        REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if(view.equals(voiceContinueImage)){
            promptDownload("voice");
        } else if(view.equals(voiceDownloadProgress) || view.equals(voiceStepText)){
            DownloadHelper.attachListener("voice");
        } else if(view.equals(voiceUpgradeImage)){
            if(AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()){
                promptUpgrade("voice");
            } else{
                UiUtils.showLongToast(this, R.string.download_required_permissions_storage);
                EasyPermissions.requestPermissions(this, getString(R.string.download_required_permissions_storage),
                        REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * The order matters. Views are found before listeners are bound and before initViews writes to
     * them. The receiver is registered before initViews reads the package states, so any change
     * broadcast after that read is still delivered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        findViews();
        bindClickListeners();
        registerDownloadReceiver();
        initViews();

        // Data directories are created up front when no permission is needed or it is already
        // held; otherwise onPermissionsGranted creates them later.
        if(AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()){
            AppUtils.createDataDirs();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the activity is torn down, so no broadcast reaches views
        // of a destroyed screen.
        unregisterDownloadReceiver();
        super.onDestroy();

    }

    /**
     * Forwards the platform result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Resumes a paused package. Unlike the other two starters, it sets the row to
     * STATE_DOWNLOADING right after startUpgradeDownload instead of waiting for a broadcast, and
     * it does no VIP check.
     */
    public void promptDownload(final String packageName) {
        if (NetworkUtils.isMobileConnected(this)) {
            final CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setTitleResId(getContinuePromptRes(packageName));
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            dialog.setCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DownloadHelper.isInDownloadStore(packageName)) {
                        if (AppUtils.checkDownloadSpace(DownloadActivity.this, packageName)) {
                            DownloadHelper.startUpgradeDownload(DownloadActivity.this, packageName, false);
                            // The percentage field is not changed, so the step text shows the last
                            // stored value; after a failed download it is -1, so the text is
                            // empty.
                            updatePackageStateByName(packageName, STATE_DOWNLOADING);
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (NetworkUtils.isNetworkConnected(this)) {
            if (!DownloadHelper.isInDownloadStore(packageName)) {
                if (AppUtils.checkDownloadSpace(this, packageName)) {
                    DownloadHelper.startUpgradeDownload(this, packageName, false);
                    updatePackageStateByName(packageName, STATE_DOWNLOADING);
                }
            }
        } else {
            Toast.makeText(this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores empty paths and a target equal to the source. It refuses with a toast while any
     * download or delete is active, and otherwise asks for confirmation before the move.
     */
    @Override
    public void onPathSelected(String sourcePath, String targetPath) {
        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(targetPath) && !sourcePath.equals(targetPath)) {
            if (hasDownloading() || hasDeleting()) {
                Toast.makeText(this, R.string.move_in_downloading_deleting_prompt, Toast.LENGTH_SHORT).show();
                return;
            }
            final CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setTitleResId(R.string.move_package_prompt);
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            dialog.setCancelClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first. The task's onPreExecute then shows its own
                    // loading dialog, which cannot be cancelled, while the copy runs on the thread
                    // pool.
                    dialog.dismiss();
                    new MovePackageTask(DownloadActivity.this, sourcePath, targetPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
            dialog.show();
        }
    }

    /**
     * Copies the whole root folder under targetPath on a background thread. Then, on the main
     * thread, it reports the result and, on success, switches the setting and AppState to the
     * copy. Because the raw AsyncTask type is used, doInBackground returns a RESULT_ code boxed as
     * Object, which onPostExecute casts back to Integer. As an inner class it can call
     * updatePathText on the activity.
     */
    private class MovePackageTask extends AsyncTask {
        private static final int RESULT_NO_SPACE = 1;
        private static final int RESULT_FAILED = 2;
        private static final int RESULT_SUCCESS = 3;
        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it covers the whole move.
         */
        private LoadingDialog progressDialog;
        private String sourcePath, targetPath;
        // The root's folder under the target, where the packages are copied and the root then points
        private String targetDirPath;
        private Context context;

        public MovePackageTask(Context context, String sourcePath, String targetPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.targetPath = targetPath;
        }

        @Override
        protected Object doInBackground(Object[] arg0) {
            // The size is measured over the folder AppState currently uses as its root, which is
            // also the folder that gets copied.
            String sourceDirPath = AppState.getRootPath();
            long totalSize = AppUtils.getDirectorySize(new File(sourceDirPath));
            // The target needs 64 MB headroom beyond the package size.
            if (AppUtils.getAvailableBytesAt(targetPath) <= totalSize + 64 * 1024 * 1024) {
                // For example, a 100 MB root needs more than 164 MB (171966464 bytes) free;
                // exactly 164 MB returns here because the test is <=.
                return RESULT_NO_SPACE;
            }

            // Keeps the root folder's own name under the target: a root folder named "data" and a
            // targetPath of "/mnt/x" give "/mnt/x/data/". File drops the trailing separator, so
            // getName still returns "data".
            targetDirPath = targetPath + "/" + new File(sourceDirPath).getName() + "/";
            // Any existing folder with that name at the target is removed first, so the copy
            // starts from empty.
            AppUtils.deleteRecursive(new File(targetDirPath));
            if (AppUtils.copyDirectory(sourceDirPath, targetDirPath)) {
                // The source is deleted only after copyDirectory reports success. On failure the
                // original stays and the root is not switched.
                AppUtils.deleteRecursive(new File(sourceDirPath));
                return RESULT_SUCCESS;
            }
            return RESULT_FAILED;
        }

        /**
         * Runs on the main thread, so it can dismiss the dialog, show toasts and update the path
         * label directly.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            int tmp = (Integer)result;
            switch (tmp) {
                case RESULT_NO_SPACE:
                    Toast.makeText(context, R.string.move_target_storage_not_enough, Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_FAILED:
                    Toast.makeText(context, R.string.move_package_failed, Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_SUCCESS:
                    Toast.makeText(context, R.string.move_package_successful, Toast.LENGTH_SHORT).show();
                    // Saves the chosen volume path as the sdcard setting and points AppState at
                    // the copied folder, before refreshing the label from that new root.
                    SettingTable.setSdcardPath(context, targetPath);
                    AppState.setRootPath(targetDirPath);
                    updatePathText();
                    // Asks for a restart through LocalBroadcastManager, so only receivers in this
                    // process get the self-restart action.
                    Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_self_restart");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    break;
                default:
                    DebugAssert.fail();
                    break;
            }
        }

        /**
         * The non-cancellable loading dialog blocks back presses and touches on the screen until
         * the move finishes.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(context);
            progressDialog.setContentText(R.string.package_move_prompt);
            progressDialog.setLoadingText(R.string.package_moving);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * One instance per package row. It picks the prompt and key by comparing the pressed view with
     * the three row fields, and returns true in every case so the long press is consumed.
     */
    private class DeleteLongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View arg0) {
            if (arg0.equals(moviePackageView)) {
                showDeleteDialog(R.string.delete_movie_prompt, "movie");
            } else if (arg0.equals(detailPackageView)) {
                showDeleteDialog(R.string.delete_zici_detail_prompt, "detail_yuwen");
            } else if (arg0.equals(voicePackageView)) {
                showDeleteDialog(R.string.delete_voice_prompt, "voice");
            }
            return true;
        }
    }

    /**
     * Turns broadcasts into row updates. Download actions carry the package key in
     * "param_download_resname" and delete actions in "param_delete_param". Percentages are stored
     * before the row is redrawn, because the updateXView methods read them.
     */
    private class DownloadStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            if (action.equals("com.lorvalin.yuwen.action.broadcast_download_start")) {
                String packageName = arg1.getStringExtra("param_download_resname");
                // Starting from 0 makes the step text show "0%" right away, replacing any earlier
                // value.
                setPackageState(packageName, 0);
                updatePackageStateByName(packageName, STATE_DOWNLOADING);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_step")) {
                String packageName = arg1.getStringExtra("param_download_resname");
                // A step extra that is missing falls back to 0 and is shown as "0%".
                int step = arg1.getIntExtra("param_download_step", 0);
                setPackageState(packageName, step);
                updatePackageStateByName(packageName, STATE_DOWNLOADING);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_paused")) {
                String packageName = arg1.getStringExtra("param_download_resname");
                updatePackageStateByName(packageName, STATE_PAUSED);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_finished")) {
                String packageName = arg1.getStringExtra("param_download_resname");
                boolean result = arg1.getBooleanExtra("param_download_result", false);
                // A failed download shows as paused with the percentage reset to -1, so the step
                // text is empty. A successful one stores 100, although the downloaded layout hides
                // the step text.
                int state = STATE_PAUSED;
                if (result) {
                    state = STATE_DOWNLOADED;
                    setPackageState(packageName, 100);
                } else {
                    resetPackageState(packageName);
                }
                updatePackageStateByName(packageName, state);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_start")) {
                String packageName = arg1.getStringExtra("param_delete_param");
                updatePackageStateByName(packageName, STATE_DELETING);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_finished")) {
                String packageName = arg1.getStringExtra("param_delete_param");
                boolean result = arg1.getBooleanExtra("param_delete_result", false);
                int state;
                // A failed delete puts the row back to downloaded, so it can be long-pressed again
                // to retry.
                if (result) {
                    state = STATE_NOT_DOWNLOADED;
                } else {
                    state = STATE_DOWNLOADED;
                }
                updatePackageStateByName(packageName, state);
            }
        }
    }
}

/*
 * Sends one material file through two share buttons, fetching it first if it is not on disk. A tap
 * remembers the button in pendingTarget and either sends at once or starts MediaDownloader. The
 * local broadcast receiver then matches the finished url against downloadUrl and either completes
 * the send or shows a failure toast. setMaterialInfo must run before any tap, and onPrepare,
 * onFinish and deleteTempFiles switch the receiver registration.
 */
package com.lorvalin.yuwen.view.learnmaterial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ViewMaterialDownloadBinding;
import com.lorvalin.yuwen.download.MediaDownloader;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.UiUtils;

import java.io.File;

/**
 * A downloadable material (resType 3): sends its file to QQ or WeChat, downloading it first
 * through MediaDownloader, as LearningMaterialArticleListActivity does for article PDFs.
 */
public class MaterialDownloadView extends LinearLayout implements View.OnClickListener {

    private static final String ACTION_FINISHED = "com.lorvalin.yuwen.action.broadcast_download_media_finished";

    private final Activity activity;
    private final ViewMaterialDownloadBinding binding;
    private String title;
    private String downloadUrl;
    /**
     * The button whose tap is waiting for a download; send clears it, so a later broadcast for the
     * same url does nothing.
     */
    private View pendingTarget;
    /**
     * Keeps onPrepare and onFinish idempotent, so each registration is paired with at most one
     * unregistration.
     */
    private boolean receiverRegistered;

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("param_download_media_url");
            // Broadcasts for other downloads, or ones arriving when no tap is waiting, are
            // ignored.
            if (pendingTarget == null || downloadUrl == null || !downloadUrl.equals(url)) {
                return;
            }
            if (intent.getBooleanExtra("param_download_result", false)) {
                send(pendingTarget);
            } else {
                UiUtils.showLongToast(activity, "下载失败");
            }
        }
    };

    public MaterialDownloadView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        binding = ViewMaterialDownloadBinding.inflate(LayoutInflater.from(activity), this, true);
        binding.btnSendQq.setOnClickListener(this);
        binding.btnSendWx.setOnClickListener(this);
        // Registers the receiver at once, so a download started by the first tap is heard without
        // an extra call.
        onFinish();
    }

    public void setMaterialInfo(int id, String title, String url) {
        // The base name of the copy; for example, id 7 and title Poem give 7_Poem.
        this.title = id + "_" + title;
        this.downloadUrl = url;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        pendingTarget = v;
        if (MediaDownloader.hasMediaFile(downloadUrl)) {
            send(v);
            return;
        }
        // Below Android Q, a missing storage permission stops here with a toast before any
        // download starts.
        if (!AppUtils.isAndroidQOrAbove() && !AppUtils.hasStoragePermission()) {
            UiUtils.showLongToast(activity, R.string.require_permissions_storage);
            return;
        }
        MediaDownloader.startMediaDownload(activity, downloadUrl);
    }

    /**
     * The downloaded file is copied under the material's title so the receiving app shows that
     * name.
     */
    private void send(View target) {
        pendingTarget = null;
        File copy = getCopyFile();
        // An existing copy is reused without copying again; only a failed copy shows the toast and
        // skips sharing.
        if (!copy.exists() && !AppUtils.copyFile(new File(MediaDownloader.getMediaPath(downloadUrl)), copy)) {
            UiUtils.showLongToast(activity, "复制文件失败");
            return;
        }
        // Any target other than btnSendQq goes to shareToWechat.
        if (target == binding.btnSendQq) {
            AppUtils.shareToQq(activity, copy.getAbsolutePath());
        } else {
            AppUtils.shareToWechat(activity, copy.getAbsolutePath());
        }
    }

    private File getCopyFile() {
        // Keeps only the extension of the url's last path part: a url ending in /files/b.pdf with
        // title 7_Poem gives download/7_Poem.pdf under the root path, and a name without a dot
        // gets no extension.
        String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        return new File(AppState.getRootPath() + "download/" + title + ext);
    }

    /**
     * The screen is paused: stop listening for download results.
     */
    public void onPrepare() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * The screen is back: listen for download results again.
     */
    public void onFinish() {
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(downloadReceiver, new IntentFilter(ACTION_FINISHED));
            receiverRegistered = true;
        }
    }

    /**
     * Removes the downloaded file and its renamed copy, and stops listening.
     */
    public void deleteTempFiles() {
        // Unregisters first, so no broadcast can trigger a send while the files are being removed.
        onPrepare();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        new File(MediaDownloader.getMediaPath(downloadUrl)).delete();
        getCopyFile().delete();
    }
}

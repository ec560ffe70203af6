/*
 * Drives one recording upload inside a single dialog whose view flipper holds four step pages,
 * switched by index. startUpload builds form fields from recordInfo and runs HttpPostUtil.postFile
 * on a new thread. Progress comes back through a callback that is reposted to the main thread.
 * onUploaded parses a success response, records the server vid in the local database and shows the
 * share page, while failures go to onFailed. The current HttpPostUtil and MediaPlayer are shared
 * state that releaseResources cancels and frees whenever the dialog goes away. setRecordInfo must
 * be called before startUpload or play.
 */
package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.UploadMenuBinding;
import com.lorvalin.yuwen.databinding.UploadStep1Binding;
import com.lorvalin.yuwen.databinding.UploadStep2Binding;
import com.lorvalin.yuwen.databinding.UploadStep3Binding;
import com.lorvalin.yuwen.databinding.UploadStep4Binding;
import com.lorvalin.yuwen.entity.LocalRecordInfo;
import com.lorvalin.yuwen.entity.ShareInfo;
import com.lorvalin.yuwen.entity.UserInfoDetail;
import com.lorvalin.yuwen.net.HttpPostUtil;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.Sha1Utils;
import com.lorvalin.yuwen.utils.ShareHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one local recording to the plaza: step 1 start (and listen), step 2 progress, step 3
 * share the uploaded reading, step 4 retry after a failure.
 */
public class RecordUploadDialog implements View.OnClickListener {

    private static final String UPLOAD_URL = "https://upload.example/api/voice/upload.do";

    private static final int STEP_START = 0;
    private static final int STEP_PROGRESS = 1;
    private static final int STEP_FINISHED = 2;
    private static final int STEP_FAILED = 3;

    public interface UploadCallback {
        /**
         * vid is the uploaded recording's local file path, url its address on the server.
         */
        void onUploadSuccess(String vid, String url);

        /**
         * msgId is a string resource, or 0 for no particular reason.
         */
        void onUploadFailed(int msgId);
    }

    public interface ShareListener {
        void onShare(ShareHelper.ShareChannel channel, ShareInfo shareInfo);
    }

    private final Activity activity;
    private final Dialog dialog;
    private final UploadMenuBinding menu;
    private final UploadStep1Binding step1;
    private final UploadStep2Binding step2;
    private final UploadStep3Binding step3;
    private final UploadStep4Binding step4;
    /**
     * This main-looper handler moves upload callbacks from the worker thread onto the UI thread
     * before any view is touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocalRecordInfo recordInfo;
    private UploadCallback uploadCallback;
    private ShareListener shareListener;
    private boolean silent;
    private HttpPostUtil postUtil;
    /**
     * Server id from the last successful upload in this dialog. share() does nothing while it is
     * null, so showFinishedState alone leaves the share buttons without effect.
     */
    private String vid;
    /**
     * Created lazily by play() and reused for later plays; releaseResources releases it and sets
     * it to null.
     */
    private MediaPlayer player;

    public RecordUploadDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        menu = UploadMenuBinding.inflate(inflater);
        step1 = UploadStep1Binding.inflate(inflater);
        step2 = UploadStep2Binding.inflate(inflater);
        step3 = UploadStep3Binding.inflate(inflater);
        step4 = UploadStep4Binding.inflate(inflater);
        // Children in step order, so the step constants are the flipper indexes.
        menu.viewFlipper.addView(step1.getRoot());
        menu.viewFlipper.addView(step2.getRoot());
        menu.viewFlipper.addView(step3.getRoot());
        menu.viewFlipper.addView(step4.getRoot());
        dialog.setContentView(menu.getRoot());
        // Dismissal by any route, such as the back key, frees the upload and the player. After
        // dismiss(), this listener's second call finds both fields null and does nothing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                releaseResources();
            }
        });

        // Every close button falls into the catch-all branch of onClick, so a clickable view added
        // here without its own branch will close the dialog.
        View[] clickable = {menu.closeButton, step1.playButton, step1.startButton, step2.closeButton,
                step3.qqText, step3.qzoneText, step3.sinaWeiboText, step3.weixinText,
                step3.weixinCircleText, step3.finishCloseButton, step4.retryButton};
        for (View v : clickable) {
            v.setOnClickListener(this);
        }
    }

    public void setRecordInfo(LocalRecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * A silent dialog reports a failure only through the callback and closes, instead of
     * offering a retry.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void showFinishedState() {
        menu.viewFlipper.setDisplayedChild(STEP_FINISHED);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        releaseResources();
        dialog.dismiss();
    }

    private void releaseResources() {
        if (postUtil != null) {
            postUtil.cancel();
            postUtil = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void startUpload() {
        // Resets the progress page before any callback arrives, so a retry starts again from 0%
        // with an empty speed line.
        menu.viewFlipper.setDisplayedChild(STEP_PROGRESS);
        step2.progressBar.setMax(100);
        step2.progressBar.setProgress(0);
        step2.progressText.setText("0%");
        step2.speedText.setText("");

        final Map<String, String> params = new HashMap<>();
        params.put("uid", AppState.getUserId());
        params.put("book", String.valueOf(recordInfo.mBookId));
        params.put("kewen", String.valueOf(recordInfo.mKewenId));
        params.put("duration", String.valueOf(recordInfo.recordDuration));
        // A missing rename is sent as an empty name field rather than left out.
        params.put("name", recordInfo.rename == null ? "" : recordInfo.rename);
        params.put(HttpPostUtil.CONTENT_TYPE, "audio/mpeg");
        params.put(HttpPostUtil.CONTENT_NAME, "voice");
        final long startTime = SystemClock.uptimeMillis();
        final HttpPostUtil post = new HttpPostUtil();
        // The newest HttpPostUtil replaces postUtil. Callbacks are checked against it, so those of
        // an earlier attempt are ignored once a retry starts.
        postUtil = post;
        post.setListener(new HttpPostUtil.ProgressCallback() {
            @Override
            public void onProgress(final int state, final long uploadSize, final long total, final int code, final String info) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops events from an upload that releaseResources cancelled or a retry
                        // replaced, so a stale result cannot switch the page.
                        if (post != postUtil) {
                            return;
                        }
                        if (state == STATE_PROGRESS && total > 0) {
                            // The multiplication is done in long arithmetic before the cast, so
                            // large byte counts do not overflow; for example, 512000 of 2048000
                            // bytes gives 25. A total of zero or less skips the update instead of
                            // dividing by zero.
                            int percent = (int) (uploadSize * 100 / total);
                            step2.progressBar.setProgress(percent);
                            step2.progressText.setText(percent + "%");
                            step2.speedText.setText(AppUtils.formatSpeed(uploadSize, SystemClock.uptimeMillis() - startTime));
                        } else if (state == STATE_SUCCESS) {
                            onUploaded(info);
                        } else if (state == STATE_FAILURE) {
                            // An I/O error is reported with the no-network message; any other
                            // failure code passes 0.
                            onFailed(code == ERROR_IO ? R.string.record_upload_no_network : 0);
                        }
                    }
                });
            }
        });
        // postFile runs off the main thread, and its results come back only through the listener
        // above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post.postFile(UPLOAD_URL, params, recordInfo.localFile);
            }
        }).start();
    }

    /**
     * The server answers {"status":200,"data":{"vid":..,"url":..}}. The new vid and the file's
     * hash are stored on the local record.
     */
    private void onUploaded(String result) {
        String url;
        try {
            JSONObject root = new JSONObject(result);
            // Any status other than 200 counts as a failure, even when the HTTP exchange itself
            // succeeded.
            if (root.getInt("status") != 200) {
                onFailed(0);
                return;
            }
            JSONObject data = root.getJSONObject("data");
            vid = data.getString("vid");
            // The url is optional and becomes an empty string when absent. A missing vid or data
            // object throws and lands in the catch below.
            url = data.optString("url");
        } catch (Exception e) {
            // Element 0 of a new Throwable's stack is this method, so the report carries the file
            // name and line where the error was caught.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            onFailed(0);
            return;
        }
        // The file's SHA-1 is computed here on the main thread, before the page switches to the
        // share step.
        AsyncDictDatabase.getInstance(activity).saveItem(-1, activity, recordInfo.mKewenId, recordInfo.recordTime,
                vid, Sha1Utils.fileSha1(recordInfo.localFile), null);
        menu.viewFlipper.setDisplayedChild(STEP_FINISHED);
        if (uploadCallback != null) {
            // The callback receives the local file path in its vid parameter, as UploadCallback
            // describes, not the server vid kept in the field.
            uploadCallback.onUploadSuccess(recordInfo.localFile, url);
        }
    }

    /**
     * The callback always hears about the failure first. A silent dialog then closes, which
     * releases resources, while a normal one shows the retry page.
     */
    private void onFailed(int msgId) {
        if (uploadCallback != null) {
            uploadCallback.onUploadFailed(msgId);
        }
        if (silent) {
            dismiss();
        } else {
            menu.viewFlipper.setDisplayedChild(STEP_FAILED);
        }
    }

    private void share(ShareHelper.ShareChannel channel) {
        if (shareListener == null || vid == null) {
            return;
        }
        UserInfoDetail user = AppState.getUserInfo();
        shareListener.onShare(channel, new ShareInfo(recordInfo.mKewenId, AppState.getUserId(),
                user != null ? user.getUname() : "", vid));
    }

    private void play() {
        try {
            if (player == null) {
                player = new MediaPlayer();
            }
            // reset() returns a reused player to its idle state, so setDataSource is legal on
            // every replay. prepare() is synchronous and blocks the UI thread until the file is
            // ready.
            player.reset();
            player.setDataSource(recordInfo.localFile);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Playback errors are only reported; the dialog stays on its current page.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == step1.playButton) {
            play();
        } else if (v == step1.startButton || v == step4.retryButton) {
            startUpload();
        } else if (v == step3.qqText) {
            share(ShareHelper.ShareChannel.QQ);
        } else if (v == step3.qzoneText) {
            share(ShareHelper.ShareChannel.QZONE);
        } else if (v == step3.sinaWeiboText) {
            share(ShareHelper.ShareChannel.SINA);
        } else if (v == step3.weixinText) {
            share(ShareHelper.ShareChannel.WEIXIN);
        } else if (v == step3.weixinCircleText) {
            share(ShareHelper.ShareChannel.WEIXIN_CIRCLE);
        } else {
            // The close buttons of the menu, the progress step and the share step.
            dismiss();
        }
    }
}

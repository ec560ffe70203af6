/*
 * Gates voice playback on an installed voice package and plays syllables in sequence.
 * checkVoiceReady either confirms the package or starts or offers its download. Each play request
 * copies its list, raises the shared generation counter and queues a task on one worker thread.
 * That task writes each syllable's stored audio to a cache file, plays it with the single shared
 * MediaPlayer, and polls until it finishes or a newer generation appears. The MediaPlayer is only
 * touched from the worker thread.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.voice.VoiceDatabase;
import com.lorvalin.yuwen.db.voice.VoiceQuery;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import vip.VipChecker;

/**
 * Plays syllables from the voice package (voice.db). Each syllable is keyed by its scrambled
 * pinyin, the same key DictationActivity uses, and plays one after another on a worker thread.
 */
public class VoicePlayer {

    private static final String VOICE_DIR = "/voice/";

    /**
     * One thread keeps requests in order. A newer task waits until the older one notices the
     * changed generation, either before its next syllable or within one 20 ms poll, and returns.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Raised by every new request, so a list still playing stops at its next syllable.
     */
    private static final AtomicInteger generation = new AtomicInteger();

    private static MediaPlayer mediaPlayer;

    /**
     * True when the voice package is installed. Otherwise the package download is offered (on
     * mobile data after a confirmation) and false is returned.
     */
    public static boolean checkVoiceReady(final Context context) {
        VoiceDatabase db = VoiceDatabase.getInstance();
        // The package counts as ready only if the database file exists and is initialized; every
        // other branch returns false.
        if (db.isDatabaseExist() && !db.isUninitialized()) {
            return true;
        }
        // A download already queued is moved out of the background and only a toast is shown, so
        // no second download starts.
        if (DownloadHelper.isInDownloadStore(DownloadHelper.VOICE_RESOURCE)) {
            DownloadHelper.clearBackground(DownloadHelper.VOICE_RESOURCE);
            Toast.makeText(context, R.string.package_downloading, Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isMobileConnected(context)) {
            final CommonAlertDialog dialog = new CommonAlertDialog(context);
            dialog.setTitleResId(R.string.mobiledata_download_voice_package);
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownload(context);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (NetworkUtils.isNetworkConnected(context)) {
            startDownload(context);
        } else {
            Toast.makeText(context, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private static void startDownload(Context context) {
        // Non-VIP users get a toast and no download. A failed space check also ends here without
        // starting one.
        if (!VipChecker.isVip()) {
            UiUtils.showLongToast(context, R.string.function_game_require_vip);
            return;
        }
        if (AppUtils.checkDownloadSpace(context, DownloadHelper.VOICE_RESOURCE)) {
            DownloadHelper.startUpgradeDownload(context, DownloadHelper.VOICE_RESOURCE, false);
            Toast.makeText(context, R.string.package_download_start, Toast.LENGTH_SHORT).show();
        }
    }

    public static void playVoice(String pinyin) {
        playVoiceList(Collections.singletonList(pinyin));
    }

    /**
     * Plays the scrambled syllables in order. A later call cuts this one off.
     */
    public static void playVoiceList(List<String> pinyinList) {
        // The copy keeps later changes to the caller's list from affecting playback that is
        // already queued.
        final List<String> list = new ArrayList<String>(pinyinList);
        // Incremented before the task is queued, so any earlier task sees the mismatch at its next
        // check.
        final int id = generation.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String pinyin : list) {
                    // A false from play, whether the data was missing, an error occurred or the
                    // request was superseded, ends the rest of the list.
                    if (id != generation.get() || !play(pinyin, id)) {
                        return;
                    }
                }
            }
        });
    }

    private static boolean play(String pinyin, int id) {
        VoiceQuery.VoiceRecord record = VoiceDatabase.getInstance().queryByPinyin(pinyin, VoiceQuery.COLUMN_DATA_FLAG);
        if (record.data == null) {
            DebugAssert.failWithMessage(pinyin + " is not exist pinyin file. ");
            return false;
        }
        // Each syllable goes to a temporary file named by its key under the cache voice directory.
        // The finally block deletes it whatever the outcome.
        File dir = new File(AppState.application.getCacheDir().getAbsolutePath() + VOICE_DIR);
        dir.mkdirs();
        File file = new File(dir, pinyin);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(record.data);
            fos.close();

            // Created once and reused; reset returns it to the idle state so a new data source can
            // be set.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(file);
            mediaPlayer.setDataSource(fis.getFD());
            // prepare is synchronous here, which is acceptable because this runs on the worker
            // thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
            fis.close();
            // Polls every 20 ms. It stops and reports false as soon as a newer request has raised
            // the generation.
            while (mediaPlayer.isPlaying()) {
                if (id != generation.get()) {
                    mediaPlayer.stop();
                    return false;
                }
                AppUtils.sleepMillis(20);
            }
            return true;
        } catch (Exception e) {
            // Frame 0 of a fresh Throwable is this method itself, so the report names this file
            // and line.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            return false;
        } finally {
            file.delete();
        }
    }
}

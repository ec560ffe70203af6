/*
 * Two static maps, keyed by kewen id, hold the queued and the running downloads. A single-thread
 * executor runs them in submission order, writing to a .tmp file that is renamed to the final path
 * only when the transfer completes. The state queries combine those maps with checks on the files
 * on disk. Every queue step and progress change goes out as a local broadcast carrying the kewen
 * id. Deletes are handed to DeleteManager, with the kewen id as text for the key.
 */
package com.lorvalin.yuwen.download;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.down.DeleteManager;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.Sha1Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Read-aloud audio of one kewen, stored as voice/<bookId>_<kewenId> (the file KewenInfoActivity
 * plays and AsyncDictDatabase compares with the server hashes). Downloads run one after another;
 * progress goes out as the broadcast_download_voice_* local broadcasts, deletes as
 * broadcast_delete_* through com.lorvalin.down.DeleteManager.
 */
public class VoiceDownloadManager {
    /**
     * The remote name is bookId_kewenId, the same as the local file name.
     */
    private static final String AUDIO_URL = "http://audio.cdn.example/kewen/audio/download/";
    /**
     * The final path only ever receives a completed file through the rename in fetch.
     */
    private static final String TMP_SUFFIX = ".tmp";

    /** kewenId -> bookId of every queued or running download */
    private static final Map<Integer, Integer> waiting = new ConcurrentHashMap<>();
    /**
     * kewenId -> bookId of the running download; with one worker thread, it holds at most one
     * entry.
     */
    private static final Map<Integer, Integer> downloading = new ConcurrentHashMap<>();
    /**
     * A single thread means downloads never overlap and run in the order downloadVoice submitted
     * them.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * For example, bookId 12 and kewenId 305 give the root path plus voice/12_305.
     */
    private static String getVoicePath(int bookId, int kewenId) {
        return AppState.getRootPath() + "voice/" + bookId + "_" + kewenId;
    }

    /**
     * Ignores the book, unlike the two-argument overload below.
     */
    public static boolean isDownloading(int kewenId) {
        return downloading.containsKey(kewenId);
    }

    /** Queued or running for this book. */
    public static boolean isDownloading(int bookId, int kewenId) {
        Integer running = downloading.get(kewenId);
        Integer queued = waiting.get(kewenId);
        // The map values are compared with the int after unboxing, so the check is by value. A
        // kewen running for book 12 reports false for book 13.
        return (running != null && running == bookId) || (queued != null && queued == bookId);
    }

    public static boolean isWaiting(int kewenId) {
        return waiting.containsKey(kewenId);
    }

    /** A partial file is left without a running task (the download was interrupted). */
    public static boolean isPaused(int bookId, int kewenId) {
        // Only the .tmp file decides this, so it is true whenever such a file exists and no
        // matching task is queued or running.
        return !isDownloading(bookId, kewenId) && new File(getVoicePath(bookId, kewenId) + TMP_SUFFIX).exists();
    }

    public static boolean isDownloaded(int bookId, int kewenId) {
        File file = new File(getVoicePath(bookId, kewenId));
        // A zero-length file does not count as downloaded.
        return file.exists() && file.length() > 0;
    }

    /** remoteHash is the server's SHA-1 for the kewen; without one nothing is known to be newer. */
    public static boolean needsUpdate(int bookId, int kewenId, String remoteHash) {
        if (TextUtils.isEmpty(remoteHash) || !isDownloaded(bookId, kewenId)) {
            return false;
        }
        // A plain string comparison, so remoteHash must match the exact text format that
        // Sha1Utils.fileSha1 returns.
        return !remoteHash.equals(Sha1Utils.fileSha1(getVoicePath(bookId, kewenId)));
    }

    /** The delete broadcasts carry the kewen id as text in param_delete_param. */
    public static void deleteVoice(Activity activity, int bookId, int kewenId) {
        // The key holds only the kewen id, so deletes of the same kewen for two books share one
        // key.
        String key = String.valueOf(kewenId);
        if (DeleteManager.isDeleting(key)) {
            return;
        }
        DeleteManager manager = new DeleteManager();
        manager.delete(activity, key, getVoicePath(bookId, kewenId), new DeleteBroadcastListener());
    }

    public void downloadVoice(Activity activity, final int bookId, final int kewenId) {
        // Duplicates are ignored by kewen id alone, even when the request is for another book.
        if (waiting.containsKey(kewenId) || downloading.containsKey(kewenId)) {
            return;
        }
        // Registered before submitting, so isWaiting is already true when the waiting broadcast
        // arrives.
        waiting.put(kewenId, bookId);
        send("com.lorvalin.yuwen.action.broadcast_download_voice_waiting", kewenId, null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The kewen moves from waiting to downloading before the start broadcast, so
                // receivers that query state see it as running.
                waiting.remove(kewenId);
                downloading.put(kewenId, bookId);
                send("com.lorvalin.yuwen.action.broadcast_download_voice_start", kewenId, null);
                boolean result = fetch(bookId, kewenId);
                // Removed before the finished broadcast, so receivers no longer see the kewen as
                // running.
                downloading.remove(kewenId);
                Intent intent = new Intent();
                intent.putExtra("param_download_voice_result", result);
                send("com.lorvalin.yuwen.action.broadcast_download_voice_finished", kewenId, intent);
            }
        });
    }

    private static boolean fetch(int bookId, int kewenId) {
        String path = getVoicePath(bookId, kewenId);
        File temp = new File(path + TMP_SUFFIX);
        // Creates the voice directory on first use.
        temp.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        boolean ok = false;
        try {
            connection = (HttpURLConnection) new URL(ApiUrls.resolve(AUDIO_URL + bookId + "_" + kewenId)).openConnection();
            // 30000 ms each for the connect and the read timeouts.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Any other status leaves ok false, and the finally block deletes the .tmp file.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // -1 when the server sends no length.
                long total = connection.getContentLength();
                long written = 0;
                int lastStep = -1;
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buf = new byte[8192];
                    int size;
                    while ((size = in.read(buf)) != -1) {
                        out.write(buf, 0, size);
                        written += size;
                        // For example, total 200000 and written 50000 give step 25. With an
                        // unknown total the step stays 0, so only one step broadcast is sent.
                        int step = total > 0 ? (int) (written * 100 / total) : 0;
                        // A broadcast goes out only when the percentage changes, at most 101 per
                        // download.
                        if (step != lastStep) {
                            lastStep = step;
                            Intent intent = new Intent();
                            intent.putExtra("param_download_voice_step", step);
                            send("com.lorvalin.yuwen.action.broadcast_download_voice_step", kewenId, intent);
                        }
                    }
                } finally {
                    // The finally block closes both streams even when a read or write throws.
                    out.close();
                    in.close();
                }
                File target = new File(path);
                // The old file is removed first, so the rename can take its place; a failure from
                // here on leaves no audio at the path.
                target.delete();
                // Success needs some bytes, an exact length match when the length is known, and a
                // working rename. For example, total 1000 with 900 written fails.
                ok = written > 0 && (total <= 0 || written == total) && temp.renameTo(target);
            }
        } catch (Exception e) {
            // Reports the file and line of this statement, taken from a fresh Throwable, with the
            // exception text.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Every failed path removes the partial file, including a failed rename.
            if (!ok) {
                temp.delete();
            }
        }
        return ok;
    }

    private static void send(String action, int kewenId, Intent extras) {
        // When extras are given, that intent itself receives the action and the kewen id.
        Intent intent = extras != null ? extras : new Intent();
        intent.setAction(action);
        intent.putExtra("param_download_voice_kewen_id", kewenId);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }
}

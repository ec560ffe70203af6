/*
 * Starts a task on the shared AsyncTask pool that waits 0 to 11 seconds and then asks
 * UpdateChecker about each of the voice, detail and movie databases that exists locally. Each
 * answer is stored in DownloadResultStore under its key. The task then sleeps 30 seconds and, back
 * on the main thread, calls DownloadController.init, which decides whether automatic downloads
 * start.
 */
package com.lorvalin.yuwen.download;

import android.content.Context;
import android.os.AsyncTask;

import com.lorvalin.down.UpdateChecker;
import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.db.movie.MovieDatabase;
import com.lorvalin.yuwen.db.voice.VoiceDatabase;
import com.lorvalin.yuwen.utils.AppUtils;

import java.util.Random;

public class DownloadScheduler {
    public static final String KEY_VOICE = "";
    public static final String KEY_DETAIL = "";
    public static final String KEY_MOVIE = "";
    public static final String KEY_OTHER = "";

    public static void start(Context context) {
        new CheckAndDownloadTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class CheckAndDownloadTask extends AsyncTask {
        private Context context;

        public CheckAndDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            sleepRandomly();

            if (VoiceDatabase.getInstance().isDatabaseExist()) {
                fetchAndStore(context, KEY_VOICE, 1);
            }

            if (DetailDatabase.getInstance().exists()) {
                fetchAndStore(context, KEY_DETAIL, 1);
            }

            if (MovieDatabase.getInstance().exists()) {
                fetchAndStore(context, KEY_MOVIE, 2);
            }

            AppUtils.sleepMillis(30000);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            DownloadController.init(context);
        }

        private void fetchAndStore(Context context, String key, int type) {
            // The last argument is the media type, 1 for voice and detail and 2 for movie, the
            // same codes DownloadHelper uses for these resources; the local version is looked up
            // by the same key.
            UpdateChecker.UpdateInfo info = UpdateChecker.checkUpdate(context, "", "", key, DownloadHelper.getLocalVersion(key), type);
            DownloadResultStore.store(key, info);
        }

        private void sleepRandomly() {
            Random rnd = new Random();
            // nextInt(12) returns 0 to 11, so the delay is a whole number of seconds from 0 to 11.
            AppUtils.sleepMillis(rnd.nextInt(12) * 1000);
        }
    }
}

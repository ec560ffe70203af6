/*
 * Plays a video stored in MovieDatabase for the id passed as EXTRA_ID. onCreate starts
 * LoadMovieTask, which reads the row on a background thread and writes its bytes to
 * movie/movie.cache in the external cache directory. onPostExecute then points the VideoView at
 * that file, marks it ready and starts playback. Tapping the container closes the screen, the
 * replay button plays again once ready, and onResume restarts playback.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.movie.MovieDatabase;
import com.lorvalin.yuwen.db.movie.MovieQuery;
import com.lorvalin.yuwen.report.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;

public class BiShunActivity extends UserAfkActivity implements View.OnClickListener {

    public static final String EXTRA_ID = "id";
    private LinearLayout containerLayout;
    private TextView replayButton;
    private VideoView videoView;

    /**
     * Set only by onPostExecute on the main thread; until then, replay taps and onResume do
     * nothing.
     */
    private boolean videoReady;

    @Override
    public void onClick(View view) {
        if (view.equals(containerLayout)) {
            finish();
        }
        else if (view.equals(replayButton)) {
            // Taps before the file is written are ignored; a tap while playing calls resume,
            // otherwise playback starts again from the current state.
            if (videoReady) {
                if (videoView.isPlaying()) {
                    videoView.resume();
                } else {
                    videoView.start();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bishun);

        Intent intent = getIntent();
        int id = intent.getIntExtra(EXTRA_ID, -1);
        // -1 is the default when the extra is missing, so such launches close at once, before any
        // view is looked up or the task starts.
        if (id == -1) {
            finish();
            return;
        }

        containerLayout = findViewById(R.id.relative_container);
        videoView = findViewById(R.id.video_bishun);
        replayButton = findViewById(R.id.video_replay);

        containerLayout.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        new LoadMovieTask().execute(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        // Switches to light status bar icons before the resume chain runs; playIfReady then
        // restarts the video when returning to this screen.
        disableDarkStatusBarIcons();
        super.onResume();
        playIfReady();
    }

    private void playIfReady() {
        if (videoReady && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    private class LoadMovieTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            // The blob in row.data is what gets written to the cache file; the second argument is
            // passed as 2L.
            MovieQuery.MovieRow row = MovieDatabase.getInstance().queryMovie(params[0], 2L);
            File path = getExternalCacheDir();
            // When no external cache directory is available, null is returned and onPostExecute
            // treats it as nothing to play.
            if (path == null) {
                return null;
            }

            path = new File(path.getAbsolutePath() + "/movie/");
            if (!path.exists()) {
                path.mkdirs();
            }

            path = new File(path.getAbsolutePath() + "/movie.cache");
            // The single cache file is replaced on each load, so only the latest video is kept on
            // disk.
            if (path.exists()) {
                path.delete();
            }

            try {
                FileOutputStream fos = new FileOutputStream(path);
                fos.write(row.data);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                // Reports this file and line together with the exception message; the path is
                // still returned afterwards, so onPostExecute plays whatever the file holds.
                StackTraceElement ste = new Throwable().getStackTrace()[0];
                String currentActivity = ste.getFileName() + ":" + ste.getLineNumber();
                ErrorReporter.reportError(currentActivity, e.getMessage());

            }

            return path.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the videoReady flag set here is seen by onClick and
            // onResume.
            if (!TextUtils.isEmpty(result)) {
                videoView.setVideoPath(result);
                videoReady = true;
                playIfReady();
            }
        }
    }
}

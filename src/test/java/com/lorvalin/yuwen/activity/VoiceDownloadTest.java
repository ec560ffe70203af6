/*
 * Robolectric tests for lesson audio. The first test goes through a new install: consent, book
 * choice, then 听 on the home grid. It answers the not-downloaded prompt, downloads 静夜思 on
 * VoiceDownloadActivity, checks the row after reopening, and then has 听 play the file. The second
 * test watches the local broadcasts sent while a lesson's audio file is deleted. The pump and rows
 * helpers step the main looper and read the list as drawn.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.download.VoiceDownloadManager;
import com.lorvalin.yuwen.media.PoemPlayController;
import com.lorvalin.yuwen.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.SearchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson audio: 听 leads to VoiceDownloadActivity, where it is listed and downloaded, then 听 plays it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each step idles the device and then sleeps 20 ms of real time, so background threads such as
     * the download can progress between looper runs.
     */
    private static void pump(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Device.idle(100);
            Thread.sleep(20);
        }
    }

    /** The lesson rows as shown: name text and the row view. */
    private static List<View> rows(VoiceDownloadActivity screen, List<String> names) {
        ListView list = screen.findViewById(R.id.voice_download_listview_id);
        ListAdapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView; rows without a lesson-name view are
            // skipped.
            View row = adapter.getView(i, null, list);
            TextView name = row.findViewById(R.id.voice_download_listview_group_kewen_name_view_kewen_name);
            if (name != null) {
                // names and the returned rows grow together, so an index found in names selects
                // the matching row.
                names.add(name.getText().toString());
                out.add(row);
            }
        }
        return out;
    }

    /** Taps 听 on the home grid; it opens the lesson read last, here 静夜思. */
    private KewenInfoActivity listen(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_grid_listen).performClick();
        pump(10);
        // The first started activity is consumed and checked before the lesson page it leads to.
        next(KewenInfoLastActivity.class);
        pump(10);
        KewenInfoActivity lesson = next(KewenInfoActivity.class);
        assertEquals("静夜思", ((TextView) lesson.findViewById(R.id.kewen_info_title_text)).getText().toString());
        return lesson;
    }

    @Test
    public void lessonAudioIsListedDownloadedAndPlayedByListen() throws Exception {
        Device.prepare();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        ConfigureBookActivity configure = Robolectric.buildActivity(ConfigureBookActivity.class).setup().get();
        configure.findViewById(R.id.view_choose_stage1).performClick();
        pump(20);
        configure.findViewById(R.id.next_btn).performClick();
        pump(20);
        // Drops the activities queued by the splash and configuration steps, so each later next()
        // sees only what the test starts.
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(10);

        // 听 before any download: the lesson says why it is silent and leads to the download screen
        listen(main);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.kewen_voice_not_downloaded_prompt),
                ((TextView) offer.findViewById(R.id.text_content)).getText().toString());
        offer.findViewById(R.id.button_ok).performClick();
        VoiceDownloadActivity screen = next(VoiceDownloadActivity.class);
        List<String> names = new ArrayList<>();
        await(() -> {
            // names is cleared on each try, so it holds only the rows of the last read.
            names.clear();
            return !rows(screen, names).isEmpty();
        });
        assertTrue(names.toString(), names.contains("静夜思") && names.contains("春晓"));

        // download 静夜思 (on mobile data the app asks first)
        View row = rows(screen, new ArrayList<>()).get(names.indexOf("静夜思"));
        row.findViewById(R.id.image_download).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation only appears on mobile data, so the OK button is tapped only when such
        // a dialog is showing.
        if (ask != null && ask.isShowing() && ask.findViewById(R.id.button_ok) != null) {
            ask.findViewById(R.id.button_ok).performClick();
        }
        // The expected file is the root path plus voice/ plus the book id, an underscore and 101.
        File voice = new File(AppState.getRootPath() + "voice/" + AppState.getCurrentBook(app).id + "_101");
        await(voice::exists);
        pump(5);

        // back on the screen later: downloaded, no update offered
        VoiceDownloadActivity again = Robolectric.buildActivity(VoiceDownloadActivity.class).setup().get();
        pump(30);
        List<String> shown = new ArrayList<>();
        View after = rows(again, shown).get(shown.indexOf("静夜思"));
        // Neither the download icon nor the update icon may remain for a finished download.
        assertEquals(View.GONE, after.findViewById(R.id.image_download).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.image_upgrade).getVisibility());

        // 听 on the home grid opens the lesson and plays the downloaded file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).clearNextStartedActivities();
        listen(main);
        PoemPlayController player = PoemPlayController.getInstance(app);
        // Polls up to 200 times, each with a 20 ms idle and a 20 ms sleep, until the player
        // reports playing.
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {   // the one-second file plays once loaded
            Device.idle(20);
            Thread.sleep(20);
        }
        assertTrue(player.isPlaying());
    }

    /** Deleting a lesson's audio is announced as waiting, then started, then finished. */
    @Test
    public void deletingLessonAudioIsAnnouncedAsWaitingFirst() throws Exception {
        Device.prepare();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        File voice = new File(AppState.getRootPath() + "voice/1_101");
        voice.getParentFile().mkdirs();
        // Creates an empty file where the deletion for book 1, lesson 101 looks for it.
        new FileOutputStream(voice).close();
        final List<String> seen = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String step : new String[] {"waiting", "start", "finished"}) {
            filter.addAction("com.lorvalin.yuwen.action.broadcast_delete_" + step);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The greedy pattern strips everything up to the last underscore, so an action
                // ending in delete_waiting is recorded as waiting.
                seen.add(intent.getAction().replaceFirst(".*_", ""));
            }
        }, filter);
        VoiceDownloadManager.deleteVoice(screen, 1, 101);
        await(() -> seen.contains("finished"));
        // The exact list checks both the order and that no step is sent twice.
        assertEquals("[waiting, start, finished]", seen.toString());
        assertTrue(!voice.exists());
    }
}

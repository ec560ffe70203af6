package com.lorvalin.yuwen.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.user.AccountSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import vip.VipChecker;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.login;
import static com.lorvalin.yuwen.activity.ServerScreensTest.open;
import static com.lorvalin.yuwen.activity.ServerScreensTest.screen;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static com.lorvalin.yuwen.activity.SearchTest.installWithBook;
import static com.lorvalin.yuwen.activity.SearchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Dictation's gates on the character list of the home tab, settings saved during a dictation taking effect in the
 * next round, and a lesson's video on the stand-in player.
 */
@RunWith(RobolectricTestRunner.class)
public class DictationVideoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        AccountSession.logout(app);
        VipChecker.setVipState(0);
    }

    @Test
    public void dictationAsksForCharactersThenSignInThenVip() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_INDEX, 0));
        main.findViewById(R.id.main_grid_study_word_review).performClick();
        StudentWordStrokeActivity words = next(StudentWordStrokeActivity.class);
        RecyclerView units = words.findViewById(R.id.grade_recyclerview);
        await(() -> units.getAdapter().getItemCount() > 0);
        View start = words.findViewById(R.id.kewen_info_write_page_start_dictation);

        start.performClick();   // nothing ticked
        assertEquals(words.getString(R.string.no_checked_dictation_content_toast_text), ShadowToast.getTextOfLatestToast());

        words.findViewById(R.id.btn_select_all).performClick();
        start.performClick();   // signed out
        next(ThirdPartyLoginActivity.class);

        login("13900003002");
        start.performClick();   // signed in, not VIP
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        assertTrue(shown(vip.getWindow().getDecorView()).contains(words.getString(R.string.function_game_require_vip)));
        vip.findViewById(R.id.button_ok).performClick();
        next(MinePrivilegeListActivity.class);
    }

    @Test
    public void lessonVideoAsksThePlayInfoAndShowsThePlayersError() throws Exception {
        // as the lessons tab's banner opens it; lesson 1 is free, so it offers 开始学习
        LearningLessonDetailActivity lesson = open(LearningLessonDetailActivity.class, new Intent().putExtra("lesson_id", 1));
        await(() -> lesson.findViewById(R.id.btn_lesson_start).isShown());
        lesson.findViewById(R.id.btn_lesson_start).performClick();
        VodActivity vod = next(VodActivity.class);

        // the play info has come: on mobile data (Robolectric's network) the user is asked first
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog mobile = ShadowDialog.getLatestDialog();
        assertTrue(shown(mobile.getWindow().getDecorView()).contains(vod.getString(R.string.tips_not_wifi)));
        mobile.findViewById(R.id.button_ok).performClick();
        // the server's play url reaches the player, which cannot play it
        String error = String.format(vod.getString(R.string.video_failed_format), 1, -1010);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vod.findViewById(R.id.video_fail_view).isShown());
        assertTrue(screen(vod).contains("静夜思"));
    }

    /** Runs the main looper while the voice thread plays. */
    private static void pump() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Device.idle(100);
            Thread.sleep(20);
        }
    }

    /**
     * A signed-in VIP dictates 山 (from the character list, or as typed with userInput) once per word; while it
     * plays, saves 2 repeats in the settings, declines restarting, finishes the round and opens the results.
     */
    private static DictationActivity roundWithTwoRepeatsSaved(boolean userInput) throws Exception {
        installWithBook();
        Application app = RuntimeEnvironment.getApplication();
        SettingTable.DictationConfig once = SettingTable.getDictationConfig(app);
        once.dictationRepeatNumber = 1;
        await(() -> SettingTable.setDictationConfig(app, once));
        login("13900003002");
        VipChecker.setVipState(1);
        for (int raw : new int[] {0x7f0f0001, 0x7f0f0003}) {   // the start prompt and the end sound
            Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + raw);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        Word shan = new Word("山");
        shan.mWordPinyin = "shān";
        ArrayList<Dictation> words = new ArrayList<>();
        words.add(new Dictation(shan));
        DictationActivity d = open(DictationActivity.class, userInput
                ? new Intent().putExtra(DictationActivity.EXTRA_FROM_USER_INPUT, true).putExtra(DictationActivity.EXTRA_WORDS_USER_INPUT, words)
                : new Intent().putExtra(DictationActivity.EXTRA_WORDS, words));
        pump();
        View hint = d.findViewById(R.id.dictation_first_prompt_line);
        if (hint.isShown()) {   // the first dictation of an install waits for a tap on its hint, then for 开始听写
            ((ViewGroup) hint).getChildAt(0).performClick();
            d.findViewById(R.id.dictation_start_text).performClick();
        }
        pump();   // the start prompt plays, then 山 is read

        d.findViewById(R.id.dictation_setting).performClick();
        Device.idle(100);
        Dialog settings = ShadowDialog.getLatestDialog();
        SeekBar repeats = settings.findViewById(R.id.dictation_setting_dialog_repeat_number_seekbar);
        float x = repeats.getWidth() / 2f, y = repeats.getHeight() / 2f;   // the middle step: 2 repeats
        long now = SystemClock.uptimeMillis();
        repeats.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        repeats.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settings.findViewById(R.id.dictation_setting_dialog_button_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();   // 否: no restart

        View results = d.findViewById(R.id.dictation_show_result);
        nextReading(d);   // with no recorded voice, pause and continue move on: here to the end
        await(results::isShown);
        results.performClick();
        pump();
        return d;
    }

    /** Pause and continue, which moves on from the current reading. */
    private static void nextReading(DictationActivity d) throws InterruptedException {
        View pause = d.findViewById(R.id.dictation_pause_text);
        await(pause::isShown);
        pause.performClick();
        d.findViewById(R.id.dictation_continue_text).performClick();
        pump();
    }

    @Test
    public void userInputDictationRebuildsWithSavedRepeatsWhenResultsAreShown() throws Exception {
        DictationActivity d = roundWithTwoRepeatsSaved(true);
        assertFalse(d.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dictation_result_continue).performClick();
        pump();
        nextReading(d);
        assertFalse(d.findViewById(R.id.dictation_show_result).isShown());   // 山 is read a second time
    }

    @Test
    public void filteredWordsArrivingUnderTheResultsStartTheNextRoundWithSavedRepeats() throws Exception {
        DictationActivity d = roundWithTwoRepeatsSaved(false);   // the filter answers while the results show
        ShadowDialog.getLatestDialog().findViewById(R.id.dictation_result_continue).performClick();
        pump();
        nextReading(d);
        assertFalse(d.findViewById(R.id.dictation_show_result).isShown());   // 山 is read a second time
    }
}

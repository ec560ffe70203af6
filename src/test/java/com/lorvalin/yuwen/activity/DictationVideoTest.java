/*
 * Checks two paths against the local server: the character review screen's start button and a
 * lesson's video. setUp signs out and sets the VIP state to 0, so the dictation test meets, in
 * order, the empty-selection toast, the sign-in screen, and a VIP dialog that leads to the
 * privilege list. The video test follows a free lesson into VodActivity and expects first the
 * mobile-data prompt and then the player's error toast.
 */
package com.lorvalin.yuwen.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.user.AccountSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vip.VipChecker;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.login;
import static com.lorvalin.yuwen.activity.ServerScreensTest.open;
import static com.lorvalin.yuwen.activity.ServerScreensTest.screen;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static com.lorvalin.yuwen.activity.SearchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Dictation's gates on the character list of the home tab, and a lesson's video on the stand-in player. */
@RunWith(RobolectricTestRunner.class)
public class DictationVideoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        AccountSession.logout(app);
        // Set to 0 every time, so each test starts without VIP whatever an earlier test set.
        VipChecker.setVipState(0);
    }

    @Test
    public void dictationAsksForCharactersThenSignInThenVip() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_INDEX, 0));
        main.findViewById(R.id.main_grid_study_word_review).performClick();
        StudentWordStrokeActivity words = next(StudentWordStrokeActivity.class);
        RecyclerView units = words.findViewById(R.id.grade_recyclerview);
        // Waits for the unit list to fill, so select-all later has items to tick.
        await(() -> units.getAdapter().getItemCount() > 0);
        View start = words.findViewById(R.id.kewen_info_write_page_start_dictation);

        start.performClick();   // nothing ticked
        assertEquals(words.getString(R.string.no_checked_dictation_content_toast_text), ShadowToast.getTextOfLatestToast());

        // Select-all ticks every item, so the following taps get past the empty-selection check;
        // the same start view is tapped again after each change of state.
        words.findViewById(R.id.btn_select_all).performClick();
        start.performClick();   // signed out
        next(ThirdPartyLoginActivity.class);

        login("13900003002");
        start.performClick();   // signed in, not VIP
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        // The dialog's visible text is gathered with shown() from its decor view and must contain
        // the VIP string resource.
        assertTrue(shown(vip.getWindow().getDecorView()).contains(words.getString(R.string.function_game_require_vip)));
        vip.findViewById(R.id.button_ok).performClick();
        next(MinePrivilegeListActivity.class);
    }

    @Test
    public void lessonVideoAsksThePlayInfoAndShowsThePlayersError() throws Exception {
        // as the lessons tab's banner opens it; lesson 1 is free, so it offers 开始学习
        LearningLessonDetailActivity lesson = open(LearningLessonDetailActivity.class, new Intent().putExtra("lesson_id", 1));
        // The start button appears only after the lesson has loaded, so its visibility is awaited
        // before the tap.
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
}

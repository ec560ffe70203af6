/*
 * Checks the home screen's first tab and the screens reached from it under Robolectric, with a
 * prepared device and activities opened through the shared open and next helpers. The book test
 * starts from a fresh install, runs the book chooser as its own activity and passes the chooser's
 * result back to the main screen by hand. The other tests reach the settings screen, tab 2 or the
 * offline package screen, and compare what each shows with the local server's data.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.ServerScreensTest.open;
import static com.lorvalin.yuwen.activity.ServerScreensTest.screen;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0 and what it leads to: the book chosen through 重选课本, the exercise lists; About's version and the Leyuan events. */
@RunWith(RobolectricTestRunner.class)
public class HomeBookTest {

    @Before
    public void setUp() throws Exception {
        // No login happens here, so these screens are checked logged out unless a test installs
        // otherwise.
        Device.prepare();
    }

    @Test
    public void bookChosenThroughReselectShowsOnTabZeroWithoutRestart() throws Exception {
        SearchTest.install();   // a new install: no book yet
        MainActivity main = open(MainActivity.class, new Intent());
        Device.idle(500);
        TextView title = main.findViewById(R.id.daily_duty_book);
        // A fresh install has no book, so the title is empty and the history button stays hidden.
        assertEquals("", title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.main_history_button_id).getVisibility());

        main.findViewById(R.id.reselect_keben_tv).performClick();
        // Robolectric only records the start for a result, so the chooser is built from that same
        // intent and its result is handed back below.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ConfigureBookActivity choose = Robolectric.buildActivity(ConfigureBookActivity.class, asked.intent).setup().get();
        choose.findViewById(R.id.view_choose_stage1).performClick();   // 小学
        GridView books = choose.findViewById(R.id.configure_book_grid);
        await(() -> books.getAdapter() != null && shown(books).contains("一年级上册"));
        // A view for position 0 is built from the adapter, so the first book in the grid is the
        // one clicked.
        books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
        choose.findViewById(R.id.next_btn).performClick();
        await(choose::isFinishing);
        // The result code and intent are delivered as the system would. The same main instance
        // then shows the book in brackets and the history button.
        shadowOf(main).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        assertEquals("(一年级上册)", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_history_button_id).getVisibility());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity setting = open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.setting_about_button_id).performClick();
        Activity about = SearchTest.next(AboutActivity.class);
        assertEquals("v3.0.4", ((TextView) about.findViewById(R.id.version_tv_id)).getText().toString());
    }

    @Test
    public void leyuanEventsTabListsTheServersEvents() throws Exception {
        // EXTRA_INDEX 2 opens the main screen's third tab.
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_INDEX, 2));
        Device.idle(500);
        main.findViewById(R.id.home_found_game_flappy_word).performClick();
        Activity leyuan = SearchTest.next(LeyuanActivity.class);
        leyuan.findViewById(R.id.leyuan_event_tv_id).performClick();
        ListView events = leyuan.findViewById(R.id.leyuan_event_listview_id);
        // Waiting for the first row's text, not just for any row, ensures the server's answer has
        // been bound.
        await(() -> events.getChildCount() > 0 && shown(events.getChildAt(0)).contains("古诗朗读会"));
        // its row opens the event's page on the local server
        events.getChildAt(0).findViewById(R.id.leyuan_event_list_item_id).performClick();
        Activity event = SearchTest.next(EventActivity.class);
        // The server property is joined directly with event/reading.html, so it must end in a
        // slash.
        assertEquals(System.getProperty("yuwen.server") + "event/reading.html",
                shadowOf((WebView) event.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    @Test
    public void exerciseMoreListsEachCategorysExercisesOfTheGrade() throws Exception {
        SearchTest.installWithBook();   // 一年级上册
        MainActivity main = open(MainActivity.class, new Intent());
        // The test waits for either the more button or the 古诗 content, then idles so the click
        // lands on a ready button.
        await(() -> main.findViewById(R.id.btn_exercise_more).getVisibility() == View.VISIBLE || screen(main).contains("古诗"));
        Device.idle(500);
        main.findViewById(R.id.btn_exercise_more).performClick();
        Activity exercises = SearchTest.next(YuwenExerciseCategoryActivity.class);
        TabLayout tabs = exercises.findViewById(R.id.category_tab_layout);
        // The shipped book's grade has exactly two categories, 古诗 then 生字.
        assertEquals(2, tabs.getTabCount());
        assertEquals("古诗", tabs.getTabAt(0).getText().toString());
        assertEquals("生字", tabs.getTabAt(1).getText().toString());
        View pages = exercises.findViewById(R.id.category_viewpager);
        await(() -> shown(pages).contains("静夜思 默写") && shown(pages).contains("月 明 地 注音"));
        tabs.getTabAt(1).select();
        assertTrue(shown(pages).contains("春晓 填空") && shown(pages).contains("春 花 雨 组词"));
        // Exercises from the other grade must not appear on either tab.
        assertFalse(shown(pages).contains("咏鹅 看图写诗") || shown(pages).contains("白 水 毛 描红"));   // 二年级's
        // a second row (under the list's header) opens its own exercise's page on the local server
        ListView poems = pages.findViewById(R.id.category_content_list);
        // Adding the header count skips the headers, and + 1 skips the first data row, so the
        // click reaches the exercise with id 2.
        View second = poems.getChildAt(poems.getHeaderViewsCount() + 1);
        poems.performItemClick(second, poems.getPositionForView(second), 0);
        Activity event = SearchTest.next(EventActivity.class);
        String url = shadowOf((WebView) event.findViewById(R.id.web_content)).getLastLoadedUrl();
        assertEquals(System.getProperty("yuwen.server") + "api/exercise/view.do?id=2", url);
        assertTrue(ExamPaperTest.fetch(url).contains("春晓 填空"));
    }

    @Test
    public void bookPackagePauseShowsContinue() throws Exception {
        SearchTest.installWithBook();
        Activity offline = open(OfflinePackageActivity.class, new Intent());
        offline.findViewById(R.id.btn_download).performClick();
        // OK on the mobile-data dialog starts the download, and the step text then offers 暂停.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();   // on mobile data
        TextView pause = offline.findViewById(R.id.text_step);
        assertEquals("暂停", pause.getText().toString());
        pause.performClick();
        // Pausing hides the step text and shows the continue button in its place.
        assertEquals(View.GONE, pause.getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.btn_continue).getVisibility());
    }
}

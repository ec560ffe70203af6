/*
 * Robolectric tests for the search screen opened from the main screen's search button. setUp
 * copies the shipped databases from the assets and selects book 1. The main test chains character,
 * word, lesson, poem and no-hit searches, then reopens search and checks the history. The static
 * helpers install, openSearch, next and ask are reused by other test classes. Two smaller tests
 * cover queued dictionary queries answering their listener by request id, and the download prompt
 * on a word page.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncZidianDatabase;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.ciku.DictionaryManager;
import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.db.zidian.DictionaryDatabase;
import com.lorvalin.yuwen.db.zidian.ZiTable;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.ServerScreensTest.screen;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from tab 0's search button: a character, a word and a lesson, an empty result, and the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        installWithBook();
    }

    /** The shipped databases where the splash copies them on a new install, and 一年级上册 chosen. */
    static void installWithBook() throws Exception {
        install();
        // Runs after the copies, so book 1 exists in the copied book database; a false return from
        // setCurrentBookId fails setup.
        assertTrue(SettingTable.setCurrentBookId(RuntimeEnvironment.getApplication(), 1));
    }

    /** The shipped databases where the splash copies them on a new install; no book chosen yet. */
    static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookDatabase book = BookDatabase.getInstance("");
        // Each destination is built from the database object's own directory and file name, so the
        // copy lands exactly where that object opens its file.
        assertTrue(AppUtils.copyAsset(app.getAssets(), "book.db", book.getDictDir() + book.getDbFileName()));
        DictionaryManager ciku = DictionaryManager.getInstance();
        assertTrue(AppUtils.copyAsset(app.getAssets(), "ciku_yuwen.db", ciku.getDictPath() + ciku.getLabel()));
        DictionaryDatabase zidian = DictionaryDatabase.getInstance();
        assertTrue(AppUtils.copyAsset(app.getAssets(), "zidian_yuwen.db", zidian.getDbPath() + zidian.getDbName()));
        // The static field is cleared by reflection, with null as the target, so a book cached by
        // an earlier test is not reused.
        Field current = AppState.class.getDeclaredField("currentBook");   // a new process: nothing cached
        current.setAccessible(true);
        current.set(null, null);
    }

    /** Tab 0's search button, as a finger taps it. */
    public static SearchActivity openSearch() {
        MainActivity main = ServerScreensTest.open(MainActivity.class, new Intent());
        // Gives the main screen time to settle before the tap, so the button is ready.
        Device.idle(500);
        main.findViewById(R.id.main_search_btn_id).performClick();
        return (SearchActivity) next(SearchActivity.class);
    }

    /**
     * Pops the next started intent, which removes it from the queue, checks that it targets cls,
     * and builds that activity through setup() so it is created and resumed.
     */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("started " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Types the query and taps the row of the kind of search (search_dict_container, ...). */
    public static void ask(SearchActivity search, String query, int kind) {
        ((EditText) search.findViewById(R.id.edit_search_input)).setText(query);
        View row = search.findViewById(kind);
        // Typing the query must reveal the row list, and each row must echo the query; a failure
        // here means the text watcher did not run.
        assertEquals(View.VISIBLE, search.findViewById(R.id.multi_type_search_view).getVisibility());
        assertTrue(shown(row).contains(query));
        row.performClick();
    }

    @Test
    public void characterWordLessonNoHitAndTheHistory() throws Exception {
        SearchActivity search = openSearch();
        search.findViewById(R.id.button_do_search).performClick();   // empty input does nothing
        Device.idle(300);
        // getNextStartedActivity also consumes the intent, so null here proves the empty search
        // started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ask(search, "月", R.id.search_dict_container);
        // peek, unlike get, leaves the intent in the queue, so next() below can still consume it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity page = next(DetailSlidingActivity.class);
        await(() -> screen(page).contains("[yuè]"));

        ask(search, "明月", R.id.search_ciyu_container);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity word = next(CizuDetailActivity.class);
        // the word page for 明月 draws its characters; its ciku details stay blank (CizuQuery's blank columns)
        assertEquals("明月", word.getIntent().getStringExtra(CizuDetailActivity.EXTRA_TEXT));
        assertTrue(screen(word).contains(word.getString(R.string.ciyu_detail)));
        await(() -> shown(word.findViewById(R.id.header_view)).replace("\n", "").contains("明月"));

        ask(search, "春晓", R.id.search_kewen_container);
        ListView results = search.findViewById(R.id.search_result_listview);
        // The lesson search fills the screen's own list instead of starting an activity, so the
        // wait is on the adapter count.
        await(() -> results.getCount() == 1);
        assertTrue(shown(results).contains("孟浩然"));
        // Clicks the first row at position 0 with id 0, as a tap would, which starts the lesson
        // page.
        results.performItemClick(results.getChildAt(0), 0, 0);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity lesson = next(KewenInfoActivity.class);
        await(() -> screen(lesson).contains("春眠不觉晓"));

        ask(search, "静", R.id.search_poem_container);   // the book's poems
        await(() -> results.getCount() == 1 && shown(results).contains("静夜思"));

        ask(search, "没有这一课", R.id.search_kewen_container);
        // A query with no hit shows the empty view and hides the list, checked on the following
        // line.
        await(() -> search.findViewById(R.id.search_result_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        // The first screen is finished before a new one opens, so the history is read from a fresh
        // screen.
        search.finish();
        SearchActivity again = openSearch();
        ListView history = again.findViewById(R.id.search_history_listview);
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_container).getVisibility());
        // The history lists the five queries newest first, each followed by a newline: the last
        // query asked comes first and the first one, 月, comes last.
        assertEquals("没有这一课\n静\n春晓\n明月\n月\n", shown(history));
    }

    @Test
    public void queuedCharacterQueriesAnswerTheirListener() throws Exception {
        // Reads the record for 月 synchronously so it can be handed to updateInfo below.
        ZiTable.Info yue = DictionaryDatabase.getInstance().queryByText("月", ZiTable.FIELD_ALL);
        Map<Integer, Object> got = new HashMap<>();
        // The listener stores each answer under the id passed with its request, so answers 1 and 2
        // can be checked separately.
        WorkerBase.ResultListener listener = got::put;
        AsyncZidianDatabase.getInstance().queryInfoReserved(1, 0, '月', ZiTable.FIELD_ALL, listener);
        AsyncZidianDatabase.getInstance().updateInfo(2, yue, 10, ZiTable.FIELD_ALL, listener);
        // Both requests run on the async worker; the test waits until both ids have answered.
        await(() -> got.size() == 2);
        assertEquals("月", ((ZiTable.Info) got.get(1)).zi);
        // Map equality ignores the map class, so any empty map returned for id 2 passes.
        assertEquals(new LinkedHashMap<>(), got.get(2));   // no other shipped character reads yuè
    }

    @Test
    public void dictDownloadAsksAgainAfterTheMobileDataPromptIsCancelled() throws Exception {
        DetailDatabase detail = DetailDatabase.getInstance();   // the word-detail package, downloaded
        // Files.copy fails if the target already exists, so this relies on Device.prepare having
        // left the directory without this file.
        Files.copy(Paths.get("data/out", detail.getFileName()), Paths.get(detail.getDirectory(), detail.getFileName()));
        Activity word = ServerScreensTest.open(CizuDetailActivity.class, new Intent()   // a word the package has no details for
                .putExtra(CizuDetailActivity.EXTRA_TEXT, "月光").putExtra(CizuDetailActivity.EXTRA_CIZU_TYPE, 1)
                .putExtra(CizuDetailActivity.EXTRA_DICTATION, new Word("月光")));
        await(() -> word.findViewById(R.id.detail_null_view).getVisibility() == View.VISIBLE);
        View download = word.findViewById(R.id.detail_null_download_button);
        download.performClick();
        // The first tap shows the prompt, which is then cancelled.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.button_cancel).performClick();
        download.performClick();
        // The second tap must build and show a new dialog rather than do nothing after the cancel.
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

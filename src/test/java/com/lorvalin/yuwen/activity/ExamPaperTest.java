/*
 * Drives the exam-paper and word-paper screens under Robolectric against the local server named by
 * the yuwen.server property. Each test starts logged out, with the bundled book database in place
 * and book 1 set current. The tests log in, open a screen through the shared open helper, step to
 * each started activity with next, and wait on results with await. This file's helpers lay out
 * list rows, tick lessons, tap a character at its laid-out position, fetch a page over HTTP and
 * read the showing dialog. The row and tap helpers rely on the NATIVE graphics mode, which gives
 * views real sizes.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvalin.down.FileDownloadManager;
import com.lorvalin.down.FileUtils;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.download.DefaultDownloadCallback;
import com.lorvalin.yuwen.download.MediaDownloader;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.server.LocalServer;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vip.VipChecker;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.login;
import static com.lorvalin.yuwen.activity.ServerScreensTest.open;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static com.lorvalin.yuwen.activity.SearchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam paper and the word paper, from the home tab with the shipped book 一年级上册 chosen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text layout, so a tap lands on the character under it
public class ExamPaperTest {
    /**
     * Fullwidth low line. Each tapped character turns into one of these, so two taps on
     * neighbouring characters give two in a row.
     */
    private static final char BLANK = '\uFF3F';   // the blank an underlined character becomes
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Setup runs in this order: prepare the device, drop any session, copy book.db over the
        // path BookDatabase reports, then make book 1 current. Both the copy and the setting are
        // asserted, so a failure stops the test here and not later on an empty lesson list.
        Device.prepare();
        app = RuntimeEnvironment.getApplication();
        AccountSession.logout(app);
        BookDatabase book = BookDatabase.getInstance("");
        assertTrue(AppUtils.copyAsset(app.getAssets(), "book.db", book.getDictDir() + book.getDbFileName()));
        assertTrue(SettingTable.setCurrentBookId(app, 1));
    }

    /** The laid-out row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        // The list is measured 1080 px wide and up to 20000 px tall so the RecyclerView creates
        // child views for every row that fits. A row below that height has no child view, and the
        // lookup then fails with the list's whole text in the message. If several rows contain the
        // text, the first one is returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + shown(list));
    }

    /** Picks the lessons on the selection screen and goes on. */
    private void choose(Activity select, String... lessons) throws Exception {
        RecyclerView list = select.findViewById(R.id.book_exam_paper_list_content);
        // Seeing the last requested lesson is taken as the sign that the list has loaded. The rows
        // are ticked in the given order before next is pressed. An empty lessons array makes the
        // index -1 and throws.
        await(() -> shown(list).contains(lessons[lessons.length - 1]));
        for (String lesson : lessons) {
            row(list, lesson).findViewById(R.id.listview_item_kewen_check).performClick();
        }
        select.findViewById(R.id.button_next).performClick();
    }

    /** A finger's tap on the character at offset of a text view. */
    private static void tapChar(TextView text, int offset) throws Exception {
        // getLayout is null until the view has been laid out, so the tap coordinates wait for it.
        await(() -> text.getLayout() != null);
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout coordinates are relative to the text area, so the padding is added back. x is
        // halfway between the left edges of this character and the next one, and y is the middle
        // of its line. For offset 2 in 床前明月光, x falls between the edges at offsets 2 and 3, which
        // is the centre of 明. The offset + 1 must not pass the text's length.
        float x = text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a tap, not a drag or a long press.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The call fails unless the status is 200, and the body is read whole as UTF-8.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or the latest one has been dismissed, so
        // callers' contains checks fail instead of throwing.
        return dialog != null && dialog.isShowing() ? shown(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void examPaperIsSavedByVipListedDownloadedAndDeleted() throws Exception {
        login("13900017001");
        MainActivity home = open(MainActivity.class, new Intent());
        home.findViewById(R.id.main_grid_search_new_word).performClick();
        choose(next(KewenExamPaperSelectActivity.class), "静夜思", "咏鹅");

        KewenExamPaperEditActivity edit = next(KewenExamPaperEditActivity.class);
        ViewGroup papers = edit.findViewById(R.id.exam_paper_content_layout);
        // One content block per chosen lesson, so two lessons give two blocks.
        await(() -> papers.getChildCount() == 2);
        TextView poem = papers.getChildAt(0).findViewById(R.id.exam_paper_content_text);
        tapChar(poem, 2);   // 床前[明]月光
        tapChar(poem, 3);   // 床前明[月]光
        // Only the start is compared because the rest of the poem follows the blanked characters.
        assertTrue(poem.getText().toString(), poem.getText().toString().startsWith("床前" + BLANK + BLANK + "光"));
        edit.findViewById(R.id.button_next).performClick();
        // Pressing next records the preview's start asynchronously, and next would find nothing
        // until it appears.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        KewenExamPaperPreviewActivity preview = next(KewenExamPaperPreviewActivity.class);
        // the page the preview loads holds both poems
        String page = fetch(preview.getIntent().getStringExtra("url"));
        assertTrue(page, page.contains("静夜思") && page.contains("咏鹅"));
        preview.findViewById(R.id.btn_save).performClick();
        // Without VIP the save only shows the VIP-required dialog. The server's paper list, first
        // page of 20, stays empty.
        assertTrue(latestDialog().contains(app.getString(R.string.function_game_require_vip)));
        ApiService api = ApiClient.getInstance(app).getService(ApiService.class);
        assertTrue(api.getExercisePaperList(1, 20, "kkyuwen100").blockingFirst().getData().getExercises().isEmpty());

        // pays for VIP (the test's own call), the home screen takes the privilege, then the save goes through
        String orderNo = api.postBuyPrivilege(1, "weixin", "", "kkyuwen100").blockingFirst().getData().getOrderNo();
        // Marking the order paid on the local server is not enough by itself. A fresh home screen
        // has to fetch the privilege before the VIP check passes and the second save is accepted.
        assertTrue(LocalServer.markPaid(orderNo));
        open(MainActivity.class, new Intent());
        await(VipChecker::isVip);
        preview.findViewById(R.id.btn_save).performClick();

        // EXTRA_INDEX 1 opens the main screen on the exam-paper list tab.
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_INDEX, 1));
        RecyclerView list = main.findViewById(R.id.exam_paper_list_recyclerview);
        await(() -> shown(list).contains("一年级上册"));

        // the device has QQ; print/download → answer, then → exercise, each shared to QQ: two different PDFs
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        int[] choices = {R.id.btn_download_answer, R.id.btn_download_exercise};
        String[] shared = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            row(list, "一年级上册").findViewById(R.id.exam_paper_download_print).performClick();
            // Each pass opens the print menu, picks answer or exercise, then the share target in
            // the dialog. getNextStartedActivity consumes the intent, so the next pass's peek
            // waits for a new share.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(choices[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.relative_qq).performClick();
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            // the file the share names, in the app's download folder
            Uri pdf = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared URI's last segment is looked up in the app's download folder, and its
            // bytes are read as ASCII to check the PDF header.
            shared[i] = new String(Files.readAllBytes(new File(AppState.getRootPath() + "download/", pdf.getLastPathSegment()).toPath()), StandardCharsets.US_ASCII);
            assertTrue(shared[i], shared[i].startsWith("%PDF-"));
        }
        // The answer and the exercise must give different files.
        assertNotEquals(shared[0], shared[1]);

        row(list, "一年级上册").findViewById(R.id.exam_paper_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // The row disappears from the list, and the server list is checked to confirm the delete
        // reached it too.
        await(() -> !shown(list).contains("一年级上册"));
        assertTrue(api.getExercisePaperList(1, 20, "kkyuwen100").blockingFirst().getData().getExercises().isEmpty());
    }

    @Test
    public void ownTextWithTwoMarksSideBySideBlanksTheTappedCharacter() throws Exception {
        login("13900017003");
        MainActivity home = open(MainActivity.class, new Intent());
        home.findViewById(R.id.main_grid_search_new_word).performClick();
        choose(next(KewenExamPaperSelectActivity.class), "咏鹅");
        KewenExamPaperEditActivity edit = next(KewenExamPaperEditActivity.class);
        ViewGroup papers = edit.findViewById(R.id.exam_paper_content_layout);
        // The chosen lesson gives one block, and the text added next becomes the second child at
        // index 1.
        await(() -> papers.getChildCount() == 1);
        edit.findViewById(R.id.exam_paper_content_edit_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.edit_title)).setText("问答");
        ((TextView) add.findViewById(R.id.edit_content)).setText("你好吗？！我很好。");
        add.findViewById(R.id.btn_confirm).performClick();
        TextView own = papers.getChildAt(1).findViewById(R.id.exam_paper_content_text);
        // Offsets count 你0 好1 吗2 ？3 ！4 我5. The two marks before 我 must not shift the tap, and only
        // 我 may turn blank.
        tapChar(own, 5);   // 你好吗？！[我]很好。
        assertEquals("你好吗？！" + BLANK + "很好。", own.getText().toString());
    }

    @Test
    public void examPaperListDropsItsEmptyNoteWhenAPullBringsAPaper() throws Exception {
        login("13900017003");
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_INDEX, 1));
        RecyclerView list = main.findViewById(R.id.exam_paper_list_recyclerview);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // The empty note sits two parents above the refresh layout, beside it in the screen's
        // tree.
        View empty = ((View) refresh.getParent().getParent()).findViewById(R.id.empty_view);
        await(() -> empty.getVisibility() == View.VISIBLE);   // no paper yet

        // a paper saved since (the save a VIP makes on the preview), then the list pulled down
        ApiService api = ApiClient.getInstance(app).getService(ApiService.class);
        // A pre-add followed by a save puts a paper on the server directly, without going through
        // the preview screen.
        int id = api.postExercisePreAdd("二年级下册", "[]", "kkyuwen100").blockingFirst().getData().getExercise().getId();
        assertEquals(200, api.postSaveExercise(id, "二年级下册", "", "kkyuwen100").blockingFirst().getStatus());
        // The test reads SwipeRefreshLayout's private listener by reflection and calls onRefresh,
        // the same call a completed pull makes, without simulating touch events.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");   // what a finger's pull ends in
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(refresh)).onRefresh();
        await(() -> shown(list).contains("二年级下册"));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void pausedPaperDownloadCancelledDeletesItsPartAndSaysSo() throws Exception {
        login("13900017004");
        ApiService api = ApiClient.getInstance(app).getService(ApiService.class);
        int id = api.postExercisePreAdd("一年级上册", "[]", "kkyuwen100").blockingFirst().getData().getExercise().getId();
        // Trailing slashes are stripped from the server property so the path joins with exactly
        // one slash.
        String url = System.getProperty("yuwen.server").replaceAll("/+$", "") + "/api/exercise/pdf?id=" + id;
        // started as MediaDownloader starts it, on an executor the test runs; paused before its first bytes
        List<Runnable> queued = new ArrayList<>();
        // Download tasks are collected in a list instead of running, so the pause happens before
        // the task takes its first step.
        FileDownloadManager.setExecutor(queued::add);
        String dir = AppState.getRootPath() + "download/";
        new FileDownloadManager().download(app, url, 0, dir, MediaDownloader.getMediaPath(url), null, new DefaultDownloadCallback());
        MediaDownloader.pauseMedia(url);
        // Running the paused task still creates the partial file at the name FileUtils gives the
        // URL.
        queued.get(0).run();
        File part = new File(dir, FileUtils.getFileName(url));
        assertTrue(part.exists());

        List<String> heard = new ArrayList<>();
        // The receiver is registered before cancelling, or the abort broadcast would be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("param_download_media_url"));
            }
        }, new IntentFilter("com.lorvalin.yuwen.action.broadcast_download_media_aborted"));
        MediaDownloader.cancelMedia(url);
        // The idle lets the cancel's deletion and broadcast finish. Exactly one broadcast must
        // arrive, carrying this URL.
        Device.idle(100);
        assertFalse(part.exists());
        assertEquals(Collections.singletonList(url), heard);
    }

    @Test
    public void wordPaperListsEachWordOnceWithSpacedPinyinAndOpensTheCopybook() throws Exception {
        login("13900017002");
        MainActivity home = open(MainActivity.class, new Intent());
        home.findViewById(R.id.main_grid_study_game).performClick();
        choose(next(KewenExamPaperSelectActivity.class), "春晓", "咏鹅");

        KewenExamPaperCizuEditActivity edit = next(KewenExamPaperCizuEditActivity.class);
        RecyclerView words = edit.findViewById(R.id.book_exam_paper_list_cizu);
        await(() -> shown(words).contains("咏鹅"));
        Device.idle(500);   // both lessons' answers are in
        String rows = shown(words);
        // the header, then per lesson its title and 3 + 4 + 3 words, each once
        assertEquals(23, words.getAdapter().getItemCount());
        // The first and last positions of 春天 coincide, so the word is not listed twice.
        assertEquals(rows, rows.indexOf("春天"), rows.lastIndexOf("春天"));
        assertTrue(rows, rows.contains("chūn tiān") && rows.contains("bái yún") && !rows.contains("%"));

        edit.findViewById(R.id.button_next).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        KewenExamPaperCizuPreviewActivity preview = next(KewenExamPaperCizuPreviewActivity.class);
        // the page the preview loads: each word once, each of its characters with its own syllable
        String page = fetch(preview.getIntent().getStringExtra("url"));
        assertEquals(page, page.indexOf("tiān"), page.lastIndexOf("tiān"));
        // (?s) lets . span line breaks. The pattern requires 天, then non-word characters, py, more
        // non-word characters, then tiān, so the syllable follows its character in the markup.
        assertTrue(page, page.matches("(?s).*天\\W+py\\W+tiān.*") && page.contains("云") && !page.contains("%"));

        preview.findViewById(R.id.btn_word_stroke).performClick();
        KewenExamPaperCizuStrokeActivity copybook = next(KewenExamPaperCizuStrokeActivity.class);
        String url = shadowOf((WebView) copybook.findViewById(R.id.web_content)).getLastLoadedUrl();
        // The copybook loads from the local server, and its page names the chosen lesson.
        assertTrue(url, url.startsWith(System.getProperty("yuwen.server")) && url.contains("dictation/zitie"));
        assertTrue(fetch(url).contains("春晓"));

        // a character tapped on the copybook (its page calls the bridge) opens the character's stroke page on the local server
        Object bridge = shadowOf((WebView) copybook.findViewById(R.id.web_content)).getJavascriptInterface("kkdict");
        // The bridge method is called by reflection as the page's script would call it.
        // setAccessible covers a bridge class that is not public.
        Method openWord = bridge.getClass().getMethod("openWordDetail", String.class);
        openWord.setAccessible(true);
        openWord.invoke(bridge, "春");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        StudentWordStrokeDetailActivity detail = next(StudentWordStrokeDetailActivity.class);
        String stroke = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(stroke, stroke.startsWith(System.getProperty("yuwen.server")) && stroke.endsWith("%E6%98%A5"));
        String strokePage = fetch(stroke);
        assertTrue(strokePage, strokePage.contains("春") && strokePage.contains("chūn"));

        // the stroke page's share calls its bridge, on the WebView's bridge thread: the share dialog opens
        Object strokeBridge = shadowOf((WebView) detail.findViewById(R.id.webView)).getJavascriptInterface("kkdict");
        Method share = strokeBridge.getClass().getMethod("doShare");
        // The share runs on its own thread, which is joined before the test waits for the dialog.
        // This mirrors a call arriving from the WebView's bridge thread, not the main thread.
        Thread bridgeThread = new Thread(() -> {
            try {
                share.invoke(strokeBridge);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.relative_weixin) != null);
    }
}

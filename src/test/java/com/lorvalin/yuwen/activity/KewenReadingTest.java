/*
 * Robolectric tests that reach the 春晓 lesson through the search screen. They read its text and its
 * notes dialog, then tap and then hold one character on a line of the text; a last test checks
 * KewenTextView alone with an author line. Each test starts from Device.prepare and
 * SearchTest.installWithBook, so the shipped databases are copied and book 1 is chosen before any
 * screen opens. The helpers work together: line finds the ClickerTextView that holds a phrase, and
 * at turns a character offset on that view into a touch point. All waiting goes through
 * PhoneLoginTest.await, which idles the main looper until a condition holds.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import android.app.AlertDialog;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.view.ClickerTextView;
import com.lorvalin.yuwen.view.KewenTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.ServerScreensTest.screen;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading 春晓 on KewenInfoActivity (reached through search): its text, its notes, a tapped and a long-pressed character. */
@RunWith(RobolectricTestRunner.class)
public class KewenReadingTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        SearchTest.installWithBook();
    }

    /** The line of the text holding the given words. */
    static ClickerTextView line(View v, String words) {
        // The search is depth-first and a matching view returns itself before its children are
        // looked at, so the first match in child order wins.
        if (v instanceof ClickerTextView && ((ClickerTextView) v).getText().toString().contains(words)) {
            return (ClickerTextView) v;
        }
        // The loop condition also checks for a ViewGroup, so a leaf view skips the loop. Null
        // comes back when no line in the tree holds the words.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ClickerTextView found = line(((ViewGroup) v).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger down on the character at the offset; the event time is now. */
    static MotionEvent at(ClickerTextView line, int offset, int action, long downTime) {
        Layout layout = line.getLayout();
        // x is the midpoint between the left edge of the character and that of the next one, plus
        // the left padding. For example, edges at 40 and 60 with a padding of 8 give x = 58. The
        // line needs a layout already made and a character at offset + 1.
        float x = line.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        // y is halfway between the top and bottom of the line that holds the offset, plus the top
        // padding, so the touch lands on that line even in wrapped text.
        float y = line.getTotalPaddingTop() + (layout.getLineTop(layout.getLineForOffset(offset)) + layout.getLineBottom(layout.getLineForOffset(offset))) / 2f;
        // The same downTime is passed for the down and the up so the view sees one gesture. The
        // event time is always the current uptime, so the length of a hold depends only on how far
        // the clock is idled between the two calls.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void readingChunXiaoTextNotesAndItsCharacters() throws Exception {
        SearchActivity search = SearchTest.openSearch();
        SearchTest.ask(search, "春晓", R.id.search_kewen_container);
        ListView results = search.findViewById(R.id.search_result_listview);
        await(() -> results.getCount() == 1);
        results.performItemClick(results.getChildAt(0), 0, 0);
        // peek leaves the started intent queued, so SearchTest.next can take it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity lesson = SearchTest.next(KewenInfoActivity.class);
        await(() -> screen(lesson).contains("春眠不觉晓，\n处处闻啼鸟。\n夜来风雨声，\n花落知多少。"));

        lesson.findViewById(R.id.kewen_info_translation_btn).performClick();   // 注释
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String notes = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(notes, notes.contains("晓：天亮。") && notes.contains("闻：听见。") && notes.contains("孟浩然：唐代诗人。"));
        ShadowDialog.getLatestDialog().dismiss();

        ClickerTextView line = line(lesson.getWindow().getDecorView(), "春眠不觉晓");
        // This is the offset of 春 within this line's own text, which is what at and getSpanStart
        // use.
        int chun = line.getText().toString().indexOf('春');
        long t = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(at(line, chun, MotionEvent.ACTION_DOWN, t));
        // The up follows the down with no idle between them, so the view sees a tap.
        line.dispatchTouchEvent(at(line, chun, MotionEvent.ACTION_UP, t));
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[chūn]"));
        Dialog hanzi = ShadowDialog.getLatestDialog();
        Device.idle(600);   // the tap leaves no long press pending
        // After a tap the line must carry no highlight span.
        assertEquals(0, ((Spanned) line.getText()).getSpans(0, line.length(), BackgroundColorSpan.class).length);
        hanzi.dismiss();

        t = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(at(line, chun, MotionEvent.ACTION_DOWN, t));
        Device.idle(600);   // held: a long press selects the word under the finger
        line.dispatchTouchEvent(at(line, chun, MotionEvent.ACTION_UP, t));
        Spanned text = (Spanned) line.getText();
        BackgroundColorSpan[] selected = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(1, selected.length);
        // Exactly one highlight must be on the line, and it must start at the held character.
        assertEquals(chun, text.getSpanStart(selected[0]));
    }

    @Test
    public void aTextWhoseLastLineIsItsAuthorShowsTheAuthor() throws Exception {
        Kewen kewen = new Kewen();
        kewen.mKewenName = "春晓";
        kewen.mKewenText = "春眠不觉晓，处处闻啼鸟。\n&孟浩然";   // no newline after the author
        // The view is built on a bare Activity, so only setkewenInfo and the Kewen fields set
        // above decide what it shows.
        KewenTextView text = new KewenTextView(Robolectric.setupActivity(Activity.class), null);
        text.setkewenInfo(kewen);
        assertTrue(shown(text), shown(text).contains("春眠不觉晓") && shown(text).contains("孟浩然"));
    }
}

/*
 * Robolectric tests of screens filled from the local server: the lessons tab with its blocks and
 * banner, the plaza search by lesson, and adding and removing a favourite material. It also holds
 * helpers the other test classes import. shown turns a view tree into text for the checks, open
 * builds an activity for a given class, screen reads a whole window, and coursePage opens the
 * Courses tab on one page. Each favourite test signs in with its own phone number, so the two
 * tests never share an account.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lorvalin.yuwen.activity.ExamPaperTest.row;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that list what the local server holds (stubs/server-data/data.json), and a post read back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        AccountSession.logout(RuntimeEnvironment.getApplication());
    }

    /** Every text shown under a view, one per line; a list's rows are read through its adapter, as scrolling would show them. */
    static String shown(View v) {
        StringBuilder out = new StringBuilder();
        // Each text view adds its text and a newline, in depth-first order; for example, two
        // labels "a" and "b" give "a\nb\n".
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        // The rows of an AdapterView are built anew from the adapter with no view to reuse, so
        // rows off screen are read too and the view's current children are not visited.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                out.append(shown(adapter.getView(i, null, (ViewGroup) v)));
            }
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) v).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // A RecyclerView is read the same way: each position gets a new holder of its view
                // type, which is bound and then read. This happens outside the RecyclerView's own
                // layout, so nothing needs to be scrolled.
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) v, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.append(shown(holder.itemView));
            }
        } else if (v instanceof ViewGroup) {
            // Any other group is read child by child, in order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass overwrites any component on the intent, so the given class is always the one
        // built, while the intent's extras are kept.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static String screen(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** The Courses tab of the main screen, on its given page (1 materials, 2 lessons). */
    static MainActivity coursePage(int page) {
        // EXTRA_INDEX 1 selects the Courses tab, and then the given page of its tab layout is
        // selected by index.
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_INDEX, 1));
        ((TabLayout) main.findViewById(R.id.course_tab_layout)).getTabAt(page).select();
        return main;
    }

    @Test
    public void lessonsTabShowsTheServersBlocksAndItsBannerOpensALesson() throws Exception {
        MainActivity main = coursePage(2);
        ConvenientBanner<?> banner = main.findViewById(R.id.banner_scroll);
        await(() -> screen(main).contains("古诗精讲") && shown(banner).contains("四首古诗一起读"));
        main.findViewById(R.id.btn_block_more).performClick();
        // The list is built from the intent that the more button started, which also takes that
        // intent off the queue.
        Activity list = Robolectric.buildActivity(LearningLessonListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // capacity 100, 12 registered
        await(() -> screen(list).contains("四首古诗一起读") && screen(list).contains("剩余名额88个"));
        // A row is found by its title, whatever its position in the list.
        row(list.findViewById(R.id.lesson_list_recyclerview), "四首古诗一起读").performClick();   // a row opens its lesson
        Intent fromRow = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LearningLessonDetailActivity.class.getName(), fromRow.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails against 1.
        assertEquals(1, fromRow.getIntExtra("lesson_id", 0));

        assertTrue(banner.isShown());
        ((RecyclerView) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LearningLessonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("lesson_id", 0));
    }

    @Test
    public void plazaSearchShowsTheRecordsOfTheChosenLesson() throws Exception {
        BookDatabase book = BookDatabase.getInstance("");
        assertTrue(AppUtils.copyAsset(RuntimeEnvironment.getApplication().getAssets(), "book.db", book.getDictDir() + book.getDbFileName()));
        assertTrue(SettingTable.setCurrentBookId(RuntimeEnvironment.getApplication(), 1));
        Activity search = open(FindSearchActivity.class, new Intent());
        ListView lessons = search.findViewById(R.id.keyword_ret_lsw);
        await(() -> {   // the current book's catalog loads in the background
            ((EditText) search.findViewById(R.id.find_search_edit)).setText("春晓");
            return lessons.getCount() == 1;
        });
        // The click is given no row view, so only position 0 reaches the item listener.
        lessons.performItemClick(null, 0, 0);
        View records = search.findViewById(R.id.find_search_content_layout);
        // 小红 read 春晓 (v3); 小明's and 小刚's records are of other lessons
        await(() -> shown(records).contains("小红"));
        // The records must be only those of the chosen lesson.
        assertFalse(shown(records).contains("小明"));
    }

    @Test
    public void favouriteMaterialIsReadBackOnTheNextVisit() throws Exception {
        login("13900002004");
        MainActivity main = coursePage(1);
        RecyclerView materials = main.findViewById(R.id.learning_recyclerview);
        await(() -> materials.getChildCount() > 0);
        materials.getChildAt(0).findViewById(R.id.item_content_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LearningMaterialActivity detail = Robolectric.buildActivity(LearningMaterialActivity.class, next).setup().get();
        detail.findViewById(R.id.header_fav_button_id).performClick();
        // The toast with the add text shows that the server took the favourite.
        await(() -> detail.getString(R.string.sync_add_to_my_favorite).equals(ShadowToast.getTextOfLatestToast()));

        Activity favourites = open(LearningMaterialFavoriteActivity.class, new Intent());
        await(() -> screen(favourites).contains("静夜思 朗读指导"));
        // Only the first material was added, so the second one must not be listed.
        assertFalse(screen(favourites).contains("春晓 生字卡"));

        detail.findViewById(R.id.header_fav_button_id).performClick();   // now removes it
        await(() -> detail.getString(R.string.sync_remove_from_my_favorite).equals(ShadowToast.getTextOfLatestToast()));
        Activity again = open(LearningMaterialFavoriteActivity.class, new Intent());
        // The test waits for the loading view to go away, so a count of 0 means a list that has
        // loaded and is empty.
        await(() -> again.findViewById(R.id.material_loading_view).getVisibility() != View.VISIBLE);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.fav_list)).getAdapter().getItemCount());
    }

    @Test
    public void favouriteMaterialOpensWithTheRemoveIcon() throws Exception {
        login("13900002005");
        // The first visit adds the first material as a favourite, and the second visit builds a
        // new detail screen for the same material.
        for (int visit = 0; visit < 2; visit++) {
            RecyclerView materials = coursePage(1).findViewById(R.id.learning_recyclerview);
            await(() -> materials.getChildCount() > 0);
            materials.getChildAt(0).findViewById(R.id.item_content_layout).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            LearningMaterialActivity detail = Robolectric.buildActivity(LearningMaterialActivity.class, next).setup().get();
            ImageView fav = detail.findViewById(R.id.header_fav_button_id);
            if (visit == 0) {
                fav.performClick();
                await(() -> detail.getString(R.string.sync_add_to_my_favorite).equals(ShadowToast.getTextOfLatestToast()));
            } else {   // the first material, favourited, opens offering to remove it
                // The drawable's source resource shows which icon the button opened with.
                assertEquals(R.drawable.header_cancel_collection_selector, shadowOf(fav.getDrawable()).getCreatedFromResId());
            }
        }
    }
}

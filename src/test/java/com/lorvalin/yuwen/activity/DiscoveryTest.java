package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.ACache;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.view.MultiListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.login;
import static com.lorvalin.yuwen.activity.ServerScreensTest.open;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Found tab (voices and banner), a user's page and the plaza's audit. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        AccountSession.logout(app);
        // a new install: the shipped book as the splash copies it, no book or lesson chosen yet
        BookDatabase book = BookDatabase.getInstance("");
        assertTrue(AppUtils.copyAsset(app.getAssets(), "book.db", book.getDictDir() + book.getDbFileName()));
        for (String name : new String[]{"currentBook", "currentKewen"}) {
            Field field = AppState.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void foundTabOfANewInstallListsPlazaVoices() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_INDEX, 2));
        ListView voices = main.findViewById(R.id.voice_plaza_list);
        // the newest three of any lesson: 小刚's and 小红's
        await(() -> voices.getVisibility() == View.VISIBLE && shown(voices).contains("小红"));
    }

    @Test
    public void bannerShowsTheServersPagesAndOpensThemOnTheLocalServer() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_INDEX, 2));
        RecyclerView pages = find(main.findViewById(R.id.banner_scroll), RecyclerView.class);
        await(() -> pages.getChildCount() > 0 && shown(pages.getChildAt(0)).contains("古诗里的月亮"));
        String server = System.getProperty("yuwen.server");
        assertTrue(tapPage(main, pages, "古诗里的月亮", NewsDetailActivity.class).startsWith(server + "detail/viewDetailByApp.do?aid=201"));
        assertEquals(server + "event/reading.html", tapPage(main, pages, "古诗朗读会", EventActivity.class));
        assertEquals(server + "goods/203.html", tapPage(main, pages, "田字格练字本", ShopGoodsDetailActivity.class));
    }

    @Test
    public void userPageListsThatUsersRecords() throws Exception {
        login("13900003001");   // a new account, friends with 小明 and 小红
        Activity page = open(FindUserInfoActivity.class, new Intent()
                .putExtra("user_info_uid", "1003").putExtra("user_info_name", "小刚"));
        View records = page.findViewById(R.id.find_user_content_layout);
        // 小刚 read 咏鹅 (v4); 静夜思 and 春晓 are his friends' records
        await(() -> shown(records).contains("咏鹅"));
        assertFalse(shown(records).contains("春晓"));
        assertFalse(shown(records).contains("静夜思"));
    }

    @Test
    public void auditorsPassPutsTheVoiceIntoNewest() throws Exception {
        login("13900000001");   // 小明, who may audit
        RecordPlazaActivity plaza = open(RecordPlazaActivity.class, new Intent());
        Fragment publish = plaza.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.find_content_viewpager + ":0");
        plaza.findViewById(R.id.find_check_btn).performClick();
        ListView audit = page(publish, 3).getView().findViewById(R.id.find_content_list);
        // 小刚's unchecked record of 画 (v5)
        await(() -> shown(audit).contains("画"));
        View pass = row(audit, 0).findViewById(R.id.base_info_item_pass_btn);
        assertTrue(pass.getWidth() > 0);   // a word to tap, not a 0 px text
        pass.performClick();
        await(() -> row(audit, 0).findViewById(R.id.base_info_item_check_btn).getVisibility() == View.VISIBLE);

        plaza.findViewById(R.id.find_newest_btn).performClick();
        MultiListView newest = page(publish, 2).getView().findViewById(R.id.find_content_list);
        newest.startRefresh();   // pulled down, as it was loaded before the pass
        // each record with its lesson: 小刚's of 103 is 咏鹅 in book.db
        await(() -> shown(newest).contains("画") && shown(newest).contains("小刚\n咏鹅"));
    }

    @Test
    public void removingAListDropsEveryPageEvenWhenTheListItselfWasStored() {
        // the cache the banner and the article list keep their answers in, keys saved as the article list saves them
        ACache cache = ACache.with(app);
        cache.put("https://cms.example/list.do?page=2", "page 2", 60, true);
        cache.put("https://cms.example/list.do", "page 1", 60, true);
        cache.remove("https://cms.example/list.do?page=1");   // a refresh drops the list's pages
        assertNull(cache.getAsString("https://cms.example/list.do?page=2"));
        assertNull(cache.getAsString("https://cms.example/list.do"));
    }

    private static Fragment page(Fragment publish, int position) {
        return publish.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.plaza_publish_content_viewpager + ":" + position);
    }

    /** The row (after the list's headers) as laid out on the screen, or as the list's adapter draws it. */
    private static View row(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        int shownAt = position - list.getFirstVisiblePosition();
        return shownAt >= 0 && shownAt < list.getChildCount() ? list.getChildAt(shownAt)
                : list.getAdapter().getView(position, null, list);
    }

    /** Swipes the banner until the page titled so shows, taps it and returns the URL its screen loads. */
    private static String tapPage(FragmentActivity main, RecyclerView pages, String title, Class<? extends Activity> screen) throws Exception {
        View page = null;
        for (int i = 0; i < 4 && page == null; i++) {
            Device.idle(100);
            View current = pages.getChildAt(0);
            if (shown(current).contains(title)) {
                page = current;
            } else {
                pages.scrollToPosition(((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition() + 1);
            }
        }
        assertTrue(title, page != null);
        page.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        return shadowOf(find(opened.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

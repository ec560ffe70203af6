package com.lorvalin.yuwen.user.sync;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lorvalin.sync.SyncManager;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ConfigureBookActivity;
import com.lorvalin.yuwen.activity.DetailSlidingActivity;
import com.lorvalin.yuwen.activity.FavoritesActivity;
import com.lorvalin.yuwen.activity.SplashActivity;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Dictation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** A word collected on its detail screen is kept by the sync module and listed by FavoritesActivity after a restart. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void pump(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Device.idle(100);
            Thread.sleep(20);
        }
    }

    /** A new process: the sync singletons start empty (the files they wrote stay). */
    private static void newProcess() throws Exception {
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{
                SyncManager.class.getDeclaredField("INSTANCE"), SyncHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void collectedWordIsListedAfterRestart() throws Exception {
        newProcess();
        Device.prepare();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        ActivityController<ConfigureBookActivity> configure = Robolectric.buildActivity(ConfigureBookActivity.class).setup();
        configure.get().findViewById(R.id.view_choose_stage1).performClick();
        pump(20);
        configure.get().findViewById(R.id.next_btn).performClick();
        pump(20);

        KewenDao.KewenRecord lesson = BookDatabase.getInstance("").findKewenDetail(101, -1L);
        Intent intent = new Intent(app, DetailSlidingActivity.class)
                .putParcelableArrayListExtra("list", new ArrayList<Dictation>(lesson.writeList)).putExtra("index", 0);
        ActivityController<DetailSlidingActivity> detail = Robolectric.buildActivity(DetailSlidingActivity.class, intent).setup();
        pump(10);
        detail.get().findViewById(R.id.header_collection_button_id).performClick();
        pump(10);
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.header_cancel_collection_button_id).getVisibility());

        detail.pause().stop().destroy();
        configure.pause().stop().destroy();
        splash.pause().stop().destroy();
        SyncManager.getInstance(app).disconnect();
        newProcess();
        app.onCreate();
        pump(10);

        Intent list = new Intent(app, FavoritesActivity.class).putExtra(FavoritesActivity.EXTRA_BOOK_ID, 1);
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, list).setup().get();
        pump(10);
        ExpandableListAdapter groups = ((ExpandableListView) favorites.findViewById(R.id.favorites_listview_id)).getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount()); // unit row, lesson row
        assertEquals(1, groups.getChildrenCount(1));
        assertEquals("月", ((Dictation) groups.getChild(1, 0)).mWordInfo.mWord);
    }
}

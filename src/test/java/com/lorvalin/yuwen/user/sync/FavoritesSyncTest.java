package com.lorvalin.yuwen.user.sync;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lorvalin.sync.SyncManager;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ConfigureBookActivity;
import com.lorvalin.yuwen.activity.DetailSlidingActivity;
import com.lorvalin.yuwen.activity.FavoritesActivity;
import com.lorvalin.yuwen.activity.PhoneLoginActivity;
import com.lorvalin.yuwen.activity.SplashActivity;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.server.LocalServer;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A word collected on its detail screen is kept by the sync module and listed by FavoritesActivity after a restart;
 * collected after a phone sign-in, it goes to the server and a second install signed in to that phone reads it back.
 */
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

    /** Consent on a new install and the book chosen on ConfigureBookActivity, as a new user does. */
    private static void newInstallWithBook() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        ActivityController<ConfigureBookActivity> configure = Robolectric.buildActivity(ConfigureBookActivity.class).setup();
        configure.get().findViewById(R.id.view_choose_stage1).performClick();
        pump(20);
        configure.get().findViewById(R.id.next_btn).performClick();
        pump(20);
    }

    /** Signs in on the phone screen with the SMS code the server sent. */
    private static void phoneLogin(String phone) throws Exception {
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name_edittext)).setText(phone);
        String before = LocalServer.smsCode(phone);
        login.findViewById(R.id.btn_send).performClick();
        for (int i = 0; i < 100 && java.util.Objects.equals(before, LocalServer.smsCode(phone)); i++) {
            pump(1);
        }
        ((EditText) login.findViewById(R.id.et_code)).setText(LocalServer.smsCode(phone));
        login.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            pump(1);
        }
        assertTrue(AccountSession.isLoggedIn());
    }

    /** The characters FavoritesActivity lists for book 1 after a tap on its sync button (read again while the sync runs). */
    private List<String> syncAndList(List<String> expected) throws Exception {
        Intent list = new Intent(app, FavoritesActivity.class).putExtra(FavoritesActivity.EXTRA_BOOK_ID, 1);
        ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class, list).setup();
        pump(10);
        favorites.get().findViewById(R.id.fav_sync).performClick();
        View syncing = favorites.get().findViewById(R.id.fav_syncing);
        for (int i = 0; i < 100 && syncing.getVisibility() == View.VISIBLE; i++) {
            pump(1);
        }
        assertEquals(View.GONE, syncing.getVisibility());
        List<String> words = new ArrayList<>();
        for (int tries = 0; tries < 20 && !words.equals(expected); tries++) {
            favorites.pause().stop().destroy();
            favorites = Robolectric.buildActivity(FavoritesActivity.class, list).setup();
            pump(5);
            ExpandableListAdapter groups = ((ExpandableListView) favorites.get().findViewById(R.id.favorites_listview_id)).getExpandableListAdapter();
            words.clear();
            for (int g = 0; g < groups.getGroupCount(); g++) {
                for (int c = 0; c < groups.getChildrenCount(g); c++) {
                    words.add(((Dictation) groups.getChild(g, c)).mWordInfo.mWord);
                }
            }
        }
        return words;
    }

    @Test
    public void wordCollectedAfterPhoneSignInIsReadBackOnASecondInstall() throws Exception {
        String phone = "13900007777";
        newProcess();
        Device.prepare();
        newInstallWithBook();
        phoneLogin(phone);

        KewenDao.KewenRecord lesson = BookDatabase.getInstance("").findKewenDetail(101, -1L);
        Intent intent = new Intent(app, DetailSlidingActivity.class)
                .putParcelableArrayListExtra("list", new ArrayList<Dictation>(lesson.writeList)).putExtra("index", 1);
        ActivityController<DetailSlidingActivity> detail = Robolectric.buildActivity(DetailSlidingActivity.class, intent).setup();
        pump(10);
        detail.get().findViewById(R.id.header_collection_button_id).performClick();
        pump(10);
        detail.pause().stop().destroy();
        assertEquals(Arrays.asList("明"), syncAndList(Arrays.asList("明")));   // sent to the server with the sync

        // a second install: the app's files and settings are gone, the same phone signs in
        SyncManager.getInstance(app).disconnect();
        AccountSession.logout(app);
        newProcess();
        String[] prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs").list();
        for (String name : prefs == null ? new String[0] : prefs) {
            app.getSharedPreferences(name.replace(".xml", ""), 0).edit().clear().commit();
        }
        AppUtils.deleteRecursive(app.getFilesDir());
        AppUtils.deleteRecursive(new File(AppState.getRootPath()));
        app.onCreate();
        newInstallWithBook();
        phoneLogin(phone);
        assertEquals(Arrays.asList("明"), syncAndList(Arrays.asList("明")));
    }
}

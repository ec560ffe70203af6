package com.lorvalin.yuwen.user.sync;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.protobuf.TextFormat;
import com.lorvalin.sync.SyncListenerAdapter;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.sync.data.BundleStore;
import com.lorvalin.sync.data.SyncDataList;
import com.lorvalin.sync.data.SyncItem;
import com.lorvalin.sync.data.SyncOps;
import com.lorvalin.sync.network.SyncNetwork;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ConfigureBookActivity;
import com.lorvalin.yuwen.activity.DetailSlidingActivity;
import com.lorvalin.yuwen.activity.FavoritesActivity;
import com.lorvalin.yuwen.activity.MainActivity;
import com.lorvalin.yuwen.activity.SearchActivity;
import com.lorvalin.yuwen.activity.SearchTest;
import com.lorvalin.yuwen.activity.SplashActivity;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import org.junit.Before;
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

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A character collected on the page search finds is kept by the sync module and listed by FavoritesActivity under
 * its lesson after a restart; collected after a phone sign-in, it goes to the server and a second install signed in
 * to that phone reads it back.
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
        // the old process's SyncManagers stop hearing the server, else they take this process's answers for their own
        SyncNetwork.getInstance(RuntimeEnvironment.getApplication()).release();
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{
                SyncManager.class.getDeclaredField("INSTANCE"), SyncHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** A new install in a new process: no session left by an earlier test, the sync singletons empty. */
    @Before
    public void setUp() throws Exception {
        newProcess();
        Device.prepare();
        AccountSession.logout(app);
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();   // the screens the start led to
    }

    /** The page of a character found with tab 0's search. */
    private static Activity found(String zi) throws Exception {
        SearchActivity search = SearchTest.openSearch();
        SearchTest.ask(search, zi, R.id.search_dict_container);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return SearchTest.next(DetailSlidingActivity.class);
    }

    /** 收藏 on the page of a character found by search. */
    private static void collect(String zi) throws Exception {
        Activity page = found(zi);
        page.findViewById(R.id.header_collection_button_id).performClick();
        await(() -> page.findViewById(R.id.header_cancel_collection_button_id).isShown());
    }

    @Test
    public void characterCollectedFromSearchIsListedUnderItsLessonAfterRestart() throws Exception {
        newInstallWithBook();
        // 霜 stands in 静夜思's text, but no lesson of 一年级上册 teaches it: its page offers no 收藏
        assertFalse(found("霜").findViewById(R.id.header_collection_button_id).isShown());
        collect("月");   // taught by 静夜思

        SyncManager.getInstance(app).disconnect();
        newProcess();
        app.onCreate();
        pump(10);

        // 生字本 on the Mine tab
        MainActivity mine = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_INDEX, 3)).setup().get();
        mine.findViewById(R.id.mine_review).performClick();
        FavoritesActivity favorites = SearchTest.next(FavoritesActivity.class);
        pump(10);
        ExpandableListView list = favorites.findViewById(R.id.favorites_listview_id);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount()); // unit row, lesson row
        TextView lesson = groups.getGroupView(1, true, null, list).findViewById(R.id.favorite_listview_group_kewen_name_view_kewen_name);
        assertEquals("静夜思", lesson.getText().toString());
        assertEquals(1, groups.getChildrenCount(1));
        assertEquals("月", ((Dictation) groups.getChild(1, 0)).mWordInfo.mWord);
    }

    /** The characters FavoritesActivity lists for book 1 after a tap on its sync button (read again while the sync runs). */
    private List<String> syncAndList(List<String> expected) throws Exception {
        Intent list = new Intent(app, FavoritesActivity.class).putExtra(FavoritesActivity.EXTRA_BOOK_ID, 1);
        ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class, list).setup();
        pump(10);
        await(() -> !SyncManager.getInstance(app).isBusy());   // the sign-in's own sync first: a second is refused while it runs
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
            pump(25);   // the sync runs in real time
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
        newInstallWithBook();
        login(phone);
        collect("明");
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
        login(phone);
        assertEquals(Arrays.asList("明"), syncAndList(Arrays.asList("明")));
    }

    /** The folder list asked with no filter lists every folder, and they are all there for the next ask. */
    @Test
    public void folderListWithNoFilterKeepsTheFolders() throws Exception {
        newInstallWithBook();   // the sync module makes its folders
        SyncManager sync = SyncManager.getInstance(app);
        await(() -> !sync.isBusy());
        List<Integer> sizes = new ArrayList<>();
        sync.addListener(new SyncListenerAdapter() {
            @Override
            public void onItemsUpdated(int opId, int folderId, ArrayList<SyncItem> dst) {
                if (opId == 77) sizes.add(dst.size());
            }
        });
        sync.postGetFolderList(77, null);
        await(() -> sizes.size() == 1);
        sync.postGetFolderList(77, null);
        await(() -> sizes.size() == 2);
        assertTrue(sizes.get(0) > 0);
        assertEquals(sizes.get(0), sizes.get(1));
    }

    /** No user id stands for the local account, also on the first connect. */
    @Test
    public void firstConnectWithNoUserIdConnectsTheLocalAccount() {
        SyncManager sync = SyncManager.getInstance(app);
        assertTrue(sync.connect(null, "app", "key"));
        assertTrue(sync.isLocalAccount());
    }

    /** Records and items print through their descriptor's fields (the reflection equals and merges use too). */
    @Test
    public void syncRecordsPrintByTheirFields() {
        assertEquals("id: \"a\"\nmetadata: \"m\"\n",
                TextFormat.printToString(SyncDataList.DataRecord.newBuilder().setId("a").setMetadata("m").build()));
        assertEquals("id: \"a\"\n", TextFormat.printToString(SyncDataList.DataItem.newBuilder().setId("a").build()));
    }

    @Test
    public void syncOpsPrintByTheirFields() {
        assertEquals("op_list {\n  id: \"a\"\n  type: 1\n  metadata: \"m\"\n}\n", SyncOps.ChangeList.newBuilder()
                .addChanges(SyncOps.Change.newBuilder().setId("a").setType(1).setMetadata("m")).build().toString());
        assertEquals("op_list {\n  id: \"b\"\n  version: 2\n  parent_id: \"a\"\n  metadata: \"m\"\n  utime: 3\n}\n",
                SyncOps.SyncOpList.newBuilder().addOps(SyncOps.SyncOp.newBuilder().setId("b").setVersion(2)
                        .setParentId("a").setMetadata("m").setUtime(3)).build().toString());
        assertEquals("folder_ver_list {\n  metadata: \"m\"\n  version: 1\n}\n"
                        + "item_ver_list {\n  metadata: \"m\"\n  parent_id: \"a\"\n  version: 2\n}\n",
                SyncOps.VersionList.newBuilder().addFolderVer(SyncOps.FolderVer.newBuilder().setMetadata("m").setVersion(1))
                        .addItemVerList(SyncOps.ItemVer.newBuilder().setMetadata("m").setParentId("a").setVersion(2))
                        .build().toString());
    }

    /** A word put in place of another (postAddItemTo) leaves the server too: reading the account back gives only the new one. */
    @Test
    public void wordReplacedWithAddItemToIsNotReadBack() throws Exception {
        SyncManager sync = SyncManager.getInstance(app);
        assertTrue(sync.connect("u35", "app", "key"));
        await(() -> !sync.isLoading());
        sync.postAddFolder(1, new DictationItem("1"));
        sync.postAddItem(2, new DictationWord("月", "1"));
        assertTrue(sync.postSyncById(3, "dictation") > 0);
        await(() -> !sync.isBusy());
        sync.postAddItemTo(4, new DictationWord("明", "1"), "月");
        assertTrue(sync.postSyncById(5, "dictation") > 0);
        await(() -> !sync.isBusy());

        sync.disconnect();   // a new install of the same account
        BundleStore store = new BundleStore(app, "u35");
        store.clearFiles();
        assertTrue(sync.connect("u35", "app", "key"));
        await(() -> !sync.isLoading());
        assertTrue(sync.postSyncById(6, "dictation") > 0);
        await(() -> !sync.isBusy());
        List<String> words = new ArrayList<>();
        for (SyncDataList.DataItem item : store.readItemBundle("dictation", "1").getListList()) {
            words.add(item.getId());
        }
        assertEquals(Arrays.asList("明"), words);
    }

    /** Disconnecting while a sync's request is out ends that sync: the account connected next loads its data. */
    @Test
    public void accountConnectedAfterDisconnectingDuringASyncLoads() throws Exception {
        SyncManager sync = SyncManager.getInstance(app);
        assertTrue(sync.connect("u26", "app", "key"));
        await(() -> !sync.isLoading());
        assertTrue(sync.postSyncById(1, "dictation") > 0);
        sync.disconnect();
        pump(20);   // the answer comes back to no one
        assertTrue(sync.connect(null, "app", "key"));
        await(() -> !sync.isLoading());
        assertFalse(sync.isBusy());
    }
}

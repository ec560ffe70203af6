/*
 * Covers the friend screens against the local server, and the contact import screen against an
 * in-memory contacts provider. One test walks a whole friend cycle: a pending request is accepted
 * on the messages screen, and the friend is deleted by long press. That user is then found by
 * search and asked again, which leaves them out of the friends list while the request is open. The
 * import tests register Contacts under the contacts authority and fill it through addContact,
 * whose raw_contacts and data rows use ContactsContract's column names. position and row find a
 * list entry by its text, headers included.
 */
package com.lorvalin.yuwen.activity;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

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

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.login;
import static com.lorvalin.yuwen.activity.ServerScreensTest.open;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: a request accepted, a friend deleted, a user searched and asked; the device's contacts listed. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        // Signing out keeps a previous test's account from carrying over.
        AccountSession.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void acceptDeleteThenSearchAndAddXiaogang() throws Exception {
        login("13900003101");   // a new account, which 小刚 has asked to be friends

        MessageActivity messages = open(MessageActivity.class, new Intent());
        messages.findViewById(R.id.message_friend_req_btn).performClick();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this is
        // the pager's second page, the requests page the button switched to.
        Fragment requests = messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.message_content_viewpager + ":1");
        ListView requestList = requests.getView().findViewById(R.id.msg_content_list);
        await(() -> shown(requestList).contains("小刚"));
        row(requestList, "小刚").findViewById(R.id.msg_friend_agree_add_btn).performClick();
        // Waiting for the accepted-request toast means the friendship exists on the server before
        // the friends screen loads it.
        await(() -> messages.getString(R.string.msg_user_agree_friend_req).equals(ShadowToast.getTextOfLatestToast()));

        FriendsActivity friends = open(FriendsActivity.class, new Intent());
        ListView friendList = friends.findViewById(R.id.friends_listview);
        await(() -> shown(friendList).contains("小刚"));
        int at = position(friendList, "小刚");
        // The long press is made by calling the listener directly with a freshly built view for
        // that position, passing the position as the id too.
        friendList.getOnItemLongClickListener().onItemLongClick(friendList, friendList.getAdapter().getView(at, null, friendList), at, at);   // a long press
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        await(() -> !shown(friendList).contains("小刚"));

        FriendsSearchActivity search = open(FriendsSearchActivity.class, new Intent());
        EditText keyword = search.findViewById(R.id.friends_search_edittext);
        keyword.setText("小刚");
        // Calling onEditorAction with the search action runs the same path as the keyboard's
        // search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.friends_search_listview);
        await(() -> shown(found).contains("小刚"));
        int hit = position(found, "小刚");
        found.performItemClick(found.getAdapter().getView(hit, null, found), hit, hit);
        // The click must queue the user page, and its intent is then used to build that page by
        // hand.
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(FindUserInfoActivity.class.getName(), page.getComponent().getClassName());
        FindUserInfoActivity user = Robolectric.buildActivity(FindUserInfoActivity.class, page).setup().get();
        user.findViewById(R.id.find_user_float_friend_add_btn).performClick();
        await(() -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()));

        // asked, not yet a friend
        FriendsActivity again = open(FriendsActivity.class, new Intent());
        // The list is loaded again. Another friend showing proves the load has finished before the
        // searched user is checked to be absent.
        await(() -> shown(again.findViewById(R.id.friends_listview)).contains("小红"));
        assertFalse(shown(again.findViewById(R.id.friends_listview)).contains("小刚"));
    }

    @Test
    public void importContactsListsTheDevicesContacts() throws Exception {
        // The provider is registered before the screen opens, because the list is read right after
        // opening with no wait.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        addContact(1, "王老师", "13800000001");
        addContact(2, "李华", "13800000002");

        ImportContactsActivity contacts = open(ImportContactsActivity.class, new Intent());
        String list = shown(contacts.findViewById(R.id.import_contacts_listview));
        assertEquals(list, true, list.contains("王老师") && list.contains("李华"));
        // Neither number belongs to a user, so no row carries the registered mark.
        assertFalse(list, list.contains("已注册"));   // none of them is a user
    }

    @Test
    public void importContactsReadsEachRawContactsOwnRows() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ContentValues deleted = new ContentValues();
        deleted.putNull("contact_id");   // deleted on the device, not yet synced
        // A raw contact with no contact id goes in first and takes raw id 1. The next one then
        // gets raw id 2 while its contact id is 7, so data rows looked up by contact id would not
        // find 王老师.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.android.contacts/raw_contacts"), deleted);
        addContact(7, "王老师", "13800000001");   // merged: its contact id is not its raw contact id

        ImportContactsActivity contacts = open(ImportContactsActivity.class, new Intent());
        String list = shown(contacts.findViewById(R.id.import_contacts_listview));
        assertTrue(list, list.contains("王老师"));
    }

    private static void addContact(long id, String name, String phone) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues raw = new ContentValues();
        raw.put("contact_id", id);
        // insert returns the row URI with the new _id appended; parseId recovers it so both data
        // rows point at this raw contact.
        long rawId = ContentUris.parseId(resolver.insert(Uri.parse("content://com.android.contacts/raw_contacts"), raw));
        // These are ContactsContract's item types for a structured name and a phone number, and
        // each value sits in data1.
        String[][] rows = {{"vnd.android.cursor.item/name", name}, {"vnd.android.cursor.item/phone_v2", phone}};
        for (String[] row : rows) {
            ContentValues data = new ContentValues();
            data.put("raw_contact_id", rawId);
            data.put("mimetype", row[0]);
            data.put("data1", row[1]);
            resolver.insert(Uri.parse("content://com.android.contacts/data"), data);
        }
    }

    /** The list row (adapter position, headers included) that shows the text. */
    private static int position(ListView list, String text) {
        // Each position is rendered through getView with no recycled view, so off-screen positions
        // are searched too. Header positions count, matching what the item listeners receive.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shown(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text);
    }

    private static View row(ListView list, String text) {
        int at = position(list, text);
        int shownAt = at - list.getFirstVisiblePosition();
        // A visible row is returned as its attached child, so clicks reach the view on screen;
        // otherwise a fresh, unattached adapter view is returned.
        return shownAt >= 0 && shownAt < list.getChildCount() ? list.getChildAt(shownAt) : list.getAdapter().getView(at, null, list);
    }

    /** The device's contacts store (raw_contacts and data, under ContactsContract's names); Robolectric has none of its own. */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each registration starts with empty
            // tables.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The table is the URI's last path segment, so …/raw_contacts and …/data map to the
            // two tables; grouping is not passed on.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the request URI, so callers can parse it back.
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given and deletes and updates change nothing; the tests only insert
            // and query.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

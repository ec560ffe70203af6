/*
 * Exposes the app's database tables through a content provider under one authority. Each public
 * URI names one table; getTableName maps a URI through URI_MATCHER to that table name, and the
 * insert, query, update and delete methods pass the request straight to the shared
 * DictDatabaseHelper. A null URI, or one that matches nothing, yields 0 or null and never reaches
 * the database. Writes notify observers of the URI they were given.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvalin.yuwen.utils.DebugAssert;

public class DictProvider extends ContentProvider {

    private final static String AUTHORITY = "com.lorvalin.yuwen";

    /**
     * Ends in a slash, so each constant below is this base plus the table name, giving the same
     * paths that are registered in the matcher.
     */
    private final static Uri BASE_URI = Uri.parse("content://" + AUTHORITY + "/");
    public final static Uri SETTING_URI = Uri.parse(BASE_URI.toString() + "setting");
    public final static Uri DOWNLOAD_URI = Uri.parse(BASE_URI.toString() + "download");
    public final static Uri FAVORITE_WORD_URI = Uri.parse(BASE_URI.toString() + "favorite_word");
    public final static Uri HISTORY_KEWEN_URI = Uri.parse(BASE_URI.toString() + "history_kewen");
    public final static Uri LOCAL_RECORD_URI = Uri.parse(BASE_URI.toString() + "local_record");
    public final static Uri SEARCH_HISTORY_URI = Uri.parse(BASE_URI.toString() + "search_history");
    public final static Uri DOWNLOAD_BOOK_INFO_URI = Uri.parse(BASE_URI.toString() + "download_book_info");
    public final static Uri EXERCISE_VIEW_URI = Uri.parse(BASE_URI.toString() + "exercise_view");

    private final static int SETTING_CODE = 1;
    private final static int DOWNLOAD_CODE = 2;
    private final static int FAVORITE_WORD_CODE = 3;
    private final static int HISTORY_KEWEN_CODE = 4;
    private final static int LOCAL_RECORD_CODE = 5;
    private final static int SEARCH_HISTORY_CODE = 6;
    private final static int DOWNLOAD_BOOK_INFO_CODE = 7;
    private final static int EXERCISE_VIEW_CODE =8;
    /**
     * match returns -1 for any URI not registered below, and getTableName treats that as unknown.
     */
    private final static  UriMatcher URI_MATCHER = new UriMatcher(-1);

    static {
        // Only bare paths are registered, so a URI with an appended id, such as one returned by
        // insert, does not match and resolves to no table.
        URI_MATCHER.addURI(AUTHORITY, "setting", SETTING_CODE);
        URI_MATCHER.addURI(AUTHORITY, "download", DOWNLOAD_CODE);
        URI_MATCHER.addURI(AUTHORITY, "favorite_word", FAVORITE_WORD_CODE);
        URI_MATCHER.addURI(AUTHORITY, "history_kewen", HISTORY_KEWEN_CODE);
        URI_MATCHER.addURI(AUTHORITY, "local_record", LOCAL_RECORD_CODE);
        URI_MATCHER.addURI(AUTHORITY, "search_history", SEARCH_HISTORY_CODE);
        URI_MATCHER.addURI(AUTHORITY, "download_book_info", DOWNLOAD_BOOK_INFO_CODE);
        URI_MATCHER.addURI(AUTHORITY, "exercise_view", EXERCISE_VIEW_CODE);
    }

    /**
     * Static, so every provider instance in the process shares one helper; it is set in onCreate,
     * which has to run before any query or write.
     */
    private static volatile DictDatabaseHelper dbHelper;

    private String getTableName(Uri uri) {
        String table;
        switch (URI_MATCHER.match(uri)) {

            case SETTING_CODE:
                table = "setting";
                break;

            case DOWNLOAD_CODE:
                table = "download";
                break;

            case FAVORITE_WORD_CODE:
                table = "favorite_word";
                break;

            case HISTORY_KEWEN_CODE:
                table = "history_kewen";
                break;

            case LOCAL_RECORD_CODE:
                table = "local_record";
                break;

            case SEARCH_HISTORY_CODE:
                table = "search_history";
                break;

            case DOWNLOAD_BOOK_INFO_CODE:
                table = "download_book_info";
                break;

            case EXERCISE_VIEW_CODE:
                table = "exercise_view";
                break;

            default:
                // Reports the unmatched code, -1 for an unknown path, and leaves table null, which
                // each caller turns into an empty result.
                DebugAssert.failWithCode(URI_MATCHER.match(uri));
                table = null;
                break;
        }
        return table;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return 0;
        }
        String table = getTableName(uri);
        if (TextUtils.isEmpty(table)) {
            return 0;
        }

        int count = dbHelper.delete(table, selection, selectionArgs);
        // Observers are notified even when no rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri == null) {
            return null;
        }

        String table = getTableName(uri);
        if (TextUtils.isEmpty(table)) {
            return null;
        }

        long id = dbHelper.insert(table, values);
        Uri ret = id > 0 ? ContentUris.withAppendedId(uri, id) : null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ret;
    }

    @Override
    public boolean onCreate() {
        // The null check keeps a later provider instance from replacing the helper that is already
        // built; the file name and the value 9 are passed unchanged to DictDatabaseHelper.
        if (dbHelper == null) {
            dbHelper = new DictDatabaseHelper(getContext(), "kkyuwen.db",
                    9);
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (uri == null) {
            return null;
        }

        String table = getTableName(uri);
        if (TextUtils.isEmpty(table)) {
            return null;
        }

        // The caller's projection, selection, arguments and sort order pass straight through; the
        // remaining arguments are fixed to null by this provider.
        Cursor cursor = dbHelper.query(table, projection, selection, selectionArgs, null, null,
                sortOrder, null);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uri == null) {
            return 0;
        }

        String table = getTableName(uri);
        if (TextUtils.isEmpty(table)) {
            return 0;
        }

        // The count comes from the helper, and notification follows whatever the count is.
        int count = dbHelper.update(table, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}

/*
 * Wraps SQLiteOpenHelper for the app's local database. It builds the full schema on first open and
 * migrates older schemas one version step at a time. It also offers delete, insert, query, replace
 * and update helpers that catch any exception, report it through ErrorReporter and return 0 or
 * null instead of throwing. The download_book_info table comes from
 * DownloadBookInfoTable.CREATE_TABLE_SQL and the default settings row from SettingTable, so fresh
 * installs and upgrades run the same statements for those two.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.DebugAssert;

public class DictDatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "kkyuwen.db";
    /**
     * onUpgrade has a step for each stored version from 1 to 8, ending at this version, so raising
     * it needs a new case there.
     */
    public static final int DB_VERSION = 9;

    /**
     * Kept only so onDowngrade and onUpgrade can delete the database file by name.
     */
    private Context context;
    /**
     * A single builder is reused by every query call, which is why query resets its table each
     * time before running.
     */
    private SQLiteQueryBuilder queryBuilder;

    public DictDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
        queryBuilder = new SQLiteQueryBuilder();
    }

    /**
     * Returns the number of rows removed; 0 means either that nothing matched or that an exception
     * was caught and reported.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            return database.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            // The Throwable is created inside this method, so frame 0 holds this file name and the
            // line of this statement, giving the report a location key.
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString());
            return 0;
        }
    }

    /**
     * SQLiteDatabase.insert itself returns the new row id or -1 on failure; a caught exception
     * here yields 0 instead.
     */
    public long insert(String table, ContentValues values) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            return database.insert(table, null, values);
        } catch (Exception e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString());
            return 0;
        }
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String groupBy,
            String having, String sortOrder, String limit) {
        // Opening the database sits outside the try, so a failure to open reaches the caller,
        // while a failing query is reported and returns null.
        SQLiteDatabase database = getReadableDatabase();
        // Must come before query because the builder is shared and would otherwise keep the
        // previous call's table.
        queryBuilder.setTables(table);
        try {
            return queryBuilder.query(database, projection, selection, selectionArgs, groupBy, having, sortOrder,
                    limit);
        } catch (Exception e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString());
            return null;
        }
    }

    /**
     * SQLite REPLACE removes any row that clashes on a unique constraint and then inserts,
     * returning the new row id.
     */
    public long replace(String table, ContentValues values) {
        try {
            return getWritableDatabase().replace(table, null, values);
        } catch (Exception e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString());
            return 0;
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return getWritableDatabase().update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString());
            return 0;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database is first created, so every table added by an upgrade step
        // must also be created here with the same columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"setting\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, sdcard_path TEXT, text_size INTEGER, auto_download INTEGER, record_history INTEGER, open_notification_bar INTEGER, dictation_Interval INTEGER, dictation_Expression_Count INTEGER, dictation_Repeat_Number INTEGER, dictation_type INTEGER, current_book_id INTEGER, detail_sliding INTEGER, main_unit_prompt INTEGER, last_unit_studied_number INTEGER, zhineng_judge INTEGER, kewen_first_prompt INTEGER, dictation_first_prompt INTEGER, mobile_aloud INTEGER, kkssid TEXT, info TEXT, record_first_prompt INTEGER, allow_push INTEGER, allow_push_voice INTEGER, allow_push_vibrate INTEGER, allow_play_float INTEGER)");
        // Seeds the settings row right after its table exists; the version 1 upgrade step updates
        // the row with _id=1.
        db.execSQL(SettingTable.INSERT_DEFAULT_ROW_SQL);
        db.execSQL("CREATE TABLE IF NOT EXISTS \"download\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, resource_name TEXT, service_version INTEGER, service_userversion TEXT, support_version INTEGER, update_content TEXT, download_url TEXT, resource_size INTEGER, resource_md5 TEXT, local_download_version INTEGER, local_downloaded_size INTEGER, unzip_status INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS \"favorite_word\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, word TEXT, pinyin TEXT, time INTEGER, type INTEGER, kewen_id INTEGER, kewen_number TEXT, unit_number INTEGER, unit_name TEXT, kewen_name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS \"history_kewen\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, kewen_id INTEGER, kewen_name TEXT, kewen_number TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS \"local_record\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER,kewen_id INTEGER, rename TEXT, local_file TEXT, record_duration INTEGER, record_time TEXT, vid_value TEXT, sha_value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS \"search_history\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, search_string TEXT, search_type INTEGER, search_time INTEGER)");
        db.execSQL(DownloadBookInfoTable.CREATE_TABLE_SQL);
        db.execSQL("CREATE TABLE IF NOT EXISTS \"exercise_view\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, exercise_id INTEGER, type INTEGER, record_time TEXT)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards the whole database instead of migrating backward.
        context.deleteDatabase(DB_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: a stored version of 5 runs cases 5 to 8, which add search_history,
        // download_book_info, exercise_view and the allow_play_float column, and then stop at the
        // break.
        if (oldVersion > newVersion) {
            context.deleteDatabase(DB_NAME);
            return;
        }
        // Each case falls through so that every later upgrade step is applied too
        switch (oldVersion) {
        case 1:
            db.execSQL("UPDATE \"setting\" SET main_unit_prompt=1 WHERE _id=1");
        case 2:
            // ADD COLUMN with a DEFAULT gives existing settings rows that default value, so
            // upgraded installs get a defined value without a separate UPDATE.
            db.execSQL("ALTER TABLE setting ADD COLUMN kkssid " + "TEXT" + " DEFAULT \"\"");
            db.execSQL("ALTER TABLE setting ADD COLUMN info " + "TEXT" + " DEFAULT \"\"");
            // Same statement as in onCreate; IF NOT EXISTS keeps it harmless if the table is
            // already there.
            db.execSQL("CREATE TABLE IF NOT EXISTS \"local_record\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER,kewen_id INTEGER, rename TEXT, local_file TEXT, record_duration INTEGER, record_time TEXT, vid_value TEXT, sha_value TEXT)");
        case 3:
            db.execSQL("ALTER TABLE setting ADD COLUMN record_first_prompt " + "ETXT" + " DEFAULT 1");
        case 4:
            db.execSQL("ALTER TABLE setting ADD COLUMN allow_push" + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE setting ADD COLUMN allow_push_voice" + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE setting ADD COLUMN allow_push_vibrate" + " INTEGER DEFAULT 0");
        case 5:
            db.execSQL("CREATE TABLE IF NOT EXISTS \"search_history\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, search_string TEXT, search_type INTEGER, search_time INTEGER)");
        case 6:
            db.execSQL(DownloadBookInfoTable.CREATE_TABLE_SQL);
        case 7:
            db.execSQL("CREATE TABLE IF NOT EXISTS \"exercise_view\"( _id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, exercise_id INTEGER, type INTEGER, record_time TEXT)");
        case 8:
            // The final step; the break stops control from falling into default.
            db.execSQL("ALTER TABLE setting ADD COLUMN allow_play_float" + " INTEGER DEFAULT 0");
            break;
        default:
            // Reached by any stored version outside 1 to 8, for example 0; the schema is left
            // unchanged and only the version is passed to DebugAssert.
            DebugAssert.failWithCode(oldVersion);
        }
    }

}

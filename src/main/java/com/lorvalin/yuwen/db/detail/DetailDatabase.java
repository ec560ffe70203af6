/*
 * Opens a bundled read-only SQLite file, detail_yuwen.db in the app root's dict/ folder, on first
 * use and serves word details and CSS through one shared instance. Each query method calls open()
 * first and returns an empty fallback if the file is missing or will not open. The open handle is
 * passed to DetailQuery, StyleCizuQuery and StyleZiQuery, which run the SQL. close() drops the
 * handle so the next query reopens it.
 */
package com.lorvalin.yuwen.db.detail;

import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.db.CorruptionHandler;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.io.File;

public class DetailDatabase {
    public static final int VERSION = 1;
    public static final int MIN_VERSION = 1;
    private static final String FILE_NAME = "detail_yuwen.db";

    private static DetailDatabase instance;

    private SQLiteDatabase database;
    private boolean opened;
    private int version;

    private DetailDatabase() {
    }

    /**
     * Creates the singleton on the first call and makes sure the dict/ directory exists; later
     * calls return the same object.
     */
    public static DetailDatabase getInstance() {
        if (instance == null) {
            instance = new DetailDatabase();
            String rootPath = AppState.getRootPath() + "dict/";
            File directorie = new File(rootPath);
            if (!directorie.exists()) {
                directorie.mkdirs();
            }
        }
        return instance;
    }

    /**
     * Success is cached in opened but failure is not, so a missing file is checked again on every
     * query.
     */
    private boolean open() {
        if (opened)
            return true;
        String fileName = getDirectory() + getFileName();
        File file = new File(fileName);
        if (!file.exists())
            return false;
        try {
            database = SQLiteDatabase.openDatabase(fileName, null, SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
            version = database.getVersion();
        } catch (Exception exception) {
            // The first frame of a new Throwable is this method, so the report is tagged with this
            // file name and line.
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            ErrorReporter.report(traceElements[0].getFileName() + ":" + traceElements[0].getLineNumber(), exception.toString());
            return false;
        }
        opened = true;
        return true;
    }

    public String getCss(int id) {
        if (!open()) {
            return "";
        }
        return StyleCizuQuery.queryCss(database, id);
    }

    public String getFileName() {
        return FILE_NAME;
    }

    public String getDirectory() {
        return AppState.getRootPath() + "dict/";
    }

    public int getVersion() {
        if (!open()) {
            return 0;
        }
        return version;
    }

    public String getZiCss(int id) {
        if (!open()) {
            return "";
        }
        return StyleZiQuery.queryZiCss(database, id);
    }

    public boolean exists() {
        String fileName = getDirectory() + getFileName();
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * A file that exists but cannot be opened reports version 0, so it still counts as needing an
     * upgrade, since 0 < VERSION (1).
     */
    public boolean needsUpgrade() {
        if (!exists()) {
            DebugAssert.failWithMessage("DetailDatabase is not Exist");
            return false;
        }
        DetailDatabase instance = DetailDatabase.getInstance();
        int version = instance.getVersion();
        return version < VERSION;
    }

    public DetailQuery.DetailRow queryDetail(String word, long flags) {
        if (!open()) {
            return new DetailQuery.DetailRow();
        }
        return DetailQuery.queryWord(database, word, flags);
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        opened = false;
    }
}

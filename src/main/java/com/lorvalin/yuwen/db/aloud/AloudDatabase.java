/*
 * Keeps one shared handle to the read-only aloud.db file in the dict folder under the app root,
 * and opens it only when a query or version check first needs it. Each public query calls open(),
 * which returns at once after a success, gives a fallback result when the file is absent or fails
 * to open, and otherwise passes the open SQLiteDatabase to AloudQuery; close() drops the handle so
 * the next call opens the file again.
 */
package com.lorvalin.yuwen.db.aloud;

import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.db.CorruptionHandler;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.io.File;

/**
 * Opens the read-aloud database lazily and forwards queries to {@link AloudQuery}.
 */
public class AloudDatabase {
    public static final int VERSION = 1;
    public static final int SCHEMA_VERSION = 1;

    private static final String DB_NAME = "aloud.db";

    static private AloudDatabase instance;

    private SQLiteDatabase database;
    private int version;

    /**
     * Set only after a successful open and cleared by close(); while it is true, open() skips the
     * file check.
     */
    private boolean opened;

    public static AloudDatabase getInstance() {
        if (instance == null) {
            instance = new AloudDatabase();
            String dictPath = AppState.getRootPath() + "dict/";
            File dir = new File(dictPath);
            // Only the folder is created here; open() never creates the database file.
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return instance;
    }

    private boolean open() {
        if (opened) {
            return true;
        }

        String dbFileName = DB_NAME;
        String dictPath = getDictDir();
        String fileName = dictPath + dbFileName;
        File dbFile = new File(fileName);

        // A missing file is not reported as an error, and opened stays false so a later call tries
        // again.
        if (!dbFile.exists()) {
            return false;
        }

        try {
            database = SQLiteDatabase.openDatabase(
                    fileName, null, SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
            version = database.getVersion();
        } catch (Exception e) {
            // Frame 0 of a new Throwable is this method, so the report is tagged with this file
            // and line.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            return false;
        }

        if (database == null) {
            return false;
        }

        opened = true;
        return true;
    }

    public String getDbName() {
        return DB_NAME;
    }

    public String getDictDir() {
        return AppState.getRootPath() + "dict/";
    }

    /**
     * Returns 0 when the file is missing or cannot be opened, the same value as a file whose
     * stored version is 0.
     */
    public int getVersion() {
        if (!open()) {
            return 0;
        }
        return version;
    }

    public boolean needsInit() {
        if (!this.exists()) {
            DebugAssert.failWithMessage("AloudDatabase is not Exist");
            return false;
        }

        // A file that fails to open also counts as needing init, since getVersion then returns 0.
        return getInstance().getVersion() < 1;
    }

    public boolean exists() {
        String fileName = getDictDir() + getDbName();
        File dbFile = new File(fileName);
        return dbFile.exists();
    }

    public boolean needsImport() {
        if (!exists()) {
            DebugAssert.failWithMessage("AloudDatabase is not Exist");
            return false;
        }

        // With SCHEMA_VERSION equal to 1, this gives the same answer as needsInit.
        return AloudDatabase.getInstance().getVersion() < AloudDatabase.SCHEMA_VERSION;
    }

    public boolean hasKewen(int kewen_id) {
        if (!open()) {
            return false;
        }
        return AloudQuery.existsKewen(database, kewen_id);
    }

    public AloudQuery.AloudRow getRecord(int kewen_id, long query_flags) {
        if (!open()) {
            // The fallback row has id and kewenId 0 and data null.
            return new AloudQuery.AloudRow();
        }
        return AloudQuery.queryRow(database, kewen_id, query_flags);
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        opened = false;
    }
}

/*
 * Opens movie.db in the app root's dict/ folder read-only on first use and answers whether a movie
 * id exists and what its row holds, through one shared instance. Each public query calls open()
 * first. It falls back to false, 0 or an empty MovieRow when the file is missing or cannot be
 * opened. The SQL itself lives in MovieQuery. close() clears the handle and the flag so the next
 * call reopens the file.
 */
package com.lorvalin.yuwen.db.movie;

import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.db.CorruptionHandler;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.AppState;

import java.io.File;

public class MovieDatabase {
    public static final int VERSION = 2;
    public static final int MIN_VERSION = 2;
    private static final String FILE_NAME = "movie.db";

    private static MovieDatabase instance;
    private SQLiteDatabase database;
    private boolean opened;
    private int version;

    private MovieDatabase() {
    }

    /**
     * The first call builds the instance and creates the dict/ directory if it is absent; later
     * calls reuse the instance.
     */
    public static MovieDatabase getInstance() {
        if (instance == null) {
            instance = new MovieDatabase();
            String rootPath = AppState.getRootPath() + "dict/";
            File directorie = new File(rootPath);
            if (!directorie.exists()) {
                directorie.mkdirs();
            }
        }
        return instance;
    }

    /**
     * Success is cached in opened but failure is not, so each query retries. A null handle from
     * openDatabase is also treated as failure.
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
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            ErrorReporter.report(traceElements[0].getFileName() + ":" + traceElements[0].getLineNumber(), exception.getMessage());
            return false;
        }
        if (database == null)
            return false;
        opened = true;
        return true;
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

    public boolean exists() {
        String fileName = getDirectory() + getFileName();
        File file = new File(fileName);
        return file.exists();
    }

    public boolean hasMovie(int id) {
        if (!open()) {
            return false;
        }
        return MovieQuery.hasRow(database, id);
    }

    /**
     * VERSION is 2, so an opened file at version 0 or 1 needs an upgrade. So does a file that
     * fails to open, because it is reported as version 0.
     */
    public boolean needsUpgrade() {
        if (!exists()) {
            DebugAssert.failWithMessage("MovieDatabase is not Exist");
            return false;
        }
        MovieDatabase instance = MovieDatabase.getInstance();
        int version = instance.getVersion();
        return version < VERSION;
    }

    public MovieQuery.MovieRow queryMovie(int id, long flags) {
        if (!open()) {
            return new MovieQuery.MovieRow();
        }
        return MovieQuery.queryById(database, id, flags);
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        opened = false;
    }
}

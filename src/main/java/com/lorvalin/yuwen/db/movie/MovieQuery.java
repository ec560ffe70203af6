/*
 * Reads rows of the movie table by integer id, either to test whether a row exists or to fetch
 * columns picked by a bit mask. buildColumns turns the mask into column names. readRow copies
 * those columns from the first matching cursor row into a MovieRow, and data stays a raw blob.
 * Both lookups close their cursor in finally and report exceptions instead of throwing them.
 */
package com.lorvalin.yuwen.db.movie;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.LinkedList;
import java.util.List;

public class MovieQuery {
    public static final long FLAG_ID = 1L;
    public static final long FLAG_DATA = 2L;

    /**
     * Only the low 16 bits are set, which covers FLAG_ID (1) and FLAG_DATA (2).
     */
    public static final long FLAG_ALL = (long) (0xFFFF);

    private static final String TABLE_NAME = "movie";

    private static final String ID_COLUMN = "_id";
    private static final String DATA_COLUMN = "data";

    private static List<String> buildColumns(long flags) {
        List<String> columnList = new LinkedList<String>();
        if ((FLAG_ID & flags) != 0L)
            columnList.add(ID_COLUMN);
        if ((FLAG_DATA & flags) != 0L)
            columnList.add(DATA_COLUMN);
        return columnList;
    }

    private static MovieRow readRow(List<String> columns, Cursor cursor) {
        MovieRow movieRow = new MovieRow();
        if (columns.contains(ID_COLUMN))
            movieRow.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        if (columns.contains(DATA_COLUMN))
            movieRow.data = cursor.getBlob(cursor.getColumnIndex(DATA_COLUMN));
        return movieRow;
    }

    /**
     * Returns true when at least one row matches. A query exception is reported and yields false,
     * the same as no match. The return inside try still runs finally, so the cursor is closed.
     */
    static boolean hasRow(SQLiteDatabase database, int id) {
        List<String> columns = buildColumns(FLAG_ID);
        // The id is placed between double quotes, so id 42 gives _id="42".
        String selection = ID_COLUMN + "=\"" + id + "\"";
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_NAME, columns.toArray(new String[0]), selection, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception exception) {
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            ErrorReporter.report(traceElements[0].getFileName() + ":" + traceElements[0].getLineNumber(), exception.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    static MovieRow queryById(SQLiteDatabase database, int id, long flags) {
        // FLAG_ID is always added, so FLAG_DATA (2) becomes 3 and both columns are read.
        List<String> columns = buildColumns(flags | FLAG_ID);
        String selection = ID_COLUMN + "=\"" + id + "\"";
        MovieRow movieRow = new MovieRow();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_NAME, columns.toArray(new String[0]), selection, null, null, null, null);
            // With no match, or on an exception, the result is a fresh MovieRow with id 0 and data
            // null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                movieRow = MovieQuery.readRow(columns, cursor);
            }
        } catch (Exception exception) {
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            ErrorReporter.report(traceElements[0].getFileName() + ":" + traceElements[0].getLineNumber(), exception.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return movieRow;
    }

    public static class MovieRow {
        public int id;
        public byte[] data;
    }

}

/*
 * Runs read-only lookups on the aloud table by kewen id. A bit mask chooses which of three columns
 * to fetch: columnsFor turns it into column names, and readRow copies just those columns from the
 * current cursor row into an AloudRow. Both lookups report any exception, close the cursor in
 * finally, and fall back to false or an empty row.
 */
package com.lorvalin.yuwen.db.aloud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.LinkedList;
import java.util.List;

public class AloudQuery {

    // Column selection flags
    public static final long FLAG_ID = 0x00000001;
    public static final long FLAG_KEWEN_ID = 0x00000002;
    public static final long FLAG_DATA = 0x00000004;

    /**
     * Sets the low 16 bits; columnsFor tests only the three defined bits, so this selects all
     * three columns.
     */
    public static final long FLAG_ALL = 0x0000FFFF;

    private static final String TABLE_NAME = "aloud";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_KEWEN_ID = "kewen_id";
    private static final String COLUMN_DATA = "data";

    /**
     * Names are added in a fixed order; for example, flags 5 (FLAG_ID | FLAG_DATA) yields [_id,
     * data].
     */
    private static List<String> columnsFor(long flags) {
        List<String> query = new LinkedList<>();
        if ((flags & FLAG_ID) != 0) {
            query.add(COLUMN_ID);
        }
        if ((flags & FLAG_KEWEN_ID) != 0) {
            query.add(COLUMN_KEWEN_ID);
        }
        if ((flags & FLAG_DATA) != 0) {
            query.add(COLUMN_DATA);
        }
        return query;
    }

    /**
     * Columns are found by name, so the cursor must already sit on a row and include each listed
     * column; fields not listed keep 0 or null.
     */
    private static AloudRow readRow(List<String> columns,
                                          Cursor rawCursor) {
        AloudRow row = new AloudRow();

        if (columns.contains(COLUMN_ID)) {
            row.id = rawCursor.getInt(rawCursor.getColumnIndex(COLUMN_ID));
        }
        if (columns.contains(COLUMN_KEWEN_ID)) {
            row.kewenId = rawCursor.getInt(rawCursor.getColumnIndex(COLUMN_KEWEN_ID));
        }
        if (columns.contains(COLUMN_DATA)) {
            row.data = rawCursor.getBlob(rawCursor.getColumnIndex(COLUMN_DATA));
        }
        return row;
    }

    static boolean existsKewen(SQLiteDatabase db, int kewen_id) {
        // 3L is FLAG_ID | FLAG_KEWEN_ID; only the row count is used, so the blob column is not
        // fetched.
        List<String> columns = AloudQuery.columnsFor(3L);

        // The int is concatenated into the WHERE text, so 42 gives kewen_id=42.
        String selection = COLUMN_KEWEN_ID + "=" + kewen_id;

        Cursor rawCursor = null;
        try {
            rawCursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    selection, null, null, null, null);
            if (rawCursor != null && rawCursor.getCount() > 0) {
                // Returning here still runs finally, so the cursor is closed.
                return true;
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (rawCursor != null) {
                rawCursor.close();
            }
        }
        return false;
    }

    static AloudRow queryRow(SQLiteDatabase db, int kewen_id, long flags) {
        // FLAG_ID is always added, so _id is fetched whatever the caller asked for.
        List<String> columns = AloudQuery.columnsFor(flags | AloudQuery.FLAG_ID);

        String selection = COLUMN_KEWEN_ID +" = " + kewen_id;

        AloudRow row = new AloudRow();
        Cursor rawCursor = null;
        try {
            rawCursor = db.query(TABLE_NAME, columns.toArray(new String[0]), selection, null, null, null, null);
            // Only the first matching row is read; with no match or an error, the fresh AloudRow
            // made above is returned.
            if (rawCursor != null && rawCursor.getCount() > 0) {
                rawCursor.moveToFirst();
                row = AloudQuery.readRow(columns, rawCursor);
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (rawCursor != null) {
                rawCursor.close();
            }
        }

        return row;
    }

    public static class AloudRow {
        public int id;
        public int kewenId;
        public byte[] data;
    }

}

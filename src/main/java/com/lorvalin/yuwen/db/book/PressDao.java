/*
 * Reads rows of the press table into PressRecord objects, either by primary key or by summary_id,
 * with the columns picked by a bit mask. Both queries OR in FLAG_ID and turn the mask into a
 * projection with buildColumns. readRow then fills only the listed fields and replaces a NULL name
 * or description with "". A lookup by id returns a blank record with id 0 when nothing matches,
 * while the summary lookup returns an empty list. Query failures go to ErrorReporter and are not
 * rethrown.
 */
package com.lorvalin.yuwen.db.book;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PressDao {
    /**
     * Column-selection bits; FLAG_ALL, -1 as a long, has all bits set and selects all four
     * columns.
     */
    public static final long FLAG_ID = 1 << 0;
    public static final long FLAG_NAME = 1 << 1;
    public static final long FLAG_DESCRIPTION = 1 << 2;
    public static final long FLAG_SUMMARY_ID = 1 << 3;
    public static final long FLAG_ALL = -1;

    public static final String TABLE_PRESS = "press";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_SUMMARY_ID = "summary_id";

    /**
     * A field whose column was not selected stays 0 or null; a selected name or description is
     * never null.
     */
    public static class PressRecord {
        public int id;
        public String name;
        public String description;
        public int summaryId;
    }

    /**
     * Example: FLAG_NAME is 2; with FLAG_ID ORed in by a query it becomes 3, which yields [_id,
     * name].
     */
    private static List<String> buildColumns(long field) {
        List<String> columns = new LinkedList<>();
        if ((field & FLAG_ID) != 0) {
            columns.add(COLUMN_ID);
        }
        if ((field & FLAG_NAME) != 0) {
            columns.add(COLUMN_NAME);
        }
        if ((field & FLAG_DESCRIPTION) != 0) {
            columns.add(COLUMN_DESCRIPTION);
        }
        if ((field & FLAG_SUMMARY_ID) != 0) {
            columns.add(COLUMN_SUMMARY_ID);
        }
        return columns;
    }

    private static PressRecord readRow(List<String> columns, Cursor cur) {
        PressRecord record = new PressRecord();
        if (columns.contains(COLUMN_ID)) {
            record.id = cur.getInt(cur.getColumnIndex(COLUMN_ID));
        }
        if (columns.contains(COLUMN_NAME)) {
            record.name = cur.getString(cur.getColumnIndex(COLUMN_NAME));
            // A NULL name becomes "", so callers that requested the column can use it without a
            // null check; description gets the same treatment below.
            if (record.name == null) {
                record.name = "";
            }
        }
        if (columns.contains(COLUMN_DESCRIPTION)) {
            record.description = cur.getString(cur.getColumnIndex(COLUMN_DESCRIPTION));
            if (record.description == null) {
                record.description = "";
            }
        }
        if (columns.contains(COLUMN_SUMMARY_ID)) {
            record.summaryId = cur.getInt(cur.getColumnIndex(COLUMN_SUMMARY_ID));
        }
        return record;
    }

    /**
     * Matches on _id alone. The blank record is replaced only when a row comes back, so a miss or
     * an error returns a record with id 0.
     */
    static PressRecord queryPressById(SQLiteDatabase db, int id, long field) {
        field |= FLAG_ID; // 强制需要ID
        List<String> columns = buildColumns(field);
        String where = COLUMN_ID + "=" + id;
        PressRecord record = new PressRecord();
        Cursor cur = null;
        try {
            cur = db.query(TABLE_PRESS,
                    columns.toArray(new String[0]),
                    where,
                    null,
                    null,
                    null,
                    null
            );
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                record = readRow(columns, cur);
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return record;
    }

    static List<PressRecord> queryPressBySummary(SQLiteDatabase db, int summaryId, long field) {
        field |= FLAG_ID; // 强制需要ID
        List<String> columns = buildColumns(field);
        String where = COLUMN_SUMMARY_ID + "=" + summaryId;
        // Starts as an empty, zero-capacity list, so a summary with no presses still returns a
        // non-null list.
        List<PressRecord> records = new ArrayList<>(0);
        Cursor cur = null;
        try {
            cur = db.query(TABLE_PRESS,
                    columns.toArray(new String[0]),
                    where,
                    null,
                    null,
                    null,
                    null
            );
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                // Once rows exist, the list is replaced by one sized to the row count, so filling
                // it needs no regrowth. An error part-way through returns the rows read so far.
                records = new ArrayList<>(cur.getCount());
                do {
                    records.add(readRow(columns, cur));
                } while (cur.moveToNext());

            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return records;
    }
}

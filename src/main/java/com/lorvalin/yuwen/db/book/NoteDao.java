/*
 * Reads rows of the note table for one kewenId into NoteRecord objects, fetching only the columns
 * chosen by a bit mask. Each query ORs in FLAG_ID and builds the column list with buildColumns.
 * Every cursor row then goes, with that same list, to readRow, which fills the matching fields and
 * passes non-empty content through CryptoUtils.xorWithKey. Queries filter on ctype: 0 for root
 * notes, 1 for the single type-one note. The single-row lookups return a blank NoteRecord when
 * nothing matches or the query fails, and errors go to ErrorReporter.
 */
package com.lorvalin.yuwen.db.book;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NoteDao {
    private static final String TABLE_NOTE = "note";
    /**
     * Column-selection bits for the field mask; buildColumns adds one column for each bit that is
     * set.
     */
    public static final long FLAG_ID = 1 << 0;
    public static final long FLAG_KEWEN_ID = 1 << 1;
    public static final long FLAG_WORD = 1 << 2;
    public static final long FLAG_CONTENT = 1 << 3;
    public static final long FLAG_CTYPE = 1 << 4;
    /**
     * As a long, -1 has every bit set, so all five columns are selected.
     */
    public static final long FLAG_ALL = -1;
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_KEWEN_ID = "kewenId";
    private static final String COLUMN_WORD = "word";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_CTYPE = "ctype";

    /**
     * A field that was not selected, or that no row filled, stays 0 or null. An id of 0 marks the
     * blank record returned by a lookup that matched nothing.
     */
    public static class NoteRecord {
        public int id;
        public int kewenId;
        public String word;
        public String content;
        public int ctype;
    }

    /**
     * Appends column names in a fixed order, one test per bit. Example: FLAG_WORD is 4; with
     * FLAG_ID ORed in by a query it becomes 5, which yields [_id, word].
     */
    private static List<String> buildColumns(long field) {
        List<String> columns = new LinkedList<>();
        if ((field & FLAG_ID) != 0) {
            columns.add(COLUMN_ID);
        }
        if ((field & FLAG_KEWEN_ID) != 0) {
            columns.add(COLUMN_KEWEN_ID);
        }
        if ((field & FLAG_WORD) != 0) {
            columns.add(COLUMN_WORD);
        }
        if ((field & FLAG_CONTENT) != 0) {
            columns.add(COLUMN_CONTENT);
        }
        if ((field & FLAG_CTYPE) != 0) {
            columns.add(COLUMN_CTYPE);
        }
        return columns;
    }

    /**
     * Fills only the fields listed in columns, so the list must match the query's projection; a
     * column left out keeps its default.
     */
    private static NoteRecord readRow(List<String> columns, Cursor cur) {
        NoteRecord record = new NoteRecord();
        if (columns.contains(COLUMN_ID)) {
            record.id = cur.getInt(cur.getColumnIndex(COLUMN_ID));
        }
        if (columns.contains(COLUMN_KEWEN_ID)) {
            record.kewenId = cur.getInt(cur.getColumnIndex(COLUMN_KEWEN_ID));
        }
        if (columns.contains(COLUMN_WORD)) {
            record.word = cur.getString(cur.getColumnIndex(COLUMN_WORD));
        }
        if (columns.contains(COLUMN_CONTENT)) {
            String content = cur.getString(cur.getColumnIndex(COLUMN_CONTENT));
            // A NULL or empty cell gives "" and skips xorWithKey.
            if (TextUtils.isEmpty(content)) {
                record.content = "";
            } else {
                record.content = CryptoUtils.xorWithKey(content);
            }
        }
        if (columns.contains(COLUMN_CTYPE)) {
            record.ctype = cur.getInt(cur.getColumnIndex(COLUMN_CTYPE));
        }
        return record;
    }

    /**
     * Matches on id, kewenId and ctype 0 together, so an id belonging to another kewenId or
     * another ctype finds nothing. The blank record is replaced only when a row comes back, so a
     * miss or an error returns a record with id 0, never null.
     */
    static NoteRecord queryRootNoteById(SQLiteDatabase db, int kewenId, int id, long field) {
        field |= FLAG_ID; // 强制需要ID
        List<String> columns = buildColumns(field);
        String where = COLUMN_ID + "=" + id + " AND "
                + COLUMN_KEWEN_ID + "=" + kewenId + " AND "
                + COLUMN_CTYPE + "=" + 0;
        NoteRecord record = new NoteRecord();
        Cursor cur = null;
        try {
            cur = db.query(TABLE_NOTE,
                    columns.toArray(new String[0]),
                    where,
                    null,
                    null,
                    null,
                    null
            );
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                // Only the first row is read; the id filter on _id narrows the result to at most
                // one matching row.
                record = readRow(columns, cur);
            }
        } catch (Exception e) {
            // Element 0 of a new Throwable's stack trace is this method's frame, so the report
            // points at this line.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return record;
    }

    /**
     * Returns every ctype 0 note of this kewenId. No order-by is passed, so the row order is
     * whatever SQLite returns. No match, or an error before the first row, gives an empty list.
     */
    static List<NoteRecord> queryRootNotes(SQLiteDatabase db, int kewenId, long field) {
        field |= FLAG_ID; // 强制需要ID
        List<String> columns = buildColumns(field);
        String where = COLUMN_KEWEN_ID + "=" + kewenId + " AND "
                + COLUMN_CTYPE + "=" + 0;
        List<NoteRecord> records = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = db.query(TABLE_NOTE,
                    columns.toArray(new String[0]),
                    where,
                    null,
                    null,
                    null,
                    null
            );
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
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

    /**
     * Reads only the first ctype 1 row for this kewenId and ignores any further matches. Without
     * an order-by, which row comes first is not fixed. A miss or an error returns a blank record
     * with id 0.
     */
    static NoteRecord queryTypeOneNote(SQLiteDatabase db, int kewenId, long field) {
        field |= FLAG_ID; // 强制需要ID
        List<String> columns = buildColumns(field);
        String where = COLUMN_KEWEN_ID + "=" + kewenId + " AND "
                + COLUMN_CTYPE + "=" + 1;
        NoteRecord record = new NoteRecord();
        Cursor cur = null;
        try {
            cur = db.query(TABLE_NOTE,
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
}

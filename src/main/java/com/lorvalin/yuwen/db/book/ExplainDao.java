/*
 * Reads rows of the explains table for one kewenId into ExplainRecord objects, fetching only the
 * columns picked by a bit mask. Each query ORs in FLAG_ID and turns the mask into a column list
 * with buildColumns. It then runs a query ordered by vsort and passes each cursor row, with that
 * same list, to readRow. Only the selected fields get filled; the rest keep their defaults.
 * Non-empty content is passed through CryptoUtils.xorWithKey. A failure is sent to ErrorReporter
 * and not rethrown, and the caller gets whatever records were collected before it.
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

public class ExplainDao {
    private static final String TABLE_LABEL = "KewenExplainTable";
    // Table explains
    public static final long FLAG_ID = 1 << 0;
    public static final long FLAG_KEWEN_ID = 1 << 1;
    public static final long FLAG_TITLE = 1 << 2;
    public static final long FLAG_CONTENT = 1 << 3;
    public static final long FLAG_CTYPE = 1 << 4;
    public static final long FLAG_NODE_TYPE = 1 << 5;
    /**
     * One bit stands for two columns: when it is set, buildColumns adds both vsort and pid.
     */
    public static final long FLAG_VSORT_PID = 1 << 6;
    public static final long FLAG_EXTRA = 1 << 7;
    /**
     * As a long, -1 has all 64 bits set, so every test in buildColumns passes and all eight
     * columns are requested.
     */
    public static final long FLAG_ALL = -1;
    private static final String TABLE_EXPLAINS = "explains";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_KEWEN_ID = "kewenId";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_CTYPE = "ctype";
    private static final String COLUMN_NODE_TYPE = "nodeType";
    private static final String COLUMN_VSORT = "vsort";
    private static final String COLUMN_PID = "pid";

    /**
     * One row of the explains table; a field whose column was not selected stays 0 or null.
     */
    public static class ExplainRecord {
        public int id;
        public int kewenId;
        public String title;
        public String content;
        public int ctype;
        public int nodeType;
        public int vsort;
        public int pid;
        /**
         * True only when id, kewenId and ctype are non-zero and title and content are non-empty;
         * nodeType, vsort and pid are not checked. A record read without FLAG_TITLE or
         * FLAG_CONTENT always reports false, because that field stays null.
         */
        public boolean isComplete() {
            if (id == 0) {
                return false;
            }
            if (kewenId == 0) {
                return false;
            }
            if (title == null || title.isEmpty()) {
                return false;
            }
            if (content == null || content.isEmpty()) {
                return false;
            }
            if (ctype == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Tests each bit in a fixed order and appends its column name. Example: FLAG_TITLE |
     * FLAG_CONTENT is 4 | 8 = 12; after a query ORs in FLAG_ID it becomes 13, which yields [_id,
     * title, content].
     */
    private static List<String> buildColumns(long flag) {
        List<String> columns = new LinkedList<>();
        if ((flag & FLAG_ID) != 0) {
            columns.add(COLUMN_ID);
        }
        if ((flag & FLAG_KEWEN_ID) != 0) {
            columns.add(COLUMN_KEWEN_ID);
        }
        if ((flag & FLAG_TITLE) != 0) {
            columns.add(COLUMN_TITLE);
        }
        if ((flag & FLAG_CONTENT) != 0) {
            columns.add(COLUMN_CONTENT);
        }
        if ((flag & FLAG_CTYPE) != 0) {
            columns.add(COLUMN_CTYPE);
        }
        if ((flag & FLAG_NODE_TYPE) != 0) {
            columns.add(COLUMN_NODE_TYPE);
        }
        if ((flag & FLAG_VSORT_PID) != 0) {
            columns.add(COLUMN_VSORT);
        }
        if ((flag & FLAG_VSORT_PID) != 0) {
            columns.add(COLUMN_PID);
        }
        return columns;
    }

    /**
     * Fills a field only when its column is in the list that built the projection, so the caller
     * must pass that same list. Looking each column up by name makes the result independent of the
     * column order in the cursor.
     */
    private static ExplainRecord readRow(List<String> columns, Cursor cur) {
        ExplainRecord record = new ExplainRecord();
        if (columns.contains(COLUMN_ID)) {
            record.id = cur.getInt(cur.getColumnIndex(COLUMN_ID));
        }
        if (columns.contains(COLUMN_KEWEN_ID)) {
            record.kewenId = cur.getInt(cur.getColumnIndex(COLUMN_KEWEN_ID));
        }
        if (columns.contains(COLUMN_TITLE)) {
            record.title = cur.getString(cur.getColumnIndex(COLUMN_TITLE));
        }
        if (columns.contains(COLUMN_CONTENT)) {
            String content = cur.getString(cur.getColumnIndex(COLUMN_CONTENT));
            // A NULL or empty cell gives "" and skips xorWithKey, so a selected content field
            // comes back as "" rather than null.
            if (TextUtils.isEmpty(content)) {
                record.content = "";
            } else {
                record.content = CryptoUtils.xorWithKey(content);
            }
        }
        if (columns.contains(COLUMN_CTYPE)) {
            record.ctype = cur.getInt(cur.getColumnIndex(COLUMN_CTYPE));
        }
        if (columns.contains(COLUMN_NODE_TYPE)) {
            record.nodeType = cur.getInt(cur.getColumnIndex(COLUMN_NODE_TYPE));
        }
        if (columns.contains(COLUMN_VSORT)) {
            record.vsort = cur.getInt(cur.getColumnIndex(COLUMN_VSORT));
        }
        if (columns.contains(COLUMN_PID)) {
            record.pid = cur.getInt(cur.getColumnIndex(COLUMN_PID));
        }
        return record;
    }

    /**
     * 查询 pid=0
     */
    static List<ExplainRecord> queryRootExplains(SQLiteDatabase db, int kewenId, long field) {
        // Because of this, every returned record carries its row id, whatever mask the caller
        // passed.
        field |= FLAG_ID; // 强制需要ID
        List<String> columns = buildColumns(field);
        // Root entries are the rows of this kewenId whose pid is 0; both values are ints
        // concatenated into the clause, so no selection arguments are passed.
        String where = COLUMN_KEWEN_ID + "=" + kewenId + " AND "
                + COLUMN_PID + "=" + 0;
        List<ExplainRecord> records = new ArrayList<>();
        Cursor cur = null;
        try {
            // The last argument orders the rows by vsort, ascending by SQLite's default, so the
            // list follows that sort value.
            cur = db.query(TABLE_EXPLAINS,
                    columns.toArray(new String[0]),
                    where,
                    null,
                    null,
                    null,
                    COLUMN_VSORT
            );
            // An empty result leaves the list empty. The do/while reads the current row before
            // calling moveToNext, which returns false after the last row.
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    records.add(readRow(columns, cur));
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            // Element 0 of a freshly created Throwable's stack trace is this method's own frame,
            // so the report names this file and line.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            // Closing in finally releases the cursor whether the query succeeded or threw.
            if (cur != null) {
                cur.close();
            }
        }
        return records;
    }

    /**
     * 查询pid=指定值 && nodeType=2
     */
    static List<ExplainRecord> queryChildExplains(SQLiteDatabase db, int kewenId, int pid, long field) {
        field |= FLAG_ID; // 强制需要ID
        List<String> columns = buildColumns(field);
        // Children are the rows under the given pid whose nodeType is 2, ordered by vsort like the
        // roots; rows under the same parent with any other nodeType are left out.
        String where = COLUMN_KEWEN_ID + "=" + kewenId + " AND "
                + COLUMN_PID + "=" + pid + " AND "
                + COLUMN_NODE_TYPE + "=" + 2;
        List<ExplainRecord> records = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = db.query(TABLE_EXPLAINS,
                    columns.toArray(new String[0]),
                    where,
                    null,
                    null,
                    null,
                    COLUMN_VSORT
            );
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    // The same column list that built the projection goes to readRow, so every row
                    // is filled with the same set of fields.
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

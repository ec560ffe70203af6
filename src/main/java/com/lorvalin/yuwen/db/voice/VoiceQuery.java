/*
 * Runs pinyin lookups against the voice table for VoiceDatabase, using an already open handle
 * passed in by the caller. A bit mask chooses which of the three columns to select, and the same
 * column list then decides which VoiceRecord fields are filled from the cursor. Query failures are
 * reported and swallowed, so callers see false or a blank record instead of an exception, and the
 * cursor is closed whether or not the query succeeds.
 */
package com.lorvalin.yuwen.db.voice;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.LinkedList;
import java.util.List;

public class VoiceQuery {
    private static final String TABLE_NAME = "voice";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_PINYIN = "pinyin";
    private static final String COLUMN_DATA = "data";
    public static final long COLUMN_ID_FLAG = 1;
    public static final long COLUMN_PINYIN_FLAG = 2;
    public static final long COLUMN_DATA_FLAG = 4;
    /**
     * Sets the low 16 bits, which covers all three column bits; toColumnList ignores every other
     * bit.
     */
    public static final long FLAG_ALL = 65535;

    // Maps column flag bits to the column names to select
    private static List<String> toColumnList(long flags) {
        // The order is fixed as id, pinyin, data; for example, flags 5 (1|4) gives [_id, data],
        // and flags 0 gives an empty list.
        List<String> results = new LinkedList<>();
        if((flags & COLUMN_ID_FLAG) != 0){
            results.add(COLUMN_ID);
        }
        if((flags & COLUMN_PINYIN_FLAG) != 0){
            results.add(COLUMN_PINYIN);
        }
        if((flags & COLUMN_DATA_FLAG) != 0){
            results.add(COLUMN_DATA);
        }
        return results;
    }

    private static VoiceRecord readRow(List<String> columns, Cursor cursor){
        VoiceRecord result = new VoiceRecord();
        // Only selected columns are read, since getColumnIndex returns -1 for a column absent from
        // the cursor; unread fields keep their default values.
        if(columns.contains(COLUMN_ID)){
            result.id  = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        }
        if(columns.contains(COLUMN_PINYIN)){
            result.pinyin  = cursor.getString(cursor.getColumnIndex(COLUMN_PINYIN));
        }
        if(columns.contains(COLUMN_DATA)){
            result.data  = cursor.getBlob(cursor.getColumnIndex(COLUMN_DATA));
        }
        return result;
    }

    static boolean existsPinyin(SQLiteDatabase database, String pinyin) {
        // Only the row count is used below, so the selected column values are never read.
        List<String> columns = toColumnList(COLUMN_ID_FLAG | COLUMN_PINYIN_FLAG);
        String sql = "pinyin=?";
        Cursor cursor = null;
        try {
            // The pinyin is bound to the ? placeholder as a selection argument rather than spliced
            // into the SQL text.
            cursor = database.query(TABLE_NAME, columns.toArray(new String[]{}), sql, new String[]{pinyin}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            ErrorReporter.report(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return false;
    }

    static VoiceRecord findByPinyin(SQLiteDatabase database, String pinyin, long flags) {
        // The id bit is always added, so even flags 0 selects _id; for example, flags 4 selects
        // [_id, data].
        List<String> columns = toColumnList(flags | COLUMN_ID_FLAG);
        String sql = "pinyin=?";
        Cursor cursor = null;
        // Starting from a blank record means that no match or a failed query returns id 0 with
        // null pinyin and data, never null.
        VoiceRecord result = new VoiceRecord();
        try {
            cursor = database.query(TABLE_NAME, columns.toArray(new String[]{}), sql, new String[]{pinyin}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // When several rows share the pinyin, only the first one is read.
                cursor.moveToFirst();
                result = readRow(columns, cursor);
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            ErrorReporter.report(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    /**
     * A plain holder whose fields stay at their defaults unless the matching column was selected
     * and a row was found.
     */
    public static class VoiceRecord {
        public int id;
        public String pinyin;
        public byte[] data;
    }
}

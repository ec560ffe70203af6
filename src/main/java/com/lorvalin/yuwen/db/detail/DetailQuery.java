/*
 * Reads one row of the detail table by exact word match, fetching only the columns picked by a bit
 * mask, and turns it into a DetailRow. queryWord builds the column list and runs the query, then
 * hands the first matching row to readRow. readRow reads each requested column and passes the two
 * blob columns through CryptoUtils.decrypt. Requested text fields come back as "" rather than
 * null, while unrequested ones stay null.
 */
package com.lorvalin.yuwen.db.detail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.CryptoUtils;

import java.util.LinkedList;
import java.util.List;

public class DetailQuery {
    public static final long FLAG_ID = 1L;
    public static final long FLAG_WORD = 2L;
    public static final long FLAG_ZHUJIE = 4L;
    public static final long FLAG_WYS = 8L;
    /**
     * All 64 bits are set, so every flag test in buildColumns passes.
     */
    public static final long FLAG_ALL = -1L;

    private static final String TABLE_NAME = "detail";

    private static final String ID_COLUMN = "_id";
    private static final String WORD_COLUMN = "word";
    private static final String ZHUJIE_COLUMN = "zhujie";
    private static final String WYS_COLUMN = "wys";

    /**
     * Maps each set flag to its column name in the fixed order id, word, zhujie, wys, and ignores
     * other bits. For example, flags 12 (ZHUJIE | WYS) yields zhujie and wys.
     */
    private static List<String> buildColumns(long flags) {
        List<String> columnList = new LinkedList<String>();
        if ((FLAG_ID & flags) != 0L)
            columnList.add(ID_COLUMN);
        if ((FLAG_WORD & flags) != 0L)
            columnList.add(WORD_COLUMN);
        if ((FLAG_ZHUJIE & flags) != 0L)
            columnList.add(ZHUJIE_COLUMN);
        if ((FLAG_WYS & flags) != 0L)
            columnList.add(WYS_COLUMN);
        return columnList;
    }

    /**
     * Looks columns up by name, so it must receive the same list that built the query.
     */
    private static DetailRow readRow(List<String> columns, Cursor cursor) {
        DetailRow detailRow = new DetailRow();
        if (columns.contains(ID_COLUMN))
            detailRow.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        if (columns.contains(WORD_COLUMN)) {
            detailRow.word = cursor.getString(cursor.getColumnIndex(WORD_COLUMN));
            if (detailRow.word == null)
                detailRow.word = "";
        }

        // Encrypted blobs are decrypted over whole 16-byte blocks only.
        if (columns.contains(ZHUJIE_COLUMN)) {
            byte[] zhujieBytes = cursor.getBlob(cursor.getColumnIndex(ZHUJIE_COLUMN));
            if (zhujieBytes != null) {
                // Integer division drops the tail. A 37-byte blob gives 32, and a 10-byte blob
                // gives 0, which leaves the field null and then "".
                int minSize = zhujieBytes.length / 16 * 16;
                if (minSize >= 16) {
                    detailRow.zhujie = CryptoUtils.decrypt(zhujieBytes, minSize);
                }
            }
            if (detailRow.zhujie == null) {
                detailRow.zhujie = "";
            }
        }
        if (columns.contains(WYS_COLUMN)) {
            byte[] wysBytes = cursor.getBlob(cursor.getColumnIndex(WYS_COLUMN));
            if (wysBytes != null) {
                int minSize = wysBytes.length / 16 * 16;
                if (minSize >= 16) {
                    detailRow.wys = CryptoUtils.decrypt(wysBytes, minSize);
                }
            }
            if (detailRow.wys == null) {
                detailRow.wys = "";
            }
        }
        return detailRow;
    }

    static DetailRow queryWord(SQLiteDatabase database, String word, long flags) {
        // FLAG_WORD is always added, so flags 12 becomes 14 and the word column is read back too.
        List<String> columns = buildColumns(flags | FLAG_WORD);
        String selection = WORD_COLUMN + "=?";
        // String.valueOf turns a null word into the text "null", which is then matched like any
        // other word.
        String[] selectionArgs = new String[]{String.valueOf(word)};
        DetailRow detailRow = new DetailRow();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_NAME, columns.toArray(new String[0]), selection, selectionArgs, null, null, null);
            // Only the first matching row is read. With no match, or on an exception, the caller
            // gets a fresh DetailRow with id 0 and all strings null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                detailRow = DetailQuery.readRow(columns, cursor);
            }
        } catch (Exception exception) {
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            ErrorReporter.report(traceElements[0].getFileName() + ":" + traceElements[0].getLineNumber(), exception.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return detailRow;
    }

    public static class DetailRow {
        public int id;
        public String word;
        public String zhujie;
        public String wys;
    }
}

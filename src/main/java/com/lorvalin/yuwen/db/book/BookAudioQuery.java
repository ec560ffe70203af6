/*
 * Collects every audio blob stored for one kewen id in the audio table of a book database.
 * queryAudios turns a flag mask into a column list, runs the query, and appends the audio column
 * of each matching row, in cursor order, to an AudioList. An error is reported, and whatever was
 * gathered before it is still returned.
 */
package com.lorvalin.yuwen.db.book;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BookAudioQuery {
    public static final String TABLE_AUDIO = "audio";
    public static final int FLAG_ID = 0x00000001;
    public static final int FLAG_KEWEN_ID = 0x00000002;
    public static final int FLAG_AUDIO = 0x00000004;

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_KEWEN_ID = "kewenId";
    private static final String COLUMN_AUDIO = "audio";

    private static List<String> columnsFor(long flags) {
        List<String> query = new LinkedList<String>();
        if ((flags & FLAG_ID) != 0) {
            query.add(COLUMN_AUDIO);
        }
        if ((flags & FLAG_KEWEN_ID) != 0) {
            query.add(COLUMN_KEWEN_ID);
        }
        if ((flags & FLAG_AUDIO) != 0) {
            query.add(COLUMN_AUDIO);
        }
        return query;
    }

    public static AudioList queryAudios(SQLiteDatabase db, Object kewen_id, long flags) {
        List<String> columns = BookAudioQuery.columnsFor(flags | FLAG_ID);
        // kewen_id is an Object joined into the WHERE text through string concatenation, so 7
        // gives kewenId=7.
        String selection = COLUMN_KEWEN_ID + "=" + kewen_id;

        AudioList list = new AudioList();
        Cursor rawCursor = null;
        try {
            rawCursor = db.query(TABLE_AUDIO, columns.toArray(new String[0]), selection, null, null, null, null);
            if (rawCursor != null && rawCursor.getCount() > 0) {
                rawCursor.moveToFirst();
                // The index is looked up once; the do-while reads the row moved to above and then
                // each later row until moveToNext returns false.
                int column = rawCursor.getColumnIndex(COLUMN_AUDIO);
                do {
                    list.audios.add(rawCursor.getBlob(column));
                } while (rawCursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (rawCursor != null) {
                rawCursor.close();
            }
        }

        return list;
    }

    public static class AudioList {
        public ArrayList<byte[]> audios;

        /**
         * The list starts empty, so callers can iterate the result even when nothing matched.
         */
        public AudioList() {
            audios = new ArrayList<byte[]>();
        }
    }
}

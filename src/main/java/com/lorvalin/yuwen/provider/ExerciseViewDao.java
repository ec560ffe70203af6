/*
 * Logs exercise views in the exercise_view table through the content provider address
 * DictProvider.EXERCISE_VIEW_URI. Each insert adds a row with category id, exercise id, a view
 * type and the current time in milliseconds as text. Updates, deletes and the trimming pass all
 * select rows by exercise id, and ExerciseRecord equality compares only that field. getViews first
 * calls trimOldRecords, which removes the oldest exercise ids once the table holds 2000 rows or
 * more, then returns all remaining rows newest first. Failures are reported to ErrorReporter and
 * end in false or the records read so far.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExerciseViewDao {
    public static final String tableName = "exercise_view";
    private static final String idColumn = BaseColumns._ID;
    private static final String categoryId = "category_id";
    private static final String exerciseId = "exercise_id";
    private static final String viewType = "type";
    private static final String recordTime = "record_time";

    /* create table sql */
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS "
            + "\"" + tableName + "\"" + "( " + idColumn
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + categoryId + " INTEGER, "
            + exerciseId + " INTEGER, " + viewType + " INTEGER, "
            + recordTime + " TEXT" + ")";

    /**
     * Row count at which getViews triggers trimming; the check is >=, so 2000 rows trims and 1999
     * does not.
     */
    private static final int maxRecords = 2000; // max records in database
    /**
     * How many of the oldest rows are read to collect exercise ids for deletion.
     */
    private static final int trimBatchSize = 500; // trim batch size

    /**
     * Holds one row without its record_time. Equality looks only at exerciseId, so two records for
     * the same exercise but a different category or viewType count as equal in contains or
     * indexOf.
     */
    public static class ExerciseRecord {
        public static final int typeZero = 0;
        public static final int typeOne = 1;
        public static final int typeTwo = 2;
        public int categoryId;
        public int exerciseId;
        public int viewType;

        @Override
        public boolean equals(Object obj) {
            if(obj == null) {
                return false;
            }

            if((obj instanceof ExerciseRecord) && ((ExerciseRecord) obj).exerciseId == exerciseId)
                return true;

            return false;
        }
    }

    /**
     * Rewrites category and type on every row with this exercise id and leaves record_time
     * untouched, so the row keeps its place in the newest-first order and in trimming. The id is
     * quoted as text, which SQLite converts for the INTEGER column before comparing. False means
     * no row matched or an error was reported.
     */
    public static boolean updateView(Context ctx, int categoryId, int exerciseId, int viewType) {
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(ExerciseViewDao.categoryId, categoryId);
            contentValues.put(ExerciseViewDao.exerciseId, exerciseId);
            contentValues.put(ExerciseViewDao.viewType, viewType);

            String selection = ExerciseViewDao.exerciseId + "='" + exerciseId + "'";
            int num = contentResolver.update(DictProvider.EXERCISE_VIEW_URI, contentValues, selection, null);
            if (num > 0) {
                return true;
            }
        } catch (Exception e) {
            StackTraceElement[] bst = new Throwable().getStackTrace();
            StackTraceElement thisLine = bst[0];
            ErrorReporter.report(thisLine.getFileName() + ":" + thisLine.getLineNumber(), e.toString());
        }
        return false;
    }

    /**
     * Always adds a new row, even when the exercise id already has one, stamped with
     * System.currentTimeMillis() as a decimal string.
     */
    public static boolean insertView(Context ctx, int categoryId, int exerciseId, int viewType) {
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(ExerciseViewDao.categoryId, categoryId);
            contentValues.put(ExerciseViewDao.exerciseId, exerciseId);
            contentValues.put(ExerciseViewDao.viewType, viewType);
            contentValues.put(ExerciseViewDao.recordTime, String.valueOf(System.currentTimeMillis()));

            Uri uri = contentResolver.insert(DictProvider.EXERCISE_VIEW_URI, contentValues);
            if (uri != null) {
                return true;
            }
        } catch (Exception e) {
            StackTraceElement[] bst = new Throwable().getStackTrace();
            StackTraceElement thisLine = bst[0];
            ErrorReporter.report(thisLine.getFileName() + ":" + thisLine.getLineNumber(), e.toString());
        }

        return false;
    }

    /**
     * Trimming runs before the query, so the returned list reflects the already trimmed table.
     */
    public static List<ExerciseRecord> getViews(Context ctx) {
        /* trim records */
        trimOldRecords(ctx);

        List<ExerciseRecord> records = new ArrayList<ExerciseRecord>();

        /* selected columns */
        String[] columns = new String[] {categoryId, exerciseId, viewType, recordTime};
        Cursor cursor = null;
        try {
            // record_time is TEXT, so the DESC sort compares strings; this matches time order
            // while every stored stamp has the same number of digits.
            cursor = ctx.getContentResolver().query(DictProvider.EXERCISE_VIEW_URI,
                    columns, null, null, recordTime + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                int categoryIdIndex = cursor.getColumnIndex(categoryId);
                int exerciseIdIndex = cursor.getColumnIndex(exerciseId);
                int viewTypeIndex = cursor.getColumnIndex(viewType);

                do {
                    ExerciseRecord record = new ExerciseRecord();

                    record.categoryId = cursor.getInt(categoryIdIndex);
                    record.exerciseId = cursor.getInt(exerciseIdIndex);
                    record.viewType = cursor.getInt(viewTypeIndex);

                    records.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement[] bst = new Throwable().getStackTrace();
            StackTraceElement thisLine = bst[0];
            ErrorReporter.report(thisLine.getFileName() + ":" + thisLine.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * Removes every row for the exercise id; returns true when at least one was deleted.
     */
    public static boolean deleteByExerciseId(Context ctx, int exerciseIdValue) {
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            String selection = exerciseId + "='" + exerciseIdValue + "'";
            int num = contentResolver.delete(DictProvider.EXERCISE_VIEW_URI, selection, null);
            if (num > 0) {
                return true;
            }
        } catch (Exception e) {
            StackTraceElement[] bst = new Throwable().getStackTrace();
            StackTraceElement thisLine = bst[0];
            ErrorReporter.report(thisLine.getFileName() + ":" + thisLine.getLineNumber(), e.toString());
        }

        return false;
    }

    /*
        only trim the oldest trimBatchSize records when the count >= maxRecords
     */
    private static void trimOldRecords(Context ctx) {
        /* selected columns */
        String[] columns = new String[] {exerciseId, recordTime};
        // Example: with 2100 rows, the ids of the 500 oldest rows are collected, then each id's
        // delete removes all of its rows, newer ones included, so more than 500 rows can go. An id
        // repeated in the batch gets a second delete that removes nothing.
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = ctx.getContentResolver();
            cursor = contentResolver.query(DictProvider.EXERCISE_VIEW_URI,
                    columns, null, null, recordTime + " ASC");
            if (cursor != null && cursor.getCount() >= ExerciseViewDao.maxRecords) {
                cursor.moveToFirst();
                int exerciseIdIndex = cursor.getColumnIndex(exerciseId);

                List<String> exerciseIds = new LinkedList<String>();
                int i = 0;
                // The loop stops after trimBatchSize ids or at the last row; since the count is at
                // least maxRecords, the batch limit is reached first.
                do {
                    // The INTEGER id is read in its text form, so 42 becomes "42", and is quoted
                    // back into each delete selection.
                    exerciseIds.add(cursor.getString(exerciseIdIndex));
                    i++;
                } while (i < ExerciseViewDao.trimBatchSize && cursor.moveToNext());

                for(String eId : exerciseIds) {
                    String selection = ExerciseViewDao.exerciseId + "='" + eId + "'";
                    contentResolver.delete(DictProvider.EXERCISE_VIEW_URI, selection, null);
                }
            }
        } catch (Exception e) {
            StackTraceElement[] bst = new Throwable().getStackTrace();
            StackTraceElement thisLine = bst[0];
            ErrorReporter.report(thisLine.getFileName() + ":" + thisLine.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

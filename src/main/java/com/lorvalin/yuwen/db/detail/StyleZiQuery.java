/*
 * Fetches one CSS string by numeric id from the style_zi table, using the handle
 * DetailDatabase.getZiCss passes in. Gives "" when nothing matches or the query fails.
 */
package com.lorvalin.yuwen.db.detail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.report.ErrorReporter;

public class StyleZiQuery {
    private static final String tableName = "style_zi";

    private static final String idColumn = "_id";
    private static final String cssColumn = "css";

    public static String queryZiCss(SQLiteDatabase database, int id) {
        String css = "";
        String[] columns = new String[]{cssColumn};
        // The id is concatenated into the selection text, so id 3 gives _id=3; only the first row
        // is read.
        String selection = idColumn + "=" + id;
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, columns, selection, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A NULL css value comes back from getString as null, so callers can see null as
                // well as "".
                css = cursor.getString(cursor.getColumnIndex(cssColumn));
            }
        } catch (Exception exception) {
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            ErrorReporter.report(traceElements[0].getFileName() + ":" + traceElements[0].getLineNumber(), exception.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return css;
    }
}

/*
 * Keeps search history rows through the content resolver. addHistory deletes any row with the same
 * text and type, then inserts it with the current time; getHistories reads every row, newest
 * first; clearHistories deletes them all. Each method catches and reports every exception, so
 * callers never see an error, only a missing write or a short or empty list.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over kkyuwen.db's search_history table (created by DictDatabaseHelper) via
 * DictProvider.SEARCH_HISTORY_URI: one row per query with its search type, newest first.
 */
public class SearchHistoryTable {
	private static final String COLUMN_STRING = "search_string";
	private static final String COLUMN_TYPE = "search_type";
	private static final String COLUMN_TIME = "search_time";

	public static class SearchHistory {
		public String searchString;
		public int searchType;
		public long searchTime;
	}

	/**
	 * A query asked again moves to the top: its older row of the same type is replaced.
	 */
	public static void addHistory(Context context, String searchString, int searchType) {
		try {
			ContentResolver resolver = context.getContentResolver();
			// The match is on text and type together, so the same query under two types keeps two
			// rows; the type goes in as a string selection argument.
			resolver.delete(DictProvider.SEARCH_HISTORY_URI, COLUMN_STRING + "=? AND " + COLUMN_TYPE + "=?",
					new String[] { searchString, String.valueOf(searchType) });
			ContentValues values = new ContentValues();
			values.put(COLUMN_STRING, searchString);
			values.put(COLUMN_TYPE, searchType);
			// Wall-clock milliseconds set the display order; rows written in the same millisecond
			// are ordered by _id instead.
			values.put(COLUMN_TIME, System.currentTimeMillis());
			resolver.insert(DictProvider.SEARCH_HISTORY_URI, values);
		} catch (Exception e) {
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
		}
	}

	public static List<SearchHistory> getHistories(Context context) {
		List<SearchHistory> list = new ArrayList<SearchHistory>();
		Cursor cursor = null;
		try {
			// The _id DESC tiebreak puts the later insert first when two rows share a timestamp.
			cursor = context.getContentResolver().query(DictProvider.SEARCH_HISTORY_URI,
					new String[] { COLUMN_STRING, COLUMN_TYPE, COLUMN_TIME }, null, null,
					COLUMN_TIME + " DESC, _id DESC");
			// A null cursor from the resolver ends the loop at once and leaves the list empty.
			while (cursor != null && cursor.moveToNext()) {
				SearchHistory history = new SearchHistory();
				// Column indexes follow the projection order: string, then type, then time.
				history.searchString = cursor.getString(0);
				history.searchType = cursor.getInt(1);
				history.searchTime = cursor.getLong(2);
				list.add(history);
			}
		} catch (Exception e) {
			// A failure midway returns the rows already read.
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public static void clearHistories(Context context) {
		try {
			// A null selection deletes every row of every search type.
			context.getContentResolver().delete(DictProvider.SEARCH_HISTORY_URI, null, null);
		} catch (Exception e) {
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
		}
	}
}

/*
 * Stores and reads the lesson reading history through the content provider at
 * DictProvider.HISTORY_KEWEN_URI, and CREATE_TABLE_SQL gives the schema of the table behind it.
 * insertKewen keeps one row per book and lesson pair: it first removes any matching row through
 * deleteDuplicate, then lets trimHistory drop the oldest row when the table is full, and only then
 * inserts the new row. The read methods build Kewen objects from cursor rows, and the single-row
 * lookups return a freshly constructed Kewen rather than null when nothing matches. Every method
 * catches exceptions, reports them to ErrorReporter and falls back to false, 0, null, an empty
 * list or an unfilled Kewen.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.ArrayList;

public class KewenHistoryTable {
	public static final String TABLE_NAME = "history_kewen";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_BOOK_ID = "book_id";
	private static final String COLUMN_KEWEN_ID = "kewen_id";
	private static final String COLUMN_KEWEN_NAME = "kewen_name";
	private static final String COLUMN_KEWEN_NUMBER = "kewen_number";
	private static final String COLUMN_TIME = "time";
	
	/**
	 * Checked once before each insert, and trimHistory removes at most one row per check, so a
	 * table at the cap stays there: 5000 rows become 4999 after the trim and 5000 again after the
	 * insert.
	 */
	private static final int MAX_ROWS = 5000; // 历史最大5000条
	
	/**
	 * IF NOT EXISTS lets this run against an existing database without error; kewen_number is
	 * TEXT, so ordering on it compares strings, and "10" sorts before "2".
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS \"" + TABLE_NAME
			+ "\"( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_BOOK_ID + " INTEGER, "
			+ COLUMN_KEWEN_ID + " INTEGER, "
			+ COLUMN_KEWEN_NAME + " TEXT, "
			+ COLUMN_KEWEN_NUMBER + " TEXT, "
			+ COLUMN_TIME + " INTEGER)";
	
	/**
	 * 插入课文阅读历史记录
	 */
	public static boolean insertKewen(Context context, Kewen history) {
		// Becomes true only when the provider returns a URI for the new row; any exception leaves
		// it false.
		boolean ret = false;
		try
		{
			// The duplicate is removed before trimming, so re-reading a lesson that is already
			// stored lowers the count first and may spare an unrelated oldest row; the new row
			// then carries the fresh time and comes first in the time-descending reads.
			ContentResolver resolver = context.getContentResolver();
			// 如果有重复则删除
			deleteDuplicate(resolver, history.mBookId, history.mKewenId);
			// 清除部分记录
			trimHistory(resolver);
			// 插入新记录
			ContentValues values = new ContentValues();
			values.put(COLUMN_BOOK_ID, history.mBookId);
			values.put(COLUMN_KEWEN_ID, history.mKewenId);
			values.put(COLUMN_KEWEN_NAME, history.mKewenName);
			values.put(COLUMN_KEWEN_NUMBER, history.mKewenNumber);
			values.put(COLUMN_TIME, history.mStudyTime);
			Uri uri = resolver.insert(DictProvider.HISTORY_KEWEN_URI, values);
			if(uri != null) {
				ret = true;
			}
		}
		catch(Exception e)
		{
			// The Throwable is created here, so frame 0 is this method at this line; the reported
			// location is the catch block, not the place where the exception was thrown.
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		return ret;
	}
	
	/**
	 * Returns true on every path, whether no row matched, some were deleted or the delete threw;
	 * bookId is an int, so the selection is a plain numeric comparison.
	 */
	public static boolean deleteByBookId(Context context, int bookId) {
		String selection = COLUMN_BOOK_ID + " = " + bookId;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			resolver.delete(DictProvider.HISTORY_KEWEN_URI, selection, null);
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		return true;
	}
	
	/**
	 * 删除历史纪录
	 */
	public static Kewen deleteKewen(Context context, Kewen info) {
		try
		{
			ContentResolver resolver = context.getContentResolver();
			// Matches on _id only, so info needs mId filled in, as the read methods do; on success
			// the same object is returned, otherwise null.
			String selection = COLUMN_ID + "=" + info.mId;
			int count = resolver.delete(DictProvider.HISTORY_KEWEN_URI, selection, null);
			if(count > 0){
				return info;
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		return null;
	}
	
	/**
	 * 记录数达到MAX_ROWS时删除最老的一条history
	 * @param resolver
	 */
	private static void trimHistory(ContentResolver resolver) {
		// Ids are fetched in ascending time order, so the first row is the oldest reading; among
		// rows with equal time, the provider's order decides which one goes.
		Cursor cursor = null;
		try
		{
			String[] columns = { COLUMN_ID };
			cursor = resolver.query(DictProvider.HISTORY_KEWEN_URI, columns, null, null, COLUMN_TIME+" ASC");
			// Fires at 5000 or more rows and deletes exactly one, the first row of the cursor.
			if (cursor!=null && cursor.getCount()>=MAX_ROWS) {
				cursor.moveToFirst();
				int index = cursor.getColumnIndex(COLUMN_ID);
				int id = cursor.getInt(index);
				String selection = COLUMN_ID + "=" + id;
				resolver.delete(DictProvider.HISTORY_KEWEN_URI, selection, null);
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		finally	{
			if (cursor!=null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Fetches every matching row with all columns only to count them; 0 is returned both when
	 * nothing matches and when the query fails or gives no cursor.
	 */
	public static int countByBookId(Context context, int bookId) {
		String selection = COLUMN_BOOK_ID + " = " + bookId;
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.HISTORY_KEWEN_URI, null, selection, null, null);
			if (cursor != null) {
				return cursor.getCount();
			}
		} catch(Exception e) {
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}
	
	/**
	 * 返回指定书的课文阅读历史, 按照time降序、kewen_number升序排列
	 */
	public static ArrayList<Kewen> getKewenListByBookId(Context context, int bookId) {
		// Stays empty, not null, on no match or error. Column indexes are looked up once and
		// reused for each row.
		ArrayList<Kewen> kewenList = new ArrayList<Kewen>();
		String[] columns = { COLUMN_ID, COLUMN_KEWEN_ID, COLUMN_KEWEN_NAME, COLUMN_TIME, COLUMN_KEWEN_NUMBER, COLUMN_BOOK_ID };
		String selection = COLUMN_BOOK_ID + " = " + bookId;
		String sortOrder = COLUMN_TIME + " DESC, " + COLUMN_KEWEN_NUMBER + " ASC";
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.HISTORY_KEWEN_URI, columns, selection, null, sortOrder);
			// The count check keeps moveToFirst from running on an empty cursor; the do-while
			// reads the current row before advancing, so the first row is not skipped.
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				int id_index = cursor.getColumnIndex(COLUMN_ID);
				int book_id_index = cursor.getColumnIndex(COLUMN_BOOK_ID);
				int kewen_id_index = cursor.getColumnIndex(COLUMN_KEWEN_ID);
				int kewen_name_index = cursor.getColumnIndex(COLUMN_KEWEN_NAME);
				int kewen_number_index = cursor.getColumnIndex(COLUMN_KEWEN_NUMBER);
				int time_index = cursor.getColumnIndex(COLUMN_TIME);
				do
				{
					Kewen info = new Kewen();
					info.mId = cursor.getInt(id_index);
					info.mBookId = cursor.getInt(book_id_index);
					info.mKewenId = cursor.getInt(kewen_id_index);
					info.mKewenName = cursor.getString(kewen_name_index);
					info.mKewenNumber = cursor.getString(kewen_number_index);
					info.mStudyTime = cursor.getLong(time_index);
					kewenList.add(info);
				}
				while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		finally
		{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return kewenList;
	}
	
	/**
	 * With no match or on error, the returned Kewen keeps its constructor defaults, so callers
	 * should check existence with hasKewen rather than test for null. If several rows matched, the
	 * first one the provider returns is used.
	 */
	public static Kewen getKewen(Context context, int bookId, int kewenId) {
		Kewen info = new Kewen();
		String[] columns = { COLUMN_ID, COLUMN_KEWEN_ID, COLUMN_KEWEN_NAME, COLUMN_TIME, COLUMN_KEWEN_NUMBER, COLUMN_BOOK_ID };
		String selection = COLUMN_BOOK_ID + " = " + bookId + " AND " + COLUMN_KEWEN_ID + " = " + kewenId;
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.HISTORY_KEWEN_URI, columns, selection, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				int id_index = cursor.getColumnIndex(COLUMN_ID);
				int book_id_index = cursor.getColumnIndex(COLUMN_BOOK_ID);
				int kewen_id_index = cursor.getColumnIndex(COLUMN_KEWEN_ID);
				int kewen_name_index = cursor.getColumnIndex(COLUMN_KEWEN_NAME);
				int kewen_number_index = cursor.getColumnIndex(COLUMN_KEWEN_NUMBER);
				int time_index = cursor.getColumnIndex(COLUMN_TIME);
				info.mId = cursor.getInt(id_index);
				info.mBookId = cursor.getInt(book_id_index);
				info.mKewenId = cursor.getInt(kewen_id_index);
				info.mKewenName = cursor.getString(kewen_name_index);
				info.mKewenNumber = cursor.getString(kewen_number_index);
				info.mStudyTime = cursor.getLong(time_index);
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		finally
		{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return info;
	}
	
	/**
	 * Uses the same filter and order as getKewenListByBookId but reads only the first row: the
	 * most recent time, with ties broken by the smallest kewen_number string.
	 */
	public static Kewen getLatestKewen(Context context, int bookId) {
		Kewen info = new Kewen();
		String[] columns = { COLUMN_ID, COLUMN_KEWEN_ID, COLUMN_KEWEN_NAME, COLUMN_TIME, COLUMN_KEWEN_NUMBER, COLUMN_BOOK_ID };
		String selection = COLUMN_BOOK_ID + " = " + bookId;
		String sortOrder = COLUMN_TIME + " DESC, " + COLUMN_KEWEN_NUMBER + " ASC";
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.HISTORY_KEWEN_URI, columns, selection, null, sortOrder);
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				int id_index = cursor.getColumnIndex(COLUMN_ID);
				int book_id_index = cursor.getColumnIndex(COLUMN_BOOK_ID);
				int kewen_id_index = cursor.getColumnIndex(COLUMN_KEWEN_ID);
				int kewen_name_index = cursor.getColumnIndex(COLUMN_KEWEN_NAME);
				int kewen_number_index = cursor.getColumnIndex(COLUMN_KEWEN_NUMBER);
				int time_index = cursor.getColumnIndex(COLUMN_TIME);
				info.mId = cursor.getInt(id_index);
				info.mBookId = cursor.getInt(book_id_index);
				info.mKewenId = cursor.getInt(kewen_id_index);
				info.mKewenName = cursor.getString(kewen_name_index);
				info.mKewenNumber = cursor.getString(kewen_number_index);
				info.mStudyTime = cursor.getLong(time_index);
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		finally
		{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return info;
	}
	
	// 判断是否存在
	public static boolean hasKewen(Context context, int bookId, int kewenId) {
		// Only _id is requested because just the row count decides the answer.
		boolean ret = false;
		String[] columns = { COLUMN_ID };
		String selection = COLUMN_BOOK_ID + " = " + bookId + " AND " + COLUMN_KEWEN_ID + " = " + kewenId;
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.HISTORY_KEWEN_URI, columns, selection, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				ret = true;
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		finally
		{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return ret;
	}
	
	/**
	 * The delete runs only when the query finds a match, and it uses the same selection, so every
	 * row for this book and lesson pair is removed, not only one.
	 */
	private static void deleteDuplicate(ContentResolver resolver, int bookId, int kewenId) {
		Cursor cursor = null;
		try
		{
			String selection = COLUMN_BOOK_ID + " = " + bookId + " AND " + COLUMN_KEWEN_ID + " = " + kewenId;
			cursor = resolver.query(DictProvider.HISTORY_KEWEN_URI, null, selection, null, null);
			if (cursor!=null && cursor.getCount()>0) {
				resolver.delete(DictProvider.HISTORY_KEWEN_URI, selection, null);
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		finally	{
			if (cursor!=null) {
				cursor.close();
			}
		}
	}
	
}

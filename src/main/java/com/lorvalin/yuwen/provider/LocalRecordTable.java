/*
 * Keeps a table of local audio recordings per lesson through DictProvider.LOCAL_RECORD_URI, with
 * each column mirroring a field of LocalRecordInfo. The two insert methods accept an entry only if
 * it is non-null, has a positive lesson id and names a file that exists on disk; one returns
 * success and the other the new row id. Deletes and server-info updates find rows by kewen_id
 * together with the record_time string rather than by _id. Reads return lists ordered by
 * record_time descending. Every method except deleteAllRecords catches exceptions and reports them
 * to ErrorReporter.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lorvalin.yuwen.entity.LocalRecordInfo;
import com.lorvalin.yuwen.report.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalRecordTable {
	private static final String LOG_TAG = "LocalRecordTable";
	public static final String TABLE_NAME = "local_record";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_BOOK_ID = "book_id";
	private static final String COLUMN_KEWEN_ID = "kewen_id";
	private static final String COLUMN_RENAME = "rename";
	private static final String COLUMN_LOCAL_FILE = "local_file"; // 本地录音文件
	private static final String COLUMN_RECORD_DURATION = "record_duration";
	private static final String COLUMN_RECORD_TIME = "record_time"; // 录音的时间
	private static final String COLUMN_VID_VALUE = "vid_value"; // 服务器返回的vid值
	private static final String COLUMN_SHA_VALUE = "sha_value"; // 服务器返回的sha值
	
	/**
	 * record_time is TEXT, so the descending sort used by the readers compares strings, not
	 * numbers.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS \"" + TABLE_NAME
			+ "\"( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_BOOK_ID + " INTEGER,"
			+ COLUMN_KEWEN_ID + " INTEGER, "
			+ COLUMN_RENAME + " TEXT, "
			+ COLUMN_LOCAL_FILE + " TEXT, "
			+ COLUMN_RECORD_DURATION + " INTEGER, "
			+ COLUMN_RECORD_TIME + " TEXT, "
			+ COLUMN_VID_VALUE + " TEXT, "
			+ COLUMN_SHA_VALUE + " TEXT)";
	
	/**
	 * 插入录音记录表
	 */
	public static boolean insertRecord(Context context, LocalRecordInfo info) {
		boolean ret = false;
		// Checked in order, so a null info is never dereferenced; for example, mKewenId 0 returns
		// false without touching the provider, while mBookId is not checked.
		if (info==null 
			|| info.mKewenId <= 0
			|| TextUtils.isEmpty(info.localFile) 
			|| !new File(info.localFile).exists()) {
			return ret;
		}
		
		try
		{
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put(COLUMN_BOOK_ID, info.mBookId);
			values.put(COLUMN_KEWEN_ID, info.mKewenId);
			values.put(COLUMN_RENAME, info.rename);
			values.put(COLUMN_LOCAL_FILE, info.localFile);
			values.put(COLUMN_RECORD_DURATION, info.recordDuration);
			values.put(COLUMN_RECORD_TIME, info.recordTime);
			values.put(COLUMN_VID_VALUE, info.serverVid);
			values.put(COLUMN_SHA_VALUE, info.serverSha);
			Uri uri = resolver.insert(DictProvider.LOCAL_RECORD_URI, values);
			if(uri != null) {
				ret = true;
				// Logged only on success; a null URI returns false with no log.
				Log.d(LOG_TAG, "add Local record ret=" + ret);
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		return ret;
	}
	
	/**
	 * Runs the same checks and writes the same values as insertRecord; 0 means rejected input or a
	 * failed insert.
	 */
	public static int insertRecordAndGetId(Context context, LocalRecordInfo info) {
		int id = 0;
		if (info==null
			|| info.mKewenId <= 0
			|| TextUtils.isEmpty(info.localFile)
			|| !new File(info.localFile).exists()) {
			return id;
		}
		
		try
		{
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put(COLUMN_BOOK_ID, info.mBookId);
			values.put(COLUMN_KEWEN_ID, info.mKewenId);
			values.put(COLUMN_RENAME, info.rename);
			values.put(COLUMN_LOCAL_FILE, info.localFile);
			values.put(COLUMN_RECORD_DURATION, info.recordDuration);
			values.put(COLUMN_RECORD_TIME, info.recordTime);
			values.put(COLUMN_VID_VALUE, info.serverVid);
			values.put(COLUMN_SHA_VALUE, info.serverSha);
			Uri uri = resolver.insert(DictProvider.LOCAL_RECORD_URI, values);
			if(uri != null) {
				String uriStr = uri.toString();
				// Takes the text after the last slash of the returned URI, so a URI ending in /42
				// gives 42; a segment that is not a number makes parseInt throw, which is caught
				// and leaves id at 0.
				String idStr = uriStr.substring(uriStr.lastIndexOf("/")+1, uriStr.length());
				id = Integer.parseInt(idStr);
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		return id;
	}
	
	public static boolean deleteRecord(Context context, int kewenId, String recordTime) {
		boolean ret = false;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			// recordTime is passed as a bound argument for the ?, while the int kewenId is
			// concatenated; every row matching both is deleted, and true means at least one was.
			String selection = COLUMN_KEWEN_ID + "=" + kewenId + " AND " + COLUMN_RECORD_TIME + "=?";
			int count = resolver.delete(DictProvider.LOCAL_RECORD_URI, selection, new String[] { recordTime });
			if(count > 0){
				ret = true;
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		return ret;
	}
	
	/**
	 * Reads every row with all nine columns, resolving each column index once before the loop; the
	 * list is empty, not null, on no rows or error.
	 */
	public static List<LocalRecordInfo> getAllRecords(Context context) {
		List<LocalRecordInfo> recordList = new ArrayList<LocalRecordInfo>();
		String[] columns = {COLUMN_ID, COLUMN_BOOK_ID, COLUMN_KEWEN_ID,
				COLUMN_RENAME, COLUMN_LOCAL_FILE, COLUMN_RECORD_DURATION,
				COLUMN_RECORD_TIME, COLUMN_VID_VALUE, COLUMN_SHA_VALUE};
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			String sortOrder = COLUMN_RECORD_TIME + " DESC";
			cursor = resolver.query(DictProvider.LOCAL_RECORD_URI, columns, null, null, sortOrder);
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				int id_index = cursor.getColumnIndex(COLUMN_ID);
				int book_id_index = cursor.getColumnIndex(COLUMN_BOOK_ID);
				int kewen_id_index = cursor.getColumnIndex(COLUMN_KEWEN_ID);
				int rename_index = cursor.getColumnIndex(COLUMN_RENAME);
				int local_file_index = cursor.getColumnIndex(COLUMN_LOCAL_FILE);
				int record_dutation_index = cursor.getColumnIndex(COLUMN_RECORD_DURATION);
				int record_time_index = cursor.getColumnIndex(COLUMN_RECORD_TIME);
				int vid_value_index = cursor.getColumnIndex(COLUMN_VID_VALUE);
				int sha_value_index = cursor.getColumnIndex(COLUMN_SHA_VALUE);
				do
				{
					LocalRecordInfo info = new LocalRecordInfo();
					info.mId = cursor.getInt(id_index);
					info.mBookId = cursor.getInt(book_id_index);
					info.mKewenId = cursor.getInt(kewen_id_index);
					info.rename = cursor.getString(rename_index);
					info.localFile = cursor.getString(local_file_index);
					info.recordDuration = cursor.getInt(record_dutation_index);
					info.recordTime = cursor.getString(record_time_index);
					info.serverVid = cursor.getString(vid_value_index);
					info.serverSha = cursor.getString(sha_value_index);
					recordList.add(info);
				}
				while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
		return recordList;
	}
	
	public static List<LocalRecordInfo> getRecordsByKewenId(Context context, int kewenId) {
		List<LocalRecordInfo> recordList = new ArrayList<LocalRecordInfo>();
		String[] columns = {COLUMN_ID, COLUMN_BOOK_ID, COLUMN_KEWEN_ID,
				COLUMN_RENAME, COLUMN_LOCAL_FILE, COLUMN_RECORD_DURATION,
				COLUMN_RECORD_TIME, COLUMN_VID_VALUE, COLUMN_SHA_VALUE};
		// Only kewen_id is filtered, so recordings with this lesson id are returned whatever their
		// book_id.
		String selection = COLUMN_KEWEN_ID + "=" + kewenId;
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			String sortOrder = COLUMN_RECORD_TIME + " DESC";
			cursor = resolver.query(DictProvider.LOCAL_RECORD_URI, columns, selection, null, sortOrder);
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				int id_index = cursor.getColumnIndex(COLUMN_ID);
				int book_id_index = cursor.getColumnIndex(COLUMN_BOOK_ID);
				int kewen_id_index = cursor.getColumnIndex(COLUMN_KEWEN_ID);
				int rename_index = cursor.getColumnIndex(COLUMN_RENAME);
				int local_file_index = cursor.getColumnIndex(COLUMN_LOCAL_FILE);
				int record_dutation_index = cursor.getColumnIndex(COLUMN_RECORD_DURATION);
				int record_time_index = cursor.getColumnIndex(COLUMN_RECORD_TIME);
				int vid_value_index = cursor.getColumnIndex(COLUMN_VID_VALUE);
				int sha_value_index = cursor.getColumnIndex(COLUMN_SHA_VALUE);
				do
				{
					LocalRecordInfo info = new LocalRecordInfo();
					info.mId = cursor.getInt(id_index);
					info.mBookId = cursor.getInt(book_id_index);
					info.mKewenId = cursor.getInt(kewen_id_index);
					info.rename = cursor.getString(rename_index);
					info.localFile = cursor.getString(local_file_index);
					info.recordDuration = cursor.getInt(record_dutation_index);
					info.recordTime = cursor.getString(record_time_index);
					info.serverVid = cursor.getString(vid_value_index);
					info.serverSha = cursor.getString(sha_value_index);
					recordList.add(info);
				}
				while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName()+":"+ste.getLineNumber(), e.toString());
		}
		finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
		return recordList;
	}
	
	/**
	 * A null selection removes every row. Nothing is caught here, so provider exceptions reach the
	 * caller, and the files named in local_file are left on disk.
	 */
	public static void deleteAllRecords(Context context) {
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(DictProvider.LOCAL_RECORD_URI, null, null);
	}
	
	public static boolean updateServerInfo(Context context, int kewenId, String rtime, String vid, String sha1) {
		boolean ret = false;
		// An empty or null vid returns false before any update, while sha1 is written as given.
		if (TextUtils.isEmpty(vid)) {
			return ret;
		}

		// Updates every row with this lesson id and record time; the result is true only if at
		// least one row changed.
		String selection = COLUMN_KEWEN_ID + "=" + kewenId + " AND " + COLUMN_RECORD_TIME + "=?";
		ContentValues values = new ContentValues();
		values.put(COLUMN_VID_VALUE, vid);
		values.put(COLUMN_SHA_VALUE, sha1);
		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			count = resolver.update(DictProvider.LOCAL_RECORD_URI, values, selection, new String[] { rtime });
		} catch (Exception e) {
			// The stack trace is printed to the log as well as reported; count stays 0, so the
			// method returns false.
			e.printStackTrace();
			StackTraceElement ste = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
		}
		ret = count > 0 ? true : false;
		return ret;
	}
}

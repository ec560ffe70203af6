/*
 * Stores per-book download metadata in the download_book_info table, always going through the
 * ContentResolver at DictProvider.DOWNLOAD_BOOK_INFO_URI rather than opening a database directly.
 * DownloadBookInfo carries a book id, support version, service version and resource size.
 * toContentValues turns one into a row, and the query methods turn rows back into it. Writing a
 * list replaces the whole table: all rows are deleted, then the new ones are bulk-inserted. Each
 * public method catches exceptions, reports them through ErrorReporter with provider keys, and
 * returns false, null or a possibly empty list.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.ArrayList;

public class DownloadBookInfoTable {
	public static final String TABLE_NAME = "download_book_info";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_BOOK_ID = "book_id";
    private static final String COLUMN_SUPPORT_VERSION = "support_version";
    private static final String COLUMN_SERVICE_VERSION = "service_version";
    private static final String COLUMN_RESOURCE_SIZE = "resource_size";
    
    private static final String COLUMN_TEXT_1= "text_1";
    private static final String COLUMN_TEXT_2 = "text_2";
    private static final String COLUMN_TEXT_3 = "text_3";
    private static final String COLUMN_TEXT_4 = "text_4";
    private static final String COLUMN_TEXT_5 = "text_5";
    
    private static final String COLUMN_INT_1 = "int_1";
    private static final String COLUMN_INT_2 = "int_2";
    private static final String COLUMN_INT_3 = "int_3";
    private static final String COLUMN_INT_4 = "int_4";
    private static final String COLUMN_INT_5 = "int_5";
    
    /**
     * Shared by DictDatabaseHelper.onCreate and its version 6 upgrade step; IF NOT EXISTS makes
     * running it on an existing table harmless.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS \"" + TABLE_NAME + "\"(" +
            " " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT " +
            ", " + COLUMN_BOOK_ID + " INTEGER " +
            ", " + COLUMN_SUPPORT_VERSION + " INTEGER" +
            ", " + COLUMN_SERVICE_VERSION + " INTEGER" +
            ", " + COLUMN_RESOURCE_SIZE + " INTEGER" +
            ","+ COLUMN_TEXT_1 + " TEXT" +
            ", " + COLUMN_TEXT_2 + " TEXT" +
            ", " + COLUMN_TEXT_3 + " TEXT" +
            ", " + COLUMN_TEXT_4 + " TEXT" +
            ", " + COLUMN_TEXT_5 + " TEXT" + 
            ", " + COLUMN_INT_1 + " INTEGER" +
            ", " + COLUMN_INT_2 + " INTEGER" +
            ", " + COLUMN_INT_3 + " INTEGER"  +
            ", " + COLUMN_INT_4 + " INTEGER" +
            ", " + COLUMN_INT_5 + " INTEGER"  +
            ")";
    
    /**
     * Plain holder with public fields; it does not carry the row's _id.
     */
    public static class DownloadBookInfo {
    	public DownloadBookInfo(){}
    	/**
    	 * mServiceSupportVersion is stored as serviceVersion, and the int size is widened into the
    	 * long resourceSize.
    	 */
    	public DownloadBookInfo(int mBookId, int mSupportVersion, int mServiceSupportVersion,
    			int mResourceSize){
    		this.bookId = mBookId;
    		this.supportVersion = mSupportVersion;
    		this.serviceVersion = mServiceSupportVersion;
    		this.resourceSize = mResourceSize;
    	}
    	public int bookId;
    	public int supportVersion;
        public int serviceVersion;
        public long resourceSize;
    }
    
    public static boolean insertDownloadInfoList(Context context, ArrayList<DownloadBookInfo> downloadBookInfoList) {
        // A null or empty list is rejected before anything is deleted, so the stored rows stay as
        // they were.
        if (downloadBookInfoList == null) {
            DebugAssert.fail();
            return false;
        }
        if (downloadBookInfoList.size() == 0) {
        	DebugAssert.fail();
            return false;
        }
        boolean ret = false;
        try {
            int size = downloadBookInfoList.size();
            ContentValues[] contentValues = new ContentValues[size];
            // Every element is converted before deleteAll runs, so an exception here, such as from
            // a null element, leaves the old rows in place.
            for (int i = 0; i < size; i++){
            	contentValues[i] = DownloadBookInfoTable.toContentValues(downloadBookInfoList.get(i));
            }
            // Replaces all existing rows with the given list
            DownloadBookInfoTable.deleteAll(context);
            // bulkInsert returns how many rows were inserted; for example, a list of 3 gives 3,
            // which counts as success, while 0 gives false even though the old rows are already
            // gone.
            if(context.getContentResolver().bulkInsert(DictProvider.DOWNLOAD_BOOK_INFO_URI, contentValues) > 0){
            	ret = true;
            }
        } catch (Exception e) {
            StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportKeyedError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString(),"error_report_provider_key", "error_provider_key_download");
            ret = false;
        }
        return ret;
    }
    
	/**
	 * Only the bookId of the argument is used; the number is concatenated straight into the where
	 * clause, so no selection arguments are passed. Returns true only if at least one row was
	 * removed; a null argument throws inside the try and yields false.
	 */
	public static boolean deleteByBookId(Context context, DownloadBookInfo downloadBookInfo) {
		boolean bRet = false;
        try{
        	ContentResolver resolver = context.getContentResolver();
        	String where = COLUMN_BOOK_ID + "=" + downloadBookInfo.bookId;
            int iRet = resolver.delete(DictProvider.DOWNLOAD_BOOK_INFO_URI, where, null);
            if (iRet > 0)
				bRet = true;
        }catch (Exception e) {
			StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
			ErrorReporter.reportKeyedError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString(),
					"error_report_provider_key", "error_report_provider_key");
		}
        return bRet;
	}
	
	/**
	 * A null where clause removes every row; false means either an empty table or a caught
	 * exception.
	 */
	public static boolean deleteAll(Context context) {
		boolean bRet = false;
        try{
        	ContentResolver resolver = context.getContentResolver();
            int iRet = resolver.delete(DictProvider.DOWNLOAD_BOOK_INFO_URI, null, null);
            if (iRet > 0)
				bRet = true;
        }catch (Exception e) {
			StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
			ErrorReporter.reportKeyedError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString(),
					"error_report_provider_key", "error_report_provider_key");
		}
        return bRet;
	}
    
    /**
     * _id is left out so AUTOINCREMENT assigns it, and the text_ and int_ columns stay NULL.
     */
    private static ContentValues toContentValues(DownloadBookInfo downInfo) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SUPPORT_VERSION, downInfo.supportVersion);
        values.put(COLUMN_SERVICE_VERSION, downInfo.serviceVersion);
        values.put(COLUMN_RESOURCE_SIZE, downInfo.resourceSize);
        values.put(COLUMN_BOOK_ID, downInfo.bookId);
        return values;
    }
	
    /**
     * A null projection returns every column, and getColumnIndex gives -1 for a missing name. The
     * column names come from the statement, so the check works even when the table has no rows.
     */
    private static boolean hasColumn(Context context, String columnName) {
        boolean ret = false;
        Cursor cursor = null;
        try {
        	cursor = context.getContentResolver().query(DictProvider.DOWNLOAD_BOOK_INFO_URI, null, null, null,
        			DownloadBookInfoTable.COLUMN_BOOK_ID + " ASC" + " limit 1" + " " + "offset 0");
            if (cursor != null) {
                int index = cursor.getColumnIndex(columnName);
                ret = (index == -1 ? false : true);
            }
        } catch (Exception e) {
        	StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportKeyedError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString(),"error_report_provider_key", "error_provider_key_download");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
    
    
    /**
     * Matches rows for the same book and support version whose stored service version is strictly
     * greater than serviceVersions. For example, a stored 5 against a passed 4 returns the row,
     * while a passed 5 returns null. Only the first matching row is read, and null also results
     * from no match or an error.
     */
    public static DownloadBookInfo queryDownloadInfo(Context context, int bookId, int supportVersion, int serviceVersions) {
    	DownloadBookInfo downInfo = null;
        Cursor cursor = null;
        String queryColumns[] = new String[] { COLUMN_BOOK_ID, COLUMN_SERVICE_VERSION, COLUMN_SUPPORT_VERSION, COLUMN_RESOURCE_SIZE };
        String selection = COLUMN_BOOK_ID + " = " + bookId 
        		          +" and " + COLUMN_SUPPORT_VERSION + " = " + supportVersion
        		          +" and " + COLUMN_SERVICE_VERSION + " > " + serviceVersions;
        try {
            cursor = context.getContentResolver().query(DictProvider.DOWNLOAD_BOOK_INFO_URI, queryColumns, selection, null, null);
            // The row count is checked first so moveToFirst and the reads below only run when a
            // row exists.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                downInfo = new DownloadBookInfo();
                int columnBookId = cursor.getColumnIndex(COLUMN_BOOK_ID);
                int columnResourceSize = cursor.getColumnIndex(COLUMN_RESOURCE_SIZE);
                int columnSupportVersion = cursor.getColumnIndex(COLUMN_SUPPORT_VERSION);
                int columnServiceVersion = cursor.getColumnIndex(COLUMN_SERVICE_VERSION);
                downInfo.bookId = cursor.getInt(columnBookId);
                downInfo.resourceSize = cursor.getLong(columnResourceSize);
                downInfo.supportVersion = cursor.getInt(columnSupportVersion);
                downInfo.serviceVersion = cursor.getInt(columnServiceVersion);
                Log.i("kkyuwen","DatabaseInfoTable["+ new Throwable().getStackTrace()[0].getLineNumber()
                		+"] queryDownloadInfoByBookId()  mBookId:" + downInfo.bookId + " mResourceSize:" + downInfo.resourceSize 
                		+ " mSupportVersion:" + downInfo.supportVersion + " mServiceSupportVersion:" + downInfo.serviceVersion);
            }
        } catch (Exception e) {
        	StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportKeyedError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString(),"error_report_provider_key", "error_provider_key_download");
            
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downInfo;
    }
    
    /**
     * Never returns null; an exception partway through the loop returns the rows read before it.
     */
    public static ArrayList<DownloadBookInfo>  queryAllDownloadInfo(Context context) {
    	ArrayList<DownloadBookInfo> downInfoList = new ArrayList<DownloadBookInfo>();
    	DownloadBookInfo downInfo = null;
    	Cursor cursor = null;
        // Only book id and size are selected, so supportVersion and serviceVersion stay 0 in every
        // returned item.
        String queryColumns[] = new String[] { COLUMN_BOOK_ID, COLUMN_RESOURCE_SIZE };
        try {
            cursor = context.getContentResolver().query(DictProvider.DOWNLOAD_BOOK_INFO_URI, queryColumns, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
            	cursor.moveToFirst();
                int columnBookId = cursor.getColumnIndex(COLUMN_BOOK_ID);
                int columnResourceSize = cursor.getColumnIndex(COLUMN_RESOURCE_SIZE);
                // A do-while fits here because moveToFirst already placed the cursor on the first
                // of at least one row.
                do {
                	downInfo = new DownloadBookInfo();
                	downInfo.resourceSize = cursor.getLong(columnResourceSize);
                	downInfo.bookId = cursor.getInt(columnBookId);
                	downInfoList.add(downInfo);
				} while (cursor.moveToNext());
            }
        } catch (Exception e) {
        	StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
            ErrorReporter.reportKeyedError(stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber(), e.toString(),"error_report_provider_key", "error_provider_key_download");
            
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downInfoList;
    }
    
    
    
    
}

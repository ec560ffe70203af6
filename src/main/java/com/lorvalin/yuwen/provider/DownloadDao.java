/*
 * Reads and writes rows of the download table through the content provider address
 * DictProvider.DOWNLOAD_URI. Each row converts to and from a DownloadInfo holder whose fields
 * mirror every column other than _id. Rows are looked up, updated and deleted by resource_name,
 * escaped as an SQL string literal. Every method except deleteAllResources catches any exception,
 * reports it with ErrorReporter, and falls back to false, an empty or partial list, or a
 * default-valued DownloadInfo. The ALTER statement adds unzip_status with default 1, so rows that
 * existed before it read back as unzipped.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.LinkedList;
import java.util.List;

public class DownloadDao {
	public static final String tableName = "download";
	private static final String idColumn = BaseColumns._ID;
	private static final String resourceName = "resource_name";
	private static final String serviceVersion = "service_version";
	private static final String serviceUserVersion = "service_userversion";
	private static final String supportVersion = "support_version";
	private static final String updateContent = "update_content";
	private static final String downloadUrl = "download_url";
	private static final String resourceSize = "resource_size";
	private static final String resourceMd5 = "resource_md5";
	private static final String localDownloadVersion = "local_download_version";
	private static final String localDownloadedSize = "local_downloaded_size";
	/**
	 * Kept as an INTEGER column. A Java boolean written through ContentValues is stored as 1 or 0,
	 * and both readers map any value above zero to true and everything else to false.
	 */
	private static final String unzipStatus = "unzip_status";

	/* create table sql */
	public static final String createTableSql = "CREATE TABLE IF NOT EXISTS "
			+ "\"" + tableName + "\"" + "( " + idColumn
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + resourceName + " TEXT, "
			+ serviceVersion + " INTEGER, " + serviceUserVersion + " TEXT, "
			+ supportVersion + " INTEGER, " + updateContent + " TEXT, "
			+ downloadUrl + " TEXT, " + resourceSize + " INTEGER, "
			+ resourceMd5 + " TEXT, " + localDownloadVersion + " INTEGER, "
			+ localDownloadedSize + " INTEGER, " + unzipStatus + " INTEGER" + ")";

	/* add unzip status sql */
	public static final String addUnzipStatusSql = "ALTER TABLE " + tableName + " ADD COLUMN " +
			unzipStatus + " INTEGER DEFAULT 1";

	/**
	 * Plain mutable holder with no validation. A new instance has null strings, zero numbers and
	 * unzipStatus false, which is exactly what getResource hands back when no row matches.
	 */
	public static class DownloadInfo {
		public String resourceName;
		public int serviceVersion;
		public String serviceUserVersion;
		public int supportVersion;
		public String updateContent;
		public String downloadUrl;
		public int resourceSize;
		public String resourceMd5;
		public int localDownloadVersion;
		public int localDownloadedSize;
		public boolean unzipStatus;
	}

	/**
	 * Writes every DownloadInfo field, the name included, as a new row. Nothing in the schema
	 * makes resource_name unique, so inserting one name twice gives two rows. Returns true only
	 * when the provider answers with a non-null row URI; a null answer or any exception, such as
	 * one from a null downloadInfo, yields false.
	 */
	public static boolean insertResource(Context ctx, DownloadInfo downloadInfo) {
		try {
			ContentResolver contentResolver = ctx.getContentResolver();
			ContentValues contentValues = new ContentValues();
			contentValues.put(resourceName, downloadInfo.resourceName);
			contentValues.put(serviceVersion, downloadInfo.serviceVersion);
			contentValues.put(serviceUserVersion, downloadInfo.serviceUserVersion);
			contentValues.put(supportVersion, downloadInfo.supportVersion);
			contentValues.put(updateContent, downloadInfo.updateContent);
			contentValues.put(downloadUrl, downloadInfo.downloadUrl);
			contentValues.put(resourceSize, downloadInfo.resourceSize);
			contentValues.put(resourceMd5, downloadInfo.resourceMd5);
			contentValues.put(localDownloadVersion, downloadInfo.localDownloadVersion);
			contentValues.put(localDownloadedSize, downloadInfo.localDownloadedSize);
			contentValues.put(unzipStatus, downloadInfo.unzipStatus);
			Uri insertUri = contentResolver.insert(
					DictProvider.DOWNLOAD_URI, contentValues);
			if (insertUri != null) {
				return true;
			}
		} catch (Exception e) {
			// A fresh Throwable's first frame is this method at this line, so the report names the
			// catch site in this file rather than where e was thrown. The exception itself is sent
			// only as its toString text.
			StackTraceElement[] bst = new Throwable().getStackTrace();
			StackTraceElement thisLine = bst[0];
			ErrorReporter.report(thisLine.getFileName() + ":" + thisLine.getLineNumber(), e.toString());
		}
		return false;
	}

	/**
	 * Builds the WHERE clause as text. String.valueOf turns a null name into the four letters
	 * null, and sqlEscapeString quotes the value and doubles inner quotes, so a name like it's
	 * becomes 'it''s'. Always returns an object, so a missing row can only be told apart from a
	 * default one by resourceName. With duplicate names, only the first row returned is read.
	 */
	public static DownloadInfo getResource(Context ctx, String name) {

		DownloadInfo downloadInfo = new DownloadInfo();

		/* selected columns */
		String[] columns = new String[] {resourceName, serviceVersion, serviceUserVersion, supportVersion,
				updateContent, downloadUrl, resourceSize, resourceMd5,
				localDownloadVersion, localDownloadedSize, unzipStatus};
		/* conditions */
		String selection = resourceName + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(name));
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(DictProvider.DOWNLOAD_URI,
					columns, selection, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				int resourceNameIndex = cursor.getColumnIndex(resourceName);
				int serviceVersionIndex = cursor.getColumnIndex(serviceVersion);
				int serviceUserVersionIndex = cursor.getColumnIndex(serviceUserVersion);
				int supportVersionIndex = cursor.getColumnIndex(supportVersion);
				int updateContentIndex = cursor.getColumnIndex(updateContent);
				int downloadUrlIndex = cursor.getColumnIndex(downloadUrl);
				int resourceSizeIndex = cursor.getColumnIndex(resourceSize);
				int resourceMd5Index = cursor.getColumnIndex(resourceMd5);
				int localDownloadVersionIndex = cursor.getColumnIndex(localDownloadVersion);
				int localDownloadedSizeIndex = cursor.getColumnIndex(localDownloadedSize);
				int unzipStatusIndex = cursor.getColumnIndex(unzipStatus);

				// If any read from here on throws, the caller still gets the holder with the
				// fields copied before the failure.
				downloadInfo.resourceName = cursor.getString(resourceNameIndex);
				downloadInfo.serviceVersion = cursor.getInt(serviceVersionIndex);
				downloadInfo.serviceUserVersion = cursor.getString(serviceUserVersionIndex);
				downloadInfo.supportVersion = cursor.getInt(supportVersionIndex);
				downloadInfo.updateContent = cursor.getString(updateContentIndex);
				downloadInfo.downloadUrl = cursor.getString(downloadUrlIndex);
				downloadInfo.resourceSize = cursor.getInt(resourceSizeIndex);
				downloadInfo.resourceMd5 = cursor.getString(resourceMd5Index);
				downloadInfo.localDownloadVersion = cursor.getInt(localDownloadVersionIndex);
				downloadInfo.localDownloadedSize = cursor.getInt(localDownloadedSizeIndex);
				// Any positive value counts as unzipped: 1, the ALTER default, gives true, and 0
				// gives false.
				if(cursor.getInt(unzipStatusIndex) > 0) {
					downloadInfo.unzipStatus = true;
				} else {
					downloadInfo.unzipStatus = false;
				}
			}
		} catch (Exception e) {
			StackTraceElement[] bst = new Throwable().getStackTrace();
			StackTraceElement thisLine = bst[0];
			ErrorReporter.report(thisLine.getFileName() + ":" + thisLine.getLineNumber(), e.toString());
		} finally {
			// Runs on success, on an empty result and after a reported exception, so the cursor is
			// closed on every path.
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadInfo;
	}

	/**
	 * Returns one DownloadInfo per row in the order the provider yields them, since no sort order
	 * is passed. The list is empty when the table is empty or the query returns null or fails at
	 * once. If a later row throws, the rows already added are still returned.
	 */
	public static List<DownloadInfo> getAllResources(Context ctx) {

		List<DownloadInfo> downloadInfos = new LinkedList<DownloadInfo>();

		/* selected columns */
		String[] columns = new String[] {resourceName, serviceVersion, serviceUserVersion, supportVersion,
				updateContent, downloadUrl, resourceSize, resourceMd5,
				localDownloadVersion, localDownloadedSize, unzipStatus};
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(DictProvider.DOWNLOAD_URI,
					columns, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				int resourceNameIndex = cursor.getColumnIndex(resourceName);
				int serviceVersionIndex = cursor.getColumnIndex(serviceVersion);
				int serviceUserVersionIndex = cursor.getColumnIndex(serviceUserVersion);
				int supportVersionIndex = cursor.getColumnIndex(supportVersion);
				int updateContentIndex = cursor.getColumnIndex(updateContent);
				int downloadUrlIndex = cursor.getColumnIndex(downloadUrl);
				int resourceSizeIndex = cursor.getColumnIndex(resourceSize);
				int resourceMd5Index = cursor.getColumnIndex(resourceMd5);
				int localDownloadVersionIndex = cursor.getColumnIndex(localDownloadVersion);
				int localDownloadedSizeIndex = cursor.getColumnIndex(localDownloadedSize);
				int unzipStatusIndex = cursor.getColumnIndex(unzipStatus);

				// A do-while because moveToFirst has already placed the cursor on a row;
				// moveToNext returning false ends the loop after the last one.
				do {
					DownloadInfo downloadInfo = new DownloadInfo();

					downloadInfo.resourceName = cursor.getString(resourceNameIndex);
					downloadInfo.serviceVersion = cursor.getInt(serviceVersionIndex);
					downloadInfo.serviceUserVersion = cursor.getString(serviceUserVersionIndex);
					downloadInfo.supportVersion = cursor.getInt(supportVersionIndex);
					downloadInfo.updateContent = cursor.getString(updateContentIndex);
					downloadInfo.downloadUrl = cursor.getString(downloadUrlIndex);
					downloadInfo.resourceSize = cursor.getInt(resourceSizeIndex);
					downloadInfo.resourceMd5 = cursor.getString(resourceMd5Index);
					downloadInfo.localDownloadVersion = cursor.getInt(localDownloadVersionIndex);
					downloadInfo.localDownloadedSize = cursor.getInt(localDownloadedSizeIndex);
					if(cursor.getInt(unzipStatusIndex) > 0) {
						downloadInfo.unzipStatus = true;
					} else {
						downloadInfo.unzipStatus = false;
					}

					downloadInfos.add(downloadInfo);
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
		return downloadInfos;
	}

	/**
	 * Passes no selection, so every row in the table is removed. Unlike the other methods it has
	 * no try block: any exception reaches the caller, and the deleted row count is dropped.
	 */
	public static void deleteAllResources(Context ctx) {
		ContentResolver contentResolver = ctx.getContentResolver();
		contentResolver.delete(DictProvider.DOWNLOAD_URI, null, null);
	}

	/**
	 * Deletes every row whose resource_name equals the escaped name, duplicates included. True
	 * means at least one row was deleted; false means none matched or an exception was reported.
	 */
	public static boolean deleteResource(Context ctx, String name) {
		try {
			ContentResolver contentResolver = ctx.getContentResolver();
			String selection = resourceName + "= " + DatabaseUtils.sqlEscapeString(String.valueOf(name));
			int num = contentResolver.delete(
					DictProvider.DOWNLOAD_URI, selection, null);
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
	 * Overwrites every row matching the name argument with the holder's values. A false return
	 * means no row matched or an error was reported.
	 */
	public static boolean updateResource(Context ctx, String name, DownloadInfo downloadInfo) {
		try {
			ContentResolver contentResolver = ctx.getContentResolver();
			ContentValues contentValues = new ContentValues();

			// resource_name is not written, so downloadInfo.resourceName is ignored and the row
			// keeps its name even if the two differ.
			contentValues.put(serviceVersion, downloadInfo.serviceVersion);
			contentValues.put(serviceUserVersion, downloadInfo.serviceUserVersion);
			contentValues.put(supportVersion, downloadInfo.supportVersion);
			contentValues.put(updateContent, downloadInfo.updateContent);
			contentValues.put(downloadUrl, downloadInfo.downloadUrl);
			contentValues.put(resourceSize, downloadInfo.resourceSize);
			contentValues.put(resourceMd5, downloadInfo.resourceMd5);
			contentValues.put(localDownloadVersion, downloadInfo.localDownloadVersion);
			contentValues.put(localDownloadedSize, downloadInfo.localDownloadedSize);
			contentValues.put(unzipStatus, downloadInfo.unzipStatus);

			String selection = resourceName + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(name));
			int num = contentResolver.update(DictProvider.DOWNLOAD_URI,
					contentValues, selection, null);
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
	 * Changes only local_downloaded_size, leaving the other columns as they were; returns false
	 * when no row has this name.
	 */
	public static boolean updateDownloadedSize(Context ctx, String name, int size) {
		try {
			ContentResolver contentResolver = ctx.getContentResolver();
			ContentValues contentValues = new ContentValues();

			contentValues.put(localDownloadedSize, size);

			String selection = resourceName + "= " + DatabaseUtils.sqlEscapeString(String.valueOf(name));
			int num = contentResolver.update(DictProvider.DOWNLOAD_URI,
					contentValues, selection, null);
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
	 * Sets only unzip_status, stored as 1 or 0, which getResource and getAllResources turn back
	 * into the same boolean.
	 */
	public static boolean updateUnzipStatus(Context ctx, String name, boolean status) {
		try {
			ContentResolver contentResolver = ctx.getContentResolver();
			ContentValues contentValues = new ContentValues();

			contentValues.put(unzipStatus, status);

			String selection = resourceName + "= " + DatabaseUtils.sqlEscapeString(String.valueOf(name));
			int num = contentResolver.update(DictProvider.DOWNLOAD_URI,
					contentValues, selection, null);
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
}

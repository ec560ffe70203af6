/*
 * Keeps a per-textbook list of favorited characters, reaching it only through the content provider
 * at DictProvider.FAVORITE_WORD_URI; a row counts as a duplicate when book id, lesson id and
 * character all match. Saving first deletes any duplicate, then trims the oldest row when the
 * table is full, then inserts, so re-saving a character replaces its old row instead of adding
 * another. The public methods catch exceptions around their provider calls and report them to
 * ErrorReporter. They then return false, null, 0 or the list built so far. The methods are static
 * and share only the column-name constants.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.ArrayList;
import java.util.List;

import words.detail.WordDetailTask;

public class FavoriteWordDao {
	/**
	 * 表名
	 */
	public static final String tableName = "favorite_word";
	private static final String columnId = "_id";
	private static final String columnBookId = "book_id";
	private static final String columnWord = "word";
	private static final String columnPinyin = "pinyin";
	private static final String columnTime = "time";
	private static final String columnType = "type";
	private static final String columnKewenId = "kewen_id";
	private static final String columnKewenNumber = "kewen_number";
	private static final String columnKewenName = "kewen_name";
	private static final String columnUnitNumber = "unit_number";
	private static final String columnUnitName = "unit_name";

	/**
	 * kewen_number is declared TEXT while unit_number is INTEGER, which decides how
	 * getWordsByBookId orders rows.
	 */
	public static final String createTableSql = "CREATE TABLE IF NOT EXISTS \"" + tableName + "\"("
			+ " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " book_id INTEGER,"
			+ " word TEXT,"
			+ " pinyin TEXT,"
			+ " time INTEGER,"
			+ " type INTEGER,"
			+ " kewen_id INTEGER,"
			+ " kewen_number TEXT,"
			+ " unit_number INTEGER,"
			+ " unit_name TEXT,"
			+ " kewen_name TEXT)";

	// 收藏单词表最大行数，如果超出此数量，将删除最早的记录
	private static final int maxRows = 5000;

	/**
	 * 保存到收藏本子
	 */
	public static boolean addWord(Context context, WordDetailTask w) {
		// A record missing book, lesson or unit data only triggers the debug assertion here and is
		// still inserted, but getWordsByBookId will later skip it when reading.
		if (w.mBookId == 0 || w.mKewenId == 0 || TextUtils.isEmpty(w.mKewenName) || TextUtils.isEmpty(w.mUnitName)
				|| w.mUnitNumber == 0) {
			DebugAssert.failWithMessage(w.mWord + " mBookId:" + w.mBookId + " mKewenId:" + w.mKewenId + " mKewenName:"
					+ w.mKewenName + " mKewenNumber:" + w.mKewenNumber + " mUnitName:" + w.mUnitName + " mUnitNumber:"
					+ w.mUnitNumber);
		}
		// Stays false unless the insert returns a row Uri; the two helper calls catch their own
		// exceptions, so their failures do not prevent the insert.
		boolean upsertSuccess = false;
		try {
			ContentResolver resolver = context.getContentResolver();
			// 先判断该课文中是否已存在该汉字，有则删除原记录
			deleteExistingWord(resolver, w.mBookId, w.mKewenId, w.mWord);
			// 如果插入更多的数据，删除时间最早的记录
			trimToMaxRows(resolver);
			// 插入/更新
			ContentValues values = new ContentValues();
			values.put(columnBookId, w.mBookId);
			values.put(columnWord, w.mWord);
			values.put(columnPinyin, w.mPinyin);
			values.put(columnTime, w.mTime);
			// The type column stores mPosition, and getWordsByBookId reads it back into mPosition.
			values.put(columnType, w.mPosition);
			values.put(columnKewenId, w.mKewenId);
			values.put(columnKewenNumber, w.mKewenNumber);
			values.put(columnKewenName, w.mKewenName);
			values.put(columnUnitNumber, w.mUnitNumber);
			values.put(columnUnitName, w.mUnitName);
			Uri uri = resolver.insert(DictProvider.FAVORITE_WORD_URI, values);
			if (uri != null) {
				upsertSuccess = true;
			}
		} catch (Exception e) {
			// Element 0 of a freshly created Throwable is this method at the line where it is
			// created, so the report names the catch block, not where e was thrown; e.toString()
			// adds only the exception class and message.
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
		}
		return upsertSuccess;
	}

	/**
	 * 从收藏本子删除指定的一个汉字
	 */
	public static boolean deleteWord(Context context, int bookId, int kewenId, String word) {
		try {
			ContentResolver cmd = context.getContentResolver();
			// The ids are numbers joined straight into the SQL, while the character is bound
			// through "?"; String.valueOf turns a null word into the text "null", which is then
			// matched literally.
			String selection = columnBookId + " = " + bookId + " AND " + columnKewenId + " = " + kewenId + " AND "
					+ columnWord + "= ?";
			String[] selectionArgs = new String[] { String.valueOf(word) };
			// True only when at least one row was removed, so a character that was never saved
			// returns false.
			int ret = cmd.delete(DictProvider.FAVORITE_WORD_URI, selection, selectionArgs);
			if (ret > 0) {
				return true;
			}
		} catch (Exception e) {
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
		}
		return false;
	}

	/**
	 * 从收藏本子删除指定的一个汉字
	 * 
	 * @param w
	 * @return 删除成功返回w，否则返回null
	 */
	public static WordDetailTask deleteById(Context context, WordDetailTask w) {
		try {
			ContentResolver cmd = context.getContentResolver();
			// Matches the primary key only, so w.mId must come from a row read back by
			// getWordsByBookId.
			final String selection = columnId + "=" + w.mId;
			int ret = cmd.delete(DictProvider.FAVORITE_WORD_URI, selection, null);
			if (ret > 0) {
				return w;
			}
		} catch (Exception e) {
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
		}
		return null;
	}

	/**
	 * 从收藏本子删除指定课本的所有汉字
	 * 
	 * @return true
	 */
	public static boolean deleteByBookId(Context context, int bookId) {
		try {
			ContentResolver cmd = context.getContentResolver();
			String selection = columnBookId + " = " + bookId;
			// The number of deleted rows is ignored, and true is returned even after an exception
			// has been reported.
			cmd.delete(DictProvider.FAVORITE_WORD_URI, selection, null);
		} catch (Exception e) {
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
		}
		return true;
	}

	/**
	 * 如果插入更多的数据，删除时间最早的记录
	 */
	private static void trimToMaxRows(ContentResolver resolver) {
		Cursor cursor = null;
		try {
			// Reads every id ordered by time ascending only to reach the oldest one; a single row
			// is deleted per call, so a table already over the limit is not brought back down.
			// With 5003 rows, one delete and one insert leave it at 5003.
			cursor = resolver.query(DictProvider.FAVORITE_WORD_URI, new String[] { columnId }, null, null, columnTime
					+ " ASC");
			// The test is >= rather than >, so at exactly 5000 rows one row is removed before the
			// insert and the table stays at 5000.
			if (cursor != null && cursor.getCount() >= maxRows) {
				cursor.moveToFirst();
				int id = cursor.getInt(cursor.getColumnIndex(columnId));
				String selection = columnId + "=" + id;
				resolver.delete(DictProvider.FAVORITE_WORD_URI, selection, null);
			}
		} catch (Exception e) {
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 删除已存在的汉字,同一个课文，相同的汉字，就是相同的
	 */
	private static void deleteExistingWord(ContentResolver resolver, int bookId, int kewenId, String word) {
		Cursor cursor = null;
		try {
			String selection = columnBookId + " = " + bookId + " AND " + columnKewenId + " = " + kewenId + " AND "
					+ columnWord + "= ?";
			String[] selectionArgs = new String[] { String.valueOf(word) };
			// The query only checks existence; the delete then uses the same selection, so every
			// duplicate row is removed, not just one.
			cursor = resolver.query(DictProvider.FAVORITE_WORD_URI, null, selection, selectionArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
				resolver.delete(DictProvider.FAVORITE_WORD_URI, selection, selectionArgs);
			}
		} catch (Exception e) {
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 指定课本收藏的汉字数
	 */
	public static int countByBookId(Context context, int bookId) {
		Cursor cursor = null;
		try {
			String selection = columnBookId + " = " + bookId;
			// Counts every row of the book, including incomplete ones that getWordsByBookId skips,
			// so this number can be larger than that list's size.
			cursor = context.getContentResolver().query(DictProvider.FAVORITE_WORD_URI, null, selection, null, null);
			if (cursor == null) {
				return 0;
			}
			return cursor.getCount();
		} catch (Exception e) {
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Builds WordDetailTask objects from the stored rows, ordered by unit number and then lesson
	 * number, and drops incomplete records.
	 */
	public static List<WordDetailTask> getWordsByBookId(Context context, int bookId) {
		List<WordDetailTask> words = new ArrayList<WordDetailTask>();
		Cursor cursor = null;
		String[] columns = new String[] { columnId, columnWord, columnPinyin, columnTime, columnType, columnBookId,
				columnKewenId, columnKewenNumber, columnUnitNumber, columnUnitName, columnKewenName };
		String selection = null;
		// A negative bookId leaves the selection null, which returns the favorites of all books.
		if (bookId >= 0) {
			selection = columnBookId + " = " + bookId;
		}
		// Because kewen_number is a TEXT column, lessons sort as strings, so "10" comes before
		// "9".
		String sort = columnUnitNumber + " ASC, " + columnKewenNumber + " ASC";
		try {
			cursor = context.getContentResolver().query(DictProvider.FAVORITE_WORD_URI, columns, selection, null, sort);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Column indexes are looked up once before the loop rather than on every row.
				final int columnIdIndex = cursor.getColumnIndex(columnId);
				int columnWordIndex = cursor.getColumnIndex(columnWord);
				int columnPinyinIndex = cursor.getColumnIndex(columnPinyin);
				int columnTimeIndex = cursor.getColumnIndex(columnTime);
				int columnTypeIndex = cursor.getColumnIndex(columnType);
				int columnBookIdIndex = cursor.getColumnIndex(columnBookId);
				int columnKewenIdIndex = cursor.getColumnIndex(columnKewenId);
				int columnKewenNumberIndex = cursor.getColumnIndex(columnKewenNumber);
				int columnKewenNameIndex = cursor.getColumnIndex(columnKewenName);
				int columnUnitNumberIndex = cursor.getColumnIndex(columnUnitNumber);
				int columnUnitNameIndex = cursor.getColumnIndex(columnUnitName);
				do {
					WordDetailTask word = new WordDetailTask();
					word.mId = cursor.getInt(columnIdIndex);
					word.mWord = cursor.getString(columnWordIndex);
					word.mPinyin = cursor.getString(columnPinyinIndex);
					word.mTime = cursor.getLong(columnTimeIndex);
					word.mPosition = cursor.getInt(columnTypeIndex);
					word.mBookId = cursor.getInt(columnBookIdIndex);
					word.mKewenId = cursor.getInt(columnKewenIdIndex);
					word.mKewenNumber = cursor.getString(columnKewenNumberIndex);
					word.mKewenName = cursor.getString(columnKewenNameIndex);
					word.mUnitNumber = cursor.getInt(columnUnitNumberIndex);
					word.mUnitName = cursor.getString(columnUnitNameIndex);
					// 跳过课本、课文或单元信息不完整的记录
					if (word.mBookId == 0 || word.mKewenId == 0 || TextUtils.isEmpty(word.mKewenName)
							|| TextUtils.isEmpty(word.mUnitName) || word.mUnitNumber == 0) {
						// Inside a do-while, continue jumps to the moveToNext() condition, so a
						// skipped row still advances the cursor and cannot loop forever.
						continue;
					} else {
						words.add(word);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return words;
	}

	/**
	 * Uses the same book, lesson and character match as deleteExistingWord, with the clauses in
	 * another order, and fetches only _id because the row count is all that matters.
	 */
	public static boolean containsWord(Context context, int bookId, int kewenId, String word) {
		boolean contains = false;
		Cursor cursor = null;
		String[] columns = new String[] { columnId };
		String selection = columnBookId + " = " + bookId + " AND " + columnWord + "= ? AND "
				+ columnKewenId + " = " + kewenId;
		String[] selectionArgs = new String[] { String.valueOf(word) };
		try {
			cursor = context.getContentResolver().query(DictProvider.FAVORITE_WORD_URI, columns, selection,
					selectionArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
				contains = true;
			}
		} catch (Exception e) {
			StackTraceElement[] traceElement = new Throwable().getStackTrace();
			ErrorReporter.report(traceElement[0].getFileName() + ":" + traceElement[0].getLineNumber(), e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contains;
	}
}

/*
 * Reads single rows from the cizu table of an open SQLiteDatabase into CizuInfo objects, fetching
 * only the columns chosen by a bit mask of FLAG_* values. buildColumnList turns the mask into a
 * column list, each query method passes that list to SQLiteDatabase.query, and readCizuRow reads
 * back only the columns present in the same list, so the list ties the two steps together. Errors
 * are reported through ErrorReporter, and the methods return a default CizuInfo instead of
 * throwing.
 */
package com.lorvalin.yuwen.db.ciku;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.LinkedList;
import java.util.List;

public class CizuQuery {
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	
	/**
	 * Flags are OR-ed together and each one adds a single column in buildColumnList; for example
	 * FLAG_TYPE | FLAG_PINYIN (4 | 32 = 36) requests the type and pinyin columns.
	 */
	public static final long FLAG_ID = 1<<0;
	public static final long FLAG_WORD = 1<<1;
	public static final long FLAG_TYPE = 1<<2;
	public static final long FLAG_FREQUENCY = 1<<3;
	public static final long FLAG_CONTENT = 1<<4;
	public static final long FLAG_PINYIN = 1<<5;
	public static final long FLAG_SYNONYMS = 1<<6;
	public static final long FLAG_ANTONYMS = 1<<7;
	
	/**
	 * Has all bits set, so every flag test in buildColumnList passes.
	 */
	public static final long FLAG_ALL = -1L;
	
	private static final String CIZU_TABLE = "cizu";
	
	private static final String EMPTY_TEXT_A =  "";
	private static final String EMPTY_TEXT_B =  "";
	private static final String TYPE_COLUMN = "type";
	private static final String FREQUENCY_COLUMN = "cipin";
	private static final String EMPTY_TEXT_C = "";
	private static final String PINYIN_COLUMN = "pinyin";
	private static final String SYNONYM_COLUMN = "tongyici";
	private static final String ANTONYM_COLUMN = "fanyici";
	
	/**
	 * Adds columns in a fixed order, one for each set flag. Bits above FLAG_ANTONYMS are ignored,
	 * and a mask of 0 gives an empty list.
	 */
	private static List<String> buildColumnList(long flags) {
		List<String> columnList = new LinkedList<String>();
		if((flags & FLAG_ID) != 0) {
			columnList.add(EMPTY_TEXT_A);
		}
		if ((flags & FLAG_WORD) != 0) {
			columnList.add(EMPTY_TEXT_B);
		}
		if ((flags & FLAG_TYPE) != 0) {
			columnList.add(TYPE_COLUMN);
		}
		if ((flags & FLAG_FREQUENCY) != 0) {
			columnList.add(FREQUENCY_COLUMN);
		}
		if ((flags & FLAG_CONTENT) != 0) {
			columnList.add(EMPTY_TEXT_C);
		}
		if ((flags & FLAG_PINYIN) != 0) {
			columnList.add(PINYIN_COLUMN);
		}
		if ((flags & FLAG_SYNONYMS) != 0) {
			columnList.add(SYNONYM_COLUMN);
		}
		if ((flags & FLAG_ANTONYMS) != 0) {
			columnList.add(ANTONYM_COLUMN);
		}
		return columnList;
	}
	
	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * The cursor must already be on a row. Columns are found by name, so the order of columnList
	 * does not matter. A field whose column was not requested keeps its Java default of 0 or null.
	 */
	private static CizuInfo readCizuRow(List<String> columnList, Cursor cursor) {
		CizuInfo info = new CizuInfo();
		if (columnList.contains(EMPTY_TEXT_A)) {
			info.id = cursor.getInt(cursor.getColumnIndex(EMPTY_TEXT_A));
		}
		if (columnList.contains(EMPTY_TEXT_B)) {
			info.word = cursor.getString(cursor.getColumnIndex(EMPTY_TEXT_B));
			// A NULL word becomes an empty string, so a requested word is never null.
			if (info.word == null) {
				info.word = "";
			}
		}
		if (columnList.contains(TYPE_COLUMN)) {
			info.type = cursor.getInt(cursor.getColumnIndex(TYPE_COLUMN));
		}
		if (columnList.contains(FREQUENCY_COLUMN)) {
			info.frequency = cursor
					.getInt(cursor.getColumnIndex(FREQUENCY_COLUMN));
		}
		// text columns below are stored with one enclosing character on each side
		if (columnList.contains(EMPTY_TEXT_C)) {
			info.content = cursor.getString(cursor.getColumnIndex(EMPTY_TEXT_C));
			// Only values longer than two characters keep anything. For example, the
			// five-character "(abc)" becomes "abc", while null, empty or two-character values
			// become "".
			if (TextUtils.isEmpty(info.content) == false && info.content.length() > 2) {
				info.content = info.content.substring(1, info.content.length() - 1);
			} else {
				info.content = "";
			}
		}
		// Pinyin, synonyms and antonyms are trimmed the same way as content, so a three-character
		// value keeps only its middle character.
		if (columnList.contains(PINYIN_COLUMN)) {
			info.pinyin = cursor.getString(cursor.getColumnIndex(PINYIN_COLUMN));
			if (TextUtils.isEmpty(info.pinyin) == false && info.pinyin.length() > 2) {
				info.pinyin = info.pinyin.substring(1, info.pinyin.length() - 1);
			} else {
				info.pinyin = "";
			}
		}
		if (columnList.contains(SYNONYM_COLUMN)) {
			info.synonyms = cursor.getString(cursor
					.getColumnIndex(SYNONYM_COLUMN));
			if (TextUtils.isEmpty(info.synonyms) == false && info.synonyms.length() > 2) {
				info.synonyms = info.synonyms.substring(1,info.synonyms.length() - 1);
			} else {
				info.synonyms = "";
			}
		}
		if (columnList.contains(ANTONYM_COLUMN)) {
			info.antonyms = cursor
					.getString(cursor.getColumnIndex(ANTONYM_COLUMN));
			if (TextUtils.isEmpty(info.antonyms) == false && info.antonyms.length() > 2) {
				info.antonyms = info.antonyms.substring(1,info.antonyms.length() - 1);
			} else {
				info.antonyms = "";
			}
		}
		return info;
	}
	
	/**
	 * FLAG_WORD is always added, so the word column is read back. The result starts with word set
	 * to the argument, so when nothing matches or the query throws, the caller gets that word with
	 * id 0, and buildDictationList treats id 0 as not found.
	 */
	static CizuInfo queryByWord(SQLiteDatabase db, String word, long flags) {
		List<String> columnList = buildColumnList(flags | FLAG_WORD);
		
		String whereClause =  "" + escapeQuotes(word) +"'";
		
		CizuInfo info = new CizuInfo();
		info.word = word;
		Cursor query = null;
		try {
			query = db.query(CIZU_TABLE,
					columnList.toArray(new String[] {}), whereClause, null,
					null, null, null);
			// A new cursor sits before its first row, so moveToFirst is needed. Any further
			// matching rows are ignored.
			if (query != null && query.getCount() > 0) {
				query.moveToFirst();
				info = readCizuRow(columnList, query);
			}
		} catch (Exception e) {
			// Labels the report with the file and line of this statement, taken from a new
			// Throwable's top frame, rather than the line where the exception was thrown.
			StackTraceElement tmp = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(tmp.getFileName() + ":" + tmp.getLineNumber(),
					e.toString());
		} finally {
			// Closing in finally releases the cursor on both the normal path and the exception
			// path.
			if (null != query)
				query.close();
		}
		return info;
	}
	
	/**
	 * FLAG_ID is always added. When nothing matches or the query fails, the result is a fresh
	 * CizuInfo with id 0 and all strings null.
	 */
	static CizuInfo queryById(SQLiteDatabase db, int id, long flags) {
		List<String> columnList = buildColumnList(flags | FLAG_ID);
		String whereClause =  "" + id;

		CizuInfo info = new CizuInfo();
		Cursor query = null;
		try {
			query = db.query(CIZU_TABLE,
					columnList.toArray(new String[] {}), whereClause, null,
					null, null, null);
			if (query != null && query.getCount() > 0) {
				query.moveToFirst();
				info = readCizuRow(columnList, query);
			}
		} catch (Exception e) {
			StackTraceElement tmp = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(tmp.getFileName() + ":" + tmp.getLineNumber(),
					e.toString());
		} finally {
			if (null != query)
				query.close();
		}
		return info;
	}
	
	/**
	 * A plain holder filled by readCizuRow. Text fields read from a row are never null.
	 */
	public static class CizuInfo {
		public int id;
		public String word;				//词语本身
		public int type;				//词语类型（数字）
		public int frequency;			//词语频率
		public String content;			//词语成语解释
		public String pinyin;			//词语拼音
		public String synonyms;			//同义词
		public String antonyms;			//反义词
	}
}

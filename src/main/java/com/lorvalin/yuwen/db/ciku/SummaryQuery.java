/*
 * Reads rows of the summary table and parses each row's packed cizu column into SummaryItem
 * objects. As in CizuQuery, a FLAG_* mask picks the columns through buildColumnList, and
 * readSummaryRow reads back only those columns. The cizu text has its outer characters stripped,
 * is split into items on '#', and each item is split on '`' into a two-character difficulty code
 * plus word and a pinyin. querySummaryByWordAndPinyin returns the first matching row,
 * querySummariesByWord returns every matching row that produced an items array, and both report
 * exceptions through ErrorReporter instead of throwing.
 */
package com.lorvalin.yuwen.db.ciku;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SummaryQuery {
	/**
	 * readSummaryRow splits on the literal characters "#" and "`" rather than on these constants.
	 */
	private static final String ITEM_SEPARATOR = "#";//条目分割符
	private static final String FIELD_SEPARATOR = "`";//字段分割符
	/**
	 * The same character DictionaryManager.buildDictationList splits cizu pinyin on.
	 */
	public static final String PINYIN_SEPARATOR = "%";
	public static final String PREFIX_MARK = "@";//前缀标记符
	
	/**
	 * Bit values in the same style as CizuQuery's but a separate set; FLAG_ALL, which is -1,
	 * selects every column.
	 */
	public static final long FLAG_ID = 1 << 0;
	public static final long FLAG_WORD = 1 << 1; //汉字字
	public static final long FLAG_PINYIN_KEY = 1 << 2; //所有汉字拼音
	public static final long FLAG_ZI_PINYIN = 1 << 3; //汉字字的拼音
	public static final long FLAG_CIZU = 1 << 4; //词语

	public static final long FLAG_ALL = -1L;

	private static final String SUMMARY_TABLE = "summary";
	
	private static final String EMPTY_TEXT_D =  "";
	private static final String EMPTY_TEXT_E =  "";
	private static final String EMPTY_TEXT_F =  "";
	private static final String ZI_PINYIN_COLUMN = "zi_pinyin";
	private static final String CIZU_COLUMN = "cizu";
	
	
	private static List<String> buildColumnList(long flags) {
		List<String> columnList = new LinkedList<String>();
		if ((flags & FLAG_ID) != 0) {
			columnList.add(EMPTY_TEXT_D);
		}
		if ((flags & FLAG_WORD) != 0) {
			columnList.add(EMPTY_TEXT_E);
		}
		if ((flags & FLAG_PINYIN_KEY) != 0) {
			columnList.add(EMPTY_TEXT_F);
		}
		if ((flags & FLAG_ZI_PINYIN) != 0) {
			columnList.add(ZI_PINYIN_COLUMN);
		}
		if ((flags & FLAG_CIZU) != 0) {
			columnList.add(CIZU_COLUMN);
		}
		return columnList;
	}
	
	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Maps the codes "00" through "60", in steps of ten, to 0 through 6, so "30" gives 3. Any
	 * other code is reported through DebugAssert and gives 0. A null argument throws from equals.
	 */
	public static int parseDifficulty(String difficulty) {
		if (difficulty.equals("00")) {
			return 0;
		}
		if (difficulty.equals("10")) {
			return 1;
		}
		if (difficulty.equals("20")) {
			return 2;
		}
		if (difficulty.equals("30")) {
			return 3;
		}
		if (difficulty.equals("40")) {
			return 4;
		}
		if (difficulty.equals("50")) {
			return 5;
		}
		if (difficulty.equals("60")) {
			return 6;
		}
		DebugAssert.failWithMessage(difficulty);
		return 0;
	}

	/**
	 * items stays null when the cizu column was not requested, was empty or was two characters or
	 * fewer. Otherwise it holds only entries of at most four characters, which may be none.
	 */
	public static class SummaryInfo {
		public int id;
		public String word;
		public String pinyin;//所有汉字拼音
		public String ziPinyin;// 汉字拼音
		public SummaryItem[] items;
	}

	/**
	 * type is the parseDifficulty value, from 0 to 6.
	 */
	public static class SummaryItem {
		public String word;
		public String pinyin;//词语拼音
		public int type;
	}
	
	/**
	 * The cursor must already be on a row. Requested text columns that are NULL become "".
	 */
	private static SummaryInfo readSummaryRow(List<String> columnList, Cursor cursor) {
		SummaryInfo info = new SummaryInfo();
		if (columnList.contains(EMPTY_TEXT_D)) {
			info.id = cursor.getInt(cursor.getColumnIndex(EMPTY_TEXT_D));
		}
		if (columnList.contains(EMPTY_TEXT_E)) {
			info.word = cursor.getString(cursor.getColumnIndex(EMPTY_TEXT_E));
			if (info.word == null) {
				info.word = "";
			}
		}
		if (columnList.contains(EMPTY_TEXT_F)) {
			info.pinyin = cursor.getString(cursor.getColumnIndex(EMPTY_TEXT_F));
			if (info.pinyin == null) {
				info.pinyin = "";
			}
		}
		if (columnList.contains(ZI_PINYIN_COLUMN)) {
			info.ziPinyin = cursor.getString(cursor.getColumnIndex(ZI_PINYIN_COLUMN));
			if (info.ziPinyin == null) {
				info.ziPinyin = "";
			}
		}
		if (columnList.contains(CIZU_COLUMN)) {
			String cizu = cursor.getString(cursor.getColumnIndex(CIZU_COLUMN));
			if (TextUtils.isEmpty(cizu) == false) {
				if (cizu.length() > 2) {
					// strip the enclosing characters, then split into entries
					cizu = cizu.substring(1, cizu.length() - 1);
					// For example, after stripping, "10@ab`p1#20cd`p2" splits into "10@ab`p1" and
					// "20cd`p2".
					String[] cizuArray = cizu.split("#");
					if (cizuArray.length > 0) {
						int length = cizuArray.length;
						List<SummaryItem> itemList = new ArrayList<SummaryItem>();
						
						for (int i = 0; i < length; i++) {
							SummaryItem item = new SummaryItem();
							String cizuInfo = cizuArray[i]; 
							String[] infoArray = cizuInfo.split("`");//分隔成mix、 word、 pinyin
							// "10@ab`p1" gives type 1, word "ab" and pinyin "p1". An item shorter
							// than two characters, or one with no '`', throws here; the exception
							// reaches the query method's catch and this row is lost.
							item.type = parseDifficulty(infoArray[0].substring(0, 2));//mix短词语类型
							infoArray[0] = infoArray[0].substring(2, infoArray[0].length());//mix前缀
							if (infoArray[0].startsWith("@")) {//短词语去除前缀情况
								infoArray[0] = infoArray[0].substring(1, infoArray[0].length());
							}
							item.word = infoArray[0];
							item.pinyin = infoArray[1];
							// Longer entries are dropped, so a five-character word never reaches
							// items.
							if (item.word.length() <= 4) {
								itemList.add(item);
							}
						}
						// If every entry was dropped, items is an empty array rather than null, so
						// querySummariesByWord still keeps the row.
						int size = itemList.size();
						info.items = new SummaryItem[size];
						for (int i = 0; i < size; i++) {
							info.items[i] = itemList.get(i);
						}
					}
				}
			}
		}
		return info;
	}

	/**
	 * FLAG_WORD is always added. It matches on both the word and zi_pinyin values, with both
	 * quote-escaped, and reads only the first row. With no match or on error it returns a
	 * SummaryInfo whose items is null.
	 */
	static SummaryInfo querySummaryByWordAndPinyin(SQLiteDatabase db,String word, String pinyin, long flags) {
		List<String> columnList = buildColumnList(flags | FLAG_WORD);
		String whereClause = "" + escapeQuotes(word) + "' AND " + ZI_PINYIN_COLUMN + " = '" + escapeQuotes(pinyin) + "'";
		SummaryInfo info = new SummaryInfo();
		Cursor query = null;
		try {
			query = db.query(SUMMARY_TABLE,
					columnList.toArray(new String[] {}), whereClause, null,null, null, null);
			if (query != null && query.getCount() > 0) {
				query.moveToFirst();
				info = readSummaryRow(columnList, query);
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
	 * Rows whose items is null are skipped. If parsing a row throws, the loop stops and the rows
	 * collected before it are still returned.
	 */
	static List<SummaryInfo> querySummariesByWord(SQLiteDatabase db,String word, long flags) {
		List<String> columnList = buildColumnList(flags | FLAG_WORD);
		String whereClause = "" + escapeQuotes(word) + "'";
		List<SummaryInfo> infoList = new ArrayList<SummaryInfo>();
		Cursor query = null;
		try {
			query = db.query(SUMMARY_TABLE,
					columnList.toArray(new String[] {}), whereClause, null,
					null, null, null);
			if (query != null && query.getCount() > 0) {
				query.moveToFirst();
				// Sized to the row count because at most one SummaryInfo is added per row.
				infoList = new ArrayList<SummaryInfo>(query.getCount());
				do {
					SummaryInfo info = readSummaryRow(columnList, query);
					if(info.items != null)
						infoList.add(info);
				} while (query.moveToNext());
			}
		} catch (Exception e) {
			StackTraceElement tmp = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(tmp.getFileName() + ":" + tmp.getLineNumber(),
					e.toString());
		} finally {
			if (null != query)
				query.close();
		}
		return infoList;
	}
}

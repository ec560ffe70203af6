/*
 * Gives the app lazy, read-only access to one SQLite dictionary file in the dict folder under the
 * app root path, through a single shared instance. Every query method first calls open(), which
 * opens the file once and caches the handle, its version and the opened flag. If the file is
 * absent or fails to open, queries return an empty list or map, a blank Info, zero or null instead
 * of throwing. The SQL itself lives in ZiTable's static helpers, which receive the cached handle.
 * close() drops the handle so the next query opens the file again.
 */
package com.lorvalin.yuwen.db.zidian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.activity.SplashActivity;
import com.lorvalin.yuwen.db.CorruptionHandler;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.ChecksumUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DictionaryDatabase {
	private static final String EMPTY_NAME = SplashActivity.ZIDIAN_DB_NAME;
	private static final int MAX_RESULTS = 999;

	private static DictionaryDatabase instance;

	/**
	 * Set only after a successful open and cleared by close; while it is true, open() returns at
	 * once without touching the file system.
	 */
	private boolean opened;
	private SQLiteDatabase database;
	/**
	 * User version read from the database header when the file is opened, and cached until close.
	 */
	private int version;

	private DictionaryDatabase() {
	}

	public static DictionaryDatabase getInstance() {
		if (instance == null) {
			instance = new DictionaryDatabase();
			// The dict directory is created as soon as the instance exists, so other code can
			// place the file there before the first open; the mkdirs result is ignored.
			String path = AppState.getRootPath() + "dict/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return instance;
	}

	/**
	 * Returns true when the handle is usable. A missing file gives a quiet false, while an open
	 * failure is also passed to ErrorReporter, tagged with the file and line of this method's
	 * frame.
	 */
	private boolean open() {
		if (opened) {
			return true;
		}

		String name = getDbPath() + EMPTY_NAME;
		File file = new File(name);
		if (!file.exists()) {
			return false;
		}

		try {
			database = SQLiteDatabase.openDatabase(name, null,
					SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
			version = database.getVersion();
		} catch (Exception e) {
			StackTraceElement elem = new Throwable().getStackTrace()[0];
			ErrorReporter.report(elem.getFileName() + ":" + elem.getLineNumber(), e.toString());
			return false;
		}

		opened = true;
		return true;
	}

	public void removeEntries(String sql) {
		if (!open()) {
			return;
		}

		ZiTable.execSql(database, sql);
	}

	public long getDbSize() {
		String path = getDbPath() + EMPTY_NAME;
		return ChecksumUtils.getFileChecksum(path);
	}

	public String getDbName() {
		return EMPTY_NAME;
	}

	public String getDbPath() {
		return AppState.getRootPath() + "dict/";
	}

	public int getVersion() {
		if (!open()) {
			return 0;
		}
		return version;
	}

	public boolean isDatabaseFilePresent() {
		String name = getDbPath() + EMPTY_NAME;
		File file = new File(name);
		return file.exists();
	}

	public List<ZiTable.Info> queryWords(String chars, int type, long max) {
		if (!open()) {
			return new ArrayList<ZiTable.Info>(0);
		}

		return ZiTable.queryByBushou(database, chars, type, max);
	}

	/**
	 * When the file cannot be opened this returns a new blank Info rather than null, so callers
	 * can read it without a null check.
	 */
	public ZiTable.Info queryById(int count, long maxNum) {
		if (!open()) {
			return new ZiTable.Info();
		}

		return ZiTable.queryById(database, count, maxNum);
	}

	public ZiTable.Info queryByIdAndType(int bushou, long maxNum, int count) {
		if (!open()) {
			return new ZiTable.Info();
		}

		return ZiTable.queryByIdAndMinZipin(database,bushou,maxNum,count);
	}

	public List<ZiTable.Info> queryPrefix(final String pinyin, int shipin, long version) {
		if (!open()) {
			return new ArrayList<ZiTable.Info>(0);
		}
		return ZiTable.queryByPyLike(database, pinyin, shipin, version);

	}

	public ZiTable.Info queryByText(String word, long maxNum) {
		if (!open()) {
			return new ZiTable.Info();
		}

		return ZiTable.queryByZi(database, word, maxNum);
	}

	public Map<String, Integer> countWords(final List<String> words) {
		if (!open()) {
			return new HashMap<String, Integer>();
		}
		return ZiTable.queryStrokeCountMap(database, words);
	}

	public List<ZiTable.Info> queryList(String pyList, long max) {
		if (!open()) {
			return new ArrayList<ZiTable.Info>(0);
		}

		return ZiTable.queryByChars(database, pyList, max);
	}

	public LinkedHashMap<String, List<ZiTable.Info>> groupDetails(ZiTable.Info ziInfo, int type, long max) {
		LinkedHashMap<String, List<ZiTable.Info>> results = new LinkedHashMap<String, List<ZiTable.Info>>();
		// An id of 0 is treated as no character, so nothing is queried and the map comes back
		// empty.
		if (open() && ziInfo.id != 0) {
			// The pinyin field holds several readings joined by '#'; for example "a#b" produces
			// groups keyed "a" then "b", in that order because a LinkedHashMap keeps insertion
			// order, and a reading with no similar characters gets no entry.
			String[] pinyins = ziInfo.pinyin.split("#");
			for (String pinyin : pinyins) {
				List<ZiTable.Info> subitems = ZiTable.querySimilarPinyin(database, ziInfo.id, pinyin, type, max);
				if (subitems != null && subitems.size() != 0) {
					results.put(pinyin, subitems);
				}
			}
		}
		return results;
	}

	/**
	 * Unlike the other queries, this returns null rather than an empty result when the file cannot
	 * be opened, so callers must check before reading; closing the returned cursor is the caller's
	 * job.
	 */
	public Cursor rawQuery(String query, String[] params) {
		if (!open()) {
			return null;
		}

		return ZiTable.rawQuery(database, query, params);
	}

	/**
	 * opened is reset even when no handle existed, so the next query tries open() again.
	 */
	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
		opened = false;
	}
}

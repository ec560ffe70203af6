/*
 * Owns one lazily opened, read-only SQLiteDatabase for a dictionary file in the dict/ directory
 * under AppState's root path, and builds dictation lists from it. The query methods call open()
 * first, which opens the file once and caches the handle and its version. If the file is missing
 * or will not open, these methods return empty results instead of throwing, and close() clears the
 * state so the next call opens the file again. loadDictations and buildDictationList both end with
 * fillStrokeCounts, which adds per-character counts from DictionaryDatabase.countWords to each
 * Word.
 */
package com.lorvalin.yuwen.db.ciku;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorvalin.yuwen.activity.SplashActivity;
import com.lorvalin.yuwen.db.CorruptionHandler;
import com.lorvalin.yuwen.db.ciku.SummaryQuery.SummaryInfo;
import com.lorvalin.yuwen.db.ciku.SummaryQuery.SummaryItem;
import com.lorvalin.yuwen.db.zidian.DictionaryDatabase;
import com.lorvalin.yuwen.db.zidian.ZiTable;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.ChecksumUtils;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DictionaryManager {
	
	/**
	 * The database file name, appended to getDictPath() to form the full path.
	 */
	private static final String EMPTY_TEXT = SplashActivity.CIKU_DB_NAME;
	
	private static DictionaryManager instance;
	
	private int version;
	private boolean opened;
	private SQLiteDatabase database;
	
	private DictionaryManager() {
		
	}
	
	/**
	 * The first call also creates the dict/ directory if it is missing; later calls return the
	 * cached instance without checking again.
	 */
	public static DictionaryManager getInstance() {
		if(instance == null){
			instance = new DictionaryManager();
			String prefix_str = AppState.getRootPath();
			String dartPath = prefix_str+ "dict/";
			File fDir = new File(dartPath);
			if (!fDir.exists()) {
				fDir.mkdirs();
			}
		}
		return instance;
	}
	
	/**
	 * Returns true at once if the database is already open. When the file is missing or opening
	 * fails, it returns false and leaves opened false, so the next query tries again.
	 */
	private boolean open() {
		boolean result = true;
		if(opened) return result;
		String filePath = getDictPath() + EMPTY_TEXT;
		File dict_file = new File(filePath );
		if(dict_file.exists() == false){
			return false;
		}
		try {
			database = SQLiteDatabase.openDatabase(filePath, null,
					SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
			version = database.getVersion();
			opened = true;
		} catch (Exception e) {
			StackTraceElement tmp = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(tmp.getFileName() + ":" + tmp.getLineNumber(),
					e.toString());
			result = false;
		}
		return result;
	}
	
	/**
	 * Returns whatever ChecksumUtils.getFileChecksum computes for the file path; it does not open
	 * the database.
	 */
	public long getDictSize() {
		String fullName = getDictPath() + EMPTY_TEXT;
		return ChecksumUtils.getFileChecksum(fullName);
	}
	
	public String getLabel() {
		return EMPTY_TEXT;
	}
	
	public String getDictPath() {
		return AppState.getRootPath() + "dict/";
	}

	/**
	 * Returns an empty list when the database cannot be opened or the input is null or empty.
	 * open() must succeed first because buildDictations reads the database field directly.
	 */
	public ArrayList<Dictation> loadDictations(
			ArrayList<Dictation> dictationsIn, int maxInteger,
			int UnitDivideCount, boolean bShowVariCharacters, long flags) {
		ArrayList<Dictation> arrayList = new ArrayList<Dictation>(0);
		
		/** 打开数据词典 **/
		if(open() == false) return arrayList;
		if(dictationsIn == null || dictationsIn.size() <=0)
			return arrayList;
		arrayList = buildDictations(dictationsIn, maxInteger,UnitDivideCount,flags,bShowVariCharacters);
		fillStrokeCounts(arrayList);
		return arrayList;
	}

	/**
	 * Multi-character dictations pass through unchanged. For each single character it looks up the
	 * summary row for that character and its pinyin, keeps the eligible items, and attaches up to
	 * maxInteger of them in random order as mArrayCizus. doneCizus spans the whole input, so an
	 * entry chosen for one dictation is not offered to later ones.
	 */
	private ArrayList<Dictation> buildDictations(ArrayList<Dictation> dictationsIn,
			int maxInteger, int UnitDivideCount, long flags,
			boolean bShowVariCharacters) {
		List<String> doneCizus = new ArrayList<String>();
		ArrayList<Dictation> dictationsOut = new ArrayList<Dictation>();
		for (Dictation dictation : dictationsIn) {
			if (dictation.mWordInfo.mWord.length() > 1) {//输入词语
				dictationsOut.add(dictation);
			} else {//输入汉字
				SummaryInfo summaryInfo = SummaryQuery.querySummaryByWordAndPinyin(database,
						dictation.mWordInfo.mWord, dictation.mWordInfo.mWordPinyin,
						flags);
				// items is null when no row matched, the cizu text was unusable or the query
				// failed. The dictation is then kept without attached entries.
				if (summaryInfo.items == null) {
					dictationsOut.add(dictation);
				} else {
					List<SummaryItem> validCizus = new ArrayList<SummaryItem>();// 筛选所有的合法词语
					for (SummaryItem cizu : summaryInfo.items) {
						if (bShowVariCharacters) {
							// With UnitDivideCount 3, types 1 to 3 pass and type 4 is dropped. A
							// type of 0 or below is dropped in both branches.
							if (cizu.type > 0 && cizu.type <= UnitDivideCount
									&& !doneCizus.contains(cizu.word)) {// 合法
								validCizus.add(cizu);
							}
						} else {
							if (cizu.type > 0 && !doneCizus.contains(cizu.word)) {// 合法
								validCizus.add(cizu);
							}
						}
					}
					int validNum = validCizus.size();
					// Example: 5 valid items and maxInteger 3 attach 3. When count is 0 the
					// dictation is still added, with mArrayCizus left unchanged.
					int count = Math.min(validNum, maxInteger);				
					if (count > 0) {//再合并词语到听写列表中
						List<Integer> randomCizuIndex = new ArrayList<Integer>();
						dictation.mArrayCizus = new Word[count];
						// Draws distinct random indexes in [0, validNum) until count of them are
						// collected. The loop ends because count never exceeds validNum; for
						// example, validNum 5 and count 3 might give 4, 0, 2.
						while (randomCizuIndex.size() < count) {
							int tmpIndex = (int) (Math.random() * validNum);
							if (!randomCizuIndex.contains(tmpIndex)) {
								randomCizuIndex.add(tmpIndex);
							}
						}
						for (int i = 0; i < count; i++) {
							int index = randomCizuIndex.get(i);
							SummaryItem cizu = validCizus.get(index);
							doneCizus.add(cizu.word);
							// Each attached Word is built from the summary item and receives the
							// dictation's mWordInfo through setKewenUnitBookInfo.
							dictation.mArrayCizus[i] = new Word(cizu);
							dictation.mArrayCizus[i]
									.setKewenUnitBookInfo(dictation.mWordInfo);
						}
					}
					dictationsOut.add(dictation);
				}
			}
		}
		
		return dictationsOut;
	}

	/**
	 * The first pass collects every distinct character from each dictation's word and its attached
	 * entries, so countWords runs once for the whole list. The second pass adds each character's
	 * count to mBihuashu, adding onto any existing value. A character missing from the map makes
	 * the unboxing of null throw; the exception is caught and reported to DebugAssert, and that
	 * character adds nothing.
	 */
	public void fillStrokeCounts(List<Dictation> dictationsIn) {
		List<String> charlist = new ArrayList<String>();
		for (Dictation dictation : dictationsIn) {
			// Dictations without mWordInfo are skipped in both passes.
			if (null == dictation.mWordInfo)
				continue;
			char[] chars = dictation.mWordInfo.mWord.toCharArray();
			for (char ch : chars) {
				if (!charlist.contains("" + ch)) {
					charlist.add("" + ch);
				}
			}

			for (Word cizu : dictation.mArrayCizus) {
				chars = cizu.mWord.toCharArray();
				for (char ch : chars) {
					if (!charlist.contains("" + ch))
						charlist.add("" + ch);
				}
			}
		}

		Map<String, Integer> wordsStrokeList = DictionaryDatabase.getInstance()
				.countWords(charlist);
		for (Dictation da : dictationsIn) {
			if (null != da.mWordInfo) {
				char[] wordChars = da.mWordInfo.mWord.toCharArray();
				for (char ch : wordChars) {
					String word = "" + ch;
					try {
						da.mWordInfo.mBihuashu += wordsStrokeList.get(word);
					} catch (Exception e) {

						DebugAssert.failWithMessage(" this word is no selete bihuashu :"
								+ word);
					}
				}
			} else {
				continue;
			}
			for (Word cizu : da.mArrayCizus) {
				char[] wordChars = cizu.mWord.toCharArray();
				for (char ch : wordChars) {
					String word = "" + ch;
					try {
						cizu.mBihuashu += wordsStrokeList.get(word);
					} catch (Exception e) {
						DebugAssert.failWithMessage(" this word is no selete bihuashu :"
								+ word);
					}
				}
			}
		}
	}

	/**
	 * Checks only that the file is present; it neither opens the file nor changes opened.
	 */
	public boolean exists() {
		String path = getDictPath() + EMPTY_TEXT;	
		File dict_file = new File(path );
		if(dict_file.exists() == false){
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 when the database cannot be opened, otherwise the version read when it was opened.
	 */
	public int getVersion() {
		if(open() == false) {
			return 0;
		}
		return version;
	}

	/**
	 * Without a database it returns an empty CizuInfo with id 0, which callers treat as a missing
	 * entry.
	 */
	public CizuQuery.CizuInfo queryCizuByWord(String text, long flags) {
		if(open() == false) {
			return new CizuQuery.CizuInfo();
		}
		return CizuQuery.queryByWord(database, text, flags);
	}
	
	public CizuQuery.CizuInfo queryCizuById(int cizuId, long flags) {
		if(open() == false) {
			return new CizuQuery.CizuInfo();
		}
		return CizuQuery.queryById(database, cizuId, flags);
	}

	/**
	 * A single character becomes a dictation for itself. A longer text becomes a dictation for its
	 * first character that appears in textListHanzi, with the whole text attached as its only
	 * entry. If any text is not found, the list gathered so far is cleared and returned empty.
	 */
	public List<Dictation> buildDictationList(List<String> textList, List<String> textListHanzi) {
		ArrayList<Dictation> dictationList = new ArrayList<Dictation>();
		for (String text : textList) {
			if (text.length() == 1) {//作业是汉字
				ZiTable.Info info = DictionaryDatabase.getInstance().queryByText(
						text, 35L);
				if (info.id == 0) {//没有在字典中找到该汉字
					dictationList.clear();
					return dictationList;
				}
				Dictation dict = new Dictation();
				Word word = new Word();
				word.mWord = text;
				// '#' separators become spaces and the ends are trimmed; for example "#ab#cd#"
				// becomes "ab cd".
				word.mWordPinyin = info.pinyin.replace('#', ' ');
				word.mWordPinyin = word.mWordPinyin.trim();// 可能有多音字
				dict.mWordInfo = word;
				dictationList.add(dict);
			} else {//作业是词语
				CizuQuery.CizuInfo cizuInfo = queryCizuByWord(text, 35L);
				if (cizuInfo.id == 0) {//没有在字典中找到该词语
					dictationList.clear();
					return dictationList;
				}
				// Turns '#' into '%' so that split("%") gives one pinyin per character, for
				// example "ab#cd" gives ["ab", "cd"]. Index i of hanziPinyins is paired with
				// character i of text.
				cizuInfo.pinyin = cizuInfo.pinyin.replace('#', '%');
				Dictation dict = new Dictation();
				Word word = new Word();
				String[] hanziPinyins = cizuInfo.pinyin.split("%");
				for (int i = 0; i < text.length(); i++) {
					char hanzi = text.charAt(i);
					if (textListHanzi.contains(Character.toString(hanzi))) {// 作业汉字
						word.mWord = Character.toString(hanzi);
						word.mWordPinyin = hanziPinyins[i];
						break;
					}
				}
				// No character of text was in textListHanzi, so the first character and the first
				// pinyin are used.
				if(TextUtils.isEmpty(word.mWord)){
					word.mWord = Character.toString(text.charAt(0));
					word.mWordPinyin = hanziPinyins[0];
				}
				dict.mWordInfo = word;
				Word[] cizus = new Word[1];
				cizus[0] = new Word();
				cizus[0].mWord = text;
				// The attached entry keeps the full '%'-separated pinyin string.
				cizus[0].mWordPinyin = cizuInfo.pinyin;
				dict.mArrayCizus = cizus;
				dictationList.add(dict);
			}
		}
		fillStrokeCounts(dictationList);
		return dictationList;
	}

	/**
	 * Looks up only the first character of text, so "abc" is queried as "a". Null or empty text
	 * and a database that cannot be opened both give an empty list.
	 */
	public List<SummaryInfo> querySummaries(String text, long flags) {
		List<SummaryInfo> summaryList = new ArrayList<SummaryInfo>();
		if(open() == false) return summaryList;
		if(TextUtils.isEmpty(text)) return summaryList;
		
		String word = "";
		if(text.length() > 1) { 
			word = text.substring(0,1);
		} else {
			word = text;
		}
		
		summaryList = SummaryQuery.querySummariesByWord(database, word, flags);
		return summaryList;
	}
	
	/**
	 * Works even when nothing is open. Afterwards the next query opens the file again through
	 * open().
	 */
	public void close() {
		if(database != null){
			database.close();
			database = null;
		}
		opened = false;
	}
}

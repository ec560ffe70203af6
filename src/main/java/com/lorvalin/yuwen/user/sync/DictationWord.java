/*
 * A sync folder entry holding one word and its book, unit and lesson fields, filed under a folder
 * named by its book id. fromRecord and toRecord copy fields to and from WordDetailTask. matches
 * reads the fields from a JSON string and getPath writes them to one using the same keys. Two
 * comparators sort lists of these entries, either by unit and lesson number or by time.
 */
package com.lorvalin.yuwen.user.sync;

import java.util.Comparator;

import com.lorvalin.sync.SyncManager;
import com.lorvalin.sync.data.SyncFolder;

import org.json.JSONObject;

import words.detail.WordDetailTask;

/**
 * One dictation word, kept in a folder named by its book id.
 */
public class DictationWord extends SyncFolder {
	
	private static final String KEY_WORD = "word";
	private static final String KEY_PINYIN = "pinyin";
	private static final String KEY_DESC = "desc";
	private static final String KEY_TYPE = "type";
	private static final String KEY_BID = "bid";
	private static final String KEY_UNO = "uno";
	private static final String KEY_KNO = "kno";
	private static final String KEY_KID = "kid";
	private static final String KEY_UNAME = "uname";
	private static final String KEY_KNAME = "kname";
	private static final String KEY_TIME = "time";
	
	public String word = null;
	public String pinyin = null;
	public String description = null;
	public int type = 0;
	public int bookId = 0;
	public int unitNo = 0;
	public int kindId = 0;
	public String unitName = null;
	public String kindNo = null;
	public String kindName = null;
	public long timestamp = 0;

	public DictationWord(String word, String folderName) {
		super(word, folderName);
	}

	public static DictationWord fromRecord(WordDetailTask task){
		// Book id 12 gives folder "12"; description stays null, and a zero mTime is kept as is,
		// unlike in DataMigrator.runMigration.
		final String folderName = ""+task.mBookId;
		DictationWord item = new DictationWord(task.mWord, folderName);
		item.word = task.mWord;
		item.pinyin = task.mPinyin;
		item.bookId = task.mBookId;
		item.kindId = task.mKewenId;
		item.kindNo = task.mKewenNumber;
		item.kindName = task.mKewenName;
		item.unitNo = task.mUnitNumber;
		item.unitName = task.mUnitName;
		item.type = task.mPosition;
		item.timestamp = task.mTime;
		return item;
	}

	@Override
	public boolean matches(String data) {
	    JSONObject jobj = null;
		try{
			jobj = new JSONObject(data);
		}catch (Exception e) {
        }
		// Invalid JSON gives false; missing string keys become "", while missing number keys leave
		// type, bookId, unitNo, kindId and timestamp at their current values.
		if (jobj == null) return false;
		
        try {
			word = jobj.getString(KEY_WORD);
		} catch (Exception e) {
			word = "";
		}
        try {
			pinyin = jobj.getString(KEY_PINYIN);
		} catch (Exception e) {
			pinyin = "";
		}
        try {
			description = jobj.getString(KEY_DESC);
		} catch (Exception e) {
			description = "";
		}
        try {
			type = jobj.getInt(KEY_TYPE);
		} catch (Exception e) {
		}
        try {
			bookId = jobj.getInt(KEY_BID);
		} catch (Exception e) {
		}
        try {
			unitNo = jobj.getInt(KEY_UNO);
		} catch (Exception e) {
		}
        try {
			kindId = jobj.getInt(KEY_KID);
		} catch (Exception e) {
		}
        try {
			unitName = jobj.getString(KEY_UNAME);
		} catch (Exception e) {
			unitName = "";
		}
        try {
			kindNo = jobj.getString(KEY_KNO);
		} catch (Exception e) {
			kindNo = "";
		}
        try {
			kindName = jobj.getString(KEY_KNAME);
		} catch (Exception e) {
			kindName = "";
		}
        try {
			timestamp = jobj.getLong(KEY_TIME);
		} catch (Exception e) {
		}

		return true;
	}

	@Override
	public String getPath() {
		// org.json drops a key whose value is null, so a null description is left out here and
		// read back as "" by matches.
		JSONObject jobj = new JSONObject();
		try {
			jobj.put(KEY_WORD, word);
			jobj.put(KEY_PINYIN, pinyin);
			jobj.put(KEY_DESC, description);
			jobj.put(KEY_TYPE, type);
			jobj.put(KEY_BID, bookId);
			jobj.put(KEY_UNO, unitNo);
			jobj.put(KEY_KID, kindId);
			jobj.put(KEY_UNAME, unitName);
			jobj.put(KEY_KNO, kindNo);
			jobj.put(KEY_KNAME, kindName);
			jobj.put(KEY_TIME, timestamp);
			
			return jobj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Use the dictation type constant as the identifier.
	 */
	@Override
	public String getId() {
		// Every word returns the same id, whatever its word or folder.
		return DictationItem.DICTATION_TYPE;
	}
	
	public WordDetailTask toRecord(){
		// Copies every field back except description, which WordDetailTask is not given.
		WordDetailTask task = new WordDetailTask();
		task.mWord = word;
		task.mPinyin = pinyin;
		task.mBookId = bookId;
		task.mKewenId = kindId;
		task.mKewenNumber = kindNo;
		task.mKewenName = kindName;
		task.mUnitNumber = unitNo;
		task.mUnitName = unitName;
		task.mPosition = type;
		task.mTime = timestamp;
		return task;
	}
	
	@Override
	public String toString(){
		return word + ", " + bookId + ", " + unitName + ", " + kindName 
			+ ", " + SyncManager.formatTime(timestamp)
			+ ", "
			+ SyncPrefs.getTypeTag(state);
	}
	
	/**
	 * Sorts by unitNo, then by kindNo as case-insensitive text, so kindNo "10" comes before "3";
	 * if either kindNo is null, two entries of one unit compare equal. Both arguments are cast, so
	 * the list must hold only DictationWord.
	 */
	public static class WordOrderComparator implements Comparator<SyncFolder>{
		private boolean ascending = true;
		
		public WordOrderComparator(boolean ascending){
			this.ascending = ascending;
		}
		
		@Override
		public int compare(SyncFolder a, SyncFolder b) {
			DictationWord prev = (DictationWord)a;
			DictationWord dst = (DictationWord)b;
			
			if (ascending){
				if (prev.unitNo > dst.unitNo) return 1;
				if (prev.unitNo < dst.unitNo) return -1;
				if (prev.kindNo != null && dst.kindNo != null){
					int ret = prev.kindNo.compareToIgnoreCase(dst.kindNo);
					if (ret > 0) return 1;
					else if (ret < 0) return -1;
				}
				
				return 0;
			}else{
				// The descending branch mirrors the ascending one with every sign reversed.
				if (prev.unitNo > dst.unitNo) return -1;
				if (prev.unitNo < dst.unitNo) return 1;
				if (prev.kindNo != null && dst.kindNo != null){
					int ret = prev.kindNo.compareToIgnoreCase(dst.kindNo);
					if (ret > 0) return -1;
					else if (ret < 0) return 1;
				}
				
				return 0;
			}
		}
		
	}
	
	/**
	 * Orders by timestamp; with ascending false, the newest entry comes first. Both arguments are
	 * cast to DictationWord.
	 */
	public static class WordTimeComparator implements Comparator<SyncFolder>{
		private boolean ascending = false;
		
		public WordTimeComparator(boolean ascending){
			this.ascending = ascending;
		}
		
		@Override
		public int compare(SyncFolder a, SyncFolder b) {
			DictationWord prev = (DictationWord)a;
			DictationWord dst = (DictationWord)b;
			
			if (ascending){
				if (prev.timestamp > dst.timestamp) return 1;
				if (prev.timestamp < dst.timestamp) return -1;
				return 0;
			}else{
				if (prev.timestamp > dst.timestamp) return -1;
				if (prev.timestamp < dst.timestamp) return 1;
				return 0;
			}
		}
		
	}

}

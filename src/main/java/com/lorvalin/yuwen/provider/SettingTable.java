/*
 * Keeps the app's user settings in a single row (_id 1) of the "setting" table, and reads and
 * writes each setting through the content resolver at DictProvider.SETTING_URI. The SQL constants
 * create the table, seed that row with defaults and add newer columns to tables built from an
 * older schema. Each static setter puts one column (or the four dictation columns) into
 * ContentValues and updates row 1. Each getter queries row 1 with a one-column projection, except
 * the dictation getter, which reads four. The row must exist before any setter can succeed, since
 * an update that matches no row returns false. Any Exception from the resolver or cursor is caught
 * and sent to ErrorReporter, and the method then returns false or a default value instead of
 * throwing.
 */
package com.lorvalin.yuwen.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;

/**
 * Holds only static members, and all of its state lives in the database row, so callers never
 * create an instance.
 */
public class SettingTable {
    /**
     * CREATE_TABLE_SQL and SET_MAIN_UNIT_PROMPT_SQL build on this constant, but the ALTER TABLE
     * and INSERT statements below spell "setting" literally, so renaming the table means editing
     * those strings as well.
     */
    public static final String TABLE_NAME = "setting";

    /**
     * These are the only codes setTextSize accepts; for example 0 or 4 returns false without
     * touching the database.
     */
    public static final int TEXT_SIZE_SMALL = 1;
    public static final int TEXT_SIZE_MEDIUM = 2;
    public static final int TEXT_SIZE_LARGE = 3;
   
    /**
     * These are the only dictationType values setDictationConfig accepts; any other value makes it
     * return false before anything is written.
     */
    public static final int DICTATION_TYPE_FIRST = 1; 	// 第一种听写模式 
    public static final int DICTATION_TYPE_SECOND = 2; 	// 第二种听写模式 
    
    /**
     * Stored forms of boolean settings. Every reader tests flag > FLAG_OFF, so any positive stored
     * value reads as on, and zero or a negative value reads as off.
     */
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    
    /**
     * Every query and update in this class filters on _id=1, so only that row is ever read or
     * written, and any other row in the table would be ignored.
     */
    private static final String ID_COLUMN = "_id";
    public static final String SDCARD_PATH_COLUMN = "sdcard_path";
    public static final String TEXT_SIZE_COLUMN = "text_size";
    public static final String AUTO_DOWNLOAD_COLUMN = "auto_download";
    public static final String RECORD_HISTORY_COLUMN = "record_history";
    public static final String OPEN_NOTIFICATION_BAR_COLUMN = "open_notification_bar";
    public static final String DICTATION_INTERVAL_COLUMN = "dictation_Interval";
    public static final String DICTATION_EXPRESSION_COUNT_COLUMN = "dictation_Expression_Count";
    public static final String DICTATION_REPEAT_NUMBER_COLUMN = "dictation_Repeat_Number";
    public static final String DICTATION_TYPE_COLUMN = "dictation_type";
    public static final String CURRENT_BOOK_ID_COLUMN = "current_book_id";
    public static final String DETAIL_SLIDING_COLUMN = "detail_sliding";
    public static final String MAIN_UNIT_PROMPT_COLUMN = "main_unit_prompt";
    public static final String LAST_UNIT_STUDIED_NUMBER_COLUMN = "last_unit_studied_number";
    public static final String ZHINENG_JUDGE_COLUMN = "zhineng_judge";
    public static final String KEWEN_FIRST_PROMPT_COLUMN = "kewen_first_prompt";
    public static final String DICTATION_FIRST_PROMPT_COLUMN = "dictation_first_prompt";
    public static final String MOBILE_ALOUD_COLUMN = "mobile_aloud";
    public static final String KKSSID_COLUMN = "kkssid";
    public static final String INFO_COLUMN = "info";
    public static final String RECORD_FIRST_PROMPT_COLUMN = "record_first_prompt";
    /**
     * These four column names are private, so other classes reach these settings only through the
     * allow-push and allow-play-float methods at the end of this class.
     */
    private static final String ALLOW_PUSH_COLUMN = "allow_push";
    private static final String ALLOW_PUSH_VOICE_COLUMN = "allow_push_voice";
    private static final String ALLOW_PUSH_VIBRATE_COLUMN = "allow_push_vibrate";
    private static final String ALLOW_PLAY_FLOAT_COLUMN = "allow_play_float";
    
    /**
     * IF NOT EXISTS lets this run against a database that already has the table. The column order
     * here is the order INSERT_DEFAULT_ROW_SQL depends on, because that insert lists its values
     * without naming columns, so adding or moving a column means changing both statements
     * together.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS \"" + TABLE_NAME + "\""
        + "( " 
        + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + SDCARD_PATH_COLUMN + " TEXT, "
        + TEXT_SIZE_COLUMN + " INTEGER, "
        + AUTO_DOWNLOAD_COLUMN + " INTEGER, "
        + RECORD_HISTORY_COLUMN + " INTEGER, "
        + OPEN_NOTIFICATION_BAR_COLUMN + " INTEGER, "
        + DICTATION_INTERVAL_COLUMN + " INTEGER, "
        + DICTATION_EXPRESSION_COUNT_COLUMN + " INTEGER, "
        + DICTATION_REPEAT_NUMBER_COLUMN + " INTEGER, "
        + DICTATION_TYPE_COLUMN + " INTEGER, "
        + CURRENT_BOOK_ID_COLUMN + " INTEGER, "
        + DETAIL_SLIDING_COLUMN + " INTEGER, "
        + MAIN_UNIT_PROMPT_COLUMN + " INTEGER, "
        + LAST_UNIT_STUDIED_NUMBER_COLUMN + " INTEGER, "
        + ZHINENG_JUDGE_COLUMN + " INTEGER, "
        + KEWEN_FIRST_PROMPT_COLUMN + " INTEGER, "
        + DICTATION_FIRST_PROMPT_COLUMN + " INTEGER, "
        + MOBILE_ALOUD_COLUMN + " INTEGER, "
        + KKSSID_COLUMN + " TEXT, "
        + INFO_COLUMN + " TEXT, "
        + RECORD_FIRST_PROMPT_COLUMN + " INTEGER, "
        + ALLOW_PUSH_COLUMN + " INTEGER, "
        + ALLOW_PUSH_VOICE_COLUMN + " INTEGER, "
        + ALLOW_PUSH_VIBRATE_COLUMN + " INTEGER, "
        + ALLOW_PLAY_FLOAT_COLUMN + " INTEGER"
        + ")";
    
    /**
     * Sets main_unit_prompt to 1 on row 1 directly in SQL. This stores the same value as
     * setMainUnitPrompt(context, true), FLAG_ON being 1, but runs against the database rather than
     * through the content resolver.
     */
    public static final String SET_MAIN_UNIT_PROMPT_SQL = "UPDATE \"" + TABLE_NAME + "\" SET " + MAIN_UNIT_PROMPT_COLUMN+ "=1 WHERE " + ID_COLUMN +"=1";

    /**
     * Each ALTER TABLE adds one column to a table created from an older schema. CREATE_TABLE_SQL
     * already contains every one of these columns, and SQLite rejects ADD COLUMN for a name that
     * exists, so these apply only to tables that lack the column. The DEFAULT fills rows that
     * already exist: kkssid and info start empty, and record_first_prompt starts at 1.
     */
    public static final String ADD_KKSSID_COLUMN_SQL = "ALTER TABLE setting ADD COLUMN kkssid ETXT DEFAULT \"\"";
    public static final String ADD_INFO_COLUMN_SQL = "ALTER TABLE setting ADD COLUMN info ETXT DEFAULT \"\"";
    public static final String ADD_RECORD_FIRST_PROMPT_COLUMN_SQL = "ALTER TABLE setting ADD COLUMN record_first_prompt ETXT DEFAULT 1";
    /**
     * 是否开启手机的消息推送功能
     */
    public static final String ADD_ALLOW_PUSH_COLUMN_SQL = "ALTER TABLE setting ADD COLUMN allow_push INTEGER DEFAULT 0";
    /**
     * The voice, vibrate and float columns, like allow_push, default to 0. On an upgraded table
     * the matching is-methods therefore return false until the setters store true.
     */
    public static final String ADD_ALLOW_PUSH_VOICE_COLUMN_SQL = "ALTER TABLE setting ADD COLUMN allow_push_voice INTEGER DEFAULT 0";
    public static final String ADD_ALLOW_PUSH_VIBRATE_COLUMN_SQL = "ALTER TABLE setting ADD COLUMN allow_push_vibrate INTEGER DEFAULT 0";
    public static final String ADD_ALLOW_PLAY_FLOAT_COLUMN_SQL = "ALTER TABLE setting ADD COLUMN allow_play_float INTEGER DEFAULT 0";

    /**
     * Seeds row 1 with one value per column, in CREATE_TABLE_SQL order. Traced through: text_size
     * 1 (TEXT_SIZE_SMALL), auto_download, record_history and open_notification_bar 0,
     * dictation_Interval 1800, dictation_Expression_Count 1, dictation_Repeat_Number 2,
     * dictation_type 2 (DICTATION_TYPE_SECOND), current_book_id 0, detail_sliding and
     * main_unit_prompt 1, last unit 0, zhineng_judge and the kewen and dictation first prompts 1,
     * mobile_aloud 0, empty kkssid and info, record_first_prompt 1, and the push and float flags
     * 0. The path is computed once, when the class is initialised, so on Android Q and above
     * AppState.application must already be set at that point.
     */
    public static final String INSERT_DEFAULT_ROW_SQL="INSERT INTO \"setting\" VALUES (1,\"" + getDefaultStoragePath() + "\",1, 0, 0, 0, 1800, 1, 2, 2, 0, 1, 1, 0, 1, 1, 1, 0, \"\", \"\", 1, 0, 0, 0,0)";

    /**
     * 设置是否自动下载
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setAutoDownload(Context context, boolean on) {
    	// Only one column goes into the ContentValues, so the update leaves every other setting in
    	// row 1 as it was.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.AUTO_DOWNLOAD_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		// update returns the number of rows it matched. If row 1 is missing that number is 0,
    		// so the method returns false even though no exception was thrown.
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		// The first frame of a Throwable created here is this method, so the report key is
    		// this file's name, a colon and the line where the Throwable was made. Every catch
    		// block in the class builds its key the same way.
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置当前教材ID
     * @param context
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setCurrentBookId(Context context, int currentBookId) {
    	// Ids of zero or below are passed to DebugAssert.failWithCode and refused before any
    	// database access. The seeded row holds 0, so a 0 from getCurrentBookId means the seeded
    	// value is still in place or nothing could be read.
    	if (currentBookId <= 0) {
    		DebugAssert.failWithCode(currentBookId);
    		return false;
    	}
    	// Same single-column update of row 1 as setAutoDownload, with the same rule that zero
    	// matched rows gives false.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.CURRENT_BOOK_ID_COLUMN, currentBookId);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置kkssid
     * @param context
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setKkssid(Context context, String kkssid) {
    	// null is refused, but an empty string passes and is stored, so an empty value can replace
    	// a non-empty kkssid.
    	if (kkssid == null) {
    		return false;
    	}
    	ContentValues values = new ContentValues();
    	
    	// The string is stored as given, with no trimming or format check.
    	values.put(SettingTable.KKSSID_COLUMN, kkssid);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置info
     * @param context
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setInfo(Context context, String info) {
    	// As in setKkssid, only null is refused; an empty string is written to the info column.
    	if (info == null) {
    		return false;
    	}
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.INFO_COLUMN, info);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置听写设置各项参数
     * @param context
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setDictationConfig(Context context, DictationConfig dictationConfig) {
    	// A null config, or a dictationType other than DICTATION_TYPE_FIRST or
    	// DICTATION_TYPE_SECOND, returns false with nothing written.
    	if (dictationConfig == null) {
    		return false;
    	} else if(!(dictationConfig.dictationType == DICTATION_TYPE_FIRST || 
    			dictationConfig.dictationType == DICTATION_TYPE_SECOND)) {
    		return false;
    	}
    	
    	ContentValues values = new ContentValues();
    	
    	// Each count field is written only when it is positive, so 0 or a negative value keeps the
    	// stored one. For example, {interval 0, count 5, repeat 0, type 1} updates only the
    	// expression count and the type.
    	if (dictationConfig.dictationExpressionCount > 0) {
    		values.put(SettingTable.DICTATION_EXPRESSION_COUNT_COLUMN, dictationConfig.dictationExpressionCount);
    	}
    	if (dictationConfig.dictationInterval > 0) {
    		values.put(SettingTable.DICTATION_INTERVAL_COLUMN, dictationConfig.dictationInterval);
    	}
    	if (dictationConfig.dictationRepeatNumber > 0) {
    		values.put(SettingTable.DICTATION_REPEAT_NUMBER_COLUMN, dictationConfig.dictationRepeatNumber);
    	}
    	// The check above already limits dictationType to 1 or 2, so this branch always runs and
    	// the update never carries empty ContentValues.
    	if (dictationConfig.dictationType > 0) {
    		values.put(SettingTable.DICTATION_TYPE_COLUMN, dictationConfig.dictationType);
    	}
    	
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		// All the columns chosen above are written by this one update, so they change together
    		// or not at all.
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置是否提示主课单元/主练单元的参数
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setMainUnitPrompt(Context context, boolean on) {
    	// With on true this stores the same value as SET_MAIN_UNIT_PROMPT_SQL; with on false it
    	// stores FLAG_OFF, which that constant cannot do.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.MAIN_UNIT_PROMPT_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }

    /**
     * 设置是否开启在手机流量下播放音频文件
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setMobileAloud(Context context, boolean on) {
    	// The default row seeds this flag as 0, so isMobileAloud returns false until this method
    	// stores true.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.MOBILE_ALOUD_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置是否开启系统通知栏
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setOpenNotificationBar(Context context, boolean on) {
    	// The default row also seeds the notification-bar flag as 0, so it stays off until enabled
    	// here.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.OPEN_NOTIFICATION_BAR_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置课文详情是否滑动
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setDetailSliding(Context context, boolean on) {
    	// The default row seeds detail_sliding as 1, so this is mainly called to turn the flag off
    	// or back on.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.DETAIL_SLIDING_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置进入首次进入听写界面是否提示
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setDictationFirstPrompt(Context context, boolean on) {
    	// The default row seeds this prompt flag as 1, so isDictationFirstPrompt returns true
    	// until this method stores false.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.DICTATION_FIRST_PROMPT_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置进入首次进入课文界面是否提示
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setKewenFirstPrompt(Context context, boolean on) {
    	// The kewen first-prompt flag also starts at 1 in the default row, and follows the same
    	// single-column update.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.KEWEN_FIRST_PROMPT_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置进入首次进入朗读界面是否提示
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setRecordFirstPrompt(Context context, boolean on) {
    	// A seeded row and an upgraded table both start this flag at 1, through
    	// INSERT_DEFAULT_ROW_SQL and ADD_RECORD_FIRST_PROMPT_COLUMN_SQL, so both paths read as on
    	// until this stores false.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.RECORD_FIRST_PROMPT_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置是否开启智能判题
     * @param context
     * @param on true表示打开 false表示关闭
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setZhinengJudge(Context context, boolean on) {
    	// zhineng_judge starts at 1 in the default row, so isZhinengJudge returns true until this
    	// writes FLAG_OFF.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.ZHINENG_JUDGE_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置上次自主听写最后一次查看的单元处于单列模式的第几个
     * @param context
     * @param number
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setLastUnitStudiedNumber(Context context, int number) {
    	
    	// There is no range check: any int, including 0 or a negative one, is stored as given, and
    	// getLastUnitStudiedNumber returns it unchanged.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.LAST_UNIT_STUDIED_NUMBER_COLUMN, number);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置是否记录历史
     * @param context
     * @param on
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setRecordHistory(Context context, boolean on) {
    	// The record_history flag starts at 0 in the default row.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.RECORD_HISTORY_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置存储路径
     * @param context
     * @param path
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setSdcardPath(Context context, String path) {
    	// null and "" are both refused. getSdcardPath treats an empty stored value as unset in the
    	// same way, so this setter cannot store a path that the getter would replace with the
    	// default.
    	if (TextUtils.isEmpty(path)) {
    		return false;
    	}
    	
    	ContentValues values = new ContentValues();
    	
    	// The path is stored without checking that the directory exists or can be written.
    	values.put(SettingTable.SDCARD_PATH_COLUMN, path);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 设置课文/答案文本字体大小
     * @param context
     * @param textSize
     * @return 返回true表示设置成功 false表示失败
     */
    public static boolean setTextSize(Context context, int textSize) {
    	// Only the three TEXT_SIZE codes reach the database; every other value falls through to
    	// return false without a query.
    	if (textSize == TEXT_SIZE_SMALL 
    			|| textSize == TEXT_SIZE_MEDIUM 
    			|| textSize == TEXT_SIZE_LARGE) {
    		
    		ContentValues values = new ContentValues();
        	
        	values.put(SettingTable.TEXT_SIZE_COLUMN, textSize);
        	boolean result = false;
        	int rows=0;
        	
        	try {
        		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
        		result = (rows > 0) ;    		
        	} catch (Exception ex) {
        		
        		StackTraceElement[] elements = new Throwable().getStackTrace();
            	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
        		
        	}
        	return result;
    	}
    	
    	return false;
    }
    
    /**
     * 是否自动下载
     * @param context
     * @return 返回true表示开启自动下载 false表示关闭自动下载
     */
    public static boolean isAutoDownload(Context context) {
    	// flag starts at FLAG_OFF, so a null cursor, an empty result and any exception all read as
    	// off.
    	String[] projection = {SettingTable.AUTO_DOWNLOAD_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		// The projection has one column and the selection picks row 1, so at most one row
    		// comes back, and moveToFirst positions on it.
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iFlag = c.getColumnIndex(SettingTable.AUTO_DOWNLOAD_COLUMN);
				flag = c.getInt(iFlag);				
				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	// For example, a stored 1 gives true and a stored 0 gives false.
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 是否记录历史
     * @param context
     * @return 返回true表示开启记录历史 false表示关闭记录历史
     */
    public static boolean isRecordHistory(Context context) {
    	// Reads the flag written by setRecordHistory, with the same fallback to off when nothing
    	// can be read. The default row seeds it as 0.
    	String[] projection = {SettingTable.RECORD_HISTORY_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iFlag = c.getColumnIndex(SettingTable.RECORD_HISTORY_COLUMN);
				flag = c.getInt(iFlag);				
				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }

    /**
     * 是否开启在手机流量下播放音频文件
     * @param context
     * @return 返回true表示开启 false表示关闭
     */
    public static boolean isMobileAloud(Context context) {
    	// The fallback for no row or an error is off, the same as the seeded 0, so a failed read
    	// cannot turn mobile playback on.
    	String[] projection = {SettingTable.MOBILE_ALOUD_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iFlag = c.getColumnIndex(SettingTable.MOBILE_ALOUD_COLUMN);
				flag = c.getInt(iFlag);				
				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 是否开启系统通知栏
     * @param context
     */
    public static boolean isOpenNotificationBar(Context context) {
    	// Reads the flag written by setOpenNotificationBar; a missing row, a null cursor or an
    	// exception all give false.
    	String[] projection = {SettingTable.OPEN_NOTIFICATION_BAR_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iOpenNotificationBar = c.getColumnIndex(SettingTable.OPEN_NOTIFICATION_BAR_COLUMN);
				flag = c.getInt(iOpenNotificationBar);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 课文详情是否滑动
     * @param context
     */
    public static boolean isDetailSliding(Context context) {
    	// The seeded value is 1, but when nothing can be read this returns false, not the seeded
    	// default.
    	String[] projection = {SettingTable.DETAIL_SLIDING_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iDetailSliding = c.getColumnIndex(SettingTable.DETAIL_SLIDING_COLUMN);
				flag = c.getInt(iDetailSliding);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 首次进入听写界面是否提示
     * @param context
     */
    public static boolean isDictationFirstPrompt(Context context) {
    	// When the query fails this returns false, so the first-time prompt is not shown even
    	// though the seeded value is 1.
    	String[] projection = {SettingTable.DICTATION_FIRST_PROMPT_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iDictationFirstPrompt = c.getColumnIndex(SettingTable.DICTATION_FIRST_PROMPT_COLUMN);
				flag = c.getInt(iDictationFirstPrompt);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 首次进入课文界面是否提示
     * @param context
     */
    public static boolean isKewenFirstPrompt(Context context) {
    	// Same pattern as isDictationFirstPrompt, for the kewen first-prompt column.
    	String[] projection = {SettingTable.KEWEN_FIRST_PROMPT_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iKewenFirstPrompt = c.getColumnIndex(SettingTable.KEWEN_FIRST_PROMPT_COLUMN);
				flag = c.getInt(iKewenFirstPrompt);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 首次进入朗读界面是否提示
     * @param context
     */
    public static boolean isRecordFirstPrompt(Context context) {
    	// Same fallback to false when nothing is read. The stored value starts at 1 both in a
    	// seeded row and on an upgraded table.
    	String[] projection = {SettingTable.RECORD_FIRST_PROMPT_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iRecordFirstPrompt = c.getColumnIndex(SettingTable.RECORD_FIRST_PROMPT_COLUMN);
				flag = c.getInt(iRecordFirstPrompt);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 是否开启智能判题
     * @param context
     */
    public static boolean isZhinengJudge(Context context) {
    	// Reads the zhineng_judge flag. Only a readable row with a positive value gives true.
    	String[] projection = {SettingTable.ZHINENG_JUDGE_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iZhinengJudge = c.getColumnIndex(SettingTable.ZHINENG_JUDGE_COLUMN);
				flag = c.getInt(iZhinengJudge);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 是否提示主课单元/主练单元
     * @param context
     * @return 若返回true表示提示主课单元/主练单元 false表示不提示
     */
    public static boolean isMainUnitPrompt(Context context) {
    	// Reads the flag that setMainUnitPrompt and SET_MAIN_UNIT_PROMPT_SQL write; both store 1
    	// for on.
    	String[] projection = {SettingTable.MAIN_UNIT_PROMPT_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iFlag = c.getColumnIndex(SettingTable.MAIN_UNIT_PROMPT_COLUMN);
				flag = c.getInt(iFlag);				
				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 获取当前教材ID
     * @param context
     */
    public static int getCurrentBookId(Context context) {
    	// Starts at 0, so a missing row, a null cursor or an exception returns the same value as
    	// the seeded row.
    	String[] projection = {SettingTable.CURRENT_BOOK_ID_COLUMN};
    	Cursor c=null;
    	int currentBookId = 0;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iCurrentBookId = c.getColumnIndex(SettingTable.CURRENT_BOOK_ID_COLUMN);
				currentBookId = c.getInt(iCurrentBookId);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return currentBookId;
    }
    
    /**
     * 获取kkssid
     * @param context
     */
    public static String getKkssid(Context context) {
    	// Starts as an empty string, which is what is returned when no row is read or the query
    	// throws.
    	String[] projection = {SettingTable.KKSSID_COLUMN};
    	Cursor c=null;
    	String kkssid = "";
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iKkssid = c.getColumnIndex(SettingTable.KKSSID_COLUMN);
				kkssid = c.getString(iKkssid);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return kkssid;
    }
    
    /**
     * 获取info
     * @param context
     */
    public static String getInfo(Context context) {
    	// Same pattern as getKkssid: the empty string is the result whenever the info column
    	// cannot be read.
    	String[] projection = {SettingTable.INFO_COLUMN};
    	Cursor c=null;
    	String info = "";
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iInfo = c.getColumnIndex(SettingTable.INFO_COLUMN);
				info = c.getString(iInfo);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return info;
    }
    
    // 默认存储路径 
    private static String getDefaultStoragePath() {
    	// On Android Q and above this uses the app-specific external files directory, or the
    	// internal files directory while that is unavailable, reached through
    	// AppState.application rather than a passed Context; below Q it uses the shared
    	// external storage root.
    	if (AppUtils.isAndroidQOrAbove()) {
    		// Called once while INSERT_DEFAULT_ROW_SQL is built at class initialisation and again
    		// from getSdcardPath on each fallback, so the seeded path and the fallback path follow
    		// the same rule but are computed at different times.
    		File dir = AppState.application.getExternalFilesDir(null);
    		return (dir != null ? dir : AppState.application.getFilesDir()).getAbsolutePath();
    	} else {
    		// Below Q the result is the root of shared external storage itself, not a folder
    		// inside it.
    		return Environment.getExternalStorageDirectory().getAbsolutePath();
    	}
    }
    
    /**
     * 获得听写设置选项参数
     * @param context
     */
    public static DictationConfig getDictationConfig(Context context) {
    	// A new config has every field 0, and that is what comes back when nothing is read. Such a
    	// config has dictationType 0, which setDictationConfig refuses.
    	DictationConfig dictationConfig = new DictationConfig();
    	
    	String[] projection = {SettingTable.DICTATION_INTERVAL_COLUMN,
		                       SettingTable.DICTATION_EXPRESSION_COUNT_COLUMN,
		                       SettingTable.DICTATION_REPEAT_NUMBER_COLUMN,
		                       SettingTable.DICTATION_TYPE_COLUMN};
    	Cursor c=null;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		// All four values come from the same row in one query, so they are read together.
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iDictationInterval = c.getColumnIndex(SettingTable.DICTATION_INTERVAL_COLUMN);
				int iDictationExpressionCount = c.getColumnIndex(SettingTable.DICTATION_EXPRESSION_COUNT_COLUMN);
				int iDictationRepeatNumber = c.getColumnIndex(SettingTable.DICTATION_REPEAT_NUMBER_COLUMN);
				int iDictationType = c.getColumnIndex(SettingTable.DICTATION_TYPE_COLUMN);
				
				// The interval is copied as stored; it is seeded as 1800 and is only ever written
				// as a positive value.
				dictationConfig.dictationInterval = c.getInt(iDictationInterval);	
				dictationConfig.dictationExpressionCount = c.getInt(iDictationExpressionCount);	
				dictationConfig.dictationRepeatNumber = c.getInt(iDictationRepeatNumber);	
				dictationConfig.dictationType = c.getInt(iDictationType);	
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return dictationConfig;
    }
    

    /**
     * 获取上次自主听写最后一次查看的单元处于单列模式的第几个
     * @param context
     */
    public static int getLastUnitStudiedNumber(Context context) {
    	// Starts at 0, which matches the seeded value, so a read failure and a fresh row look the
    	// same.
    	String[] projection = {SettingTable.LAST_UNIT_STUDIED_NUMBER_COLUMN};
    	Cursor c=null;
    	int lastUnitStudiedNumber = 0;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iLastUnitStudiedNumber = c.getColumnIndex(SettingTable.LAST_UNIT_STUDIED_NUMBER_COLUMN);
				lastUnitStudiedNumber = c.getInt(iLastUnitStudiedNumber);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return lastUnitStudiedNumber;
    }
    
    /**
     * 获取存储路径
     * @param context
     */
    public static String getSdcardPath(Context context) {
    	String[] projection = {SettingTable.SDCARD_PATH_COLUMN};
    	Cursor c=null;
    	// Starts empty, so a missing row or a failed query falls through to the default path
    	// below.
    	String sdcardPath = "";
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iSdcardPath = c.getColumnIndex(SettingTable.SDCARD_PATH_COLUMN);
				sdcardPath = c.getString(iSdcardPath);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	// A stored path that is null or empty also lands here, so callers get
    	// getDefaultStoragePath's value rather than an empty string.
    	if (TextUtils.isEmpty(sdcardPath)) {
    		sdcardPath = getDefaultStoragePath();
    	}
    	
    	return sdcardPath;
    }
    
    /**
     * 获取课文/答案文本大小参数
     * @param context
     */
    public static int getTextSize(Context context) {
    	String[] projection = {SettingTable.TEXT_SIZE_COLUMN};
    	Cursor c=null;
    	// Defaults to TEXT_SIZE_SMALL only when nothing is read. A value that is read is returned
    	// as is, without checking it against the three sizes.
    	int textSize = TEXT_SIZE_SMALL;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iTextSize = c.getColumnIndex(SettingTable.TEXT_SIZE_COLUMN);
				textSize = c.getInt(iTextSize);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return textSize;
    }
    
    /**
     * Plain mutable holder for the four dictation columns; getDictationConfig fills it and
     * setDictationConfig reads it.
     */
    public static class DictationConfig {
        
    	/**
    	 * A value of 0 or below in any of the three count fields means "leave as stored" when the
    	 * config is passed to setDictationConfig.
    	 */
    	public int dictationInterval;
    	public int dictationExpressionCount;
    	public int dictationRepeatNumber;
    	/**
    	 * Must be DICTATION_TYPE_FIRST or DICTATION_TYPE_SECOND for setDictationConfig to accept
    	 * the config.
    	 */
    	public int dictationType;
    	
    	/**
    	 * Leaves every field at 0, the same values getDictationConfig returns when it cannot read
    	 * the row.
    	 */
    	public DictationConfig() {
    		
    	}

		/**
		 * Copies the four ints field by field, so a later change to either object does not affect
		 * the other. A null argument throws NullPointerException.
		 */
		public DictationConfig(DictationConfig that) {
			dictationInterval = that.dictationInterval;
			dictationExpressionCount = that.dictationExpressionCount;
			dictationRepeatNumber = that.dictationRepeatNumber;
			dictationType = that.dictationType;
		}
    }
    
    /**
     * Stores the allow_play_float flag on row 1 as FLAG_ON or FLAG_OFF. It starts at 0 both in the
     * default row and through its ALTER TABLE default, and it returns false when no row matched or
     * the update threw.
     */
    public static boolean setAllowPlayFloat(Context context, boolean on) {
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.ALLOW_PLAY_FLOAT_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * Reads allow_play_float from row 1. A positive value gives true, and a missing row, a null
     * cursor or an exception gives false.
     */
    public static boolean isAllowPlayFloat(Context context) {
    	String[] projection = {SettingTable.ALLOW_PLAY_FLOAT_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iFloat = c.getColumnIndex(SettingTable.ALLOW_PLAY_FLOAT_COLUMN);
				flag = c.getInt(iFloat);				
				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }

    /**
     * 开启手机消息推送功能
     * @param context
     * @param on
     */
    public static boolean setAllowPush(Context context, boolean on) {
    	// Single-column update of allow_push; the column starts at 0 in both the default row and
    	// the upgrade path.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.ALLOW_PUSH_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }

    /**
     * 获取是否开启手机消息推送功能
     * @param context
     */
    public static boolean isAllowPush(Context context) {
    	// Returns false unless row 1 can be read and allow_push holds a positive value.
    	String[] projection = {SettingTable.ALLOW_PUSH_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iAllowPush = c.getColumnIndex(SettingTable.ALLOW_PUSH_COLUMN);
				flag = c.getInt(iAllowPush);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 开启手机消息推送声音提示功能
     * @param context
     * @param on
     */
    public static boolean setAllowPushVoice(Context context, boolean on) {
    	// Writes only allow_push_voice. It does not touch allow_push, so the two flags are stored
    	// independently.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.ALLOW_PUSH_VOICE_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 获取是否开启手机消息推送声音提示功能
     * @param context
     */
    public static boolean isAllowPushVoice(Context context) {
    	// Reads allow_push_voice with the same off-by-default fallback as the other flag readers.
    	String[] projection = {SettingTable.ALLOW_PUSH_VOICE_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iAllowPushVoice = c.getColumnIndex(SettingTable.ALLOW_PUSH_VOICE_COLUMN);
				flag = c.getInt(iAllowPushVoice);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
    /**
     * 开启手机消息推送振动提示功能
     * @param context
     * @param on
     */
    public static boolean setAllowPushVibrate(Context context, boolean on) {
    	// Writes only allow_push_vibrate; like the voice flag, it is stored independently of
    	// allow_push.
    	ContentValues values = new ContentValues();
    	
    	values.put(SettingTable.ALLOW_PUSH_VIBRATE_COLUMN, on ? FLAG_ON : FLAG_OFF);
    	boolean result = false;
    	int rows=0;
    	
    	try {
    		rows = context.getContentResolver().update(DictProvider.SETTING_URI, values, ID_COLUMN + "=1" , null);
    		result = (rows > 0) ;    		
    	} catch (Exception ex) {
    		
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    		
    	}
    	return result;
    }
    
    /**
     * 获取是否开启手机消息推送振动提示功能
     * @param context
     */
    public static boolean isAllowPushVibrate(Context context) {
    	// Reads allow_push_vibrate; the class does not combine it with allow_push, so any such
    	// check is left to callers.
    	String[] projection = {SettingTable.ALLOW_PUSH_VIBRATE_COLUMN};
    	Cursor c=null;
    	int flag = FLAG_OFF;
    	
    	try {
    		c = context.getContentResolver().query(DictProvider.SETTING_URI, projection,  ID_COLUMN +"=1", null, null);
    		if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int iAllowPushVibrate = c.getColumnIndex(SettingTable.ALLOW_PUSH_VIBRATE_COLUMN);
				flag = c.getInt(iAllowPushVibrate);				
    		} 
    	} catch(Exception ex) {
    		StackTraceElement[] elements = new Throwable().getStackTrace();
        	ErrorReporter.reportError(elements[0].getFileName()+":"+elements[0].getLineNumber(), ex.toString());
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	return (flag > FLAG_OFF) ;
    }
    
}

/*
 * Gives lazy, read-only access to a pinyin voice SQLite file stored in the dict folder under the
 * app root. A single shared instance is created on first request, and that request also creates
 * the folder. Each query method first calls open, which opens the file once and caches the handle
 * and its schema version until close clears both. When the file is missing or fails to open,
 * callers get false, 0 or an empty record rather than an exception.
 */
package com.lorvalin.yuwen.db.voice;

import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.yuwen.db.CorruptionHandler;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.io.File;
import java.util.List;

public class VoiceDatabase {
    public static final int LATEST_VERSION = 1;
    private static final String DB_FILE_NAME = "voice.db";
    public static final int VERSION = 1;
    private boolean opened;
    private int version;
    private SQLiteDatabase database;
    private static VoiceDatabase instance;

    /**
     * Only the first call creates the instance and the dict folder; later calls return the cached
     * object without touching the file system.
     */
    public static VoiceDatabase getInstance(){
        if (instance == null) {
            instance = new VoiceDatabase();
            String dir = AppState.getRootPath() + "dict/";
            File file = new File(dir);
            if(!file.exists()){
                file.mkdirs();
            }
        }
        return instance;
    }

    private boolean open(){
        // Once opened, the cached handle is reused; close clears this flag so the next query
        // reopens the file.
        if(opened){
            return true;
        }
        String dir = getDictDir() + DB_FILE_NAME;
        File file = new File(dir);
        // A missing file is not reported as an error: callers simply get false and fall back to
        // their empty results.
        if(!file.exists()){
            return false;
        }
        try {
            database = SQLiteDatabase.openDatabase(dir, null, SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
            version = database.getVersion();
        }
        catch (Exception e){
            // Frame 0 of a fresh Throwable is this method itself, so the report is tagged with
            // this file name and line.
            StackTraceElement element = new Throwable().getStackTrace()[0];
            ErrorReporter.report(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return false;
        }
        if(database == null){
            return false;
        }
        opened = true;
        return true;
    }

    public String getFileName() {
        return DB_FILE_NAME;
    }

    public String getDictDir() {
        return AppState.getRootPath() + "dict/";
    }

    public int getVersion() {
        // Returns 0 when the file is absent or cannot be opened, which isUninitialized treats as
        // below version 1.
        if(!open()){
            return 0;
        }
        return version;
    }

    public boolean isDatabaseExist() {
        String dir = getDictDir() + DB_FILE_NAME;
        File file = new File(dir);
        return file.exists();
    }

    public boolean isUninitialized(){
        // A missing file triggers a debug assertion and returns false, so only an existing file
        // whose stored version is under 1, or that fails to open, counts as uninitialized.
        if(!isDatabaseExist()){
            DebugAssert.failWithMessage("VoiceDatabase is not Exist");
            return false;
        }
        return getInstance().getVersion() < 1;
    }

    public boolean hasPinyin(String pinyin) {
        if(!open()){
            return false;
        }
        return VoiceQuery.existsPinyin(database, pinyin);
    }

    public boolean hasAllPinyin(List<String> pinyinList) {
        if(!open()){
            return false;
        }
        boolean allExists = true;
        for(String pinyin : pinyinList) {
            // The query sits before && so each entry is still looked up after a miss; an empty
            // list yields true.
            allExists = VoiceQuery.existsPinyin(database, pinyin) && allExists;
        }
        return allExists;
    }

    public VoiceQuery.VoiceRecord queryByPinyin(String pinyin, long flags) {
        if(!open()){
            // A blank record here has id 0 and null pinyin and data.
            return new VoiceQuery.VoiceRecord();
        }
        return VoiceQuery.findByPinyin(database, pinyin, flags);
    }

    public void close(){
        if(database != null){
            database.close();
            database = null;
        }
        opened = false;
    }
}

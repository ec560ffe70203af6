/*
 * Gathers every favorite word from FavoriteWordDao and groups the words by book id into
 * DictationItem keys, each mapped to a list of DictationWord. It hands that map to SyncManager as
 * one import, tagged with a timestamp id. startMigration checks the preference flag, builds a
 * worker HandlerThread and a handler on the caller's looper, and queues MSG_START, so runMigration
 * runs on the worker thread. A listener registered before the import waits for onFolderRemoved
 * with the same id: errno 0 sets the flag and anything else shows a toast. Either way the map is
 * emptied and MSG_FINISH makes the caller's handler remove the listener.
 */
package com.lorvalin.yuwen.user.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorvalin.sync.FileUtils;
import com.lorvalin.sync.SyncListener;
import com.lorvalin.sync.SyncListenerAdapter;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.sync.data.SyncFolder;
import com.lorvalin.sync.data.SyncItem;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.FavoriteWordDao;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import words.detail.WordDetailTask;

/**
 * Migrates the local favorite words into the sync storage. A preference flag
 *  records a successful migration, so that it is only done once.
 */
public class DataMigrator {
	/**
	 * Migrating process is async, so we need a callback to get notified
	 *  once the migration data has been posted
	 */
	interface MigrationCallback {
		/**
		 * Runs on the worker thread as soon as postImportData returns, before the import result
		 * reaches the listener; releaseHandlers drops the reference right after.
		 */
		public void onComplete();
	}
	
	private static final String LOG_TAG = "kksync";
	
	private MigrationCallback callback = null;
	/** We will post the start-migration message to this handler */
	private Handler syncHandler = null;
	/** We will handle migration-done here */
	private Handler mainHandler = null;
	/** We will do the migration in a new thread */
	private HandlerThread workerThread = null;
	
	private Context appContext;
	private SyncListener listener;
	/**
	 * Id of the current import; the listener ignores onFolderRemoved events carrying any other id.
	 */
	private int syncId = 0;
	/**
	 * One DictationItem per book id, mapped to that book's DictationWord list; rebuilt on each run
	 * and emptied by clearItems once the import result arrives.
	 */
	private Map<SyncItem, List<SyncFolder>> itemsByKey = null;
	
	private static final int MSG_START = 100;
	private static final int MSG_FINISH = 200;
	
	/**
	 * Stored as an int in the default shared preferences; any value of MIGRATED or higher counts
	 * as done.
	 */
	private static final String MIGRATION_FLAG_KEY = "migration_flag";
	private static final int NOT_MIGRATED = 0;
	private static final int MIGRATED = 1;
	
	private static DataMigrator instance = null;
	
	
	private DataMigrator(Context context){
		appContext = context.getApplicationContext();
	}
	
	/**
	 * Collect all local favorite words as dictation, and post them to the
	 *  sync manager as an import.
	 */
	private void runMigration(){
        if (DebugAssert.isDebuggable()){
        	Log.d(LOG_TAG, "dataMigration: start ... ");
        }

        WordDetailTask words;
        DictationWord record;
        DictationItem desc;
        List<SyncFolder> items;
        itemsByKey = new HashMap<SyncItem, List<SyncFolder>>();
        // Each word's own mBookId, not the -1 passed here, decides the group it joins.
        List<WordDetailTask> wordList = FavoriteWordDao.getWordsByBookId(appContext, -1);
        for (int i = 0; i < wordList.size(); i++){
        	words = wordList.get(i);
        	if (words == null) continue;

        	// Book id 12 becomes group name "12"; two words from book 12 and one from book 7 give
        	// two keys, with lists of two and one.
        	String id = "" + words.mBookId;
        	
            // findItem scans keys by name, so a repeated book id reuses the existing key and its
            // list.
            desc = findItem(id);
        	if (desc == null){
        		desc = new DictationItem(id);
        		items = new ArrayList<SyncFolder>();
        		itemsByKey.put(desc, items);
        	}else{
        		items = itemsByKey.get(desc);
        	}
        	
        	if (items == null) continue;
        	record = new DictationWord(words.mWord, id);
            record.word = words.mWord;
            record.pinyin = words.mPinyin;
            record.type = words.mPosition;
            record.bookId = words.mBookId;
            record.unitNo = words.mUnitNumber;
            record.kindId = words.mKewenId;
            record.unitName = words.mUnitName;
            record.kindNo = words.mKewenNumber;
            record.kindName = words.mKewenName;
            record.timestamp = words.mTime;
            // A missing or non-positive time is replaced with the current time, so each posted
            // record carries a positive timestamp.
            if (record.timestamp <= 0){
            	record.timestamp = System.currentTimeMillis();
            }
            items.add(record);
        }
        
        // Added before the post; the listener reads syncId when an event arrives, so the id
        // assigned on the next line is the one it matches.
        registerListener();
        
        syncId = FileUtils.generateTimestampId();
        SyncManager.getInstance(appContext).postImportData(syncId, itemsByKey);
        
        if (DebugAssert.isDebuggable()){
        	Log.d(LOG_TAG, "dataMigration: done ... ");
        }

        if (callback != null){
        	callback.onComplete();
        }
        // Quits the worker looper after this message finishes; mainHandler is kept so MSG_FINISH
        // can still be handled, and a later startMigration builds a new worker thread.
        releaseHandlers();
	}
	
	private DictationItem findItem(String id){
		// Linear scan comparing each key's name with id; keys are only ever added as
		// DictationItem, so the cast holds.
		Iterator<Entry<SyncItem, List<SyncFolder>>> iterator = itemsByKey.entrySet().iterator(); 
        while (iterator.hasNext()) { 
        	Entry<SyncItem, List<SyncFolder>> entry = iterator.next();
            SyncItem key = entry.getKey(); 
            if (key == null) continue;
            
            if (TextUtils.equals(id, key.getName())){
        		return (DictationItem)key;
        	}
        }
        return null;
	}
	
	private void clearItems(){
		// Returns at once when no run has built the map yet.
		if (itemsByKey == null) return;
		
		Iterator<Entry<SyncItem, List<SyncFolder>>> iterator = itemsByKey.entrySet().iterator(); 
        while (iterator.hasNext()) { 
        	Entry<SyncItem, List<SyncFolder>> entry = iterator.next();
            List<SyncFolder> value = entry.getValue();
            if (value != null){
            	value.clear();
            }
        }
        itemsByKey.clear();
	}

	/**
	 * The first caller's application context is kept; contexts passed later are ignored.
	 */
	public static DataMigrator getInstance(Context context){
		if (instance == null){
			instance = new DataMigrator(context);
		}
		return instance;
	}
	
	private boolean isMigrated(){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		// With no preferences available the migration counts as done, so startMigration returns
		// false.
		if (prefs == null) return true;
		
		int migrationFlag = prefs.getInt(MIGRATION_FLAG_KEY, NOT_MIGRATED);
		return (migrationFlag >= MIGRATED);
	}
	
	private void registerListener(){
		listener = new SyncListenerAdapter(){
			@Override
			public void onFolderRemoved(int id, int errno) {
				// Only the event for this import counts; errno 0 means success, and any other
				// value leaves the flag unset so a later startMigration tries again.
				if (id == syncId){
					if (errno == 0){
						markMigrated();
					}else{
						Log.e(LOG_TAG, "dataMigration: import data set error: " + errno);
						String msg;
						try {
							msg = appContext.getResources().getString(R.string.sync_data_migration_failed);
						} catch (Exception e) {
							e.printStackTrace();
							msg = "data migration failed, please re-login";
						}
						Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
					}
					
					// Runs on both outcomes, then hands listener removal to mainHandler.
					clearItems();
					mainHandler.sendEmptyMessage(MSG_FINISH);
				}
			};
		};
		SyncManager.getInstance(appContext).addListener(listener);
	}
	
	private void markMigrated(){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		if (prefs != null){
			// commit writes synchronously, so the flag is stored before MSG_FINISH is sent.
			prefs.edit().putInt(MIGRATION_FLAG_KEY, MIGRATED).commit();
		}
	}
	
	private void ensureHandlers(){
		if (syncHandler == null){
			workerThread = new HandlerThread("kksync-thread" + hashCode(), 
					Process.THREAD_PRIORITY_DEFAULT);
			workerThread.start();
			
			syncHandler = new Handler(workerThread.getLooper(), new Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
			        	case MSG_START:
			        		runMigration();
			        		return true;
			        }
					return false;
				}
			});
		}
		
		if (mainHandler == null){
			// Bound to the looper of the thread calling startMigration, which must have one;
			// listener removal happens on that thread.
			mainHandler = new Handler(Looper.myLooper(), new Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
			        	case MSG_FINISH:
			        		SyncManager.getInstance(appContext).removeListener(listener);
			        		return true;
					}
					return false;
				}
			});
		}
	}
	
	private void releaseHandlers(){
		if (syncHandler != null){
			syncHandler.removeMessages(MSG_START);
			syncHandler = null;
		}
		
		if (workerThread != null){
			workerThread.quit();
			workerThread = null;
		}
		
		callback = null;
	}
	
	/**
	 * Start a migration process, unless the migration has been done before.
	 * @return <br/>True:		A migration process is started
	 * 		   <br/>False: 		Migration has done before, or a migration is already pending
	 */
	public boolean startMigration(MigrationCallback callback){
		if (isMigrated()){
			return false;
		}
		
		boolean started = false;
		this.callback = callback;
		
		ensureHandlers();
		// A MSG_START still queued means a run is pending, so a second call returns false instead
		// of queuing a duplicate.
		if (syncHandler != null && !syncHandler.hasMessages(MSG_START)){
			if (DebugAssert.isDebuggable()){
	        	Log.d(LOG_TAG, "dataMigration: post ... ");
	        }
			syncHandler.sendEmptyMessage(MSG_START);
			started = true;
		}
		return started;
	}

}

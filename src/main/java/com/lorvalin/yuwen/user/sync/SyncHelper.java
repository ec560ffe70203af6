/*
 * Keeps one process-wide coordinator between the app and SyncManager: it registers a listener,
 * posts folder adds, folder removals and sync requests, and drives periodic auto sync from a
 * main-looper Handler. Control starts when the listener sees a state change. A my-news folder is
 * posted, then either DataMigrator runs and later calls onComplete, or syncOnInit runs at once;
 * both paths register a settings observer and post an init sync. A settings change moves the
 * dictation folder from the old book id to the new one, and the item-count reply removes the old
 * folder when it is empty. A successful post clears the stored add-favorite flag and re-arms a
 * two-hour timer, which syncs again only if that flag was set in the meantime.
 */
package com.lorvalin.yuwen.user.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorvalin.sync.FileUtils;
import com.lorvalin.sync.SyncListener;
import com.lorvalin.sync.SyncListenerAdapter;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.DictProvider;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;

import java.util.List;

public class SyncHelper implements DataMigrator.MigrationCallback{
    private static SyncHelper instance;
    private static final int MSG_AUTO_SYNC = 100;
    /**
     * Used as the delay both after a successful post and after an item add completes.
     */
    private static final long AUTO_SYNC_INTERVAL_MS = 7200000L;// 2小时后再次自动同步
    /**
     * Applied only to init syncs made while logged in; 43,200,000 ms is 12 hours.
     */
    private static final long INIT_SYNC_MIN_INTERVAL_MS = 43200000L;//init 同步时 如果距上次小于该间隔，则不再提交同步请求
    /**
     * Id of the latest init or auto sync request; onFolderUpdated shows the format toast only for
     * replies carrying this id.
     */
    private int queueId = 0;
    /**
     * Set in initialize from hashCode, and newsQueueId and myNewsQueueId are the next two
     * integers, so listener callbacks can tell which request a reply belongs to.
     */
    private int dictationQueueId = 0;
    private int newsQueueId = 0;
    private int myNewsQueueId = 0;
    private Context context = null;
    private Handler handler;
    /**
     * Old-book dictation folder waiting for its item count; it is set to null once its removal is
     * posted.
     */
    private DictationItem dictationFolder;
    public static final String TAG = "kkyuwen100.kksync";
    private SyncListener syncListener = null;

    /**
     * Set by connect; decides whether an init sync is throttled or relabelled as a login sync.
     */
    private boolean loggedIn = false;

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";

    private SyncHelper(Context context) {
        // Holding the application context keeps the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        initialize();
    }

    private void cancelAutoSync() {
        handler.removeMessages(MSG_AUTO_SYNC);
    }

    /**
     * Creates the single instance lazily; the first caller's context is used and the contexts of
     * later callers are ignored.
     */
    public static SyncHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SyncHelper(context);
        }
        return instance;
    }

    /**
     * Falls back to "_local" when there is no user info or its uid is null or empty, so
     * SyncManager always receives a non-empty account id.
     */
    private String currentUidOrLocal() {
        String uid = null;
        if (AppState.getUserInfo() != null) {
            uid = AppState.getUserInfo().getUid();
        }
        return TextUtils.isEmpty(uid) ? "_local" : uid;
    }

    /**
     * Runs when the MSG_AUTO_SYNC timer fires; with the flag cleared it stops the timer, so auto
     * sync resumes only after the next item-add completion schedules it again.
     */
    private void autoSync() {
        if (SyncPrefs.isAddFavFlagSet(context)) {
            if (DebugAssert.isDebuggable()) {
                Log.d(TAG, "has benn add favorite, auto sync ... ");
            }
            queueId = FileUtils.generateTimestampId();
            doSync(queueId, SyncPrefs.FOLDER_TYPES, "auto");
        } else {
            if (DebugAssert.isDebuggable()) {
                Log.d(TAG, "noting add, remove auto sync task ... ");
            }
            cancelAutoSync();
        }
    }

    private void initialize() {
        // Queue ids come from the identity hash, e.g. a hash of 1000 gives 1000, 1001 and 1002.
        dictationQueueId = this.hashCode();
        newsQueueId = dictationQueueId + 1;
        myNewsQueueId = dictationQueueId + 2;
        syncListener = new SyncListenerAdapter() {
            @Override
            public void onStateChanged(int state) {
                // Every reported state change posts the my-news folder again and restarts
                // migration or init sync.
                addMyNewsFolder();
            }
            @Override
            public void onFolderUpdated(int queueId, int ret) {
                // Only the reply to this helper's latest sync request can show a toast, and only
                // for the format-error codes; every reply is still reported.
                if (queueId == SyncHelper.this.queueId && SyncPrefs.isFormatError(ret)) {
                    Toast.makeText(context, R.string.sync_data_format_not_support, Toast.LENGTH_SHORT).show();
                }
                ErrorReporter.reportEvent(context, "post_sync", "ret", "" + ret);
            }

            @Override
            public void onItemAdded(int queueId, int folderId, int ret) {
                // A count of zero or less for the old book's folder means it can be removed; a
                // positive count keeps it.
                if (queueId == dictationQueueId && folderId == 0 && ret <= 0) {// folderId is 0
                    if (dictationFolder != null) {
                        if (DebugAssert.isDebuggable()) {
                            Log.d(TAG, "dictation folder: " + dictationFolder.dictationId + " is empty remove it");
                        }
                        // dictation folder is empty, remove it
                        SyncManager.getInstance(context).postRemoveFolder(myNewsQueueId, dictationFolder);
                        // Set to null so later replies do not post a second removal.
                        dictationFolder = null;
                    }
                }
            }

            @Override
            public void onError(int queueId, int ret) {
                if (ret == 0) {// add item done
                    if (DebugAssert.isDebuggable()) {
                        Log.d(TAG, "queueId: " + queueId + ", add item done, mark it ... ");
                    }
                    SyncPrefs.setAddFavFlag(context);
                    // Leaves a pending timer in place, so repeated adds do not keep pushing the
                    // next auto sync back.
                    if (!handler.hasMessages(MSG_AUTO_SYNC)) {
                        scheduleAutoSync();
                    }
                }
            }
        };
        SyncManager.getInstance(context).setDataDecoder(new SyncItemFactory());
        // The listener is added to the shared SyncManager and receives replies for every queue id,
        // which is why each callback filters by id.
        SyncManager.getInstance(context).addListener(syncListener);
        // The handler uses the main looper, so autoSync and the content observer's onChange run on
        // the main thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_AUTO_SYNC) {
                    autoSync();
                    return true;
                }
                return false;
            }
        });
    }

    private void addMyNewsFolder() {
        // add my news dummy folder
        String myNewsName = "my_news";
        // Keeps the literal name if the resource lookup throws.
        try {
            myNewsName = context.getResources().getString(R.string.sync_my_news_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The folder id is always "my_news"; name2 carries the localized name and timestamp
        // carries the creation time.
        NewsItem myNewsFolder = new NewsItem("my_news");
        myNewsFolder.name2 = myNewsName;
        myNewsFolder.timestamp = System.currentTimeMillis();
        SyncManager.getInstance(context).postAddFolder(FileUtils.generateTimestampId(), myNewsFolder);
        // A false result means no migration runs, so init sync starts here; otherwise onComplete
        // starts it later.
        if (!DataMigrator.getInstance(context).startMigration(this)) {
            syncOnInit();
        }
    }

    private void syncOnInit() {
        registerDictObserver();
        queueId = FileUtils.generateTimestampId();
        doSync(queueId, SyncPrefs.FOLDER_TYPES, "init");
    }

    private void onBookChanged() {
        // Without user info, it first connects as the local account, not forced and not logged in.
        if (AppState.getUserInfo() == null) {
            connect(false, false);
        }

        int lastBookId = SyncPrefs.getLastBookId(context);
        int currBookId = SettingTable.getCurrentBookId(context);
        // Nothing happens when the book is unchanged, e.g. a stored 5 and a current 5.
        if (lastBookId != currBookId) {
            SyncPrefs.saveLastBookId(context, currBookId);
            if (DebugAssert.isDebuggable()) {
                Log.d(TAG, "current book from: " + lastBookId + " change to: " + currBookId + ", check dictation folder ... ");
            }
            // The old folder's item count is requested on dictationQueueId, and onItemAdded
            // removes the folder if it is empty; with a last id of 0 this is folder "0".
            dictationFolder = new DictationItem(lastBookId + "");
            DictationItem dictationFolderNew = new DictationItem(currBookId + "");
            SyncManager.getInstance(context).postGetFolderItemCount(dictationQueueId, dictationFolder);
            // add new dictation folder
            SyncManager.getInstance(context).postAddFolder(newsQueueId, dictationFolderNew);
        }
    }

    private void scheduleAutoSync() {
        if (DebugAssert.isDebuggable()) {
            Log.d(TAG, "setup auto sync task ... ");
        }
        // Removing first keeps at most one pending timer, so each call restarts the two-hour
        // countdown.
        handler.removeMessages(MSG_AUTO_SYNC);
        handler.sendEmptyMessageDelayed(MSG_AUTO_SYNC, AUTO_SYNC_INTERVAL_MS);
    }

    private void registerDictObserver() {
        // A stored id of 0 or less, as after the reset in connect, forces an immediate book check
        // before observing.
        if (SyncPrefs.getLastBookId(context) <= 0) {
            onBookChanged();
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            // Changes to SETTING_URI and its descendant URIs all call onBookChanged.
            ContentObserver observer = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    onBookChanged();
                }
            };

            try {
                resolver.registerContentObserver(DictProvider.SETTING_URI, true, observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete() {
        // Called by DataMigrator after migration, in place of the direct syncOnInit call in
        // addMyNewsFolder.
        syncOnInit();
    }

    public void connect(boolean forceConnect, boolean loggedIn) {
        // Recorded before connecting, so a following init sync is throttled or relabelled
        // according to the new state.
        this.loggedIn = loggedIn;
        String currUserId = currentUidOrLocal();
        if (DebugAssert.isDebuggable()) {
            Log.d(TAG, "SyncHelper: disconnect: " + SyncManager.getInstance(context).getCurrentUserId() + " connect to: " + currUserId);
        }
        // When the manager holds a different account, the stored book id is reset to 0 so that the
        // next registerDictObserver checks the book again.
        if (SyncManager.getInstance(context).hasOtherUser(currUserId)) {
            // clear old book id
            SyncPrefs.saveLastBookId(context, 0);
        }

        SyncManager syncManager = SyncManager.getInstance(context);
        if (null != syncManager) {
            syncManager.connectAccount(currUserId, APP_ID, APP_KEY, forceConnect);
        }
    }

    /**
     * Connected means SyncManager holds no account other than the current uid or "_local".
     */
    public boolean isConnected() {
        String currUserId = currentUidOrLocal();
        return !SyncManager.getInstance(context).hasOtherUser(currUserId);
    }

    /**
     * Returns the postSync result, or 0 when the sync is skipped; only a positive result counts as
     * posted.
     */
    public int doSync(int queueId, List<String> folderTypes, String syncType) {
        if (!AppUtils.ensureInitialized(context)) {
            Log.i(TAG, "channel: " + AppUtils.getChannel(context) + " is disable sync now, ignore it ... ");
            return 0;
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            Log.i(TAG, "no net connect, ignore sync ... ");
            return 0;
        }

        boolean initSync = TextUtils.equals("init", syncType);
        // init 同步时，如果距上次小于一定时间则不再发送同步请求
        if (initSync && loggedIn) {
            long initInterval = SyncPrefs.getInitSyncInterval(context);
            // -1 means no init sync has been recorded, so the first one always goes through; e.g.
            // one made 3 hours (10,800,000 ms) after the last is dropped.
            if (-1 != initInterval && initInterval < INIT_SYNC_MIN_INTERVAL_MS) {
                Log.i(TAG, "auto sync by init interval is too short, ignore this time ...");
                return 0;
            }
        }
        // An init sync made while not logged in is counted under the login interval key instead.
        if (initSync && !loggedIn) {
            syncType = "login";
        }
        int ret = SyncManager.getInstance(context).postSync(queueId, folderTypes);
        // The bookkeeping below happens only when the post succeeded.
        if (ret > 0) {
            SyncPrefs.clearAddFavFlag(context);
            scheduleAutoSync();
            ErrorReporter.reportEvent(context, "post_sync", "type", syncType);
            String intervalKey = SyncPrefs.getIntervalKey(syncType);
            // 上次操作时间距离这次同步
            long interval = SyncPrefs.getSyncInterval(context, intervalKey);
            // -1 means this type has no stored time yet, so nothing is reported.
            if (-1 != interval) {
                String value = SyncPrefs.formatInterval(interval);
                Log.d(TAG, "type: " + intervalKey + ", interval: " + value);
                ErrorReporter.reportEvent(context, "post_sync", intervalKey, value);
            }
            // Saved after the interval is read, so the report measures the gap since the previous
            // sync of the same type.
            SyncPrefs.saveSyncTime(context, intervalKey);
            // initSync still holds for syncs relabelled as login, so they also start the 12-hour
            // throttle.
            if (initSync) {
                SyncPrefs.saveInitSyncTime(context);
            }
        }
        return ret;
    }
}

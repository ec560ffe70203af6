/*
 * Keeps one account's folders, their item bundles, the pending local changes and the server
 * versions both in memory and on disk, and synchronizes them with a server over several rounds of
 * requests. Public post methods check their input on the caller's thread and hand the work to a
 * single worker HandlerThread as Messages; while a sync runs, they park the Messages in
 * deferredMessages instead. Results come back through a second Handler on the looper of the thread
 * that built the singleton, and that Handler calls the registered SyncListener objects. A sync
 * fetches server changes per metadata and then per folder bundle, merges them in memory, uploads
 * every pending local op and applies the versions the server returns, and writes to disk only at
 * the end. A failure or cancel reloads the stored state instead. connect must succeed before any
 * post call, and the data decoder must be set before the list queries are used.
 */
package com.lorvalin.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.lorvalin.sync.data.BundleFactory;
import com.lorvalin.sync.data.BundleStore;
import com.lorvalin.sync.data.SyncDataList;
import com.lorvalin.sync.data.SyncFolder;
import com.lorvalin.sync.data.SyncItem;
import com.lorvalin.sync.data.SyncOps;
import com.lorvalin.sync.network.SyncNetwork;
import com.lorvalin.sync.network.SyncRequests;
import com.lorvalin.sync.network.SyncResponseParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Android智能数据同步库<br/>
 */
public class SyncManager implements SyncNetwork.RequestListener {

    /**
     * Values held in state: 0 is idle, and a running sync moves through 1 (folder lists), 2 (item
     * lists), 3 (posting local ops) and 4 (finishing). isBusy and postSync treat any value above 0
     * as a running sync.
     */
    private static final int STATE_IDLE = 0;
    private static final int SETUP_FOLDER_LIST = 1;
    private static final int SETUP_ITEM_LIST = 2;
    private static final int SETUP_OPS = 3;
    private static final int SETUP_COMPLETE = 4;

    /**
     * The application context is taken in the constructor, so the singleton does not hold the
     * caller's own Activity or Service.
     */
    private Context context;
    /**
     * Holds the last used account id and the last online account id. connectAccount reads both to
     * decide whether another account's data is merged into the one being connected.
     */
    private SharedPreferences preferences;
    /**
     * A new per-account store is created on each connect, and every bundle read and write goes
     * through it, so it is only usable after connectAccount has set it.
     */
    private BundleStore dataStore;
    /**
     * Set at the end of connectAccount and cleared first in closeSession. Every post method
     * refuses with -900 while it is false.
     */
    private boolean connected;
    /**
     * LOCAL_USER_ID when connect got an empty id, and null while disconnected. The null lets the
     * first connect pass the already-connected check.
     */
    private String currentUserId;
    /**
     * The account record with the last sync time. It is read from the store or created at connect,
     * and written again after each successful sync.
     */
    private SyncDataList.UserSyncInfo.Builder currentAccount;
    private String appId;
    private String appKey;
    /**
     * Turns stored records into SyncItem and SyncFolder objects. The folder-list and item-list
     * queries return -999 until it is set.
     */
    private BundleFactory dataDecoder;

    /**
     * All folder records of the account in one list. The add and import paths refuse a new folder
     * once it holds 100.
     */
    private SyncDataList.ItemList.Builder folderList;
    /**
     * Item bundles keyed first by metadata and then by folder id. loadData builds one bundle per
     * stored folder, empty when none was stored.
     */
    private HashMap<String, HashMap<String, SyncDataList.DataList.Builder>> folderItems;
    /**
     * Pending local folder changes to upload: type 0 adds or updates, and type 1 removes.
     * addFolderOp and mergeFolderOps remove an earlier op for the same metadata and id before
     * adding, so at most one op exists per folder.
     */
    private SyncOps.ChangeList.ChangeListBuilder folderOps;
    /**
     * Pending local item changes, kept one per metadata, parent id and item id. They are emptied
     * only when a sync succeeds.
     */
    private SyncOps.SyncOpList.SyncOpListBuilder itemOps;
    /**
     * Last known server versions: one per metadata for folder lists, and one per metadata and
     * parent id for item bundles. getList requests send them, and uploaded ops are stamped with
     * them.
     */
    private SyncOps.VersionList.VersionListBuilder versionList;

    // sync state
    private int syncId;
    /**
     * Nonzero from loadDataBundle until the UI handler has delivered EVT_LOAD_DONE. A second load
     * is refused with -903 in the meantime.
     */
    private int loadingId;
    /**
     * Set by cancelSync and polled at each sync step through isSyncing. The next step that sees it
     * ends the sync with -998, which rolls memory back to the stored state.
     */
    private AtomicBoolean cancelRequested;
    /**
     * Atomic because the caller's thread, the worker and the network callbacks all read it; the
     * values are those listed with STATE_IDLE.
     */
    private AtomicInteger state;
    /**
     * The metadata whose list request is in flight. applyFolderUpdate and applyItemListUpdate pass
     * it to the parser, so it must be set before each request is posted.
     */
    private String currentMetadata;
    /**
     * The filters of the running sync, kept whole. After all folder lists are merged, they pick
     * the folders whose item lists are fetched next.
     */
    private ArrayList<String> pendingFolderMetadata;
    /**
     * Metadata still waiting for their folder-list request; nextFolderUpdate takes them from the
     * front, one at a time.
     */
    private ArrayList<String> pendingFolderUpdates;
    /**
     * Folders still waiting for their item-list request. The list is filled once all folder lists
     * are merged.
     */
    private ArrayList<SyncDataList.DataRecord.Builder> pendingFolderItems;
    /**
     * Request bodies built by postLocalChanges. They are posted one at a time, each after the
     * previous response has come back.
     */
    private ArrayList<Map<String, String>> pendingPostParams;
    /**
     * These four flags record what the running sync or merge changed in memory. folderChanged
     * marks folder ops that were dropped or queued, folderDirty the folder list, itemDirty item
     * ops or removed bundles, and versionDirty the versions. finishSync writes according to them
     * on success and reloads according to them on failure.
     */
    private boolean folderChanged;
    private boolean folderDirty;
    private boolean itemDirty;
    private boolean versionDirty;
    /**
     * Item bundles changed in memory during a sync or merge. They are written to the store only
     * when the sync succeeds.
     */
    private ArrayList<SyncDataList.DataList.Builder> changedBundles;
    /**
     * Parents of bundles removed in memory during a sync. Their bundle files are deleted only when
     * the sync succeeds.
     */
    private ArrayList<SyncDataList.DataRecord> changedFolders;
    /**
     * Scratch lists that applyOpsUpdate fills from a sync response and empties again before it
     * returns.
     */
    private ArrayList<SyncOps.FolderVer.FolderVerBuilder> serverFolderOps;
    private ArrayList<SyncOps.ItemVer.ItemVerBuilder> serverItemOps;
    /**
     * Requests made while isBusy is true. EVT_DRAIN_PENDING forwards them to the worker in arrival
     * order after a sync ends, and cancelPending drops them.
     */
    private ArrayList<Message> deferredMessages;
    /**
     * Listeners are called in order of registration on the UI handler's thread. The UI handler
     * catches ConcurrentModificationException in case this list changes during a callback loop.
     */
    private ArrayList<SyncListener> listeners;

    // threads and handlers
    private HandlerThread workerThread;
    /**
     * Runs every data operation, load and sync step one at a time on workerThread, in the order
     * the Messages were sent.
     */
    private Handler workHandler;
    /**
     * Bound to the looper of the thread that ran the constructor. It delivers results to listeners
     * and drains the deferred requests.
     */
    private Handler uiHandler;

    /**
     * Account id used when connect gets an empty user id. postSync refuses this account, and
     * closeSession copies an online account's stored data into it.
     */
    public static final String LOCAL_USER_ID = "_local";
    /**
     * Preferences file holding the two account ids below. The last user may be the local account,
     * but the last online user is only written for other accounts.
     */
    private static final String PREFS_NAME = "_kksync_config";
    private static final String KEY_LAST_USER = "last_user_id";
    private static final String KEY_LAST_ONLINE_USER = "last_online_user_id";

    //////////////////////////////////////////////////////////////////////////////////
    // init
    // 主要事件
    private static final int MSG_ADD_FOLDER = 100;
    private static final int MSG_ADD_ITEM = 101;
    private static final int MSG_REMOVE_FOLDERS = 102;
    private static final int MSG_REMOVE_ITEMS = 103;
    private static final int MSG_GET_FOLDER_LIST = 104;
    private static final int MSG_GET_ITEM_LIST = 105;
    private static final int MSG_GET_FOLDER_COUNT = 106;
    private static final int MSG_GET_FOLDER_ITEM_COUNT = 107;
    private static final int MSG_GET_METADATA_ITEM_COUNT = 108;
    private static final int MSG_GET_FOLDER_STATUS = 109;
    private static final int MSG_GET_ITEM_STATUS = 110;
    private static final int MSG_IMPORT_DATA = 111;
    private static final int MSG_SETUP = 112;
    private static final int MSG_GET_FOLDER_LIST_STATUS = 113;
    private static final int MSG_GET_ITEM_LIST_STATUS = 114;

    // 辅助事件
    private static final int MSG_LOAD_DATA = 200;
    private static final int MSG_COPY_LOCAL = 201;

    // 回调事件
    private static final int EVT_LOAD_DONE = 1000;
    private static final int EVT_FOLDER_ADDED = 1001;
    private static final int EVT_ITEM_ADDED = 1002;
    private static final int EVT_FOLDER_REMOVED = 1003;
    private static final int EVT_ITEM_REMOVED = 1004;
    private static final int EVT_FOLDER_LIST = 1005;
    private static final int EVT_ITEM_LIST = 1006;
    private static final int EVT_FOLDER_COUNT = 1007;
    private static final int EVT_FOLDER_ITEM_COUNT = 1008;
    private static final int EVT_METADATA_ITEM_COUNT = 1009;
    private static final int EVT_FOLDER_STATUS = 1010;
    private static final int EVT_ITEM_STATUS = 1011;
    private static final int EVT_IMPORT_DONE = 1012;
    private static final int EVT_SYNC_DONE = 1013;
    private static final int EVT_DRAIN_PENDING = 1014;
    private static final int EVT_FOLDER_LIST_STATUS = 1015;
    private static final int EVT_ITEM_LIST_STATUS = 1016;

    /**
     * Worker message kinds that cancelPending removes. MSG_COPY_LOCAL is not in this list, so a
     * copy queued by closeSession just before its reset still runs.
     */
    private static final int[] WORKER_MSG_IDS = {MSG_ADD_FOLDER, MSG_ADD_ITEM,
            MSG_REMOVE_FOLDERS, MSG_REMOVE_ITEMS,
            MSG_GET_FOLDER_LIST, MSG_GET_ITEM_LIST,
            MSG_GET_FOLDER_COUNT, MSG_GET_FOLDER_ITEM_COUNT,
            MSG_GET_METADATA_ITEM_COUNT, MSG_GET_FOLDER_STATUS,
            MSG_GET_ITEM_STATUS, MSG_IMPORT_DATA, MSG_SETUP,
            MSG_GET_FOLDER_LIST_STATUS, MSG_GET_ITEM_LIST_STATUS,
            MSG_LOAD_DATA};

    /**
     * Listener events that cancelPending removes, so a newly connected account gets no callbacks
     * left over from the old one.
     */
    private static final int[] UI_MSG_IDS = {EVT_LOAD_DONE,
            EVT_FOLDER_ADDED, EVT_ITEM_ADDED, EVT_FOLDER_REMOVED,
            EVT_ITEM_REMOVED, EVT_FOLDER_LIST, EVT_ITEM_LIST, EVT_FOLDER_COUNT,
            EVT_FOLDER_ITEM_COUNT, EVT_METADATA_ITEM_COUNT, EVT_FOLDER_STATUS,
            EVT_ITEM_STATUS, EVT_IMPORT_DONE, EVT_SYNC_DONE, EVT_DRAIN_PENDING,
            EVT_FOLDER_LIST_STATUS, EVT_ITEM_LIST_STATUS};

    /**
     * The formatter and this Date are shared by every formatTime call.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Date CACHED_DATE = new Date();
    /**
     * Static, so it governs the logging of the whole library, including the version dumps at
     * connect and after a sync.
     */
    private static boolean debugEnabled = false;

    /**
     * Created once by getInstance; later calls return it and ignore the context they pass.
     */
    private static SyncManager INSTANCE = null;


    /**
     * Builds empty in-memory state and starts the worker thread. No account store exists until
     * connect creates one.
     */
    private SyncManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SyncRequests.init(this.context);
        dataStore = null;
        connected = false;
        currentUserId = null;
        currentAccount = null;
        folderList = SyncDataList.ItemList.newBuilder();
        folderItems = new HashMap<>();
        folderOps = SyncOps.ChangeList.newBuilder();
        itemOps = SyncOps.SyncOpList.newBuilder();
        versionList = SyncOps.VersionList.newBuilder();
        syncId = 0;
        loadingId = 0;
        cancelRequested = new AtomicBoolean(false);
        state = new AtomicInteger(0);
        pendingFolderMetadata = new ArrayList<>();
        pendingFolderUpdates = new ArrayList<>();
        pendingFolderItems = new ArrayList<>();
        pendingPostParams = new ArrayList<>();
        folderChanged = folderDirty = false;
        itemDirty = false;
        versionDirty = false;
        changedBundles = new ArrayList<>();
        changedFolders = new ArrayList<>();
        serverFolderOps = new ArrayList<>();
        serverItemOps = new ArrayList<>();
        deferredMessages = new ArrayList<>();
        listeners = new ArrayList<>();
        // Starts the worker thread and binds uiHandler to the looper of the thread running this
        // constructor, so results come back on that thread.
        initWorkers();
    }

    /**
     * 获取同步管理器实例<br/>
     * 实例负责管理所有的同步操作<br/>
     *
     * @param context 系统上下文
     * @return 同步管理器实例
     */
    public static SyncManager getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing first callers from both constructing one.
        if (INSTANCE == null) {
            synchronized (SyncManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SyncManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 添加一个事件回调<br/>
     * 多个回调会按添加顺序依次调用<br/>
     *
     * @param listener 回调接口
     * @see SyncListener
     */
    public void addListener(SyncListener listener) {
        // Null and duplicates are ignored, so a listener is called once per event however often it
        // is added.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Null is ignored, and removing a listener that was never added changes nothing.
     */
    public void removeListener(SyncListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 设置数据格式转换器<br/>
     * 你可以自己编写一个转换器来适应数据记录的格式<br/>
     *
     * @param factory 自定义转换器
     * @see BundleFactory
     */
    public void setDataDecoder(BundleFactory factory) {
        // Both list queries check this field before they queue their work, and the worker uses
        // whatever decoder is set when it runs.
        dataDecoder = factory;
    }

    /**
     * 是否开启日志调试信息<br/>
     *
     * @param enable 是否开启
     */
    public static void setDebug(boolean enable) {
        // Static, so it affects all logging, and also turns on the version dump at connect and
        // after each successful sync.
        debugEnabled = enable;
    }

    /**
     * 当前的日志调试模式<br/>
     *
     * @return 是否开启日志调试模式
     */
    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * 连上指定账号空间<br/>
     * 所有的文件数据会按账号空间进行独立存储<br/>
     *
     * @param userId    账号
     * @param appId     client id or app id
     * @param appKey    client key or app key
     * @return 是否连接成功（账号为空视为本地账号）<br/>
     * @see #LOCAL_USER_ID 本地账号
     */
    public boolean connect(String userId, String appId, String appKey) {
        // Same as connectAccount with fixed false, so the last user's data is not merged when a
        // different online account has been used before.
        return connectAccount(userId, appId, appKey, false);
    }

    /**
     * 连上指定账号空间<br/>
     * 所有的文件数据会按账号空间进行独立存储<br/>
     *
     * @param userId    账号
     * @param appId     client id or app id
     * @param appKey    client key or app key
     * @param fixed     是否固定用户空间合并
     * @return 是否连接成功（账号为空视为本地账号）<br/>
     * @see #LOCAL_USER_ID 本地账号
     * @see #hasOtherUser(String)
     */
    public boolean connectAccount(String userId, String appId, String appKey, boolean fixed) {
        // Checks run in order: missing credentials, then already connected to the same id. Both
        // return false without touching the current session.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Log.e("kksync", "connect failed: appId or appKey is null !");
            return false;
        }

        // Example: connecting with an empty id while the local account is open compares
        // LOCAL_USER_ID with LOCAL_USER_ID, so the call is refused.
        if (TextUtils.equals(TextUtils.isEmpty(userId) ? LOCAL_USER_ID : userId, currentUserId)) {
            Log.e("kksync", "is already connect !");
            return false;
        }

        // Switching accounts closes the old session with merge true, so the old online account's
        // stored data is queued for copying into the local account.
        if (connected) {
            closeSession(true);
        }

        currentUserId = TextUtils.isEmpty(userId) ? LOCAL_USER_ID : userId;
        this.appId = appId;
        this.appKey = appKey;
        // Both preference reads happen before the saves below, so they see the previous session's
        // ids. mergeUser is dropped when it is this same account, or when a different online
        // account was seen and fixed is false. Example: if the last user was _local and there was
        // no earlier online user, connecting u1 keeps _local, so loadData copies the local data
        // into u1. If the last online user was u2 and fixed is false, nothing is merged.
        String mergeUser = getLastUserId();
        boolean hasOtherUser = hasOtherUser(currentUserId);
        if (TextUtils.equals(mergeUser, currentUserId) || (hasOtherUser && !fixed)) {
            mergeUser = null;
        }
        // The local account is never stored as the last online user, so hasOtherUser only compares
        // against a real account.
        saveLastUserId(currentUserId);
        if (!isLocalAccount()) {
            saveLastOnlineUserId(currentUserId);
        }
        // A new store per account keeps each account's bundles apart. Registering as a network
        // listener routes responses to onUpdate and onError.
        dataStore = new BundleStore(context, currentUserId);
        SyncNetwork.getInstance(context).addListener(this);
        // A first connect finds no stored account, so a new one with last sync time 0 is written.
        currentAccount = dataStore.readAccount();
        if (null == currentAccount) {
            currentAccount = newAccount(currentUserId);
            dataStore.writeAccount(currentAccount);
        }

        if (isDebug()) {
            Log.d("kksync", "user: " + currentAccount.getUserId() + " connect ... hello ... ");
            dumpVersions();
            if (0L != currentAccount.getLastSyncTime()) {
                Log.d("kksync", "last sync: " + formatTime(currentAccount.getLastSyncTime()));
            } else {
                Log.d("kksync", "not sync yet");
            }
        }

        // connected is set before loadDataBundle because loadDataBundle refuses while it is false.
        // The load itself runs later on the worker.
        connected = true;
        loadDataBundle(mergeUser);

        return true;
    }

    /**
     * 断开当前连接账号<br/>
     */
    public void disconnect() {
        closeSession(true);
    }

    /**
     * 断开当前连接账号<br/>
     *
     * @param merge 是否把在线账号的数据复制到本地账号
     */
    public void closeSession(boolean merge) {
        // Returns at once when no account is connected, so a second call has no further effect.
        if (!connected) {
            return;
        }

        if (isDebug()) {
            Log.d("kksync", "user: " + currentAccount.getUserId() + " disconnect ... bye ... ");
        }

        // Cleared first, so post calls made from now on are refused with -900.
        connected = false;

        // Only an online account is copied. The copy Message reaches the worker before the
        // clearing step that resetAll posts, and it reads the account's stored files.
        if (merge && !isLocalAccount()) {
            Message message = workHandler.obtainMessage(MSG_COPY_LOCAL, currentUserId);
            workHandler.sendMessage(message);
        }

        currentUserId = null;
        // The old account builder is set aside because resetAll clears it on the worker, after any
        // step that may still be using it.
        SyncDataList.UserSyncInfo.Builder account = currentAccount;
        currentAccount = null;
        // Removing the listener stops responses to the closed account's requests from reaching
        // this object.
        SyncNetwork.getInstance(context).removeListener(this);
        resetAll(account);
    }

    /**
     * 当前是否连接着用户账号<br/>
     *
     * @return 是否连接着用户账号
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * 获取当前连接的账号<br/>
     * 未连接时返回空<br/>
     *
     * @return 当前账号
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * 上一次上线的在线账号<br/>
     *
     * @return 上一次上线的在线账号
     */
    private String getLastOnlineUserId() {
        // Null when no online account has connected on this device yet.
        if (preferences == null) {
            return null;
        }
        return preferences.getString(KEY_LAST_ONLINE_USER, null);
    }

    /**
     * 最后一次使用的账号<br/>
     *
     * @return 返回最后一次使用的账号
     */
    private String getLastUserId() {
        if (preferences == null) {
            return null;
        }
        return preferences.getString(KEY_LAST_USER, null);
    }

    /**
     * 是否连接的本地账号<br/>
     * 本地账号不触发同步<br/>
     *
     * @return 是否连接的本地账号
     * @see #LOCAL_USER_ID 本地账号
     */
    public boolean isLocalAccount() {
        // Also false while disconnected, because currentUserId is then null.
        return TextUtils.equals(LOCAL_USER_ID, currentUserId);
    }

    /**
     * 是否已有其他用户登陆（和最后一次上线的账号不同）<br/>
     *
     * @param currentId 当前传入的ID
     * @return 是否已登陆其他帐号
     */
    public boolean hasOtherUser(String currentId) {
        // True only when a non-empty last online id exists and differs from currentId. Example:
        // stored u2 with currentId u1 gives true; stored u1, or nothing stored, gives false.
        String otherId = getLastOnlineUserId();
        return !TextUtils.equals(otherId, currentId) && !TextUtils.isEmpty(otherId);
    }

    /**
     * 当前是否正在同步<br/>
     *
     * @return 是否正在执行同步
     * @see #isLoading()
     */
    public boolean isBusy() {
        // True from postSync until finishSync or a disconnect, which covers every sync step
        // including SETUP_COMPLETE.
        return state.get() > 0;
    }

    /**
     * 数据是否正在加载<br/>
     *
     * @return 数据是否加载进度中
     * @see #isBusy()
     */
    public boolean isLoading() {
        // loadingId is nonzero from loadDataBundle until the listeners have been told that the
        // load finished.
        return 0 < loadingId;
    }

    /**
     * 添加一条目录记录<br/>
     * 目录已存在时回调返回错误码<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param folder    目录数据
     * @return 请求ID，失败时为错误码
     * @see SyncItem
     */
    public int postAddFolder(int requestId, SyncItem folder) {
        // Add and update share sendAddFolder; the flag decides in handleAddFolder whether an
        // existing folder is an error or the target.
        return sendAddFolder(requestId, folder, false);
    }

    /**
     * 更新一条目录记录（替换原记录）<br/>
     * 目录不存在时回调返回错误码<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param folder    目录数据
     * @return 请求ID，失败时为错误码
     * @see SyncItem
     */
    public int postUpdateFolder(int requestId, SyncItem folder) {
        return sendAddFolder(requestId, folder, true);
    }

    /**
     * 移除一条目录记录<br/>
     * 包括文件数据<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param folder    目录数据
     * @return 请求ID，失败时为错误码
     * @see SyncItem
     */
    public int postRemoveFolder(int requestId, SyncItem folder) {
        // The folder is wrapped in a one-element list, so a null folder passes the empty check and
        // is then skipped by applyFolderRemoval.
        ArrayList<SyncItem> folders = new ArrayList<>();
        folders.add(folder);
        return postRemoveFolders(requestId, folders);
    }

    /**
     * 移除一组目录记录<br/>
     * 包括文件数据<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param folders   目录数据列表
     * @return 请求ID，失败时为错误码
     * @see SyncItem
     */
    public int postRemoveFolders(int requestId, List<SyncItem> folders) {
        // All post methods follow this pattern: refuse with -900 while disconnected, check the
        // input, then send the Message to the worker, or park it in deferredMessages while a sync
        // runs. The value returned is the caller's own requestId, and the real result arrives
        // later through a listener.
        if (!connected) {
            Log.e("kksync", "postRemoveFolder: you must set a account before use !");
            return -900;
        }

        if (folders == null || folders.isEmpty()) {
            Log.e("kksync", "postRemoveFolder: remove data null !");
            return -999;
        }

        // The caller's list travels inside the Message as is, so changing it before the worker
        // runs changes what gets removed.
        Message message = workHandler.obtainMessage(MSG_REMOVE_FOLDERS, requestId, 0, folders);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 获取指定目录数量<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param metadata  目录标识
     * @return 请求ID，失败时为错误码
     */
    public int postGetFolderCountById(int requestId, String metadata) {
        ArrayList<String> metadataList = new ArrayList<>();
        metadataList.add(metadata);
        return postGetFolderCount(requestId, metadataList);
    }

    /**
     * 获取指定目录数量<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param filters   过滤条件（如果为空查询所有目录数量）
     * @return 请求ID，失败时为错误码
     */
    public int postGetFolderCount(int requestId, List<String> filters) {
        // filters is not checked for null here, because null asks handleGetFolderCount to count
        // every folder.
        if (!connected) {
            Log.e("kksync", "postGetFolderCount: you must set a account before use !");
            return -900;
        }

        Message message = workHandler.obtainMessage(MSG_GET_FOLDER_COUNT, requestId, 0, filters);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 获取目录包含的项目记录数量<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param folder    目录数据
     * @return 请求ID，失败时为错误码
     * @see SyncItem
     */
    public int postGetFolderItemCount(int requestId, SyncItem folder) {
        // The result comes back as -904 when the folder has no bundle, otherwise as 0 with the
        // item count.
        if (!connected) {
            Log.e("kksync", "postGetFolderItemCount: you must set a account before use !");
            return -900;
        }

        if (null == folder) {
            Log.e("kksync", "postGetFolderItemCount: folder is null !");
            return -999;
        }

        Message message = workHandler.obtainMessage(MSG_GET_FOLDER_ITEM_COUNT, requestId, 0, folder);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 获取指定同步目录下所有文件数量<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param metadata  目录标识
     * @return 请求ID，失败时为错误码
     */
    public int postGetMetadataItemCountById(int requestId, String metadata) {
        ArrayList<String> metadataList = new ArrayList<>();
        metadataList.add(metadata);
        return postGetMetadataItemCount(requestId, metadataList);
    }

    /**
     * 获取指定同步目录下所有文件数量<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param filters   过滤条件（如果为空查询所有目录下文件数）
     * @return 请求ID，失败时为错误码
     */
    public int postGetMetadataItemCount(int requestId, List<String> filters) {
        // Like postGetFolderCount, null filters count the items of every metadata.
        if (!connected) {
            Log.e("kksync", "postGetMetadataItemCount: you must set a account before use !");
            return -900;
        }

        Message message = workHandler.obtainMessage(MSG_GET_METADATA_ITEM_COUNT, requestId, 0, filters);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 获取指定目录的本地同步状态<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param folder    目录数据
     * @return 请求ID，失败时为错误码
     */
    public int postGetFolderStatus(int requestId, SyncItem folder) {
        // The status delivered is 0 when the folder is not stored, 2 when it is stored with no
        // pending local op, and 1 when a local change still waits for upload.
        if (!connected) {
            Log.e("kksync", "postGetFolderStatus: you must set a account before use !");
            return -900;
        }

        if (null == folder) {
            Log.e("kksync", "postGetFolderStatus: folder is null !");
            return -999;
        }

        Message message = workHandler.obtainMessage(MSG_GET_FOLDER_STATUS, requestId, 0, folder);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 获取目录包含项目记录列表<br/>
     * 不包含文件数据（不加载文件数据）<br/>
     *
     * @param requestId  请求ID（唯一标识），回调会携带该参数
     * @param parentItem 目录数据
     * @return 请求ID，失败时为错误码
     * @see SyncFolder
     */
    public int postGetItemListByFolder(int requestId, SyncItem parentItem) {
        // Same as postGetItemListByFolderWith without status, so every returned SyncFolder keeps
        // the state the decoder gave it.
        return postGetItemListByFolderWith(requestId, parentItem, false);
    }

    /**
     * 获取目录包含项目记录列表<br/>
     * 不包含文件数据（不加载文件数据）<br/>
     *
     * @param requestId  请求ID（唯一标识），回调会携带该参数
     * @param parentItem 目录数据
     * @param withStatus 是否附带读取状态
     * @return 请求ID，失败时为错误码
     * @see SyncFolder
     */
    public int postGetItemListByFolderWith(int requestId, SyncItem parentItem, boolean withStatus) {
        // The single parent is wrapped in a list, and handleGetItemList reads the metadata of the
        // first parent in that list.
        ArrayList<SyncItem> parentItems = new ArrayList<>();
        parentItems.add(parentItem);
        return postGetItemListFiltered(requestId, parentItems, withStatus);
    }

    /**
     * 获取目录包含项目记录列表<br/>
     * 不包含文件数据（不加载文件数据）<br/>
     *
     * @param requestId   请求ID（唯一标识），回调会携带该参数
     * @param parentItems 目录数据列表（不能为空）
     * @return 请求ID，失败时为错误码
     * @see SyncFolder
     */
    public int postGetItemList(int requestId, List<SyncItem> parentItems) {
        return postGetItemListFiltered(requestId, parentItems, false);
    }

    /**
     * 获取目录包含项目记录列表<br/>
     * 不包含文件数据（不加载文件数据）<br/>
     *
     * @param requestId   请求ID（唯一标识），回调会携带该参数
     * @param parentItems 目录数据列表（不能为空）
     * @param withStatus  是否附带读取状态
     * @return 请求ID，失败时为错误码
     * @see SyncFolder
     */
    public int postGetItemListFiltered(int requestId, List<SyncItem> parentItems, boolean withStatus) {
        // The decoder check is here because handleGetItemList builds its SyncFolder objects
        // through the decoder. arg2 carries withStatus as 1 or 0 across the Message.
        if (!connected) {
            Log.e("kksync", "postGetItemList: you must set a account before use !");
            return -900;
        }

        if (dataDecoder == null) {
            Log.e("kksync", "postGetItemList: you must set data decoder before use !");
            return -999;
        }

        if (parentItems == null || parentItems.isEmpty()) {
            Log.e("kksync", "postGetItemList: folder list is null !");
            return -999;
        }

        Message message = workHandler.obtainMessage(MSG_GET_ITEM_LIST, requestId, withStatus ? 1 : 0, parentItems);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 获取指定同步目录下同步目录列表<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param metadata  目录标识
     * @return 请求ID，失败时为错误码
     */
    public int postGetFolderListById(int requestId, String metadata) {
        return postGetFolderListByIdWith(requestId, metadata, false);
    }

    /**
     * 获取指定同步目录下同步目录列表<br/>
     *
     * @param requestId  请求ID（唯一标识），回调会携带该参数
     * @param metadata   目录标识
     * @param withStatus 是否附带读取状态
     * @return 请求ID，失败时为错误码
     */
    public int postGetFolderListByIdWith(int requestId, String metadata, boolean withStatus) {
        ArrayList<String> metadataList = new ArrayList<>();
        metadataList.add(metadata);
        return postGetFolderListFiltered(requestId, metadataList, withStatus);
    }

    /**
     * 获取指定同步目录下同步目录列表<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param filters   过滤条件（如果为空查询所有目录）
     * @return 请求ID，失败时为错误码
     */
    public int postGetFolderList(int requestId, List<String> filters) {
        return postGetFolderListFiltered(requestId, filters, false);
    }

    /**
     * 获取指定同步目录下同步目录列表<br/>
     *
     * @param requestId  请求ID（唯一标识），回调会携带该参数
     * @param filters    过滤条件（如果为空查询所有目录）
     * @param withStatus 是否附带读取状态
     * @return 请求ID，失败时为错误码
     */
    public int postGetFolderListFiltered(int requestId, List<String> filters, boolean withStatus) {
        // filters may be null to list every folder. An empty list gives an empty result, because
        // no filter matches anything.
        if (!connected) {
            Log.e("kksync", "postGetFolderList: you must set a account before use !");
            return -900;
        }

        if (dataDecoder == null) {
            Log.e("kksync", "postGetFolderList: you must set data decoder before use !");
            return -999;
        }

        Message message = workHandler.obtainMessage(MSG_GET_FOLDER_LIST, requestId, withStatus ? 1 : 0, filters);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 获取目录列表的同步状态<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param parents   目录数据列表
     * @return 请求ID，失败时为错误码
     * @see SyncItem
     */
    public int postGetFolderListStatus(int requestId, List<SyncItem> parents) {
        // The worker sets each SyncItem's state in place, and the same list object comes back with
        // EVT_FOLDER_LIST_STATUS.
        if (!connected) {
            Log.e("kksync", "postGetFolderListStatus: you must set a account before use !");
            return -900;
        }

        if (parents == null) {
            Log.e("kksync", "postGetFolderListStatus: folder list is null !");
            return -999;
        }

        Message message = workHandler.obtainMessage(MSG_GET_FOLDER_LIST_STATUS, requestId, 0, parents);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 添加一条项目记录（同ID的原记录会被替换）<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param item      项目数据
     * @return 请求ID，失败时为错误码
     * @see SyncFolder
     */
    public int postAddItem(int requestId, SyncFolder item) {
        // With no id to remove, handleAddItem only replaces a stored item that has the same id.
        return sendAddItem(requestId, item, null);
    }

    /**
     * 添加一条项目记录，并移除指定ID的原记录<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param item      项目数据
     * @param newParentId 需要同时移除的项目ID
     * @return 请求ID，失败时为错误码
     * @see SyncFolder
     */
    public int postAddItemTo(int requestId, SyncFolder item, String newParentId) {
        // newParentId becomes ItemRequest.parentItemId. handleAddItem removes the item with that
        // id from the same bundle and records its removal.
        return sendAddItem(requestId, item, newParentId);
    }

    /**
     * 获取指定同步项目的同步状态<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param item      项目数据
     * @return 请求ID，失败时为错误码
     */
    public int postGetItemStatus(int requestId, SyncFolder item) {
        // Delivers the same 0, 2 or 1 results as postGetFolderStatus, for one item.
        if (!connected) {
            Log.e("kksync", "postGetItemStatus: you must set a account before use !");
            return -900;
        }

        if (null == item) {
            Log.e("kksync", "postGetItemStatus: folder is null !");
            return -999;
        }

        Message message = workHandler.obtainMessage(MSG_GET_ITEM_STATUS, requestId, 0, item);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 获取项目记录列表同步状态<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param items     项目数据列表
     * @return 请求ID，失败时为错误码
     * @see SyncFolder
     */
    public int postGetItemListStatus(int requestId, List<SyncFolder> items) {
        // Each SyncFolder's state is set in place by the worker, and the list comes back with
        // EVT_ITEM_LIST_STATUS.
        if (!connected) {
            Log.e("kksync", "postGetItemListStatus: you must set a account before use !");
            return -900;
        }

        if (null == items) {
            Log.e("kksync", "postGetItemListStatus: folder list is null !");
            return -999;
        }

        Message message = workHandler.obtainMessage(MSG_GET_ITEM_LIST_STATUS, requestId, 0, items);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 移除一条项目记录<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param item      项目数据
     * @return 请求ID，失败时为错误码
     */
    public int postRemoveItem(int requestId, SyncFolder item) {
        // The item is wrapped in a one-element list; applyItemRemoval skips a null entry.
        ArrayList<SyncFolder> items = new ArrayList<>();
        items.add(item);
        return postRemoveItems(requestId, items);
    }

    /**
     * 移除一组项目记录<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param items     项目数据列表
     * @return 请求ID，失败时为错误码
     */
    public int postRemoveItems(int requestId, List<SyncFolder> items) {
        if (!connected) {
            Log.e("kksync", "postRemoveItem: you must set a account before use !");
            return -900;
        }

        if (null == items || items.isEmpty()) {
            Log.e("kksync", "postRemoveItem: remove data null !");
            return -999;
        }

        Message message = workHandler.obtainMessage(MSG_REMOVE_ITEMS, requestId, 0, items);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 导入一组目录和项目数据<br/>
     * 如果目录记录或项目记录空间不够，自动截取部分数据<br/>
     *
     * @param requestId     请求ID（唯一标识），回调会携带该参数
     * @param importDataMap 项目和目录导入关系对应表
     * @return 请求ID，失败时为错误码
     * @see SyncFolder
     * @see SyncItem
     */
    public int postImportData(int requestId, Map<SyncItem, List<SyncFolder>> importDataMap) {
        // Each key becomes or replaces a folder, and each listed SyncFolder becomes an item in it.
        // The folder and item limits are applied on the worker.
        if (!connected) {
            Log.e("kksync", "postImportData: you must set a account before use !");
            return -900;
        }

        Message message = workHandler.obtainMessage(MSG_IMPORT_DATA, requestId, 0, importDataMap);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * 发起单个目录标识的同步请求<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param filter    同步目录标识
     * @return 同步请求ID，失败时为错误码
     */
    public int postSyncById(int requestId, String filter) {
        // A null filter becomes a one-element list, which postSync then rejects with -999.
        ArrayList<String> metadata = new ArrayList<>();
        metadata.add(filter);
        return postSync(requestId, metadata);
    }

    /**
     * 发起同步请求<br/>
     * 返回同步请求ID换来区别本次请求<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @param filters   同步过滤ID列表
     * @return 同步请求ID，失败时为错误码
     */
    public int postSync(int requestId, List<String> filters) {
        // Checks run in order and none of them changes state: -900 when disconnected, -901 for the
        // local account, -903 while a sync runs, and -999 for a missing or empty filter.
        if (!connected) {
            Log.e("kksync", "postSync: you must set a account before use !");
            return -900;
        }

        if (isLocalAccount()) {
            Log.e("kksync", "postSync: you need provider a online account to use sync !");
            return -901;
        }

        if (state.get() > 0) {
            Log.w("kksync", "sync is doing ... please wait or you may cancel it. ");
            return -903;
        }

        if (filters == null || filters.isEmpty()) {
            Log.e("kksync", "sync metadata is null !");
            return -999;
        }

        for (String filter : filters) {
            if (TextUtils.isEmpty(filter)) {
                Log.e("kksync", "sync metadata is null !");
                return -999;
            }
        }

        // state goes to 1 before the network sees anything, so post calls made from here on are
        // queued. Example: postSync(0, ["a", "b"]) takes an id from
        // FileUtils.generateTimestampId(), queues a and b, and posts the folder-list request for a
        // right away.
        state.set(1);
        cancelRequested.set(false);
        syncId = requestId > 0 ? requestId : FileUtils.generateTimestampId();
        // Leftovers of an earlier sync are cleared before the new filters go in.
        clearSyncState();
        pendingFolderMetadata.addAll(filters);
        // Both lists get the filters: one is used up as requests are posted, and the other stays
        // whole to choose folders later.
        pendingFolderUpdates.addAll(filters);

        // Runs on the caller's thread. With a non-empty queue it posts the first request and
        // returns false.
        nextFolderUpdate();

        return syncId;
    }

    /**
     * 取消同步（中断当前同步操作）<br/>
     *
     * @param requestId 请求ID（唯一标识），回调会携带该参数
     * @return 是否发送成功
     */
    public boolean cancelSync(int requestId) {
        // Returns false when disconnected, when no sync runs, or when a cancel is already pending,
        // so only the first call per sync returns true. The sync does not stop here: the next
        // response or step sees the flag and finishes with -998.
        if (!connected) {
            Log.e("kksync", "postCancelSync: you must set a account before use !");
            return false;
        }

        if (state.get() <= 0) {
            Log.e("kksync", "not  is not doing !");
            return false;
        }

        boolean ret = cancelRequested.compareAndSet(false, true);

        if (ret) {
            Log.i("kksync", "send cancel sync request: " + requestId);
        }

        return ret;
    }

    /**
     * 获取当前账号最后更新时间<br/>
     * 毫秒数<br/>
     */
    public long getLastSyncTime() {
        // Needs a connected account, because currentAccount is null otherwise.
        return currentAccount.getLastSyncTime();
    }

    /**
     * 格式化同步时间<br/>
     *
     * @param time 毫秒数
     */
    public static String formatTime(long time) {
        // Formats as year-month-day hour:minute:second in the device's default time zone.
        CACHED_DATE.setTime(time);
        return DATE_FORMAT.format(CACHED_DATE);
    }

    @Override
    public void onUpdate(String requestUrl, Object responseData) {
        // Responses are told apart by request type: getList carries a folder list or an item list,
        // and sync answers an upload. Other types are ignored.
        String type = SyncRequests.getRequestType(requestUrl);

        if ("getList".equals(type)) {
            onListResponse((JSONObject) responseData);
        } else if ("sync".equals(type)) {
            onSyncResponse((JSONObject) responseData);
        }
    }

    @Override
    public void onSuccess(String requestUrl, Object responseData) {
    }

    @Override
    public void onError(String requestUrl, VolleyError error) {
        int result;

        // isSyncing means a cancel was requested. The sync then finishes directly with -998,
        // without looking at the error.
        if (isSyncing()) {
            Log.i("kksync", "sync in doing network request has been cancel, restore the data");
            finishSync(-998);
            return;
        }

        // The request URL appears in the log only in debug mode.
        if (isDebug()) {
            Log.e("kksync", "request: " + requestUrl + ", error: " + error.toString());
        } else {
            Log.e("kksync", "request: " + null + ", error: " + error.toString());
        }

        // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested first to
        // keep its own code -801. Any other error type becomes -999.
        if (error instanceof TimeoutError) {
            result = -800;
        } else if (error instanceof NoConnectionError) {
            result = -801;
        } else if (error instanceof ServerError) {
            result = -802;
        } else if (error instanceof NetworkError) {
            result = -803;
        } else {
            result = -999;
        }

        // The request type picks which phase's error path runs. Both paths end the sync through a
        // SETUP_COMPLETE step carrying the code.
        String type = SyncRequests.getRequestType(requestUrl);

        if ("getList".equals(type)) {
            onListError(result);
        } else if ("sync".equals(type)) {
            onPostError(result);
        }
    }

    private void initWorkers() {
        workerThread = new HandlerThread("kksync-thread" + hashCode(), 0);
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The casts follow what each post method put in obj. arg1 is always the request
                // id, and arg2 carries a flag where one is needed. Unknown kinds return false, so
                // the Handler passes them to its own handleMessage.
                switch (msg.what) {
                    case MSG_ADD_FOLDER:
                        handleAddFolder(msg.arg1, (SyncDataList.DataRecord.Builder) msg.obj, 1 == msg.arg2);
                        break;
                    case MSG_ADD_ITEM:
                        handleAddItem(msg.arg1, (ItemRequest) msg.obj);
                        break;
                    case MSG_REMOVE_FOLDERS:
                        applyFolderRemoval(msg.arg1, (List<SyncItem>) msg.obj);
                        break;
                    case MSG_REMOVE_ITEMS:
                        applyItemRemoval(msg.arg1, (List<SyncFolder>) msg.obj);
                        break;
                    case MSG_GET_FOLDER_LIST:
                        handleGetFolderList(msg.arg1, (List<String>) msg.obj, 1 == msg.arg2);
                        break;
                    case MSG_GET_ITEM_LIST:
                        handleGetItemList(msg.arg1, (List<SyncItem>) msg.obj, 1 == msg.arg2);
                        break;
                    case MSG_GET_FOLDER_COUNT:
                        handleGetFolderCount(msg.arg1, (List<String>) msg.obj);
                        break;
                    case MSG_GET_FOLDER_ITEM_COUNT:
                        handleGetFolderItemCount(msg.arg1, (SyncItem) msg.obj);
                        break;
                    case MSG_GET_METADATA_ITEM_COUNT:
                        handleGetMetadataItemCount(msg.arg1, (List<String>) msg.obj);
                        break;
                    case MSG_GET_FOLDER_STATUS:
                        handleGetFolderStatus(msg.arg1, (SyncItem) msg.obj);
                        break;
                    case MSG_GET_ITEM_STATUS:
                        handleGetItemStatus(msg.arg1, (SyncFolder) msg.obj);
                        break;
                    case MSG_IMPORT_DATA:
                        handleImportData(msg.arg1, (Map<SyncItem, List<SyncFolder>>) msg.obj);
                        break;
                    case MSG_LOAD_DATA:
                        // The load asked for by connect always notifies the listeners, unlike the
                        // reload that finishSync does after a failure.
                        loadData(true, (String) msg.obj);
                        break;
                    case MSG_COPY_LOCAL:
                        copyToLocal((String) msg.obj);
                        break;
                    case MSG_SETUP:
                        handleSetup(msg.arg1, msg.arg2, msg.obj);
                        break;
                    case MSG_GET_FOLDER_LIST_STATUS:
                        handleGetFolderListStatus(msg.arg1, (List<SyncItem>) msg.obj);
                        break;
                    case MSG_GET_ITEM_LIST_STATUS:
                        handleGetItemListStatus(msg.arg1, (List<SyncFolder>) msg.obj);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

        // Looper.myLooper() is the looper of the thread running the constructor, so every listener
        // call runs on that thread.
        uiHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // Listeners receive the id that loadDataBundle returned, and isLoading
                        // turns false only after they have been told.
                        case EVT_LOAD_DONE:
                            for (SyncListener listener : listeners) {
                                listener.onStateChanged(loadingId);
                            }
                            loadingId = 0;
                            break;
                        // arg1 is the request id, and arg2 is 0 on success or a negative code from
                        // handleAddFolder.
                        case EVT_FOLDER_ADDED:
                            for (SyncListener listener : listeners) {
                                listener.onItemRemoved(msg.arg1, msg.arg2);
                            }
                            break;
                        case EVT_ITEM_ADDED:
                            for (SyncListener listener : listeners) {
                                listener.onError(msg.arg1, msg.arg2);
                            }
                            break;
                        case EVT_FOLDER_REMOVED:
                            for (SyncListener listener : listeners) {
                                listener.onItemDeleted(msg.arg1, msg.arg2);
                            }
                            break;
                        case EVT_ITEM_REMOVED:
                            for (SyncListener listener : listeners) {
                                listener.onCancelled(msg.arg1, msg.arg2);
                            }
                            break;
                        // obj is the list built by handleGetFolderList; arg2 is always 0 here.
                        case EVT_FOLDER_LIST:
                            for (SyncListener listener : listeners) {
                                listener.onItemsUpdated(msg.arg1, msg.arg2, (ArrayList<SyncItem>) msg.obj);
                            }
                            break;
                        // obj maps each folder id to its items. For an unknown metadata it is
                        // empty and arg2 is -904.
                        case EVT_ITEM_LIST:
                            for (SyncListener listener : listeners) {
                                listener.onOpsReceived(msg.arg1, msg.arg2, (HashMap<String, ArrayList<SyncFolder>>) msg.obj);
                            }
                            break;
                        // The count arrives boxed as an Integer in obj.
                        case EVT_FOLDER_COUNT:
                            for (SyncListener listener : listeners) {
                                listener.onVersionChanged(msg.arg1, msg.arg2, (Integer) msg.obj);
                            }
                            break;
                        case EVT_FOLDER_ITEM_COUNT:
                            for (SyncListener listener : listeners) {
                                listener.onItemAdded(msg.arg1, msg.arg2, (Integer) msg.obj);
                            }
                            break;
                        case EVT_METADATA_ITEM_COUNT:
                            for (SyncListener listener : listeners) {
                                listener.onComplete(msg.arg1, msg.arg2, (Integer) msg.obj);
                            }
                            break;
                        // obj holds the 0, 1 or 2 computed by handleGetFolderStatus.
                        case EVT_FOLDER_STATUS:
                            for (SyncListener listener : listeners) {
                                listener.onTaskStarted(msg.arg1, msg.arg2, (Integer) msg.obj);
                            }
                            break;
                        case EVT_ITEM_STATUS:
                            for (SyncListener listener : listeners) {
                                listener.onProgress(msg.arg1, msg.arg2, (Integer) msg.obj);
                            }
                            break;
                        case EVT_IMPORT_DONE:
                            for (SyncListener listener : listeners) {
                                listener.onFolderRemoved(msg.arg1, msg.arg2);
                            }
                            break;
                        // arg1 is the sync id that postSync returned. arg2 is 0, or -998 for a
                        // cancel, or an error code.
                        case EVT_SYNC_DONE:
                            for (SyncListener listener : listeners) {
                                listener.onFolderUpdated(msg.arg1, msg.arg2);
                            }
                            break;
                        // Queued after EVT_SYNC_DONE, so listeners hear that the sync ended before
                        // the deferred requests reach the worker. state is already 0 by then, so
                        // any request a listener makes during EVT_SYNC_DONE reaches the worker
                        // before these.
                        case EVT_DRAIN_PENDING:
                            while (!deferredMessages.isEmpty()) {
                                Message pending = deferredMessages.remove(0);
                                workHandler.sendMessage(pending);
                            }
                            break;
                        case EVT_FOLDER_LIST_STATUS:
                            for (SyncListener listener : listeners) {
                                listener.onItemsLoaded(msg.arg1, msg.arg2, (List<SyncItem>) msg.obj);
                            }
                            break;
                        case EVT_ITEM_LIST_STATUS:
                            for (SyncListener listener : listeners) {
                                listener.onFoldersLoaded(msg.arg1, msg.arg2, (List<SyncFolder>) msg.obj);
                            }
                            break;
                        default:
                            return false;
                    }
                } catch (ConcurrentModificationException cme) {
                    cme.printStackTrace();
                    return false;
                }

                return true;
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////
    // core
    // Account info
    private SyncDataList.UserSyncInfo.Builder newAccount(String userId) {
        // A last sync time of 0 marks an account that has never synced, which connect's debug log
        // checks.
        SyncDataList.UserSyncInfo.Builder account = SyncDataList.UserSyncInfo.newBuilder();
        account.setUserId(userId).setLastSyncTime(0L);
        return account;
    }

    /**
     * Preferences
     **/
    private void saveLastUserId(String userId) {
        // apply writes in the background, but a read of the same key made afterwards already sees
        // the new value.
        if (preferences == null) {
            return;
        }
        preferences.edit().putString(KEY_LAST_USER, userId).apply();
    }

    private void saveLastOnlineUserId(String userId) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putString(KEY_LAST_ONLINE_USER, userId).apply();
    }

    /**
     * Handler and messages
     **/
    private void cancelPending() {
        // Drops the queued work of both handlers and resets every sync field. A worker step that
        // is already running is not stopped, which is why resetAll posts its clearing behind it.
        for (int msg : WORKER_MSG_IDS) {
            workHandler.removeMessages(msg);
        }

        for (int msg : UI_MSG_IDS) {
            uiHandler.removeMessages(msg);
        }

        clearSyncState();
        state.set(0);
        syncId = 0;
        loadingId = 0;
        cancelRequested.set(false);
        serverFolderOps.clear();
        serverItemOps.clear();
        deferredMessages.clear();
    }

    /**
     * The account record and the builders are cleared on the worker, after the step it may still
     * be running on them and before anything queued later, such as the next account's load. After
     * that, memory holds no folders, items, ops or versions until the next load.
     */
    private void resetAll(final SyncDataList.UserSyncInfo.Builder account) {
        cancelPending();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // closeSession detached this builder from currentAccount, so clearing it leaves
                // the next account's builder alone.
                account.clear();
                folderList.clear();
                clearFolderItems();
                folderOps.clear();
                itemOps.clear();
                versionList.clear();
            }
        });
    }

    /**
     * Every listener result goes through here, so callbacks always arrive on the UI handler's
     * thread.
     */
    private void sendUiMessage(int what, int arg1,
                               int arg2, Object obj) {
        Message ui = uiHandler.obtainMessage(what, arg1, arg2, obj);
        uiHandler.sendMessage(ui);
    }

    /**
     * Reports whether cancelSync has set the flag; each sync step checks it before going on.
     */
    private boolean isSyncing() {
        return cancelRequested.get();
    }

    /**
     * Resets only the per-sync lists and flags. syncId, state and the loaded data stay as they
     * are.
     */
    private void clearSyncState() {
        pendingFolderMetadata.clear();
        pendingFolderUpdates.clear();
        pendingFolderItems.clear();
        pendingPostParams.clear();
        folderChanged = folderDirty = false;
        itemDirty = false;
        versionDirty = false;
        changedBundles.clear();
        changedFolders.clear();
    }

    /**
     * Linear search that returns 0 when the metadata has no entry. addFolderOp reads 0 as never
     * versioned by the server.
     */
    private int findVersion(String metadata) {
        List<SyncOps.FolderVer.FolderVerBuilder> versions = versionList.getFolderVerBuilderList();
        for (SyncOps.FolderVer.FolderVerBuilder versionData : versions) {
            if (TextUtils.equals(metadata, versionData.getMetadata())) {
                return versionData.getVersion();
            }
        }

        return 0;
    }

    /**
     * The first argument is compared with each entry's metadata and the second with its parent id.
     * The result is 0 when none matches, which addItemOp reads as a bundle the server never
     * versioned.
     */
    private int findItemVersion(String folderId, String dataId) {
        List<SyncOps.ItemVer.ItemVerBuilder> versions = versionList.getItemVerListBuilderList();
        for (SyncOps.ItemVer.ItemVerBuilder versionData : versions) {
            if (TextUtils.equals(folderId, versionData.getMetadata())
                    && TextUtils.equals(dataId, versionData.getParentId())) {
                return versionData.getVersion();
            }
        }

        return 0;
    }

    /**
     * Folders
     **/
    private int folderIndex(String metadata, String id, int count) {
        // count limits the search to the first count folders, and a negative count searches them
        // all. handleImportData passes the size from before it began adding. Example: with 3
        // folders and count 3, a folder appended at index 3 is not found.
        List<SyncDataList.DataRecord.Builder> folders = folderList.getListBuilderList();

        if (count < 0) {
            count = folders.size();
        }

        for (int idx = 0; idx < count; ++idx) {
            SyncDataList.DataRecord.Builder folder = folders.get(idx);
            if (folder == null) {
                continue;
            }

            if (TextUtils.equals(metadata, folder.getMetadata()) && TextUtils.equals(id, folder.getId())) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * Returns the position of the pending op for this folder, or -1. Because an existing op is
     * removed before each add, there is at most one.
     */
    private int findFolderOp(String metadata, String id) {
        List<SyncOps.Change.ChangeBuilder> changeList = folderOps.getChangesBuilderList();
        for (int idx = 0; idx < changeList.size(); ++idx) {
            SyncOps.Change.ChangeBuilder op = changeList.get(idx);
            if (op == null) {
                continue;
            }

            if (TextUtils.equals(metadata, op.getMetadata()) && TextUtils.equals(id, op.getId())) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * Detaches the folder's bundle from folderItems and turns each of its items into a removal op
     * before emptying it. With inMemory true, the file is deleted in finishSync through
     * changedFolders; with false, the file deletion and the op write happen now. A folder without
     * a bundle changes nothing.
     */
    private void removeItemBundle(String metadata, String folderId, boolean inMemory) {
        HashMap<String, SyncDataList.DataList.Builder> itemMap = folderItems.get(metadata);
        SyncDataList.DataList.Builder itemList = null;
        if (itemMap != null) {
            itemList = itemMap.remove(folderId);
        }

        if (itemList != null) {
            for (SyncDataList.DataItem.Builder bundle : itemList.getListBuilderList()) {
                // Each removal op replaces a pending add of the same item. While the bundle
                // version is still 0 no removal op is kept, so items that were never uploaded
                // leave no op.
                recordItemOp(metadata, folderId, bundle, 1);
            }
            itemList.clear();

            if (inMemory) {
                SyncDataList.DataRecord parent = SyncDataList.DataRecord.newBuilder().setMetadata(metadata).setId(folderId).build();
                changedFolders.add(parent);
                itemDirty = true;
            } else {
                dataStore.deleteItemBundle(metadata, folderId);
                dataStore.writeItemOpBundle(itemOps);
            }
        }
    }

    /**
     * Copies only metadata, id and data; type, version and time belong to the op, not to a stored
     * folder.
     */
    private SyncDataList.DataRecord.Builder toFolderRecord(SyncOps.Change.ChangeBuilder change) {
        return SyncDataList.DataRecord.newBuilder().setMetadata(change.getMetadata()).setId(change.getId()).setData(change.getData());
    }

    /**
     * Version 0 and the current time mark a locally made op. postLocalChanges stamps the real
     * version before upload.
     */
    private SyncOps.Change.ChangeBuilder toFolderOp(SyncDataList.DataRecord.Builder record, int type) {
        return SyncOps.Change.newBuilder().setMetadata(record.getMetadata()).setId(record.getId()).setData(record.getData()).setType(type)
                .setVersion(0).setUtime(System.currentTimeMillis());
    }

    /**
     * Items
     **/
    private int itemIndex(SyncDataList.DataList.Builder itemList, String id, int count) {
        // Same count rule as folderIndex: a negative count searches the whole bundle, otherwise
        // only its first count items.
        List<SyncDataList.DataItem.Builder> itemListBuilders = itemList.getListBuilderList();

        if (count < 0) {
            count = itemListBuilders.size();
        }

        for (int idx = 0; idx < count; ++idx) {
            SyncDataList.DataItem.Builder item = itemListBuilders.get(idx);
            if (item == null) {
                continue;
            }

            if (TextUtils.equals(id, item.getId())) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * Always installs a new empty bundle for the folder, replacing any bundle already mapped to
     * that id, and adds version entries at 0 where they are missing. Example: the first folder
     * under metadata m adds the folder version m:0 and the item version m/folderId:0, and a second
     * folder under m adds only its item version.
     */
    private void addItemBundle(String metadata, String folderId, boolean inMemory) {
        HashMap<String, SyncDataList.DataList.Builder> itemMap = folderItems.get(metadata);
        if (itemMap == null) {
            itemMap = new HashMap<>();
            folderItems.put(metadata, itemMap);
        }

        SyncDataList.DataList.Builder itemList = SyncDataList.DataList.newBuilder().setMetadata(metadata).setParentId(folderId);
        itemMap.put(folderId, itemList);

        // inMemory true defers the bundle write to finishSync through changedBundles, and the
        // version write through versionDirty, so a failed sync discards them. false writes both at
        // once.
        if (inMemory) {
            if (!changedBundles.contains(itemList)) {
                changedBundles.add(itemList);
            }
        } else {
            dataStore.writeItemBundle(itemList);
        }

        boolean dirty = true;
        List<SyncOps.FolderVer.FolderVerBuilder> verList = versionList.getFolderVerBuilderList();
        for (SyncOps.FolderVer.FolderVerBuilder verBuilder : verList) {
            if (TextUtils.equals(metadata, verBuilder.getMetadata())) {
                dirty = false;
                break;
            }
        }

        if (dirty) {
            versionList.addFolderVer(SyncOps.FolderVer.newBuilder().setMetadata(metadata).setVersion(0));
        }

        boolean dirtyItem = true;
        List<SyncOps.ItemVer.ItemVerBuilder> builders = versionList.getItemVerListBuilderList();
        for (SyncOps.ItemVer.ItemVerBuilder itemVerBuilder : builders) {
            if (TextUtils.equals(metadata, itemVerBuilder.getMetadata()) && TextUtils.equals(folderId, itemVerBuilder.getParentId())) {
                dirtyItem = false;
                break;
            }
        }

        if (dirtyItem) {
            versionList.addItemVerList(SyncOps.ItemVer.newBuilder().setMetadata(metadata).setParentId(folderId).setVersion(0));
        }

        if (dirty || dirtyItem) {
            if (inMemory) {
                versionDirty = true;
            } else {
                dataStore.writeVerBundle(versionList);
            }
        }
    }

    /**
     * Keeps only the item's id and data; metadata and parent id are given by the bundle it goes
     * into.
     */
    private SyncDataList.DataItem.Builder toItemRecord(SyncOps.SyncOp.SyncOpBuilder op) {
        return SyncDataList.DataItem.newBuilder().setId(op.getId()).setData(op.getData());
    }

    /**
     * Version 0 is a placeholder that postLocalChanges replaces with the bundle's version before
     * upload.
     */
    private SyncOps.SyncOp.SyncOpBuilder toItemOp(SyncDataList.DataItem.Builder item, String metadata, String parentId, int type) {
        return SyncOps.SyncOp.newBuilder().setMetadata(metadata).setId(item.getId()).setParentId(parentId).setData(item.getData()).setType(type).setVersion(0)
                .setUtime(System.currentTimeMillis());
    }

    /**
     * Matches metadata, parent id and item id together. Because the earlier op is removed before
     * each add, at most one op exists per triple.
     */
    private int findItemOp(String metadata, String parentId, String id) {
        List<SyncOps.SyncOp.SyncOpBuilder> changeList = itemOps.getOpsBuilderList();
        for (int idx = 0; idx < changeList.size(); ++idx) {
            SyncOps.SyncOp.SyncOpBuilder op = changeList.get(idx);
            if (op == null) {
                continue;
            }

            if (TextUtils.equals(metadata, op.getMetadata())
                    && TextUtils.equals(parentId, op.getParentId())
                    && TextUtils.equals(id, op.getId())) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * 清理项目数据（所有目录下的项目）<br/>
     */
    private void clearFolderItems() {
        // Each bundle builder is cleared before the maps are emptied, so a builder still held
        // elsewhere, such as in changedBundles, ends up empty instead of keeping old items.
        for (Map.Entry<String, HashMap<String, SyncDataList.DataList.Builder>> folder : folderItems.entrySet()) {
            for (Map.Entry<String, SyncDataList.DataList.Builder> item : folder.getValue().entrySet()) {
                item.getValue().clear();
            }

            folder.getValue().clear();
        }

        folderItems.clear();
    }

    //////////////////////////////////////////////////////////////////////////////////
    // logic
    /// folder
    // get folder count
    private void handleGetFolderCount(int requestId, List<String> filters) {
        // null counts every folder. Otherwise folders are counted per filter, so a metadata listed
        // twice counts twice, and an empty list gives 0. Example: folders a/1, a/2 and b/1 with
        // filters [a] give 2.
        int count = 0;
        if (filters == null) {
            count = folderList.getListCount();
        } else {
            List<SyncDataList.DataRecord.Builder> folders = folderList.getListBuilderList();
            for (String metadata : filters) {
                for (SyncDataList.DataRecord.Builder folder : folders) {
                    if (TextUtils.equals(metadata, folder.getMetadata())) {
                        ++count;
                    }
                }
            }
        }

        sendUiMessage(EVT_FOLDER_COUNT, requestId, 0, count);
    }

    // get folder list
    private void handleGetFolderList(int requestId, List<String> filters, boolean withStatus) {
        // Folders come back grouped in filter order, each filter adding its own matches. A
        // folder's revision is set to the number of items in its bundle. With withStatus, state 1
        // marks a pending local op and state 2 marks none.
        ArrayList<SyncItem> folders = new ArrayList<>();
        List<SyncDataList.DataRecord.Builder> folderBuilders;
        if (filters == null) {
            // A copy, so the loop below runs over a snapshot of the builder list.
            folderBuilders = new ArrayList<>(folderList.getListBuilderList());
        } else {
            folderBuilders = new ArrayList<>();
            List<SyncDataList.DataRecord.Builder> allFolder = folderList.getListBuilderList();
            for (String metadata : filters) {
                for (SyncDataList.DataRecord.Builder folder : allFolder) {
                    if (folder == null) {
                        continue;
                    }

                    if (TextUtils.equals(metadata, folder.getMetadata())) {
                        folderBuilders.add(folder);
                    }
                }
            }
        }

        for (SyncDataList.DataRecord.Builder bundle : folderBuilders) {
            if (bundle == null) {
                continue;
            }

            SyncItem folder = dataDecoder.createItem(bundle.getMetadata(), bundle.getId(), bundle.getData());
            HashMap<String, SyncDataList.DataList.Builder> items = folderItems.get(bundle.getMetadata());
            if (items != null) {
                SyncDataList.DataList.Builder list = items.get(bundle.getId());
                if (list != null) {
                    folder.setRevision(list.getListCount());
                }
            }

            if (withStatus) {
                int idx = findFolderOp(bundle.getMetadata(), bundle.getId());
                if (idx < 0) {
                    folder.setState(2);
                } else {
                    folder.setState(1);
                }
            }

            folders.add(folder);
        }

        // Only this local list is cleared; the builders themselves stay in folderList.
        folderBuilders.clear();
        sendUiMessage(EVT_FOLDER_LIST, requestId, 0, folders);
    }

    // get folder list status
    private void handleGetFolderListStatus(int requestId, List<SyncItem> parents) {
        // Each parent's state is set in place: 0 when the folder is not stored, 2 when it is
        // stored with no pending op, and 1 when an op waits for upload. A null list comes back
        // with -999 in arg2.
        if (parents == null) {
            sendUiMessage(EVT_FOLDER_LIST_STATUS, requestId, -999, null);
            return;
        }

        for (SyncItem parent : parents) {
            if (parent == null) {
                continue;
            }

            String metadata = parent.getMetadata();
            // getName of a SyncItem is the folder id, the same mapping sendAddFolder uses when it
            // builds records.
            String id = parent.getName();
            int idx = folderIndex(metadata, id, -1);
            if (idx < 0) {
                parent.setState(0);
                continue;
            }

            idx = findFolderOp(metadata, id);
            if (idx < 0) {
                parent.setState(2);
                continue;
            }

            parent.setState(1);
        }

        sendUiMessage(EVT_FOLDER_LIST_STATUS, requestId, 0, parents);
    }

    // get folder status
    private void handleGetFolderStatus(int requestId, SyncItem folder) {
        String metadata = folder.getMetadata();
        String id = folder.getName();

        int idx = folderIndex(metadata, id, -1);
        if (idx < 0) {
            sendUiMessage(EVT_FOLDER_STATUS, requestId, 0, 0);
            return;
        }

        idx = findFolderOp(metadata, id);
        if (idx < 0) {
            sendUiMessage(EVT_FOLDER_STATUS, requestId, 0, 2);
        } else {
            sendUiMessage(EVT_FOLDER_STATUS, requestId, 0, 1);
        }
    }

    // add folder
    private void handleAddFolder(int requestId, SyncDataList.DataRecord.Builder folder, boolean isUpdate) {
        // Checks run in order: an existing folder on add gives -903, a missing folder on update
        // gives -904, and 100 stored folders on add gives -902. An update replaces the record in
        // place and keeps its bundle; an add appends the record and creates an empty bundle with
        // its version entries.
        int idx = folderIndex(folder.getMetadata(), folder.getId(), -1);
        if (idx >= 0 && !isUpdate) {
            Log.e("kksync", "addFolder: already existed folder: " + folder.getMetadata() + "-" + folder.getId());
            sendUiMessage(EVT_FOLDER_ADDED, requestId, -903, null);
            return;
        }

        if (idx < 0 && isUpdate) {
            Log.e("kksync", "updateFolder: folder not existed: " + folder.getMetadata() + "-" + folder.getId());
            sendUiMessage(EVT_FOLDER_ADDED, requestId, -904, null);
            return;
        }

        if (folderList.getListCount() >= 100 && !isUpdate) {
            Log.e("kksync", "addFolder: folder size is full: " + folderList.getListCount());
            sendUiMessage(EVT_FOLDER_ADDED, requestId, -902, null);
            return;
        }

        if (idx >= 0) {
            folderList.setList(idx, folder);
        } else {
            folderList.addList(folder);
            addItemBundle(folder.getMetadata(), folder.getId(), false);
        }

        // Type 0 serves both add and update. Any earlier op for the folder, including a pending
        // removal, is replaced.
        recordFolderOp(folder, 0);

        // Both files are written before success is reported, so a listener that hears 0 finds the
        // change already stored.
        dataStore.writeFolderBundle(folderList);
        dataStore.writeFolderOpBundle(folderOps);

        sendUiMessage(EVT_FOLDER_ADDED, requestId, 0, null);
    }

    // remove folder
    private void applyFolderRemoval(int requestId, List<SyncItem> folders) {
        // Removal runs in two passes. First each existing folder is taken out of folderList
        // through its own lookup, then its bundle and removal op are handled. Unknown or null
        // entries are skipped, and the result code is always 0.
        ArrayList<SyncDataList.DataRecord.Builder> folderBuilders = new ArrayList<>();
        for (SyncItem folder : folders) {
            if (folder == null) {
                continue;
            }

            int idx = folderIndex(folder.getMetadata(), folder.getName(), -1);
            if (idx < 0) {
                continue;
            }

            // The builder is kept before removeList so that its metadata, id and data can still be
            // read for the ops below.
            folderBuilders.add(folderList.getListBuilder(idx));
            folderList.removeList(idx);
        }

        if (!folderBuilders.isEmpty()) {
            for (SyncDataList.DataRecord.Builder folder : folderBuilders) {
                removeItemBundle(folder.getMetadata(), folder.getId(), false);
                recordFolderOp(folder, 1);
                // Cleared only after removeItemBundle and recordFolderOp have read its fields.
                folder.clear();
            }

            dataStore.writeFolderBundle(folderList);
            dataStore.writeFolderOpBundle(folderOps);
        }

        folderBuilders.clear();
        sendUiMessage(EVT_FOLDER_REMOVED, requestId, 0, null);
    }

    /**
     * Version is left unset here; postLocalChanges stamps the metadata's current version at
     * upload.
     */
    private void recordFolderOp(SyncDataList.DataRecord.Builder folder, int actionType) {
        addFolderOp(SyncOps.Change.newBuilder().setMetadata(folder.getMetadata()).setId(folder.getId()).setType(actionType).setUtime(System.currentTimeMillis()).setData(folder.getData()));
    }

    /**
     * Example: adding folder f under metadata m before any sync stores a type 0 op. Removing f
     * again deletes that op, and because m's version is 0 no removal op is kept, so nothing is
     * uploaded. Once a sync has set m's version to 4, the same removal op is kept.
     */
    private void addFolderOp(SyncOps.Change.ChangeBuilder change) {
        int idx = findFolderOp(change.getMetadata(), change.getId());
        if (idx >= 0) {
            folderOps.removeChanges(idx);
        }

        // a removal of a folder the server never versioned needs no op
        int ver = findVersion(change.getMetadata());
        if (1 == change.getType() && ver <= 0) {
            return;
        }

        folderOps.addChanges(change);
    }

    /// item
    // get item count
    private void handleGetFolderItemCount(int requestId, SyncItem parent) {
        // -904 with count 0 when the metadata or the folder has no bundle; otherwise 0 and the
        // item count.
        HashMap<String, SyncDataList.DataList.Builder> itemMap = folderItems.get(parent.getMetadata());
        if (itemMap == null) {
            sendUiMessage(EVT_FOLDER_ITEM_COUNT, requestId, -904, 0);
            return;
        }

        SyncDataList.DataList.Builder itemList = itemMap.get(parent.getName());
        if (itemList == null) {
            sendUiMessage(EVT_FOLDER_ITEM_COUNT, requestId, -904, 0);
            return;
        }

        sendUiMessage(EVT_FOLDER_ITEM_COUNT, requestId, 0, itemList.getListCount());
    }

    // get items count by metadata
    private void handleGetMetadataItemCount(int requestId, List<String> filters) {
        // null sums every bundle of every metadata. A list sums per listed metadata, so duplicates
        // count twice and unknown metadata add nothing.
        int count = 0;
        if (filters == null) {
            Iterator<Map.Entry<String, HashMap<String, SyncDataList.DataList.Builder>>> iterator = folderItems.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HashMap<String, SyncDataList.DataList.Builder>> folderItem = iterator.next();
                for (Map.Entry<String, SyncDataList.DataList.Builder> item : folderItem.getValue().entrySet()) {
                    count += item.getValue().getListCount();
                }
            }
        } else {
            for (String metadata : filters) {
                HashMap<String, SyncDataList.DataList.Builder> folderItem = folderItems.get(metadata);
                if (folderItem == null) {
                    continue;
                }

                for (Map.Entry<String, SyncDataList.DataList.Builder> item : folderItem.entrySet()) {
                    count += item.getValue().getListCount();
                }
            }
        }

        sendUiMessage(EVT_METADATA_ITEM_COUNT, requestId, 0, count);
    }

    // get item list by folder
    private void handleGetItemList(int requestId, List<SyncItem> parents, boolean withStatus) {
        // The metadata of the first parent is used for all parents. Parents without a bundle are
        // left out of the map instead of mapping to an empty list. Example: parents f1 and f2,
        // with only f1 stored, give a map whose only key is f1.
        HashMap<String, ArrayList<SyncFolder>> items = new HashMap<>();
        String metadata = parents.get(0).getMetadata();
        HashMap<String, SyncDataList.DataList.Builder> folderItem = folderItems.get(metadata);
        if (folderItem == null) {
            Log.e("kksync", "getItemList: metadata don't existed !");
            sendUiMessage(EVT_ITEM_LIST, requestId, -904, items);
            return;
        }

        for (SyncItem parent : parents) {
            String folderId = parent.getName();
            ArrayList<SyncFolder> folderItemList = new ArrayList<>();
            SyncDataList.DataList.Builder itemList = folderItem.get(folderId);
            if (itemList == null) {
                continue;
            }

            for (SyncDataList.DataItem.Builder bundle : itemList.getListBuilderList()) {
                if (bundle == null) {
                    continue;
                }

                // createFolder receives the metadata, parent folder id, item id and data, in that
                // order.
                SyncFolder folder = dataDecoder.createFolder(metadata, folderId, bundle.getId(), bundle.getData());
                if (withStatus) {
                    int idx = findItemOp(metadata, folderId, bundle.getId());
                    if (idx < 0) {
                        folder.setState(2);
                    } else {
                        folder.setState(1);
                    }
                }

                folderItemList.add(folder);
            }

            items.put(folderId, folderItemList);
        }

        sendUiMessage(EVT_ITEM_LIST, requestId, 0, items);
    }

    // get item list status
    private void handleGetItemListStatus(int requestId, List<SyncFolder> folders) {
        // Uses the same field mapping as handleGetItemStatus and sets each SyncFolder's state in
        // place. When no parent id is given, the item is looked up across the bundles of its
        // metadata through findParentId.
        if (folders == null) {
            sendUiMessage(EVT_ITEM_LIST_STATUS, requestId, -999, null);
            return;
        }

        for (SyncFolder folder : folders) {
            if (folder == null) {
                continue;
            }

            String metadata = folder.getId();
            String parentId = folder.getMetadata();
            String folderId = folder.getName();
            HashMap<String, SyncDataList.DataList.Builder> folderItem = folderItems.get(metadata);
            if (folderItem == null) {
                folder.setState(0);
                continue;
            }

            if (TextUtils.isEmpty(parentId)) {
                parentId = findParentId(metadata, folderId);
                if (TextUtils.isEmpty(parentId)) {
                    folder.setState(0);
                    continue;
                }
            }

            SyncDataList.DataList.Builder itemList = folderItem.get(parentId);
            if (null == itemList) {
                folder.setState(0);
                continue;
            }

            int idx = itemIndex(itemList, folderId, -1);
            if (idx < 0) {
                folder.setState(0);
                continue;
            }

            idx = findItemOp(metadata, parentId, folderId);
            if (idx < 0) {
                folder.setState(2);
                continue;
            }

            folder.setState(1);
        }

        sendUiMessage(EVT_ITEM_LIST_STATUS, requestId, 0, folders);
    }

    /**
     * Returns the parent id of the first bundle, in map iteration order, that holds the item id,
     * or null. When the id is in several bundles, the one returned depends on that order.
     */
    private String findParentId(String metadata, String folderId) {
        HashMap<String, SyncDataList.DataList.Builder> folderItem = folderItems.get(metadata);
        if (folderItem == null) {
            return null;
        }

        for (Map.Entry<String, SyncDataList.DataList.Builder> items : folderItem.entrySet()) {
            for (SyncDataList.DataItem.Builder item : items.getValue().getListBuilderList()) {
                if (TextUtils.equals(item.getId(), folderId)) {
                    return items.getValue().getParentId();
                }
            }
        }

        return null;
    }

    // get item status
    private void handleGetItemStatus(int requestId, SyncFolder folder) {
        // A SyncFolder carries the metadata in getId, the parent folder id in getMetadata and the
        // item id in getName, the same mapping sendAddItem uses. The result is 0 when the item is
        // not stored, 2 when it is stored with no pending op, and 1 when an op waits.
        String metadata = folder.getId();
        String parentId = folder.getMetadata();
        String folderId = folder.getName();

        HashMap<String, SyncDataList.DataList.Builder> folderItem = folderItems.get(metadata);
        if (folderItem == null) {
            sendUiMessage(EVT_ITEM_STATUS, requestId, 0, 0);
            return;
        }

        if (TextUtils.isEmpty(parentId)) {
            parentId = findParentId(metadata, folderId);
            if (TextUtils.isEmpty(parentId)) {
                sendUiMessage(EVT_ITEM_STATUS, requestId, 0, 0);
                return;
            }
        }

        SyncDataList.DataList.Builder itemList = folderItem.get(parentId);
        if (null == itemList) {
            sendUiMessage(EVT_ITEM_STATUS, requestId, 0, 0);
            return;
        }

        int idx = itemIndex(itemList, folderId, -1);
        if (idx < 0) {
            sendUiMessage(EVT_ITEM_STATUS, requestId, 0, 0);
            return;
        }

        idx = findItemOp(metadata, parentId, folderId);
        if (idx < 0) {
            sendUiMessage(EVT_ITEM_STATUS, requestId, 0, 2);
        } else {
            sendUiMessage(EVT_ITEM_STATUS, requestId, 0, 1);
        }
    }

    // add item
    private void handleAddItem(int requestId, ItemRequest bundle) {
        // Errors in order: -905 when the parent folder is not in folderList, -904 when it has no
        // bundle, and -902 when the bundle still holds 2000 items after the removals below. A
        // stored item with the same id is removed first, so the new one is appended at the end.
        int idx = folderIndex(bundle.metadata, bundle.folderId, -1);
        if (idx <= -1) {
            Log.e("kksync", "addItem: " + bundle.metadata + "-" + bundle.folderId + " don't belong any folder !");
            sendUiMessage(EVT_ITEM_ADDED, requestId, -905, null);
            return;
        }

        HashMap<String, SyncDataList.DataList.Builder> folderItem = folderItems.get(bundle.metadata);
        if (folderItem == null) {
            Log.e("kksync", "addItem: item list don't existed !");
            sendUiMessage(EVT_ITEM_ADDED, requestId, -904, null);
            return;
        }

        SyncDataList.DataList.Builder itemList = folderItem.get(bundle.folderId);
        if (null == itemList) {
            Log.e("kksync", "addItem: item list don't existed !");
            sendUiMessage(EVT_ITEM_ADDED, requestId, -904, null);
            return;
        }

        idx = itemIndex(itemList, bundle.item.getId(), -1);
        if (idx >= 0) {
            itemList.removeList(idx);
        }

        // The item named by parentItemId, as passed to postAddItemTo, is removed from the same
        // bundle, with a removal op as applyItemRemoval records, so the server drops it too.
        if (!TextUtils.isEmpty(bundle.parentItemId)) {
            idx = itemIndex(itemList, bundle.parentItemId, -1);
            if (idx >= 0) {
                recordItemOp(bundle.metadata, bundle.folderId, itemList.getListBuilder(idx), 1);
                itemList.removeList(idx);
            }
        }

        // The limit is checked after the removals, so replacing an item in a full bundle still
        // fits: removing the old copy leaves 1999. A new id with nothing removed gets -902.
        if (itemList.getListCount() >= 2000) {
            Log.e("kksync", "addItem: item size is full: " + itemList.getListCount());
            sendUiMessage(EVT_ITEM_ADDED, requestId, -902, null);
            return;
        }

        itemList.addList(bundle.item);

        // The add op replaces any earlier op for the item, so a pending removal of the same id is
        // dropped.
        recordItemOp(bundle.metadata, bundle.folderId, bundle.item, 0);

        dataStore.writeItemBundle(itemList);
        dataStore.writeItemOpBundle(itemOps);

        sendUiMessage(EVT_ITEM_ADDED, requestId, 0, null);
    }

    // remove item
    private void applyItemRemoval(int requestId, List<SyncFolder> items) {
        // Each entry is resolved to its bundle, removed, and given a removal op; entries with
        // unknown metadata, bundle or id are skipped. At the end, each collected bundle and then
        // the op list are written, and the result code is always 0.
        List<SyncDataList.DataList.Builder> itemBuilders = new ArrayList<>();
        for (SyncFolder item : items) {
            if (item == null) {
                continue;
            }

            String metadata = item.getId();
            HashMap<String, SyncDataList.DataList.Builder> folderItem = folderItems.get(metadata);
            if (folderItem == null) {
                Log.w("kksync", "remove item: " + metadata + ", item bundle don't existed !");
                continue;
            }

            int idx = -1;
            String folderId = item.getMetadata();
            SyncDataList.DataList.Builder itemList = null;
            if (TextUtils.isEmpty(folderId)) {
                // no parent given: look the item up in every bundle of this metadata
                for (Map.Entry<String, SyncDataList.DataList.Builder> list : folderItem.entrySet()) {
                    List<SyncDataList.DataItem.Builder> bundles = list.getValue().getListBuilderList();
                    for (int pos = 0; pos < bundles.size(); ++pos) {
                        if (TextUtils.equals(bundles.get(pos).getId(), item.getName())) {
                            itemList = list.getValue();
                            folderId = itemList.getParentId();
                            idx = pos;
                            // The break leaves only the inner loop, so if the id is in several
                            // bundles, the one visited last in map order is used.
                            break;
                        }
                    }
                }

                // folderId stays empty when the id was found in no bundle.
                if (TextUtils.isEmpty(folderId)) {
                    continue;
                }
            } else {
                itemList = folderItem.get(folderId);
                if (null == itemList) {
                    continue;
                }

                idx = itemIndex(itemList, item.getName(), -1);
            }

            if (idx < 0) {
                continue;
            }

            // The builder is taken before removeList so that recordItemOp can still read its id
            // and data; it is cleared only afterwards.
            SyncDataList.DataItem.Builder bundle = itemList.getListBuilder(idx);
            itemList.removeList(idx);
            recordItemOp(metadata, folderId, bundle, 1);

            itemBuilders.add(itemList);
            bundle.clear();
        }

        if (!itemBuilders.isEmpty()) {
            for (SyncDataList.DataList.Builder itemList : itemBuilders) {
                dataStore.writeItemBundle(itemList);
            }

            dataStore.writeItemOpBundle(itemOps);
        }

        itemBuilders.clear();
        sendUiMessage(EVT_ITEM_REMOVED, requestId, 0, null);
    }

    /**
     * Version 0 is a placeholder; postLocalChanges stamps the bundle's version before upload.
     */
    private void recordItemOp(String metadata, String parentId, SyncDataList.DataItem.Builder item, int actionType) {
        addItemOp(SyncOps.SyncOp.newBuilder().setMetadata(metadata).setParentId(parentId).setId(item.getId()).setType(actionType).setVersion(0).setUtime(System.currentTimeMillis()).setData(item.getData()));
    }

    /**
     * Example: an item added to a bundle whose version is still 0 and then removed leaves no op at
     * all. Once a sync has given the bundle version 2, the removal op is kept and uploaded.
     */
    private void addItemOp(SyncOps.SyncOp.SyncOpBuilder item) {
        int idx = findItemOp(item.getMetadata(), item.getParentId(), item.getId());
        if (idx >= 0) {
            itemOps.removeOps(idx);
        }

        // a removal of an item whose bundle the server never versioned needs no op
        int ver = findItemVersion(item.getMetadata(), item.getParentId());
        if (1 == item.getType() && ver <= 0) {
            return;
        }

        itemOps.addOps(item);
    }

    /**
     * 打印本地版本信息<br/>
     */
    private void dumpVersions() {
        // Called only when debug is on, at connect and after a successful sync.
        for (SyncOps.FolderVer.FolderVerBuilder verBuilder : versionList.getFolderVerBuilderList()) {
            Log.d("kksync", "folder metadata: " + verBuilder.getMetadata() + ", ver: " + verBuilder.getVersion());
        }

        for (SyncOps.ItemVer.ItemVerBuilder verBuilder : versionList.getItemVerListBuilderList()) {
            Log.d("kksync", "item parentId: " + verBuilder.getParentId() + ", ver: " + verBuilder.getVersion());
        }
    }

    /**
     * 复制一个账号的数据到本地账号<br/>
     *
     * @param sourceId 源空间
     */
    private void copyToLocal(String sourceId) {
        // copyBundles reads the source account's stored files, so the copy holds the last state
        // written to disk.
        boolean ret = BundleStore.copyBundles(context, sourceId, LOCAL_USER_ID, false);
        if (isDebug()) {
            Log.d("kksync", "copy to local: " + ret);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    // setup update
    private void sendSetupMessage(int id, int arg, Object result) {
        // state is set before the Message is queued, so isBusy stays true and onListResponse can
        // read the phase. SETUP_COMPLETE leaves state at 4 until finishSync runs.
        state.set(id);
        Message setup = workHandler.obtainMessage(MSG_SETUP, id, arg, result);
        workHandler.sendMessage(setup);
    }

    /**
     * Every step that arrives as a Message runs on the worker, after any queued data operation. A
     * cancel seen here overrides the step's own result.
     */
    private void handleSetup(int id, int arg, Object result) {
        if (isSyncing()) {
            Log.i("kksync", "sync in doing: setup." + id + ", restore the data");
            finishSync(-998);
            return;
        }

        if (SETUP_FOLDER_LIST == id) {
            applyFolderUpdate((JSONObject) result);
        } else if (SETUP_ITEM_LIST == id) {
            applyItemListUpdate((JSONObject) result);
        } else if (SETUP_OPS == id) {
            applyOpsUpdate((JSONObject) result);
        } else if (SETUP_COMPLETE == id) {
            finishSync(arg);
        } else {
            Log.e("kksync", "unknown sync setup ... complete it !");
            finishSync(-999);
        }
    }

    // update folder from server
    private void applyFolderUpdate(JSONObject response) {
        // Merges one metadata's folder changes, then either posts the next metadata's request or,
        // when none is left, selects the folders for item updates. postLocalChanges is called here
        // only when that second queue is empty too; otherwise the chain continues from the next
        // response.
        Log.i("kksync", "SyncId." + syncId + " update folder from server: ...");

        // The parser gets currentMetadata, which nextFolderUpdate set when it posted this request.
        List<SyncOps.Change.ChangeBuilder> folderOpList = SyncResponseParser.parseSyncItems(currentMetadata, response);

        if (isDebug()) {
            Log.d("kksync", "server new folderOpList size: " + folderOpList.size());
        }

        if (!folderOpList.isEmpty()) {
            if (isDebug()) {
                Log.d("kksync", "doing merge folder metadata: " + currentMetadata);
                Log.d("kksync", "before merge folder, folderVer: " + findVersion(currentMetadata) + ", size: " + folderList.getListCount());
            }

            mergeFolderOps(folderOpList);

            // The parsed op builders are cleared after merging, since folderList holds records
            // that toFolderRecord built from them.
            for (SyncOps.Change.ChangeBuilder op : folderOpList) {
                op.clear();
            }

            folderOpList.clear();

            if (isDebug()) {
                Log.d("kksync", "after merge folder, folderVer: " + findVersion(currentMetadata) + ", size: " + folderList.getListCount());
            }
        }

        // nextFolderUpdate returns true only when every filter has been fetched; otherwise it has
        // just posted the next request, and this step ends here.
        if (nextFolderUpdate()) {
            pendingFolderItems.clear();
            // Folders are chosen after all merges, so folders added by the server are included and
            // removed ones are not. Example: filters [a] with folders a/1 and b/1, plus a new a/2
            // from the server, queue a/1 and a/2.
            List<SyncDataList.DataRecord.Builder> folders = folderList.getListBuilderList();
            for (SyncDataList.DataRecord.Builder folder : folders) {
                for (String metadata : pendingFolderMetadata) {
                    if (TextUtils.equals(metadata, folder.getMetadata())) {
                        pendingFolderItems.add(folder);
                        break;
                    }
                }
            }

            if (isDebug()) {
                Log.d("kksync", "doing update folder item ...");
                Log.d("kksync", "update folder list size: " + pendingFolderItems.size());
            }

            if (nextFolderItemUpdate()) {
                postLocalChanges();
            }
        }
    }

    /**
     * Takes the next metadata, sets state 1 so that onListResponse treats the answer as a folder
     * list, and posts a getList request carrying the stored metadata version.
     */
    private boolean nextFolderUpdate() {
        if (pendingFolderUpdates.isEmpty()) {
            Log.i("kksync", "complete update all folder list ... ");
            return true;
        }

        currentMetadata = pendingFolderUpdates.remove(0);

        if (isDebug()) {
            Log.d("kksync", "doing update folder: " + currentMetadata);
        }

        state.set(SETUP_FOLDER_LIST);
        int version = findVersion(currentMetadata);
        // The user id is passed twice: once as the account, and once in the position where
        // nextFolderItemUpdate passes a folder id.
        Map<String, String> params = SyncRequests.buildParams(currentAccount.getUserId(), appId, appKey, currentMetadata, currentAccount.getUserId(), version);
        String api = SyncRequests.getListUrl();

        SyncNetwork.getInstance(context).postJson(api, params, true, true);
        return false;
    }

    // update folder item list status
    private void onListError(int error) {
        // state is the AtomicInteger, so the log shows the phase number. The error ends the sync
        // through a step on the worker.
        Log.e("kksync", "sync setup." + state + ": get list error: " + error);
        sendSetupMessage(SETUP_COMPLETE, error, null);
    }

    /**
     * Only cancel and status are checked here. The JSON goes to the worker as a setup Message, and
     * the current state tells which phase asked for it.
     */
    private void onListResponse(JSONObject response) {
        if (isSyncing()) {
            Log.i("kksync", "sync in doing: "
                    + (SETUP_FOLDER_LIST == state.get() ? "update folder folder list"
                    : "update item list") + " has been cancel, restore the data");
            sendSetupMessage(SETUP_COMPLETE, -998, null);
            return;
        }

        if (isDebug()) {
            Log.d("kksync", "onGetListResponse: " + response.toString());
        }

        int status = SyncResponseParser.getStatus(response);

        // Example: a status of 500 ends the sync, and listeners receive 500 as the error in arg2.
        if (200 != status) {
            String result = SyncResponseParser.getMessage(response);
            Log.e("kksync", "list.do api error: " + status + ", msg: " + result);
            sendSetupMessage(SETUP_COMPLETE, status, null);
            return;
        }

        // state was set to 1 or 2 by whichever step posted this request.
        if (SETUP_FOLDER_LIST == state.get()) {
            sendSetupMessage(SETUP_FOLDER_LIST, 0, response);
        } else {
            sendSetupMessage(SETUP_ITEM_LIST, 0, response);
        }
    }

    // update folder item list
    private boolean nextFolderItemUpdate() {
        // Takes the next folder, sets state 2, and asks for its item list with the metadata
        // converted by SyncRequests.toItemMetadata, the folder id, and that bundle's version.
        // currentMetadata is set to the folder's metadata so that the response is parsed under it.
        if (pendingFolderItems.isEmpty()) {
            Log.i("kksync", "complete update all folder item list ... ");
            return true;
        }

        SyncDataList.DataRecord.Builder folder = pendingFolderItems.remove(0);

        if (isDebug()) {
            Log.d("kksync", "doing update folder: " + folder.getId());
        }

        state.set(SETUP_ITEM_LIST);
        currentMetadata = folder.getMetadata();
        int version = findItemVersion(currentMetadata, folder.getId());

        Map<String, String> params = SyncRequests.buildParams(currentAccount.getUserId(), appId, appKey, SyncRequests.toItemMetadata(currentMetadata), folder.getId(), version);
        String api = SyncRequests.getListUrl();

        SyncNetwork.getInstance(context).postJson(api, params, true, true);
        return false;
    }

    /**
     * Merges one bundle's item changes, then either posts the next folder's request or, when every
     * folder is done, moves on to postLocalChanges.
     */
    private void applyItemListUpdate(JSONObject response) {
        Log.i("kksync", "SyncId." + syncId + " on update folder item list from server: ...");

        List<SyncOps.SyncOp.SyncOpBuilder> itemOpList = SyncResponseParser.parseParentItems(currentMetadata, response);

        if (isDebug()) {
            Log.d("kksync", "server new itemOpList size: " + itemOpList.size());
        }

        if (!itemOpList.isEmpty()) {
            if (isDebug()) {
                Log.d("kksync", "doing merge item metadata: " + currentMetadata);
            }

            mergeItemOps(itemOpList);
            for (SyncOps.SyncOp.SyncOpBuilder op : itemOpList) {
                op.clear();
            }

            itemOpList.clear();
        }

        if (nextFolderItemUpdate()) {
            postLocalChanges();
        }
    }

    // Setup post local changes
    private void onPostError(int error) {
        Log.e("kksync", "sync setup." + state + ": post data error: " + error);
        sendSetupMessage(SETUP_COMPLETE, error, null);
    }

    /**
     * One response comes per posted body. A successful one goes to the worker as SETUP_OPS, and a
     * non-200 status ends the sync with that status.
     */
    private void onSyncResponse(JSONObject response) {
        if (isSyncing()) {
            Log.i("kksync", "sync in doing: post local data has been cancel, restore the data");
            sendSetupMessage(SETUP_COMPLETE, -998, null);
            return;
        }

        Log.i("kksync", "SyncId." + syncId + " on get sync response: ...");

        if (isDebug()) {
            Log.d("kksync", "onSyncResponse: " + response.toString());
        }

        int status = SyncResponseParser.getStatus(response);
        if (200 != status) {
            String result = SyncResponseParser.getMessage(response);
            Log.e("kksync", "sync.do api error: " + status + ", msg: " + result);
            sendSetupMessage(SETUP_COMPLETE, status, null);
            return;
        }

        sendSetupMessage(SETUP_OPS, 0, response);
    }

    // update sync ver ops from server （set folder and item ver， update to local）
    private void applyOpsUpdate(JSONObject response) {
        // Reads the folder and item versions the server reports after an upload and raises only
        // those higher than the stored ones. Then the next body is posted, and when none is left
        // the sync ends with 0.
        serverFolderOps.clear();
        serverItemOps.clear();
        SyncResponseParser.parseMetadataLists(response, serverFolderOps, serverItemOps);

        for (SyncOps.FolderVer.FolderVerBuilder ver : serverFolderOps) {
            if (bumpFolderVersion(ver.getMetadata(), ver.getVersion())) {
                versionDirty = true;
            }
        }

        for (SyncOps.ItemVer.ItemVerBuilder ver : serverItemOps) {
            if (bumpItemVersion(ver.getMetadata(), ver.getParentId(), ver.getVersion())) {
                versionDirty = true;
            }
        }

        serverFolderOps.clear();
        serverItemOps.clear();

        if (sendNextPost()) {
            finishSync(0);
        }
    }

    /**
     * Uploads every pending op, not only those of the synced metadata. Each op is stamped with the
     * version left by the merges, then SyncRequests.buildSyncBodies turns both lists into request
     * bodies that sendNextPost sends one after another. With no op pending, the sync ends with 0
     * at once; an empty result from buildSyncBodies gives -999.
     */
    private void postLocalChanges() {
        if (isSyncing()) {
            Log.i("kksync", "sync in doing: setup post data, restore the data");
            finishSync(-998);
            return;
        }

        List<SyncOps.Change.ChangeBuilder> changeList = null;
        boolean changed = false;
        if (!folderOps.getChangesBuilderList().isEmpty()) {
            changeList = folderOps.getChangesBuilderList();
            changed = true;
        }

        List<SyncOps.SyncOp.SyncOpBuilder> opList = null;
        if (!itemOps.getOpsBuilderList().isEmpty()) {
            opList = itemOps.getOpsBuilderList();
            changed = true;
        }

        if (changed) {
            Log.i("kksync", "SyncId." + syncId + " doing post data to server: ...");
            if (changeList != null) {
                for (SyncOps.Change.ChangeBuilder changeItem : changeList) {
                    // Example: a folder op under metadata m, created with version 0, is sent with
                    // m's current version, such as 7 after the merge.
                    changeItem.setVersion(findVersion(changeItem.getMetadata()));
                }
            }

            if (opList != null) {
                for (SyncOps.SyncOp.SyncOpBuilder itemOp : opList) {
                    itemOp.setVersion(findItemVersion(itemOp.getMetadata(), itemOp.getParentId()));
                }
            }

            ArrayList<Map<String, String>> postParams = SyncRequests.buildSyncBodies(currentAccount.getUserId(), appId, appKey, changeList, opList);
            if (postParams == null || postParams.isEmpty()) {
                Log.e("kksync", "package sync params data error !");
                finishSync(-999);
                return;
            }

            // Only the first body is posted here; the rest follow from applyOpsUpdate as responses
            // arrive.
            pendingPostParams.clear();
            pendingPostParams.addAll(postParams);
            sendNextPost();
        } else {
            finishSync(0);
        }
    }

    /**
     * Returns true only when no body is left. Otherwise it posts the front body with state 3 and
     * returns false. A null body ends the sync with -999 and also returns false, so the caller
     * does not finish the sync a second time.
     */
    private boolean sendNextPost() {
        if (pendingPostParams.isEmpty()) {
            Log.i("kksync", "complete update all post data ... ");
            return true;
        }

        Map<String, String> postParams = pendingPostParams.remove(0);
        Log.i("kksync", "post data leave data list size: " + pendingPostParams.size());

        if (postParams == null) {
            Log.e("kksync", "post data params is null !");
            finishSync(-999);
            return false;
        }

        state.set(SETUP_OPS);
        String api = SyncRequests.getSyncUrl();
        SyncNetwork.getInstance(context).postJson(api, postParams, true, true, 45000, 2);
        return false;
    }

    /**
     * Ends every sync, whether it succeeded, failed or was cancelled. On 0 it writes the merged
     * data, deletes removed bundle files, clears both op lists and stamps the sync time. On any
     * other code it reloads folders, items and ops from the store if memory changed, and reloads
     * versions if they changed. Either way the sync fields are reset and two UI events follow.
     */
    private void finishSync(int error) {
        if (error == 0) {
            if (folderDirty) {
                dataStore.writeFolderBundle(folderList);
            }

            // changedBundles holds the bundles changed by merging; local edits outside a sync were
            // written when they were made.
            for (SyncDataList.DataList.Builder itemList : changedBundles) {
                if (itemList == null) {
                    continue;
                }

                dataStore.writeItemBundle(itemList);
            }

            for (SyncDataList.DataRecord folder : changedFolders) {
                dataStore.deleteItemBundle(folder.getMetadata(), folder.getId());
            }

            if (versionDirty) {
                dataStore.writeVerBundle(versionList);
            }

            // Both op lists are emptied and written empty, since the posted bodies carried all of
            // them.
            folderOps.clearChanges();
            itemOps.clearOps();

            dataStore.writeFolderOpBundle(folderOps);
            dataStore.writeItemOpBundle(itemOps);

            // The time recorded is when the data was written, not when the sync began.
            currentAccount.setLastSyncTime(System.currentTimeMillis());
            dataStore.writeAccount(currentAccount);

            Log.i("kksync", "SyncId." + syncId + " complete sync in time: " + formatTime(currentAccount.getLastSyncTime()));

            if (isDebug()) {
                dumpVersions();
            }
        } else {
            if (-998 == error) {
                Log.i("kksync", "sync complete by cancelled");
            } else {
                Log.i("kksync", "SyncId." + syncId + " sync in error: " + error);
            }

            // restore data
            if (folderDirty || folderChanged || itemDirty || !changedBundles.isEmpty() || !changedFolders.isEmpty()) {
                loadData(false, null);
            }

            // Versions are handled here because loadData keeps the in-memory builder when the
            // store has no version file; here, a missing file resets the versions to empty.
            if (versionDirty) {
                SyncOps.VersionList.VersionListBuilder versionBuilder = dataStore.readVerBundle();
                if (null != versionBuilder) {
                    versionList.clear();
                    versionList = versionBuilder;
                } else {
                    versionList.clear();
                    versionList = SyncOps.VersionList.newBuilder();
                }
            }
        }

        // The id is saved before syncId is cleared, so EVT_SYNC_DONE carries the id postSync
        // returned. state drops to 0 before the events, so requests a listener makes on
        // EVT_SYNC_DONE go straight to the worker.
        clearSyncState();
        int id = syncId;
        syncId = 0;
        cancelRequested.set(false);
        currentMetadata = null;
        state.set(0);
        sendUiMessage(EVT_SYNC_DONE, id, error, null);
        sendUiMessage(EVT_DRAIN_PENDING, 0, 0, null);
    }

    /**
     * Raises the stored version only when the new one is higher, and reports whether it did.
     * Example: with 5 stored, 7 sets 7 and returns true, while 5 or 3 leaves 5 and returns false.
     * A metadata with no entry gains none and gives false.
     */
    private boolean bumpFolderVersion(String metadata, int version) {
        List<SyncOps.FolderVer.FolderVerBuilder> versions = versionList.getFolderVerBuilderList();
        for (int idx = 0; idx < versions.size(); ++idx) {
            SyncOps.FolderVer.FolderVerBuilder folderVer = versions.get(idx);
            if (TextUtils.equals(metadata, folderVer.getMetadata()) && version > folderVer.getVersion()) {
                SyncOps.FolderVer.FolderVerBuilder bundle = SyncOps.FolderVer.newBuilder().setMetadata(metadata).setVersion(version);
                versionList.setFolderVer(idx, bundle);
                return true;
            }
        }

        return false;
    }

    /**
     * Same rule per metadata and parent id; the entry is replaced by a new builder instead of
     * being changed in place.
     */
    private boolean bumpItemVersion(String metadata, String parentId, int version) {
        List<SyncOps.ItemVer.ItemVerBuilder> versions = versionList.getItemVerListBuilderList();
        for (int idx = 0; idx < versions.size(); ++idx) {
            SyncOps.ItemVer.ItemVerBuilder itemVer = versions.get(idx);
            if (TextUtils.equals(metadata, itemVer.getMetadata()) && TextUtils.equals(parentId, itemVer.getParentId())
                    && version > itemVer.getVersion()) {
                SyncOps.ItemVer.ItemVerBuilder bundle = SyncOps.ItemVer.newBuilder().setMetadata(metadata).setParentId(parentId).setVersion(version);
                versionList.setItemVerList(idx, bundle);
                return true;
            }
        }

        return false;
    }

    /**
     * Applies incoming folder changes: type 0 adds or replaces the record, and any other type
     * removes it together with its bundle. A pending local op for the same folder is dropped, so
     * the incoming change wins. All ops are read under the first op's metadata, and the highest op
     * version becomes that metadata's version. Example: ops with versions 3, 8 and 5 over a stored
     * 6 raise it to 8.
     */
    private void mergeFolderOps(List<SyncOps.Change.ChangeBuilder> folderOpList) {
        if (folderOpList == null || folderOpList.isEmpty()) {
            return;
        }

        int maxVer = 0;
        String metadata = folderOpList.get(0).getMetadata();
        for (SyncOps.Change.ChangeBuilder folderOp : folderOpList) {

            if (isDebug()) {
                Log.d("kksync", "merge folderOp: " + folderOp.getId() + ", ver: " + folderOp.getVersion());
            }

            String folderId = folderOp.getId();
            int idx = findFolderOp(metadata, folderId);
            if (idx >= 0) {
                folderOps.removeChanges(idx);
                folderChanged = true;
            }

            idx = folderIndex(metadata, folderId, -1);
            if (0 == folderOp.getType()) {
                if (idx >= 0) {
                    folderList.setList(idx, toFolderRecord(folderOp));
                } else {
                    folderList.addList(toFolderRecord(folderOp));
                    // The new bundle and its version entries stay in memory until finishSync,
                    // unlike local adds, which are written at once.
                    addItemBundle(metadata, folderId, true);
                }

                folderDirty = true;
            } else {
                if (idx >= 0) {
                    folderList.removeList(idx);
                    // Removing a folder that is not stored is ignored and does not mark the list
                    // dirty.
                    removeItemBundle(metadata, folderId, true);
                    folderDirty = true;
                }
            }

            if (folderOp.getVersion() > maxVer) {
                maxVer = folderOp.getVersion();
            }
        }

        if (bumpFolderVersion(metadata, maxVer)) {
            versionDirty = true;
        }
    }

    /**
     * Applies item changes to the single bundle named by the first op's metadata and parent id; if
     * that bundle is not loaded, nothing is applied. Type 0 adds or replaces, other types remove,
     * and a pending local op for the same item is dropped. The bundle's version rises to the
     * highest op version.
     */
    private void mergeItemOps(List<SyncOps.SyncOp.SyncOpBuilder> itemOpList) {
        if (itemOpList != null && !itemOpList.isEmpty()) {
            int maxVer = 0;
            String metadata = itemOpList.get(0).getMetadata();
            String parentId = itemOpList.get(0).getParentId();

            HashMap<String, SyncDataList.DataList.Builder> folderItem = folderItems.get(metadata);
            if (folderItem == null) {
                return;
            }

            SyncDataList.DataList.Builder itemList = folderItem.get(parentId);
            if (null == itemList) {
                return;
            }

            if (isDebug()) {
                Log.d("kksync", "before merge item ver: " + findItemVersion(metadata, parentId) + ", size: " + versionList.getItemVerCount());
            }

            for (SyncOps.SyncOp.SyncOpBuilder itemOp : itemOpList) {

                if (isDebug()) {
                    Log.d("kksync", "merge itemOp: " + itemOp.getId() + ", ver: " + itemOp.getVersion());
                }

                String folderId = itemOp.getId();
                int idx = findItemOp(metadata, parentId, folderId);
                if (idx >= 0) {
                    itemOps.removeOps(idx);
                    itemDirty = true;
                }

                idx = itemIndex(itemList, folderId, -1);
                if (0 == itemOp.getType()) {
                    if (idx >= 0) {
                        itemList.setList(idx, toItemRecord(itemOp));
                    } else {
                        itemList.addList(toItemRecord(itemOp));
                    }
                } else {
                    if (idx >= 0) {
                        itemList.removeList(idx);
                    }
                }

                if (itemOp.getVersion() > maxVer) {
                    maxVer = itemOp.getVersion();
                }
            }

            // The bundle is added even when no op changed an item, so finishSync rewrites it.
            if (!changedBundles.contains(itemList)) {
                changedBundles.add(itemList);
            }

            if (bumpItemVersion(metadata, parentId, maxVer)) {
                versionDirty = true;
            }

            if (isDebug()) {
                Log.d("kksync", "after merge item ver: " + findItemVersion(metadata, parentId) + ", size: " + versionList.getItemVerCount());
            }
        }
    }

    /**
     * Carries one item add across the Message to the worker. parentItemId names an item to remove
     * from the same bundle, or is null.
     */
    private class ItemRequest {
        public String metadata;
        public String folderId;
        public SyncDataList.DataItem.Builder item;
        public String parentItemId;
    }

    // add item request
    private int sendAddItem(int requestId, SyncFolder item, String targetMetadata) {
        // The SyncFolder fields are mapped here: getId gives the metadata, getMetadata the parent
        // folder id, getName the item id, and getPath the stored data.
        if (!connected) {
            Log.e("kksync", "addItem: you must set a account before use !");
            return -900;
        }

        ItemRequest request = new ItemRequest();
        request.metadata = item.getId();
        request.folderId = item.getMetadata();
        request.parentItemId = targetMetadata;
        request.item = SyncDataList.DataItem.newBuilder().setId(item.getName()).setData(item.getPath());

        Message message = workHandler.obtainMessage(MSG_ADD_ITEM, requestId, 0, request);
        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * send data
     **/
    private int sendAddFolder(int requestId, SyncItem folder, boolean isUpdate) {
        // Builds the record on the caller's thread from the SyncItem's metadata, with its name as
        // id and its path as data. arg2 carries isUpdate as 1 or 0.
        if (!connected) {
            Log.e("kksync", "addFolder: you must set a account before use !");
            return -900;
        }

        SyncDataList.DataRecord.Builder folderBuilder = SyncDataList.DataRecord.newBuilder().setMetadata(folder.getMetadata()).setId(folder.getName()).setData(folder.getPath());

        Message message = workHandler.obtainMessage(MSG_ADD_FOLDER, requestId, isUpdate ? 1 : 0, folderBuilder);

        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return requestId;
    }

    /**
     * Data loader
     **/
    private int loadDataBundle(String mergeUser) {
        // Returns 0 when disconnected and -903 while a load is running. Otherwise it returns the
        // load id, which listeners later receive through onStateChanged.
        if (!connected) {
            Log.e("kksync", "loadDataBundle: you must set a account before use !");
            return 0;
        }

        if (0 < loadingId) {
            Log.w("kksync", "data bundle is loading ... please wait ... ");
            return -903;
        }

        // Set on the caller's thread before the Message is sent, so isLoading turns true at once.
        loadingId = FileUtils.generateTimestampId();

        Message message = workHandler.obtainMessage(MSG_LOAD_DATA, mergeUser);
        if (isBusy()) {
            Log.w("kksync", "sync is doing ... we send task to queue");
            deferredMessages.add(message);
        } else {
            workHandler.sendMessage(message);
        }

        return loadingId;
    }

    /**
     * Rebuilds all in-memory data from the account's store, then merges another account's data
     * when mergeUser names one. The local account is merged by copying its files before the reads;
     * any other account is merged through loadUserData after them. notify is true for the connect
     * load and false for the reload after a failed sync.
     */
    private void loadData(boolean notify, String mergeUser) {
        long start = System.currentTimeMillis();

        if (TextUtils.equals(mergeUser, currentUserId)) {
            Log.w("kksync", "merge self, ignore it !!");
            mergeUser = null;
        }

        // merge local user data to new account
        if (TextUtils.equals(LOCAL_USER_ID, mergeUser)) {
            // The copy happens before the reads below, so they pick up the copied files. A copy
            // from an account to itself was ruled out just above.
            BundleStore.copyBundles(context, mergeUser, currentUserId, false);
            mergeUser = null;
        }

        // When the store has no folder file, the current folderList is kept; after a disconnect,
        // resetAll has already emptied it.
        SyncDataList.ItemList.Builder folderBuilder = dataStore.readFolderBundle();
        if (folderBuilder != null) {
            folderList.clear();
            folderList = folderBuilder;
        }

        clearFolderItems();

        // Every stored folder gets a bundle in folderItems, empty when its file is missing, so
        // item operations find one for each folder.
        for (SyncDataList.DataRecord.Builder folder : folderList.getListBuilderList()) {
            SyncDataList.DataList.Builder itemList = dataStore.readItemBundle(folder.getMetadata(),
                    folder.getId());
            if (itemList == null) {
                itemList = SyncDataList.DataList.newBuilder().setMetadata(folder.getMetadata()).setParentId(folder.getId());
            }

            HashMap<String, SyncDataList.DataList.Builder> itemBundles = folderItems.get(folder.getMetadata());
            if (itemBundles == null) {
                itemBundles = new HashMap<>();
            }

            itemBundles.put(folder.getId(), itemList);
            folderItems.put(folder.getMetadata(), itemBundles);
        }

        // As with folders, a missing op file keeps the builder already in memory.
        SyncOps.ChangeList.ChangeListBuilder folderOpList = dataStore.readFolderOpBundle();
        if (folderOpList != null) {
            folderOps.clear();
            folderOps = folderOpList;
        }

        SyncOps.SyncOpList.SyncOpListBuilder opListBuilder = dataStore.readItemOpBundle();
        if (opListBuilder != null) {
            itemOps.clear();
            itemOps = opListBuilder;
        }

        SyncOps.VersionList.VersionListBuilder verListBuilder = dataStore.readVerBundle();
        if (verListBuilder != null) {
            versionList.clear();
            versionList = verListBuilder;
        }

        if (!TextUtils.isEmpty(mergeUser)) {
            loadUserData(mergeUser);
        }

        if (isDebug()) {
            long time = System.currentTimeMillis() - start;
            Log.d("kksync", "load data: folder count: " + folderList.getListCount() + ", folderOpSize: " + folderOps.getChangesCount() + ", itemOpSize: " + itemOps.getOpsCount() + ", cost time: " + time + "ms");
        }

        if (notify) {
            sendUiMessage(EVT_LOAD_DONE, 0, 0, null);
        }
    }

    /**
     * Merges each folder and item of the other account as adds and queues matching ops, so the
     * next sync uploads them under this account. It reuses the sync flags and change lists to know
     * what to write, and clears them before and after.
     */
    private void loadUserData(String mergeUser) {
        if (isDebug()) {
            Log.d("kksync", "loadData: before merge: "
                    + "folder count: " + folderList.getListCount()
                    + ", folderOpSize: " + folderOps.getChangesCount()
                    + ", itemOpSize: " + itemOps.getOpsCount());
        }

        BundleStore dataMerge = new BundleStore(context, mergeUser);
        clearSyncState();

        SyncDataList.ItemList.Builder folderBuilder = dataMerge.readFolderBundle();
        if (folderBuilder != null) {
            List<SyncOps.Change.ChangeBuilder> opList = new ArrayList<>();
            for (SyncDataList.DataRecord.Builder bundle : folderBuilder.getListBuilderList()) {
                if (bundle == null) {
                    continue;
                }

                // Each folder is merged on its own as a version 0 add, which adds it or replaces a
                // folder with the same id. The merge drops any pending op for the folder, and
                // recordFolderOp then queues a fresh add.
                opList.add(toFolderOp(bundle, 0));
                mergeFolderOps(opList);
                opList.clear();

                recordFolderOp(bundle, 0);
                folderChanged = true;

                SyncDataList.DataList.Builder itemList = dataMerge.readItemBundle(bundle.getMetadata(), bundle.getId());
                if (itemList != null) {

                    List<SyncOps.SyncOp.SyncOpBuilder> itemOpList = new ArrayList<>();

                    for (SyncDataList.DataItem.Builder item : itemList.getListBuilderList()) {
                        if (item == null) {
                            continue;
                        }

                        itemOpList.add(toItemOp(item, bundle.getMetadata(), bundle.getId(), 0));
                    }

                    // Items are first merged into the bundle and then each op is queued through
                    // addItemOp, so they end up both stored and pending upload.
                    mergeItemOps(itemOpList);

                    for (SyncOps.SyncOp.SyncOpBuilder itemOp : itemOpList) {
                        addItemOp(itemOp);
                        itemDirty = true;
                    }

                    itemOpList.clear();
                    itemList.clear();
                }
            }

            folderBuilder.clear();
        }

        // Written here directly because no finishSync follows this merge.
        if (folderDirty) {
            dataStore.writeFolderBundle(folderList);
        }

        for (SyncDataList.DataList.Builder itemList : changedBundles) {
            if (itemList == null) {
                continue;
            }

            dataStore.writeItemBundle(itemList);
        }

        if (folderChanged) {
            dataStore.writeFolderOpBundle(folderOps);
        }

        if (itemDirty) {
            dataStore.writeItemOpBundle(itemOps);
        }

        if (versionDirty) {
            dataStore.writeVerBundle(versionList);
        }

        clearSyncState();

        if (isDebug()) {
            Log.d("kksync", "loadData: after merge " + mergeUser + " : "
                    + "folder count: " + folderList.getListCount()
                    + ", folderOpSize: " + folderOps.getChangesCount()
                    + ", itemOpSize: " + itemOps.getOpsCount());
        }
    }

    /**
     * Importer
     **/
    private void handleImportData(int requestId, Map<SyncItem, List<SyncFolder>> importDataList) {
        // Adds or replaces folders and their items in one pass and writes all files once at the
        // end. The folder limit of 100 stops the whole import but keeps what was already imported;
        // the item limit of 2000 stops only the current folder's items. Every imported folder and
        // item gets a pending add op, and the listener result is always 0.
        Iterator<Map.Entry<SyncItem, List<SyncFolder>>> iterator = importDataList.entrySet().iterator();

        SyncDataList.DataList.Builder itemList;
        SyncDataList.DataRecord.Builder folderBuilder;
        List<SyncFolder> items;

        // count is the folder total from before the import, so lookups search only the folders
        // stored earlier. Example: starting with 0 folders, every entry is appended without a
        // lookup.
        int count = folderList.getListCount();
        int idx;
        ArrayList<SyncDataList.DataList.Builder> dirty = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<SyncItem, List<SyncFolder>> entry = iterator.next();
            SyncItem data = entry.getKey();
            if (data == null) {
                continue;
            }

            String metadata = data.getMetadata();
            String folderId = data.getName();

            if (count > 0) {
                idx = folderIndex(metadata, folderId, count);
                if (idx >= 0) {
                    folderBuilder = SyncDataList.DataRecord.newBuilder().setMetadata(metadata).setId(folderId).setData(data.getPath());
                    folderList.setList(idx, folderBuilder);
                } else {
                    if (folderList.getListCount() >= 100) {
                        Log.w("kksync", "import data: folder size is full, ignore some data! ");
                        break;
                    }

                    folderBuilder = SyncDataList.DataRecord.newBuilder().setMetadata(metadata).setId(folderId).setData(data.getPath());
                    folderList.addList(folderBuilder);
                    addItemBundle(metadata, folderId, false);
                }
            } else {
                if (folderList.getListCount() >= 100) {
                    Log.w("kksync", "import data: folder size is full, ignore some data! ");
                    break;
                }

                folderBuilder = SyncDataList.DataRecord.newBuilder().setMetadata(metadata).setId(folderId).setData(data.getPath());
                folderList.addList(folderBuilder);
                addItemBundle(metadata, folderId, false);
            }

            recordFolderOp(folderBuilder, 0);

            items = entry.getValue();
            if (items == null) {
                continue;
            }

            SyncDataList.DataItem.Builder item;
            // The bundle exists because loadData or addItemBundle created one for every folder.
            itemList = folderItems.get(metadata).get(folderId);

            // Same snapshot rule for items: an item is looked up only among the first itemCount
            // items.
            int itemCount = itemList.getListCount();
            for (SyncFolder folder : items) {
                if (itemCount > 0) {
                    idx = itemIndex(itemList, folder.getName(), itemCount);
                    if (idx >= 0) {
                        item = SyncDataList.DataItem.newBuilder().setId(folder.getName()).setData(folder.getPath());
                        itemList.setList(idx, item);
                    } else {
                        if (itemList.getListCount() >= 2000) {
                            Log.w("kksync", "import data: folder item size is full, ignore some data! ");
                            break;
                        }

                        item = SyncDataList.DataItem.newBuilder().setId(folder.getName()).setData(folder.getPath());
                        itemList.addList(item);
                    }
                } else {
                    if (itemList.getListCount() >= 2000) {
                        Log.w("kksync", "import data: folder item size is full, ignore some data! ");
                        break;
                    }

                    item = SyncDataList.DataItem.newBuilder().setId(folder.getName()).setData(folder.getPath());
                    itemList.addList(item);
                }

                recordItemOp(metadata, folderId, item, 0);
            }

            // Each imported folder's bundle is written, even if its item list was cut short by the
            // limit.
            dirty.add(itemList);
        }

        dataStore.writeFolderBundle(folderList);
        for (SyncDataList.DataList.Builder item : dirty) {
            dataStore.writeItemBundle(item);
        }

        dataStore.writeFolderOpBundle(folderOps);
        dataStore.writeItemOpBundle(itemOps);
        // Versions are written every time, because new folders may have added entries at 0.
        dataStore.writeVerBundle(versionList);
        dirty.clear();
        sendUiMessage(EVT_IMPORT_DONE, requestId, 0, null);
    }
}

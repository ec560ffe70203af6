/*
 * Runs the app's database and file work off the UI thread. Each public method packs its arguments
 * into an Object array and enqueues it, under an OP_ code, on the one WorkHandler thread.
 * WorkHandler.processTask switches on that code to a private handler. The handler calls
 * FavoriteWordDao, KewenHistoryTable, ExerciseViewDao, SettingTable, LocalRecordTable or
 * DownloadBookInfoTable, or scans the voice folder, and gives the caller's op, the callback and
 * the result to postResult from AsyncResultDispatcher. The caller's op never selects the work; it
 * only travels back with the result, apart from saveItem's checks. getInstance must run on the
 * main thread, where it creates the single instance and starts its worker.
 */
package com.lorvalin.yuwen.provider;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.lorvalin.yuwen.activity.FavoritesActivity;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.net.bean.BookInfoResp;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.Sha1Utils;
import com.lorvalin.yuwen.view.dialog.ResultDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import words.detail.WordDetailTask;

public class AsyncDictDatabase extends AsyncResultDispatcher {
    /**
     * Task codes for the worker. The switch in processTask alone fixes which handler a code
     * reaches, and that pairing does not follow the names: OP_LOAD_UNITS, for example, runs
     * handleLoadRecords. When adding an operation, keep the enqueue call, the switch case and the
     * args layout in step.
     */
    private final static int OP_LOAD_SETTINGS = 1;
    private final static int OP_LOAD_SETTING_VALUE = 2;
    private final static int OP_LOAD_UNITS = 3;
    private final static int OP_GET_INSTANCE = 4;
    private final static int OP_FIND_CHANGED_VOICES = 5;
    private final static int OP_LOAD_ALL_SETTINGS = 6;
    private final static int OP_LOAD_FAVORITES = 7;
    private final static int OP_LOAD_RECENT = 8;
    private final static int OP_LOAD_COUNT = 9;
    private final static int OP_QUERY_WORD_DETAIL = 10;
    private final static int OP_REFRESH_WORDS = 11;
    private final static int OP_LOAD_MARKS = 12;
    private final static int OP_LOAD_MARK_COUNT = 13;
    private final static int OP_LOAD_STUDY_TIME = 14;
    private final static int OP_LOAD_SETTING_VALUE_FLAG = 15;
    private final static int OP_LOAD_FLAG = 16;
    private final static int OP_LOAD_FLAG_ONE = 17;
    private final static int OP_LOAD_FLAG_TWO = 18;
    private final static int OP_SAVE_ITEM = 19;
    private final static int OP_CHECK_RECORD_SAVED_ALT = 20;
    private final static int OP_LOAD_VOICE = 21;
    private final static int OP_CHECK_HISTORY = 22;
    private final static int OP_CHECK_RECORD_SAVED = 23;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AsyncDictDatabase instance;
    /**
     * The thread that runs every enqueued task; it is created and started once, in the
     * constructor.
     */
    private WorkHandler worker;

    private AsyncDictDatabase(Context context) {
        super(context);
        // The worker is started here, so tasks enqueued by any later call have a running thread to
        // process them.
        worker = new WorkHandler();
        worker.start();
    }

    public static AsyncDictDatabase getInstance(Context context) {
        // The null check and assignment below are not synchronized, so creation relies on this
        // main-thread check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugAssert.failWithMessage("This can only call by UI Thread!");
        }

        // Only the context from the first call reaches the constructor; contexts passed on later
        // calls are ignored here.
        if (instance == null) {
            instance = new AsyncDictDatabase(context);
        }
        return instance;
    }

    /**
     * 保存教材信息
     */
    public void saveBookInfos(int op, Context context, List<BookInfoResp.BookInfo> list, Callback callback) {
        // With a null callback the public methods return without enqueuing anything. The single
        // exception is saveItem when op is -1.
        if (callback == null) {
            return;
        }
        // Args layout shared with the handler: slot 0 is the caller's op, slot 1 the context, then
        // per-operation values. The handler reads the slots by these same indexes and casts them,
        // so a changed layout must be changed on both sides.
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = list;
        // OP_CHECK_RECORD_SAVED_ALT is routed to handleSaveBookInfos, which posts a Boolean saying
        // whether the list was stored.
        worker.enqueue(OP_CHECK_RECORD_SAVED_ALT, args, callback);
    }

    /**
     * Routed through OP_CHECK_HISTORY to handleCheckHistory. That handler posts a record only when
     * ExerciseViewDao.insertView returns true; otherwise the callback receives nothing.
     */
    public void checkHistory(int op, Context context, int bookId, int unitId, int kewenId, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[5];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        args[3] = unitId;
        args[4] = kewenId;
        worker.enqueue(OP_CHECK_HISTORY, args, callback);
    }

    /**
     * Routed through OP_LOAD_UNITS to handleLoadRecords, which adds the task's word with
     * FavoriteWordDao.addWord and posts that call's return value.
     */
    public void loadRecords(int op, Context context, WordDetailTask task, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = task;
        worker.enqueue(OP_LOAD_UNITS, args, callback);
    }

    /**
     * 保存课文
     */
    public void saveKewen(int op, Context context, Kewen kewen, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = kewen;
        // OP_QUERY_WORD_DETAIL is routed to handleSaveKewen, which posts the result of
        // KewenHistoryTable.insertKewen.
        worker.enqueue(OP_QUERY_WORD_DETAIL, args, callback);
    }

    public void queryWord(int op, Context context, WordDetailTask task, Callback callback) {
        if (callback == null) {
            return;
        }
        // The task's fields are read here, on the caller's thread. Slot 3 holds task.mKewenId,
        // which handleQueryWord reads as unitId.
        Object[] args = new Object[5];
        args[0] = op;
        args[1] = context;
        args[2] = task.mBookId;
        args[3] = task.mKewenId;
        args[4] = task.mWord;
        // OP_GET_INSTANCE is routed to handleQueryWord, which removes the word with
        // FavoriteWordDao.deleteWord and posts that call's result.
        worker.enqueue(OP_GET_INSTANCE, args, callback);
    }

    public void loadSettings(int op, Context context, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[2];
        args[0] = op;
        args[1] = context;
        // Routed to handleLoadSettings, which posts SettingTable.getCurrentBookId.
        worker.enqueue(OP_LOAD_SETTINGS, args, callback);
    }

    public void loadUnits(int op, Context context, int bookId, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        // OP_LOAD_FAVORITES is routed to handleLoadUnits, which posts
        // FavoriteWordDao.countByBookId for this book.
        worker.enqueue(OP_LOAD_FAVORITES, args, callback);
    }

    /**
     * 找出改变的音频
     */
    public void findChangedVoices(int op, Context context, int bookId, SparseArray<String> voices, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[4];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        args[3] = voices;
        // OP_LOAD_FLAG is routed to handleFindChangedVoices. voices maps a voice id to the SHA-1
        // the caller already knows.
        worker.enqueue(OP_LOAD_FLAG, args, callback);
    }

    public void loadAllSettings(int op, Context context, Callback callback) {
        if (callback == null) {
            return;
        }

        Object[] args = new Object[2];
        args[0] = op;
        args[1] = context;
        // OP_LOAD_VOICE is routed to handleLoadAllSettings, which posts ExerciseViewDao.getViews.
        worker.enqueue(OP_LOAD_VOICE, args, callback);
    }

    /**
     * 加载收藏列表
     */
    public void loadFavorites(int op, Context context, int bookId, Callback callback) {
        if (callback == null) {
            return;
        }

        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        // OP_LOAD_ALL_SETTINGS is routed to handleLoadFavorites, which posts the unit and lesson
        // grouping of this book's favorite words.
        worker.enqueue(OP_LOAD_ALL_SETTINGS, args, callback);
    }

    public void loadRecent(int op, Context context, int bookId, Callback callback) {
        if (callback == null) {
            return;
        }

        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        // OP_LOAD_COUNT is routed to handleLoadRecent, which posts
        // KewenHistoryTable.getKewenListByBookId.
        worker.enqueue(OP_LOAD_COUNT, args, callback);
    }

    public void loadCount(int op, Context context, int bookId, Callback callback) {
        if (callback == null) {
            return;
        }

        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        // OP_LOAD_MARKS is routed to handleLoadCount, which posts KewenHistoryTable.getLatestKewen
        // for the book.
        worker.enqueue(OP_LOAD_MARKS, args, callback);
    }

    public void queryWordDetail(int op, Context context, WordDetailTask task, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[5];
        args[0] = op;
        args[1] = context;
        args[2] = task.mBookId;
        args[3] = task.mKewenId;
        args[4] = task.mWord;
        // OP_FIND_CHANGED_VOICES is routed to handleQueryWordDetail, which posts whether the word
        // is a favorite, via FavoriteWordDao.containsWord.
        worker.enqueue(OP_FIND_CHANGED_VOICES, args, callback);
    }

    public void refreshWords(int op, Context context, List<ResultDialog.ResultItem> items, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = items;
        // OP_LOAD_RECENT is routed to handleRefreshWords. That handler sets favorited on each item
        // in place and posts the same list back.
        worker.enqueue(OP_LOAD_RECENT, args, callback);
    }

    public void loadMarks(int op, Context context, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[2];
        args[0] = op;
        args[1] = context;
        // OP_LOAD_FLAG_ONE is routed to handleLoadMarks, which posts
        // LocalRecordTable.getAllRecords.
        worker.enqueue(OP_LOAD_FLAG_ONE, args, callback);
    }

    public void loadMarkCount(int op, Context context, int bookId, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        // OP_LOAD_FLAG_TWO is routed to handleLoadMarkCount, which passes this bookId to
        // LocalRecordTable.getRecordsByKewenId as its kewen id.
        args[2] = bookId;
        worker.enqueue(OP_LOAD_FLAG_TWO, args, callback);
    }

    public void loadStudyTime(int op, Context context, Kewen kewen, Callback callback) {
        if (callback == null) {
            return;
        }
        // kewen must be non-null, because its mBookId and mKewenId are read here on the caller's
        // thread. handleLoadStudyTime reads slot 3 as unitId.
        Object[] args = new Object[4];
        args[0] = op;
        args[1] = context;
        args[2] = kewen.mBookId;
        args[3] = kewen.mKewenId;
        // OP_REFRESH_WORDS is routed to handleLoadStudyTime. That handler posts the stored study
        // time as a long, or 0 when no history row exists.
        worker.enqueue(OP_REFRESH_WORDS, args, callback);
    }

    public void loadSettingValue(int op, Context context, int bookId, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        // Routed to handleLoadSettingValue, which stores this id with
        // SettingTable.setCurrentBookId and posts that call's result.
        worker.enqueue(OP_LOAD_SETTING_VALUE, args, callback);
    }

    public void loadFlag(int op, Context context, boolean bookId, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        // The boolean parameter named bookId is a flag. OP_LOAD_STUDY_TIME is routed to
        // handleLoadFlag, which saves it with SettingTable.setDictationFirstPrompt.
        args[2] = bookId;
        worker.enqueue(OP_LOAD_STUDY_TIME, args, callback);
    }

    public void loadFlagOne(int op, Context context, boolean bookId, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        // OP_LOAD_MARK_COUNT is routed to handleLoadFlagOne, which saves the flag with
        // SettingTable.setKewenFirstPrompt.
        args[2] = bookId;
        worker.enqueue(OP_LOAD_MARK_COUNT, args, callback);
    }

    public void loadFlagTwo(int op, Context context, boolean bookId, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[3];
        args[0] = op;
        args[1] = context;
        // OP_LOAD_SETTING_VALUE_FLAG is routed to handleLoadFlagTwo, which saves the flag with
        // SettingTable.setRecordFirstPrompt.
        args[2] = bookId;
        worker.enqueue(OP_LOAD_SETTING_VALUE_FLAG, args, callback);
    }

    /**
     * op 为 -1 时即使没有回调也会执行
     */
    public void saveItem(int op, Context context, int bookId, String note, String userId, String groupId, Callback callback) {
        // handleSaveItem posts only when op is above 0. So op -1 gives a fire-and-forget write,
        // and with op 0 even a non-null callback gets no result.
        if (callback == null && op != -1) {
            return;
        }
        Object[] args = new Object[6];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        args[3] = note;
        args[4] = userId;
        args[5] = groupId;
        worker.enqueue(OP_SAVE_ITEM, args, callback);
    }

    public void checkRecordSaved(int op, Context context, int bookId, int unitId, int kewenId, Callback callback) {
        if (callback == null) {
            return;
        }
        Object[] args = new Object[5];
        args[0] = op;
        args[1] = context;
        args[2] = bookId;
        args[3] = unitId;
        args[4] = kewenId;
        // Routed to handleCheckRecordSaved. That handler posts a record only when
        // ExerciseViewDao.updateView returns true; otherwise the callback receives nothing.
        worker.enqueue(OP_CHECK_RECORD_SAVED, args, callback);
    }

    /**
     * The worker thread: the base WorkerThread hands each enqueued Task to processTask, and the
     * handlers below unpack the args array built by the matching public method.
     */
    private class WorkHandler extends WorkerThread {

        public WorkHandler() {
            super("AsyncDictDatabase WorkHandler");
        }

        private void handleCheckRecordSaved(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            int unitId = (int) objects[3];
            int kewenId = (int) objects[4];
            // On success the posted record echoes the inputs: categoryId is bookId, exerciseId is
            // unitId, viewType is kewenId. On false nothing is posted.
            if (ExerciseViewDao.updateView(context, bookId, unitId, kewenId)) {
                ExerciseViewDao.ExerciseRecord record = new ExerciseViewDao.ExerciseRecord();
                record.categoryId = bookId;
                record.exerciseId = unitId;
                record.viewType = kewenId;
                postResult(op, callback, record);
            }
        }

        /**
         * 保存教材信息
         */
        private void handleSaveBookInfos(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            List<BookInfoResp.BookInfo> list = (List<BookInfoResp.BookInfo>) objects[2];
            // success stays false for a null list or a thrown insert, so the callback receives
            // false in both cases.
            boolean success = false;
            if (list != null) {
                ArrayList<DownloadBookInfoTable.DownloadBookInfo> mList = new ArrayList<>();
                DownloadBookInfoTable.DownloadBookInfo info;
                for (BookInfoResp.BookInfo bookInfo : list) {
                    info = new DownloadBookInfoTable.DownloadBookInfo();
                    info.bookId = bookInfo.getBookId();
                    info.resourceSize = bookInfo.getSize();
                    info.serviceVersion = bookInfo.getVersion();
                    info.supportVersion = bookInfo.getSupportVersion();
                    // contains relies on DownloadBookInfo's equals to skip entries already
                    // collected, so repeated books in the response are inserted at most once by
                    // that test.
                    if (!mList.contains(info)) {
                        mList.add(info);
                    }
                }
                try {
                    success = DownloadBookInfoTable.insertDownloadInfoList(context, mList);
                } catch (Exception e) {
                    StackTraceElement element = new Throwable().getStackTrace()[0];
                    element.getFileName();
                    element.getLineNumber();
                    e.toString();
                }
            }
            // Posted in every path, unlike the ExerciseViewDao handlers, so the caller always gets
            // a Boolean.
            postResult(op, callback, success);
        }

        private void handleCheckHistory(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            int unitId = (int) objects[3];
            int kewenId = (int) objects[4];
            // insertView decides whether anything is posted; a false return leaves the callback
            // without a result.
            if (ExerciseViewDao.insertView(context, bookId, unitId, kewenId)) {
                ExerciseViewDao.ExerciseRecord record = new ExerciseViewDao.ExerciseRecord();
                record.categoryId = bookId;
                record.exerciseId = unitId;
                record.viewType = kewenId;
                postResult(op, callback, record);
            }
        }

        private void handleLoadRecords(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            WordDetailTask task = (WordDetailTask) objects[2];
            // The posted value is whatever FavoriteWordDao.addWord returns for the task.
            postResult(op, callback, FavoriteWordDao.addWord(context, task));
        }

        private void handleSaveKewen(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            Kewen kewen = (Kewen) objects[2];
            // Posts the return value of KewenHistoryTable.insertKewen unchanged.
            postResult(op, callback, KewenHistoryTable.insertKewen(context, kewen));
        }

        /**
         * 列出 voice 目录下以教材 ID 开头的文件，文件名下划线后的部分为音频 ID
         */
        private ArrayList<VoiceEntry> loadVoiceFiles(int bookId) {
            ArrayList<VoiceEntry> list = new ArrayList<>();
            String sUrl = AppState.getRootPath() + "voice/";
            File folder = new File(sUrl);
            // A missing voice folder yields an empty list, so handleFindChangedVoices then reports
            // no changes.
            if (folder.exists() && folder.isDirectory()) {
                File[] subFiles = folder.listFiles();
                int len = subFiles.length;
                File file = null;
                String fileId;
                // Only names starting with the book id's decimal text and an underscore are read.
                // The id is the text after the first underscore, so for book 12 the file "12_305"
                // gives id 305.
                for (int i = 0; i < len; i++) {
                    file = subFiles[i];
                    fileId = file.getName();
                    if (fileId.startsWith(bookId + "_")) {
                        // indexOf finds the first underscore. Because the prefix check passed,
                        // this is the one right after the book id.
                        int loc = fileId.indexOf("_");
                        try {
                            // The whole suffix must be an integer: "12_305" parses to 305, while
                            // "12_305x" throws and reaches the catch.
                            int id = Integer.parseInt(fileId.substring(loc + 1));
                            // The hash is taken from the full path, the voice folder plus the file
                            // name.
                            String sha1 = Sha1Utils.fileSha1(sUrl + fileId);
                            list.add(new VoiceEntry(id, sha1));
                        } catch (Exception e) {
                            // A name whose suffix fails to parse, or whose hashing throws, goes to
                            // DebugAssert.failWithMessage with that suffix and adds no entry here.
                            DebugAssert.failWithMessage(fileId.substring(loc + 1));
                        }
                    }
                }
            }
            return list;
        }

        private void handleQueryWord(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            int unitId = (int) objects[3];
            String word = (String) objects[4];
            // unitId here carries the task's mKewenId, as packed by queryWord.
            postResult(op, callback, FavoriteWordDao.deleteWord(context, bookId, unitId, word));
        }

        private void handleLoadSettings(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            // Reads the stored current book id and posts it as is.
            postResult(op, callback, SettingTable.getCurrentBookId(context));
        }

        private void handleLoadUnits(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            // Posts the favorite count that FavoriteWordDao.countByBookId gives for the book.
            postResult(op, callback, FavoriteWordDao.countByBookId(context, bookId));
        }

        private void handleFindChangedVoices(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            SparseArray<String> voices = (SparseArray<String>) objects[3];

            // Only changed ids are added, each mapped to TRUE. Callers test membership, not false
            // values.
            SparseArray<Boolean> result = new SparseArray<>();
            ArrayList<VoiceEntry> currentVoiceList = loadVoiceFiles(bookId);
            // Each file found on disk is compared with the caller's map. Ids in the map that have
            // no file on disk are never reported.
            for (VoiceEntry voice : currentVoiceList) {
                String sha = voices.get(voice.id);
                // A missing id makes get return null, and equals(null) is false, so new files
                // count as changed. Example: disk has 305 with hash h1, the map has 305 with h1,
                // and 306 is on disk but absent from the map; the result is {306: TRUE}.
                if (!voice.sha1.equals(sha)) {
                    result.put(voice.id, Boolean.TRUE);
                }
            }

            postResult(op, callback, result);
        }


        private void handleLoadAllSettings(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            // Posts the list returned by ExerciseViewDao.getViews.
            postResult(op, callback, ExerciseViewDao.getViews(context));
        }

        private void handleLoadFavorites(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            List<WordDetailTask> favorites = FavoriteWordDao.getWordsByBookId(context, bookId);

            // groups and childLists are parallel lists filled in lockstep. Each unit row (type 1)
            // gets an empty child list and each lesson row (type 2) gets its Dictation list, so
            // index i of groups matches index i of childLists.
            FavoritesActivity.GroupData groupData = new FavoritesActivity.GroupData();
            int dataSize = favorites.size();
            String preUnitName = "";
            FavoritesActivity.Row preGroupRow = null;
            String preLessonName = "";
            ArrayList<Dictation> preLessonDictationList = null;
            // Grouping compares each entry with the previous one only, so it relies on the DAO
            // returning entries of the same unit and lesson next to each other. Example:
            // (U1,L1),(U1,L1),(U1,L2),(U2,L3) gives groups U1, L1, L2, U2, L3 with child list
            // sizes 0, 2, 1, 0, 1.
            for (int i = 0; i < dataSize; ++i) {
                // A change of unit always opens both a unit row and a new lesson row, even when
                // the lesson name matches the previous one.
                if (!preUnitName.equals(favorites.get(i).mUnitName)) {
                    preUnitName = favorites.get(i).mUnitName;
                    FavoritesActivity.Row unitRow = new FavoritesActivity.Row();
                    unitRow.type = 1;
                    unitRow.unitName = favorites.get(i).mUnitName;
                    groupData.groups.add(unitRow);
                    groupData.childLists.add(new ArrayList<Dictation>());

                    preGroupRow = new FavoritesActivity.Row();
                    groupData.groups.add(preGroupRow);
                    //类型为课文
                    preGroupRow.type = 2;
                    preGroupRow.lessonId = favorites.get(i).mKewenId;
                    preGroupRow.lessonName = favorites.get(i).mKewenName;
                    preGroupRow.groupId = favorites.get(i).mUnitNumber;
                    preGroupRow.unitName = favorites.get(i).mUnitName;
                    preGroupRow.lessonNumber = favorites.get(i).mKewenNumber;
                    preLessonName = favorites.get(i).mKewenName;
                    // mPosition 4 counts toward hanziCount and 1 to 3 toward ciyuCount; any other
                    // value counts toward neither, but the entry is still added as a Dictation.
                    int lenOfString = favorites.get(i).mPosition;
                    if (lenOfString == 4) {
                        preGroupRow.hanziCount += 1;
                    } else if (lenOfString == 2
                            || lenOfString == 1
                            || lenOfString == 3) {
                        preGroupRow.ciyuCount += 1;
                    }

                    preLessonDictationList = new ArrayList<>();
                    groupData.childLists.add(preLessonDictationList);
                    preLessonDictationList.add(new Dictation(favorites.get(i)));
                } else {
                    // Lessons within a unit are told apart by mKewenName, not by mKewenId, so
                    // adjacent entries sharing a lesson name fall into one row.
                    if (!preLessonName.equals(favorites.get(i).mKewenName)) {
                        preGroupRow = new FavoritesActivity.Row();
                        groupData.groups.add(preGroupRow);
                        //类型为课文
                        preGroupRow.type = 2;
                        preGroupRow.lessonId = favorites.get(i).mKewenId;
                        preGroupRow.lessonName = favorites.get(i).mKewenName;
                        preGroupRow.groupId = favorites.get(i).mUnitNumber;
                        preGroupRow.unitName = favorites.get(i).mUnitName;
                        preGroupRow.lessonNumber = favorites.get(i).mKewenNumber;
                        preLessonName = favorites.get(i).mKewenName;
                        int lenOfString = favorites.get(i).mPosition;
                        if (lenOfString == 4) {
                            preGroupRow.hanziCount += 1;
                        } else if (lenOfString == 2
                                || lenOfString == 1
                                || lenOfString == 3) {
                            preGroupRow.ciyuCount += 1;
                        }

                        preLessonDictationList = new ArrayList<>();
                        groupData.childLists.add(preLessonDictationList);
                        preLessonDictationList.add(new Dictation(favorites.get(i)));
                    } else {
                        // Same lesson as the previous entry: only the counts and the child list of
                        // the current lesson row grow.
                        int lenOfString = favorites.get(i).mPosition;
                        if (lenOfString == 4) {
                            preGroupRow.hanziCount += 1;
                        } else if (lenOfString == 2
                                || lenOfString == 1
                                || lenOfString == 3) {
                            preGroupRow.ciyuCount += 1;
                        }
                        preLessonDictationList.add(new Dictation(favorites.get(i)));
                    }
                }
            }

            postResult(op, callback, groupData);
        }

        private void handleLoadRecent(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            // Posts the book's kewen history list as returned by KewenHistoryTable.
            postResult(op, callback, KewenHistoryTable.getKewenListByBookId(context, bookId));
        }

        private void handleLoadCount(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            // Posts KewenHistoryTable.getLatestKewen for the book, as returned.
            postResult(op, callback, KewenHistoryTable.getLatestKewen(context, bookId));
        }

        private void handleQueryWordDetail(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            int kewenId = (int) objects[3];
            String word = (String) objects[4];
            // Posts the result of FavoriteWordDao.containsWord for the given book, kewen id and
            // word text.
            postResult(op, callback, FavoriteWordDao.containsWord(context, bookId, kewenId, word));
        }

        private void handleRefreshWords(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            List<ResultDialog.ResultItem> items = (List<ResultDialog.ResultItem>) objects[2];
            Word word;
            ResultDialog.ResultItem item;
            // The loop updates each item in place and keeps no copy. The caller's list is the one
            // posted back, with favorited refreshed on every item.
            for (int i = 0, len = items.size(); i < len; ++i) {
                item = items.get(i);
                word = item.word;
                // favorited is looked up by book id, kewen id and word text for each item.
                item.favorited = FavoriteWordDao.containsWord(context, word.mBookId, word.mKewenId, word.mWord);
            }
            postResult(op, callback, items);
        }

        private void handleLoadMarkCount(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int kewenId = (int) objects[2];
            // kewenId holds the value that loadMarkCount passed as bookId.
            postResult(op, callback, LocalRecordTable.getRecordsByKewenId(context, kewenId));
        }

        private void handleLoadMarks(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            // Posts every local record from LocalRecordTable.getAllRecords.
            postResult(op, callback, LocalRecordTable.getAllRecords(context));
        }

        private void handleLoadStudyTime(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            int unitId = (int) objects[3];
            // unitId carries the kewen's mKewenId, as packed by loadStudyTime.
            Kewen kewen = KewenHistoryTable.getKewen(context, bookId, unitId);
            // Defaults to 0 so that a kewen with no history row still posts a long.
            long studyTime = 0;
            if (kewen != null) {
                studyTime = kewen.mStudyTime;
            }
            postResult(op, callback, studyTime);
        }

        private void handleLoadSettingValue(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            // Posts whatever SettingTable.setCurrentBookId returns after storing the id.
            postResult(op, callback, SettingTable.setCurrentBookId(context, bookId));
        }

        private void handleLoadFlag(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            boolean flag = (boolean) objects[2];
            // Stores the dictation first-prompt flag and posts that call's return value.
            postResult(op, callback, SettingTable.setDictationFirstPrompt(context, flag));
        }

        private void handleLoadFlagOne(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            boolean flag = (boolean) objects[2];
            // Stores the kewen first-prompt flag and posts that call's return value.
            postResult(op, callback, SettingTable.setKewenFirstPrompt(context, flag));
        }

        private void handleLoadFlagTwo(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            boolean flag = (boolean) objects[2];
            // Stores the record first-prompt flag and posts that call's return value.
            postResult(op, callback, SettingTable.setRecordFirstPrompt(context, flag));
        }

        private void handleSaveItem(Object param, Object callback) {
            Object[] objects = (Object[]) param;
            int op = (int) objects[0];
            Context context = (Context) objects[1];
            int bookId = (int) objects[2];
            String note = (String) objects[3];
            String userId = (String) objects[4];
            String groupId = (String) objects[5];
            // The same update is tried at most twice. If the second try also fails,
            // DebugAssert.fail is called.
            boolean result = LocalRecordTable.updateServerInfo(context, bookId, note, userId, groupId);
            if (!result) {
                result = LocalRecordTable.updateServerInfo(context, bookId, note, userId, groupId);
            }
            if (!result) {
                DebugAssert.fail();
            }
            // op -1 from saveItem, and op 0, skip posting, so a null callback is never passed to
            // postResult from here.
            if (op > 0) {
                postResult(op, callback, result);
            }
        }


        @Override
        protected void processTask(Task task) {
            int op = task.code;
            switch (op) {
                case OP_LOAD_SETTINGS:
                    handleLoadSettings(task.payload, task.extra);
                    break;
                case OP_LOAD_SETTING_VALUE:
                    handleLoadSettingValue(task.payload, task.extra);
                    break;
                case OP_LOAD_UNITS:
                    handleLoadRecords(task.payload, task.extra);
                    break;
                case OP_GET_INSTANCE:
                    handleQueryWord(task.payload, task.extra);
                    break;
                case OP_FIND_CHANGED_VOICES:
                    handleQueryWordDetail(task.payload, task.extra);
                    break;
                case OP_LOAD_ALL_SETTINGS:
                    handleLoadFavorites(task.payload, task.extra);
                    break;
                case OP_LOAD_FAVORITES:
                    handleLoadUnits(task.payload, task.extra);
                    break;
                case OP_LOAD_RECENT:
                    handleRefreshWords(task.payload, task.extra);
                    break;
                case OP_LOAD_COUNT:
                    handleLoadRecent(task.payload, task.extra);
                    break;
                case OP_QUERY_WORD_DETAIL:
                    handleSaveKewen(task.payload, task.extra);
                    break;
                case OP_REFRESH_WORDS:
                    handleLoadStudyTime(task.payload, task.extra);
                    break;
                case OP_LOAD_MARKS:
                    handleLoadCount(task.payload, task.extra);
                    break;
                case OP_LOAD_MARK_COUNT:
                    handleLoadFlagOne(task.payload, task.extra);
                    break;
                case OP_LOAD_STUDY_TIME:
                    handleLoadFlag(task.payload, task.extra);
                    break;
                case OP_LOAD_SETTING_VALUE_FLAG:
                    handleLoadFlagTwo(task.payload, task.extra);
                    break;
                case OP_LOAD_FLAG:
                    handleFindChangedVoices(task.payload, task.extra);
                    break;
                case OP_LOAD_FLAG_ONE:
                    handleLoadMarks(task.payload, task.extra);
                    break;
                case OP_LOAD_FLAG_TWO:
                    handleLoadMarkCount(task.payload, task.extra);
                    break;
                case OP_SAVE_ITEM:
                    handleSaveItem(task.payload, task.extra);
                    break;
                case OP_CHECK_RECORD_SAVED_ALT:
                    handleSaveBookInfos(task.payload, task.extra);
                    break;
                case OP_LOAD_VOICE:
                    handleLoadAllSettings(task.payload, task.extra);
                    break;
                case OP_CHECK_HISTORY:
                    handleCheckHistory(task.payload, task.extra);
                    break;
                case OP_CHECK_RECORD_SAVED:
                    handleCheckRecordSaved(task.payload, task.extra);
                    break;
                default:
                    // A code with no case reaches DebugAssert.failWithCode, and no result is
                    // posted for it.
                    DebugAssert.failWithCode(op);
                    break;
            }
        }

        /**
         * A voice file's id, parsed from its name, paired with the SHA-1 of its contents, for
         * comparison in handleFindChangedVoices.
         */
        private class VoiceEntry {
            public int id;
            public String sha1;

            public VoiceEntry(int id, String sha1) {
                this.id = id;
                this.sha1 = sha1;
            }
        }
    }
}

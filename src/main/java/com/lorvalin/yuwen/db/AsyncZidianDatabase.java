/*
 * Runs DictionaryDatabase character lookups as WorkerBase tasks for callers that supply a
 * listener. Every public method packs reqId and its arguments into an Object[] and enqueues that
 * array with an op code and the shared ZidianHandler. The handler switches on the code, unpacks by
 * position, makes one DictionaryDatabase call and posts reqId, task.output and the result through
 * postResult. Method names and op constant names do not line up one to one. The op code a method
 * enqueues, and the case that code reaches, decide which query runs. Two codes share one handler
 * and one array layout.
 */
package com.lorvalin.yuwen.db;

import android.os.Looper;

import com.lorvalin.yuwen.db.zidian.DictionaryDatabase;
import com.lorvalin.yuwen.db.zidian.ZiTable;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.LinkedHashMap;
import java.util.List;

public class AsyncZidianDatabase extends WorkerBase {

    /**
     * The codes are not contiguous; a code with no case in ZidianHandler.handle ends in
     * DebugAssert.failWithCode.
     */
    private static final int OP_GET_INFO_BY_ID = 1;
    private static final int OP_SEARCH_BY_WORD = 2;
    private static final int OP_FIND_INFOS = 3;
    private static final int OP_LIST_INFOS = 6;
    private static final int OP_RESERVED_NINE = 9;
    private static final int OP_RESERVED_TEN = 10;
    private static final int OP_RESERVED_ELEVEN = 11;
    private static final int OP_GET_INFO_WITH_FLAG = 12;
    private static AsyncZidianDatabase sInstance;
    private ZidianHandler handler = new ZidianHandler();

    private AsyncZidianDatabase() {
        // Nothing
    }

    public static AsyncZidianDatabase getInstance() {
        // Off the main looper this calls DebugAssert.failWithMessage; sInstance is created lazily
        // below without a lock.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugAssert.failWithMessage("This can only call by UI Thread!");
        }
        if (sInstance == null) {
            sInstance = new AsyncZidianDatabase();
        }
        return sInstance;
    }

    public void getInfoReserved(int reqId, int index, ResultListener listener) {
        if (listener == null) return;
        Object[] in = new Object[]{reqId, index};
        enqueue(OP_RESERVED_TEN, handler, in, listener);
    }

    public void findInfos(int reqId, String word, int flag,
                          long maxSize, ResultListener listener) {
        if (listener == null) return;
        // word, flag and maxSize sit at slots 1 to 3, which handleFindInfos reads back in that
        // order before calling queryWords.
        Object[] in = new Object[]{reqId, word, flag, maxSize};
        enqueue(OP_FIND_INFOS, handler, in, listener);
    }

    public void getInfoWithFlag(int reqId, int index, long maxSize,
                                int flag, ResultListener listener) {
        if (listener == null) return;
        // Slot order is index, maxSize, flag, which differs from the parameter order;
        // handleGetInfoWithFlag reads flag from in[3].
        Object[] in = new Object[]{reqId, index, maxSize, flag};
        enqueue(OP_GET_INFO_WITH_FLAG, handler, in, listener);
    }

    public void getInfoById(int reqId, int index, long maxSize, ResultListener listener) {
        if (listener == null) return;

        Object[] in = new Object[]{reqId, index, maxSize};
        enqueue(OP_GET_INFO_BY_ID, handler, in, listener);
    }

    public void listInfosByWord(int reqId, String wordOrEmoji, int flag,
                                long maxSize, ResultListener listener) {
        if (listener == null) return;

        Object[] in = new Object[]{reqId, wordOrEmoji, flag, maxSize};
        // Enqueues OP_SEARCH_BY_WORD, which handle routes to handleListInfos and so to
        // DictionaryDatabase.queryPrefix, using the same word, flag, maxSize layout as findInfos.
        enqueue(OP_SEARCH_BY_WORD, handler, in, listener);
    }

    public void queryInfosByWord(int reqId, String pinyin, long maxSize, ResultListener listener) {
        if (listener == null) return;

        Object[] in = new Object[]{reqId, pinyin, maxSize};
        // Enqueues OP_LIST_INFOS, which reaches handleQueryInfos and DictionaryDatabase.queryList,
        // with pinyin in slot 1 and maxSize in slot 2.
        enqueue(OP_LIST_INFOS, handler, in, listener);
    }

    public void queryInfoReserved(int reqId, int flag, int index, long maxSize,
                                  ResultListener listener) {
        if (listener == null) return;

        // The getInfoWithFlag layout, since handleGetInfoWithFlag serves this op too.
        Object[] in = new Object[]{reqId, index, maxSize, flag};
        enqueue(OP_RESERVED_NINE, handler, in, listener);
    }

    public void updateInfo(int reqId, ZiTable.Info old, int index,
                           long maxSize, ResultListener listener) {
        if (listener == null) return;

        // Enqueues OP_RESERVED_ELEVEN, handled by handleUpdateInfo, which reads old from slot 1,
        // index from slot 2 and maxSize from slot 3.
        Object[] in = new Object[]{reqId, old, index, maxSize};
        enqueue(OP_RESERVED_ELEVEN, handler, in, listener);
    }

    private class ZidianHandler implements Callback {
        @Override
        public void handle(Task task) {
            switch (task.code) {
                case OP_GET_INFO_BY_ID:
                    handleGetInfoById(task);
                    break;
                case OP_SEARCH_BY_WORD:
                    handleListInfos(task);
                    break;
                case OP_FIND_INFOS:
                    handleFindInfos(task);
                    break;
                case OP_LIST_INFOS:
                    handleQueryInfos(task);
                    break;
                case OP_RESERVED_ELEVEN:
                    handleUpdateInfo(task);
                    break;
                // Any further code added to this shared case must also enqueue the index, maxSize,
                // flag layout.
                case OP_RESERVED_NINE:
                case OP_GET_INFO_WITH_FLAG:
                    handleGetInfoWithFlag(task);
                    break;
                default:
                    DebugAssert.failWithCode(task.code);
                    break;
            }
        }

        private void handleFindInfos(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            String word = (String) in[1];
            int flag = (int) in[2];
            long maxSize = (long) in[3];

            List<ZiTable.Info> infos = DictionaryDatabase.getInstance().queryWords(word, flag, maxSize);

            postResult(reqId, task.output, infos);
        }

        private void handleListInfos(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            String word = (String) in[1];
            int flag = (int) in[2];
            long maxSize = (long) in[3];

            // Same word, flag and maxSize as handleFindInfos, but passed to queryPrefix instead of
            // queryWords.
            List<ZiTable.Info> infos = DictionaryDatabase.getInstance().queryPrefix(word, flag, maxSize);

            postResult(reqId, task.output, infos);
        }

        private void handleGetInfoById(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            int index = (int) in[1];
            long maxSize = (long) in[2];

            ZiTable.Info info = DictionaryDatabase.getInstance().queryById(index, maxSize);

            postResult(reqId, task.output, info);
        }

        private void handleGetInfoWithFlag(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            int index = (int) in[1];
            long maxSize = (long) in[2];
            int flag = (int) in[3];

            // queryByIdAndType takes index, maxSize and flag in the same order as the slots they
            // were read from.
            ZiTable.Info info = DictionaryDatabase.getInstance().queryByIdAndType(index, maxSize, flag);

            postResult(reqId, task.output, info);
        }

        private void handleQueryInfos(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            String word = (String) in[1];
            long maxSize = (long) in[2];

            List<ZiTable.Info> infos = DictionaryDatabase.getInstance().queryList(word, maxSize);

            postResult(reqId, task.output, infos);
        }

        private void handleUpdateInfo(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            ZiTable.Info old = (ZiTable.Info) in[1];
            int index = (int) in[2];
            long maxSize = (long) in[3];

            // groupDetails returns a LinkedHashMap, so the listener sees the string-keyed groups
            // in their insertion order.
            LinkedHashMap<String, List<ZiTable.Info>> groups =
                    DictionaryDatabase.getInstance().groupDetails(old, index, maxSize);

            postResult(reqId, task.output, groups);
        }
    }
}

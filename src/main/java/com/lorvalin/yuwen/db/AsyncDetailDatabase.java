/*
 * Runs DetailDatabase.queryDetail as a WorkerBase task for callers that pass a listener.
 * getDetailByWord packs reqId, word and maxSize into an Object[] under OP_GET_DETAIL.
 * DetailHandler unpacks those same positions, queries the row and hands reqId, task.output and the
 * DetailRow to postResult.
 */
package com.lorvalin.yuwen.db;

import android.os.Looper;

import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.db.detail.DetailQuery.DetailRow;
import com.lorvalin.yuwen.utils.DebugAssert;

public class AsyncDetailDatabase extends WorkerBase {

    private static final int OP_GET_DETAIL = 1;
    private static AsyncDetailDatabase sInstance;
    private DetailHandler handler = new DetailHandler();

    private AsyncDetailDatabase() {
        // Nothing
    }

    public static AsyncDetailDatabase getInstance() {
        // Calls DebugAssert.failWithMessage when not on the main looper; the unguarded lazy
        // creation below is only consistent for main-thread callers.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugAssert.failWithMessage("This can only call by UI Thread!");
        }
        if (sInstance == null) {
            sInstance = new AsyncDetailDatabase();
        }
        return sInstance;
    }

    public void getDetailByWord(int reqId, String word, long maxSize, ResultListener listener) {
        // A null listener drops the request without enqueuing anything.
        if (listener == null) return;

        Object[] in = new Object[]{reqId, word, maxSize};
        enqueue(OP_GET_DETAIL, handler, in, listener);
    }

    private class DetailHandler implements Callback {
        @Override
        public void handle(Task task) {
            switch (task.code) {
                case OP_GET_DETAIL:
                    handleGetDetail(task);
                    break;
                default:
                    DebugAssert.failWithCode(task.code);
                    break;
            }
        }

        private void handleGetDetail(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            String word = (String) in[1];
            long maxSize = (long) in[2];

            // maxSize goes straight to queryDetail, and its row is posted under the caller's
            // reqId.
            DetailRow row = DetailDatabase.getInstance().queryDetail(word, maxSize);

            postResult(reqId, task.output, row);
        }
    }
}

/*
 * Puts three VoiceDatabase lookups keyed by pinyin behind WorkerBase tasks: a presence check for
 * one pinyin, a check over a whole list, and a record query bounded by maxSize. Each public method
 * returns at once when there is no listener. Otherwise it packs reqId and its arguments into an
 * Object[] and enqueues them with an op code and the shared VoiceHandler. VoiceHandler.handle
 * dispatches on that code, unpacks the array by position and posts reqId, task.output and the
 * result through postResult.
 */
package com.lorvalin.yuwen.db;

import android.os.Looper;

import com.lorvalin.yuwen.db.voice.VoiceDatabase;
import com.lorvalin.yuwen.db.voice.VoiceQuery.VoiceRecord;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.List;

public class AsyncVoiceDatabase extends WorkerBase {

    private static final int OP_GET_VOICE_DETAIL = 1;
    private static final int OP_HAS_VOICE = 2;
    private static final int OP_HAS_VOICES = 3;
    private static AsyncVoiceDatabase sInstance;
    private VoiceHandler handler = new VoiceHandler();

    private AsyncVoiceDatabase() {
        // Nothing
    }

    public static AsyncVoiceDatabase getInstance() {
        // Off the main looper this calls DebugAssert.failWithMessage; the lazy creation below
        // takes no lock.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugAssert.failWithMessage("This can only call by UI Thread!");
        }
        if (sInstance == null) {
            sInstance = new AsyncVoiceDatabase();
        }
        return sInstance;
    }

    public void hasVoice(int reqId, String pinyin, ResultListener listener) {
        // A null listener means the request is dropped and nothing is enqueued.
        if (listener == null) return;

        Object[] in = new Object[]{reqId, pinyin};
        enqueue(OP_HAS_VOICE, handler, in, listener);
    }

    public void hasVoices(int reqId, List<String> pinyins, ResultListener listener) {
        if (listener == null) return;

        // The list object goes into slot 1; handleHasVoices casts it back to List<String> without
        // checking element types.
        Object[] in = new Object[]{reqId, pinyins};
        enqueue(OP_HAS_VOICES, handler, in, listener);
    }

    public void getVoiceDetail(int reqId, String pinyin, long maxSize, ResultListener listener) {
        if (listener == null) return;

        Object[] in = new Object[]{reqId, pinyin, maxSize};
        enqueue(OP_GET_VOICE_DETAIL, handler, in, listener);
    }

    private class VoiceHandler implements Callback {
        @Override
        public void handle(Task task) {
            switch (task.code) {
                case OP_GET_VOICE_DETAIL:
                    handleVoiceDetail(task);
                    break;
                case OP_HAS_VOICE:
                    handleHasVoice(task);
                    break;
                case OP_HAS_VOICES:
                    handleHasVoices(task);
                    break;
                default:
                    DebugAssert.failWithCode(task.code);
                    break;
            }
        }

        private void handleHasVoice(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            String pinyin = (String) in[1];

            boolean has = VoiceDatabase.getInstance().hasPinyin(pinyin);

            postResult(reqId, task.output, has);
        }

        private void handleHasVoices(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            List<String> pinyins = (List<String>) in[1];

            // One Boolean from hasAllPinyin answers for the whole list; no per-item results are
            // reported.
            boolean has = VoiceDatabase.getInstance().hasAllPinyin(pinyins);

            postResult(reqId, task.output, has);
        }

        private void handleVoiceDetail(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            String pinyin = (String) in[1];
            long maxSize = (long) in[2];

            // maxSize goes straight to queryByPinyin, and the record is posted under the caller's
            // reqId.
            VoiceRecord data = VoiceDatabase.getInstance().queryByPinyin(pinyin, maxSize);

            postResult(reqId, task.output, data);
        }
    }
}

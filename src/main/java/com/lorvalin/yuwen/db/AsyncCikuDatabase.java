/*
 * Gives UI code a callback-based front to DictionaryManager's lookups. Each public method drops
 * the call when no listener is given. Otherwise it packs its arguments into an Object[] in a fixed
 * order and enqueues that array through WorkerBase with an op code and the shared
 * DictationHandler. When the task is handled, DictationHandler.handle switches on the code,
 * unpacks the array by the same positions and runs the matching DictionaryManager call. It then
 * passes reqId, task.output and the result to postResult. reqId is carried through unchanged, so a
 * listener serving several requests can tell the results apart.
 */
package com.lorvalin.yuwen.db;

import android.os.Looper;

import com.lorvalin.yuwen.db.ciku.CizuQuery.CizuInfo;
import com.lorvalin.yuwen.db.ciku.DictionaryManager;
import com.lorvalin.yuwen.db.ciku.SummaryQuery.SummaryInfo;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.ArrayList;
import java.util.List;

public class AsyncCikuDatabase extends WorkerBase {
    private static final String TAG = "AsyncCikuDatabase";

    private static final int OP_SEARCH_ENTRIES = 1;
    private static final int OP_GET_ENTRY_BY_ID = 2;
    private static final int OP_GET_ENTRY_BY_WORD = 3;
    private static final int OP_FILTER_DICTATIONS = 4;
    private static final int OP_COMPARE_LISTS = 5;
    private static final int OP_SAVE_DICTATIONS = 6;

    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static AsyncCikuDatabase sInstance;
    /**
     * One handler instance serves every op; it keeps no state of its own and routes only on
     * task.code.
     */
    private DictationHandler handler = new DictationHandler();

    private AsyncCikuDatabase() {
        // Nothing
    }

    public static AsyncCikuDatabase getInstance() {
        // Off the main looper this calls DebugAssert.failWithMessage; the lazy creation below has
        // no lock, so it is only consistent when every call comes from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugAssert.failWithMessage("This can only call by UI Thread!");
        }
        if (sInstance == null) {
            sInstance = new AsyncCikuDatabase();
        }
        return sInstance;
    }

    public void searchEntries(int reqId, String word, long maxSize, ResultListener listener) {
        // With no listener there is nobody to receive the result, so nothing is enqueued and the
        // request is silently dropped; the same guard opens every public method here.
        if (listener == null) return;

        // Positions matter: handleSearch reads in[0] as int, in[1] as String and in[2] as long.
        // maxSize is boxed as a Long here, which the (long) cast there requires; an Integer in
        // that slot would throw ClassCastException.
        Object[] in = new Object[]{reqId, word, maxSize};
        enqueue(OP_SEARCH_ENTRIES, handler, in, listener);
    }

    public void getEntryById(int reqId, int entryId, long maxSize, ResultListener listener) {
        if (listener == null) return;

        Object[] in = new Object[]{reqId, entryId, maxSize};
        enqueue(OP_GET_ENTRY_BY_ID, handler, in, listener);
    }

    public void getEntryByWord(int reqId, String word, long maxSize, ResultListener listener) {
        if (listener == null) return;

        Object[] in = new Object[]{reqId, word, maxSize};
        enqueue(OP_GET_ENTRY_BY_WORD, handler, in, listener);
    }

    public void filterDictations(int reqId, ArrayList<Dictation> src, int charCount,
                                 int mode, boolean compound, long maxSize,
                                 ResultListener listener) {
        if (listener == null) return;

        // Six slots in the order handleFilter unpacks them; src must stay an ArrayList because the
        // handler casts it back to ArrayList<Dictation>.
        Object[] in = new Object[]{reqId, src, charCount, mode, compound, maxSize};
        enqueue(OP_FILTER_DICTATIONS, handler, in, listener);
    }

    public void compareLists(int reqId, List<String> original, List<String> answer,
                             ResultListener listener) {
        if (listener == null) return;

        // handleCompare reads in[0] to in[2]: the caller's original list becomes
        // buildDictationList's first argument and answer becomes its second.
        Object[] in = new Object[]{reqId, original, answer, listener};
        enqueue(OP_COMPARE_LISTS, handler, in, listener);
    }

    public void saveDictations(int reqId, List<Dictation> dictations, ResultListener listener) {
        if (listener == null) return;

        // The list travels in in[1] and is also the object handed back as the result once
        // fillStrokeCounts has run on it.
        Object[] in = new Object[]{reqId, dictations, listener};
        enqueue(OP_SAVE_DICTATIONS, handler, in, listener);
    }

    private class DictationHandler implements Callback {
        @Override
        public void handle(Task task) {
            // Each case must match the array layout built by the public method that enqueues that
            // code; an unknown code reaches DebugAssert.failWithCode.
            switch (task.code) {
                case OP_SEARCH_ENTRIES:
                    handleSearch(task);
                    break;
                case OP_GET_ENTRY_BY_ID:
                    handleEntryById(task);
                    break;
                case OP_GET_ENTRY_BY_WORD:
                    handleEntryByWord(task);
                    break;
                case OP_FILTER_DICTATIONS:
                    handleFilter(task);
                    break;
                case OP_COMPARE_LISTS:
                    handleCompare(task);
                    break;
                case OP_SAVE_DICTATIONS:
                    handleSave(task);
                    break;
                default:
                    DebugAssert.failWithCode(task.code);
                    break;
            }
        }

        private void handleSearch(Task task) {
            Object[] in = (Object[]) task.input;
            // Unpacks by the fixed positions from searchEntries; if the two layouts disagree, the
            // mismatch shows up here as a ClassCastException or an ArrayIndexOutOfBoundsException.
            int reqId = (int) in[0];
            String word = (String) in[1];
            long maxSize = (long) in[2];

            // Whatever querySummaries returns for the word and maxSize, empty included, is posted
            // as is.
            List<SummaryInfo> infos = DictionaryManager.getInstance().querySummaries(word, maxSize);

            postResult(reqId, task.output, infos);
        }

        private void handleEntryById(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            int id = (int) in[1];
            long maxSize = (long) in[2];

            // Both entry lookups yield a single CizuInfo; this one keys on the numeric entryId,
            // handleEntryByWord on the word text.
            CizuInfo info = DictionaryManager.getInstance().queryCizuById(id, maxSize);

            postResult(reqId, task.output, info);
        }

        private void handleEntryByWord(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            String word = (String) in[1];
            long maxSize = (long) in[2];

            CizuInfo info = DictionaryManager.getInstance().queryCizuByWord(word, maxSize);

            postResult(reqId, task.output, info);
        }

        private void handleFilter(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            // Unchecked cast; it holds because filterDictations only accepts an
            // ArrayList<Dictation> for slot 1.
            ArrayList<Dictation> src = (ArrayList<Dictation>) in[1];
            int charCount = (int) in[2];
            int mode = (int) in[3];
            boolean compound = (boolean) in[4];
            long maxSize = (long) in[5];

            ArrayList<Dictation> out = DictionaryManager.getInstance()
                    .loadDictations(src, charCount, mode, compound, maxSize);

            postResult(reqId, task.output, out);
        }

        private void handleCompare(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            // in[1] is the list compareLists received as original and in[2] the one received as
            // answer, whatever these local names say.
            List<String> important = (List<String>) in[1];
            List<String> original = (List<String>) in[2];

            List<Dictation> out = DictionaryManager.getInstance().buildDictationList(
                    important, original);

            postResult(reqId, task.output, out);
        }

        private void handleSave(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            List<Dictation> dictations = (List<Dictation>) in[1];

            // Runs before postResult, so the listener only gets the list after fillStrokeCounts
            // has returned.
            DictionaryManager.getInstance().fillStrokeCounts(dictations);

            // The posted result is the same list object that came in through in[1], not a new one.
            postResult(reqId, task.output, dictations);
        }
    }
}

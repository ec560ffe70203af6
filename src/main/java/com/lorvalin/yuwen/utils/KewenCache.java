/*
 * Caches one lesson record per lesson id, loaded from the current book's catalog through the async
 * database dispatcher, and notifies registered listeners when a record becomes available. Callers
 * obtain the lazily created singleton, add a listener, call load with an id and a position, and
 * read the record back with getKewen once onChanged fires. The position is not used for lookup; it
 * is passed back to listeners so a caller can tell which item to refresh. reset clears the cache
 * and the listeners and drops the singleton, so the next getInstance builds a fresh, empty one.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;

import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Kewen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KewenCache {
    private static KewenCache instance;
    /**
     * Keyed by the decimal string of the lesson id.
     */
    private HashMap<String, KewenDao.KewenRecord> cache = new HashMap<>();
    private ArrayList<Listener> listeners = new ArrayList<>();

    private KewenCache() {
    }

    public interface Listener {
        public void onChanged(int kewenId, int position);
    }

    private void dispatchChange(int kewenId, int position) {
        for (Listener l : listeners) {
            l.onChanged(kewenId, position);
        }
    }

    public void addListener(Listener l) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // change.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public static KewenCache getInstance() {
        if (instance == null) {
            instance = new KewenCache();
        }
        return instance;
    }

    public void reset() {
        cache.clear();
        listeners.clear();
        // Code still holding the old instance keeps working against it, but it is no longer the
        // one getInstance returns.
        instance = null;
    }

    public KewenDao.KewenRecord getKewen(int kewenId) {
        return cache.get(String.valueOf(kewenId));
    }

    public void load(Context context, final int kewenId, final int position) {
        // Ids of zero or below are ignored, with no request made and no notification sent.
        if (kewenId > 0) {
            if (!cache.containsKey(String.valueOf(kewenId))) {
                // Until the result arrives the id is not yet in the cache, so a second load for
                // the same id in the meantime issues another request.
                AsyncDbDispatcher.getInstance().requestCurrentBook(11004, context, position, 19L, new WorkerBase.ResultListener() {
                    @Override
                    public void onResult(int action, Object result) {
                        if (action == 11004) {
                            BookDao.Book book = (BookDao.Book) result;
                            // A null book leaves the cache unchanged and no listener is notified.
                            if (book == null) {
                                return;
                            }
                            List<Kewen> catalog = book.catalog;
                            // Every catalog entry with a matching id is copied; if the catalog
                            // held duplicates, each would overwrite the cached record and notify
                            // listeners again.
                            for (Kewen kewen : catalog) {
                                if (kewen.mKewenId == kewenId) {
                                    KewenDao.KewenRecord record = new KewenDao.KewenRecord();
                                    record.bookId = kewen.mBookId;
                                    record.kewenId = kewen.mKewenId;
                                    record.kewenName = kewen.mKewenName;
                                    record.lessionText = kewen.mKewenNumber;
                                    record.unitName = kewen.mUnitName;
                                    record.unitNumber = kewen.mUnitNumber;
                                    if (record.kewenId > 0) {
                                        cache.put(String.valueOf(kewenId), record);
                                        dispatchChange(kewenId, position);
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                // A cached id notifies listeners at once and synchronously, so callers take the
                // same path whether or not a database read was needed.
                dispatchChange(kewenId, position);
            }
        }
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }
}

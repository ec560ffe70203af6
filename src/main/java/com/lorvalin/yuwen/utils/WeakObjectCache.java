/*
 * Keeps one shared map from string tags to weakly held objects. get returns null for a tag never
 * stored and for an object the garbage collector has reclaimed. Only the singleton's creation
 * takes a lock; the HashMap itself has no locking.
 */
package com.lorvalin.yuwen.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakObjectCache {

    private static WeakObjectCache instance;
    private Map<String, WeakReference<Object>> cache = new HashMap<>();

    public static WeakObjectCache getInstance() {
        if(instance == null) {
            synchronized (WeakObjectCache.class) {
                if(instance == null) {
                    instance = new WeakObjectCache();
                }
            }
        }
        return instance;
    }

    public Object get(String tag) {
        WeakReference<Object> ref = cache.get(tag);
		return ref == null ? null : ref.get();
    }

    /**
     * Also drops the singleton, so the next getInstance builds a new one. Code still holding the
     * old instance keeps using its now empty map.
     */
    public void clear() {
        cache.clear();
        instance = null;
    }

    public void put(String tag, Object value) {
        cache.put(tag, new WeakReference<>(value));
    }
}

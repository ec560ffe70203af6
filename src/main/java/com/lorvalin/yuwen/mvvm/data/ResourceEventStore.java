/*
 * Caches one event per class, and one per class-and-integer-key pair, creating each on its first
 * request so that later callers with the same class and key share one LiveData instance. The
 * singleMode flag only takes effect when an event is created; a later request with a different
 * flag gets the existing event unchanged.
 */
package com.lorvalin.yuwen.mvvm.data;

import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.lorvalin.yuwen.entity.Resource;

import java.util.HashMap;
import java.util.Map;

public class ResourceEventStore<T> {

    private Map<Class, SingleLiveEvent<Resource<T>>> singleEvents;

    /**
     * Keyed events grouped by class, with a SparseArray mapping each int key to its event.
     */
    private Map<Class, SparseArray<SingleLiveEvent>> keyedEvents;

    {
        singleEvents = new HashMap<>();
        keyedEvents = new HashMap<>();
    }

    public MutableLiveData<Resource<T>> getKeyedEvent(Class<T> clazz, int key, boolean singleMode) {
        SparseArray<SingleLiveEvent> events = keyedEvents.get(clazz);
        if (events == null) {
            events = new SparseArray<>();
            keyedEvents.put(clazz, events);
        }

        SingleLiveEvent<Resource<T>> event = events.get(key);

        if (event== null) {
            event = new SingleLiveEvent<>(singleMode);
            events.put(key, event);
        }

        return event;
    }

    public MutableLiveData<Resource<T>> getEvent(Class<T> clazz, boolean singleMode) {

        if (singleEvents.containsKey(clazz)) {
            return singleEvents.get(clazz);
        } else {
            SingleLiveEvent<Resource<T>> event = new SingleLiveEvent<>(singleMode);
            singleEvents.put(clazz, event);
        }

        return singleEvents.get(clazz);
    }
}

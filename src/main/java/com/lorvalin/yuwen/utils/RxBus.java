/*
 * A process-wide event bus built on RxJava. post pushes each event through one serialized subject
 * to every subscriber whose requested class matches it. postSticky also keeps the latest event of
 * each exact runtime class, so subscribers added later can still receive it.
 */
package com.lorvalin.yuwen.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;
    private final Subject<Object> subject;
    // latest sticky event per event class
    private final Map<Class<?>, Object> stickyEvents;


    private RxBus() {
        // toSerialized lets any thread call post safely; a PublishSubject gives subscribers only
        // events sent after they subscribe.
        this.subject = io.reactivex.subjects.PublishSubject.create().toSerialized();
        this.stickyEvents = new ConcurrentHashMap<>();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.get(eventType));
        }
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            // The key is the event's runtime class, so an event of a subclass is not found by
            // asking for its parent class; a null event throws here.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    public void reset() {
        removeAllStickyEvents();
        // The next getInstance call builds a new bus, and subscribers of the old subject no longer
        // receive posts.
        instance = null;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        synchronized (stickyEvents) {
            Observable<T> observable = subject.ofType(eventType);
            // The sticky event is read when this method runs, not at subscription, and each
            // subscriber gets it merged with live events.
            final Object event = stickyEvents.get(eventType);

            if (event != null) {
                return observable.mergeWith(Observable.just(eventType.cast(event)));
            } else {
                return observable;
            }
        }
    }
}

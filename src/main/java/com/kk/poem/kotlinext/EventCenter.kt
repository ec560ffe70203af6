/*
 * Publish/subscribe keyed by an integer event type: subscribe adds an observer to that type's list
 * and returns a Disposable whose dispose removes it, and publish hands data to every observer
 * registered for the type. All map access is done while holding the lock on observers.
 */
package com.kk.poem.kotlinext

import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList

object EventCenter {

    /**
     * Lists emptied by unsubscribing stay in the map; an observer subscribed twice is stored twice
     * and receives each event twice.
     */
    private val observers = hashMapOf<Int, CopyOnWriteArrayList<EventObserver>>()

    fun subscribe(eventType: Int, observer: EventObserver): Disposable {
        synchronized(observers) {
            val connected = observers[eventType]
            if (connected != null) {
                connected.add(observer)
            } else {
                observers[eventType] = CopyOnWriteArrayList<EventObserver>().apply {
                    add(observer)
                }
            }
        }

        return EventSubscription(eventType, observer)
    }

    fun publish(eventType: Int, data: Any?) {
        // Copies the observers under the lock and calls them after releasing it, so onEvent may
        // subscribe or unsubscribe without blocking on the lock, and sees only that snapshot.
        val connected = ArrayList<EventObserver>()
        synchronized(observers) {
            observers[eventType]?.forEach {
                connected.add(it)
            }
        }
        connected.forEach {
            it.onEvent(eventType, data)
        }
    }

    fun unsubscribe(eventType: Int, observer: EventObserver) {
        synchronized(observers) {
            observers[eventType]?.remove(observer)
        }
    }

    interface EventObserver {

        fun onEvent(eventType: Int, data: Any?)
    }

    class EventSubscription(val eventType: Int, var observer: EventObserver?) : Disposable {
        override fun isDisposed(): Boolean {
            return observer == null
        }

        override fun dispose() {
            synchronized(observers) {
                observers[eventType]?.remove(observer)
            }
            // Clearing observer makes isDisposed return true, and a repeated dispose removes
            // nothing more.
            observer = null
        }
    }
}

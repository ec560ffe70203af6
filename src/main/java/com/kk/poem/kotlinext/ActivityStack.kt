/*
 * Tracks every created Activity in creation order and which started Activity is in front, once
 * register has hooked this object into the application's activity lifecycle callbacks.
 * onActivityCreated appends to activities and onActivityDestroyed removes from it, so the last
 * element is the newest live Activity, and the finder and finish methods walk the list from that
 * end. onActivityStarted and onActivityStopped maintain foregroundActivity and fire
 * ForegroundListener only when it changes between null and non-null. Every callback except
 * onActivitySaveInstanceState forwards its Lifecycle.Event to each LifecycleListener, and register
 * must run before the first Activity is created or that Activity never enters the list.
 */
package com.kk.poem.kotlinext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import io.reactivex.functions.Consumer as ResultConsumer
import java.util.concurrent.CopyOnWriteArrayList

/**
 *    desc   : Activity 栈管理
 *
 */
@SuppressLint("StaticFieldLeak")
object ActivityStack : Application.ActivityLifecycleCallbacks {

    private const val TAG = "ActivityStack"

    /**
     * Ordered oldest to newest by creation; it can still hold an Activity that is finishing until
     * its onActivityDestroyed arrives.
     */
    private val activities = arrayListOf<Activity>()
    private var foregroundActivity: Activity? = null
    /**
     * Copy-on-write lists let a listener add or remove listeners while being notified without
     * disturbing the running iteration.
     */
    private val foregroundListeners = CopyOnWriteArrayList<ForegroundListener>()
    private val lifecycleListeners = CopyOnWriteArrayList<LifecycleListener>()

    fun isAppForeground() = foregroundActivity != null

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun addLifecycleListener(listener: LifecycleListener) {
        lifecycleListeners.add(listener)
    }

    fun removeLifecycleListener(listener: LifecycleListener) {
        lifecycleListeners.remove(listener)
    }

    fun addForegroundListener(listener: ForegroundListener) {
        foregroundListeners.add(listener)
    }
    fun removeForegroundListener(listener: ForegroundListener) {
        foregroundListeners.remove(listener)
    }

    fun getFirstAliveActivity(): Activity? {
        // Scans newest to oldest and skips finishing entries, so an Activity that called finish
        // but is not yet destroyed is passed over.
        for (activity: Activity in activities.reversed()) {
            if (!activity.isFinishing) {
                return activity
            }
        }
        return null
    }

    /**
     * Tests only the single entry directly below activity: with list [A, B, C] and activity C it
     * checks B and returns B or null, never reaching A; also null when activity is absent or is
     * the oldest.
     */
    fun findNextActivity(activity: Activity, predicate: (Activity) -> Boolean): Activity? {
        var findPage = false
        for (it in activities.reversed()) {
            if (findPage && predicate(it)) {
                return it
            } else if (findPage) {
                return null
            } else if (it == activity) {
                findPage = true
            }
        }
        return null
    }

    fun <T : Activity> findActivity(clazz: Class<T>): T? {
        for (it in activities.toMutableList().apply { reverse() }) {
            if (clazz.isAssignableFrom(it::class.java) && !it.isFinishing) {
                return it as T?
            }
        }
        return null
    }
    fun getTopActivity(): Activity? {
        return activities.lastOrNull()
    }

    @SuppressLint("StaticFieldLeak")
    @Throws(Exception::class)
    fun <T : Activity> finishAllUntilTarget(clazz: Class<T>, onTarget: ResultConsumer<T?>) {
        // Walks from the top down, finishing and collecting each Activity until the first
        // non-finishing one assignable to clazz; that target stays alive and goes to onTarget, or
        // null is passed after everything was finished because none matched. Exceptions from
        // onTarget reach the caller.
        val finished = arrayListOf<Activity>()
        var target: Activity? = null
        for (it in activities.toMutableList().apply { reverse() }) {
            if (clazz.isAssignableFrom(it::class.java) && !it.isFinishing) {
                target = it
                break
            }
            it.finish()
            finished.add(it)
        }
        this.activities.removeAll(finished)
        onTarget.accept(target as T?)
    }

    fun finishAll() {
        activities.toMutableList().apply { reverse() }.forEach { it.finish() }
        activities.clear()
    }

    /**
     * Unlike finishAllUntilTarget this compares the exact class, so a subclass of clazz is
     * finished too, and if nothing matches the list ends up empty.
     */
    fun <T : Activity> finishAllAbove(clazz: Class<T>) {
        while (true) {
            if (activities.isEmpty()) {
                return
            }
            val itr = activities.last()
            if (itr::class.java == clazz) {
                return
            }
            itr.finish()
            activities.removeAt(activities.lastIndex)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        lifecycleListeners.forEach {
            it.onLifecycleChanged(activity, Lifecycle.Event.ON_PAUSE)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the move from no front Activity to one fires onForeground; starting another
        // Activity while one is already in front just replaces the reference.
        if (foregroundActivity == null) {
            foregroundActivity = activity
            for (it in foregroundListeners) {
                it.onForeground()
            }
        } else {
            foregroundActivity = activity
        }
        lifecycleListeners.forEach {
            it.onLifecycleChanged(activity, Lifecycle.Event.ON_START)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        lifecycleListeners.forEach {
            it.onLifecycleChanged(activity, Lifecycle.Event.ON_DESTROY)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop of any Activity other than the current front one is ignored, so moving to a new
        // screen, which starts before the old one stops, does not report background.
        if (activity == foregroundActivity) {
            foregroundActivity = null
            foregroundListeners.forEach {
                it.onBackground()
            }

        }
        lifecycleListeners.forEach {
            it.onLifecycleChanged(activity, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        lifecycleListeners.forEach {
            it.onLifecycleChanged(activity, Lifecycle.Event.ON_CREATE)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        lifecycleListeners.forEach {
            it.onLifecycleChanged(activity, Lifecycle.Event.ON_RESUME)
        }
    }

    interface ForegroundListener {
        fun onForeground()
        fun onBackground()
    }

    interface LifecycleListener {
        fun onLifecycleChanged(activity: Activity, event: Lifecycle.Event)
    }
}

/*
 * Wraps MutableLiveData with a pending flag. In single mode, every setValue arms the flag, and the
 * first wrapped observer to see the change clears it with compareAndSet, so the other observers
 * skip that change. Instances with single mode off behave as a plain MutableLiveData.
 */
package com.lorvalin.yuwen.mvvm.data;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that, in single mode, sends only new updates after subscription.
 * <p>
 * In single mode only one observer is going to be notified of each change.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    /**
     * Set by setValue in single mode and cleared by the first observer that consumes the change;
     * every wrapped observer of this instance shares it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);
    private final boolean singleMode;

    public SingleLiveEvent(boolean singleMode) {
        this.singleMode = singleMode;
    }

    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        if (singleMode) {
            if (hasActiveObservers()) {
                Log.d(TAG, "Multiple observers registered but only one will be notified of changes.");
            }
            // Observe the internal MutableLiveData
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(@Nullable T t) {
                    // compareAndSet lets at most one wrapped observer pass per setValue. For
                    // example, with two observers on one change, the first sees true and clears
                    // it, and the second sees false and skips.
                    if (pending.compareAndSet(true, false)) {
                        observer.onChanged(t);
                    }
                }
            });
        } else {
            super.observe(owner, observer);
        }
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        if (singleMode) {
            // The flag must be set before super.setValue, because that call dispatches
            // synchronously to observers that then check it.
            pending.set(true);
        }
        super.setValue(t);
    }

    @MainThread
    public void clear() {
        // Goes through setValue, so in single mode the null is also delivered once to an observer.
        setValue(null);
    }
}

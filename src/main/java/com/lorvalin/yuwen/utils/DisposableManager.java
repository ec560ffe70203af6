/*
 * Gathers RxJava Disposables in one CompositeDisposable. clear disposes the composite, which
 * disposes everything added so far and makes any later add dispose its argument at once.
 */
package com.lorvalin.yuwen.utils;

public class DisposableManager {
    private io.reactivex.disposables.CompositeDisposable disposables;
    {
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public void add(io.reactivex.disposables.Disposable d) {
        disposables.add(d);
    }

    public void clear() {
        disposables.dispose();
    }
}

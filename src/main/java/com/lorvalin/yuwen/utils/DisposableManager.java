package com.lorvalin.yuwen.utils;

public class DisposableManager {
    private io.reactivex.disposables.b_2 disposables;
    {
        disposables = new io.reactivex.disposables.b_2();
    }

    public void add(io.reactivex.disposables.c_2 d) {
        disposables.b(d);
    }

    public void clear() {
        disposables.dispose();
    }
}

/*
 * Bundles a scheduler choice into one transformer that works with every RxJava 2 stream type, so a
 * chain can be moved off the calling thread with a single compose call. Each apply subscribes on
 * the given subscribe scheduler and delivers on the given observe scheduler. A null for either
 * falls back to the io pool and the Android main thread respectively.
 */
package com.kk.poem.kotlinext

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher

object SchedulerTransformers {
    /**
     * Both schedulers are read on each apply, so one instance can be reused across many chains.
     * Leaving both null gives the io/main-thread pair.
     */
    class SchedulerTransformer<T> constructor(
        private var subscribeScheduler: Scheduler? = null,
        private var observeScheduler: Scheduler? = null
    ) : ObservableTransformer<T?, T?>,
        FlowableTransformer<T?, T?>,
        SingleTransformer<T?, T?>,
        MaybeTransformer<T?, T?>,
        CompletableTransformer {

        override fun apply(upstream: Observable<T?>): ObservableSource<T?> {
            // subscribeOn decides where the upstream work starts. observeOn comes after it and
            // moves every emission and terminal event to the observe scheduler before it reaches
            // downstream.
            return upstream.subscribeOn(subscribeScheduler ?: Schedulers.io())
                .observeOn(observeScheduler ?: AndroidSchedulers.mainThread())
        }

        override fun apply(upstream: Single<T?>): SingleSource<T?> {
            return upstream.subscribeOn(subscribeScheduler ?: Schedulers.io())
                .observeOn(observeScheduler ?: AndroidSchedulers.mainThread())
        }

        override fun apply(upstream: Maybe<T?>): MaybeSource<T?> {
            return upstream.subscribeOn(subscribeScheduler ?: Schedulers.io())
                .observeOn(observeScheduler ?: AndroidSchedulers.mainThread())
        }

        override fun apply(upstream: Completable): CompletableSource {
            return upstream.subscribeOn(subscribeScheduler ?: Schedulers.io())
                .observeOn(observeScheduler ?: AndroidSchedulers.mainThread())
        }

        override fun apply(upstream: Flowable<T?>): Publisher<T?> {
            return upstream.subscribeOn(subscribeScheduler ?: Schedulers.io())
                .observeOn(observeScheduler ?: AndroidSchedulers.mainThread())
        }

    }

    /**
     * Returns a new transformer with both schedulers null. For example, a network call composed
     * with it runs on io and delivers its result on the main thread.
     */
    fun <T> createDefaultTransformer(): SchedulerTransformer<T?> {
        return SchedulerTransformer()
    }

    /**
     * Either argument may be null, and that side then uses the same default as
     * createDefaultTransformer.
     */
    fun <T> createTransformer(
        subscribeScheduler: Scheduler?,
        observeScheduler: Scheduler?
    ): SchedulerTransformer<T?>? {
        return SchedulerTransformer(
            subscribeScheduler,
            observeScheduler
        )
    }
}

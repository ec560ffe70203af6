/*
 * Supplies one shared transformer that moves subscription work onto the io scheduler and delivers
 * items on the Android main thread, handed out through three typed accessors. The instance holds
 * no state, so the same object serves every element type and every stream kind.
 */
package com.lorvalin.yuwen.utils;

public class RxSchedulers {

  /**
   * Raw-typed, so each accessor can cast it to any T without making a copy.
   */
  private static IoMainTransformer ioMainTransformer = new IoMainTransformer();

  @SuppressWarnings("unchecked")
  public static <T> io.reactivex.FlowableTransformer<T, T> ioMainObservableTransformer() {
    return (io.reactivex.FlowableTransformer<T, T>) ioMainTransformer;
  }

  /**
   * Returns the instance typed as an ObservableTransformer, for use with Observable.compose.
   */
  @SuppressWarnings("unchecked")
  public static <T> io.reactivex.ObservableTransformer<T, T> ioMainFlowableTransformer() {
    return (io.reactivex.ObservableTransformer<T, T>) ioMainTransformer;
  }

  @SuppressWarnings("unchecked")
  public static <T> io.reactivex.SingleTransformer<T, T> ioMainSingleTransformer() {
    return (io.reactivex.SingleTransformer<T, T>) ioMainTransformer;
  }

  // Subscribes upstream on the io scheduler and delivers results on the Android main thread.
  private static class IoMainTransformer implements
      io.reactivex.ObservableTransformer,
      io.reactivex.FlowableTransformer,
      io.reactivex.SingleTransformer,
      io.reactivex.MaybeTransformer,
      io.reactivex.CompletableTransformer {

    @Override
    public org.reactivestreams.Publisher apply(@io.reactivex.annotations.NonNull io.reactivex.Flowable upstream) {
      // subscribeOn moves the upstream's subscription and its work to the io pool wherever it sits
      // in the chain, while observeOn affects only what follows it. So operators that the caller
      // adds after compose run on the main thread.
      return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public io.reactivex.CompletableSource apply(@io.reactivex.annotations.NonNull io.reactivex.Completable upstream) {
      return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public io.reactivex.SingleSource apply(@io.reactivex.annotations.NonNull io.reactivex.Single upstream) {
      return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public io.reactivex.MaybeSource apply(@io.reactivex.annotations.NonNull io.reactivex.Maybe upstream) {
      return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public io.reactivex.ObservableSource apply(@io.reactivex.annotations.NonNull io.reactivex.Observable upstream) {
      return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
  }
}

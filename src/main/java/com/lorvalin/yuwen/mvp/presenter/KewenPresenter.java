/*
 * Presenter that loads one lesson record from the database of a given book and passes it to the
 * view. The lookup runs through ioMainSingleTransformer, so the query stays off the main thread
 * and showBookInfo runs on main. Subscriptions are kept in a CompositeDisposable that onDestroy
 * clears.
 */
package com.lorvalin.yuwen.mvp.presenter;

import android.content.Context;

import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import lesson.BookContract;

/**
 * Reads one kewen of a book database off the main thread and hands it to the view.
 */
public class KewenPresenter extends BookContract.BookPresenter {

    /**
     * Bit flags OR-ed together to choose which parts findKewenDetail fills in; dropping a flag
     * leaves that part of the record unloaded.
     */
    private static final long KEWEN_FLAGS = KewenDao.FLAG_TEXT | KewenDao.FLAG_WRITE | KewenDao.FLAG_READ
            | KewenDao.FLAG_EXPRESSIONS | KewenDao.FLAG_TYPE | KewenDao.FLAG_BOOK_ID | KewenDao.FLAG_NAME
            | KewenDao.FLAG_UNIT | KewenDao.FLAG_UNIT_NUMBER | KewenDao.FLAG_LESSION | KewenDao.FLAG_CIZU;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach() {
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }

    @Override
    public void loadBookPage(Context context, int bookId, final int kewenIndex) {
        // Each book has its own database instance, chosen by the suffix built from the context and
        // bookId.
        final BookDatabase db = BookDatabase.getInstance(AppUtils.getIdSuffix(context, bookId));
        // Single.fromCallable turns a null result into a NullPointerException, so a missing kewen
        // reaches the error consumer and the view is not called.
        disposables.add(Single.fromCallable(new Callable<KewenDao.KewenRecord>() {
                    @Override
                    public KewenDao.KewenRecord call() {
                        return db.findKewenDetail(kewenIndex, KEWEN_FLAGS);
                    }
                })
                .compose(RxSchedulers.<KewenDao.KewenRecord>ioMainSingleTransformer())
                .subscribe(new Consumer<KewenDao.KewenRecord>() {
                    @Override
                    public void accept(KewenDao.KewenRecord record) {
                        mView.showBookInfo(record);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reports the file and line from the first frame of a new stack trace,
                        // together with the throwable's text.
                        StackTraceElement ste = new Throwable().getStackTrace()[0];
                        ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), throwable.toString());
                    }
                }));
    }
}

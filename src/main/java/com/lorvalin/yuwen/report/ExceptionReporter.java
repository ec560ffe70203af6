/*
 * Crash hook that records an uncaught exception through ErrorReporter, then hands the same thread
 * and throwable to the handler it wraps. Reporting comes first, so the record is made before the
 * previous handler acts.
 */
package com.lorvalin.yuwen.report;

import android.app.Application;
import android.util.Log;

/**
 * 调试版的崩溃处理：先记下崩溃位置和异常，再交给原来的处理器。
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Application application;
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionReporter(Application application, Thread.UncaughtExceptionHandler previous) {
        this.application = application;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StackTraceElement[] trace = ex.getStackTrace();
        // The location is the exception's top frame, such as Foo.java:42; an exception with no
        // frames uses the thread name instead.
        String where = trace.length > 0 ? trace[0].getFileName() + ":" + trace[0].getLineNumber() : thread.getName();
        ErrorReporter.report(where, Log.getStackTraceString(ex));
        // Passing the crash on keeps the previous handler's behaviour. With null nothing follows
        // the report, and the thread ends.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

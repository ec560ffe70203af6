/*
 * Hands out executors: getExecutor lazily creates one three-thread pool under the class lock and
 * returns that same pool to every caller, while createExecutor builds a new pool on each call.
 */
package com.lorvalin.down;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ExecutorService executor;

    /** 下载任务共用的线程池 */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    public static Executor createExecutor(int threads) {
        return Executors.newFixedThreadPool(threads);
    }
}

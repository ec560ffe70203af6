/*
 * Hands work from callers to a background thread and delivers each result back on the thread that
 * built the dispatcher. A subclass defines a WorkerThread whose enqueue wraps code, payload and
 * extra into a Task on an unbounded queue; run takes tasks one at a time and passes each to
 * processTask. processTask reports through postResult, which packs a CallbackPayload into a
 * MSG_CALLBACK message for the shared handler. The handler casts the payload to Callback and calls
 * onResult with the code and extra, so any payload given to postResult must be a Callback or null.
 */
package com.lorvalin.yuwen.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AsyncResultDispatcher {

    public static interface Callback {
        void onResult(int code, Object obj);
    }

    protected static final int MSG_CALLBACK = 0;

    protected Context context;

    protected Handler handler;

    protected static class CallbackPayload {
        int code;
        Object payload;
        Object extra;
    }

    protected abstract class WorkerThread extends Thread {

        /**
         * The queue is unbounded, so add never blocks or fails for capacity, and take in run waits
         * until a task arrives.
         */
        protected BlockingQueue<Task> queue = new LinkedBlockingQueue<>();

        protected void enqueue(int code, Object payload, Object extra) {
            Task task = new Task(code, payload, extra);
            queue.add(task);
        }

        protected abstract void processTask(Task task);

        protected void postResult(int code, Object payload, Object extra) {
            CallbackPayload pl = new CallbackPayload();
            pl.code = code;
            pl.payload = payload;
            pl.extra = extra;

            Message msg = new Message();
            msg.what = MSG_CALLBACK;
            msg.obj = pl;

            handler.sendMessage(msg);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    Task task = queue.take();
                    processTask(task);
                } catch (InterruptedException ignored) {
                    // An interrupt during take ends the loop, and with it the thread.
                    break;
                }
            }
        }

        protected WorkerThread(String thread_name) {
            super(thread_name);
        }
    }

    protected static class Task {
        int code;
        Object payload;
        Object extra;

        Task(int code, Object payload, Object extra) {
            this.code = code;
            this.payload = payload;
            this.extra = extra;
        }
    }

    protected AsyncResultDispatcher(Context context) {
        // Only the application context is kept, so the dispatcher does not hold on to an activity
        // that was passed in.
        this.context = context.getApplicationContext();

        // Built without a Looper argument, so it binds to the looper of the constructing thread;
        // the constructor must run on a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_CALLBACK: {
                        CallbackPayload payload = (CallbackPayload) msg.obj;
                        // A null payload means there is no callback, and the result is dropped.
                        if (payload.payload != null) {
                            ((AsyncResultDispatcher.Callback) payload.payload).onResult(payload.code,
                                    payload.extra == null ? null : payload.extra);
                        }
                    }
                    break;

                    default:
                        DebugAssert.failWithCode(msg.what);
                        break;
                }
            }
        };
    }
}

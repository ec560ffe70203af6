/*
 * Runs background tasks on a shared pool of worker threads and delivers results on the thread that
 * owns each instance's handler. A subclass enqueues a request naming a TaskCallback, and a worker
 * takes it from the single static queue and calls execute. The callback then calls postResult,
 * which wraps what, payload and extra in a message. The handler unpacks that message and calls the
 * ResultListener carried as the payload.
 */
package com.lorvalin.yuwen.user;

import android.os.Handler;
import android.os.Message;

import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class TaskExecutor {
	private static final int THREAD_COUNT = 4;

	protected static final int WHAT_CALLBACK = 0;


	private static BlockingQueue<TaskRequest> requestQueue;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the instance,
	 * which is the main thread for AvatarUploadManager.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case WHAT_CALLBACK: {
					CallbackPayload payload = (CallbackPayload) msg.obj;
					ResultListener listener = (ResultListener) payload.payload;
					if (listener != null) {
						// The listener receives the extra field as its result; the payload field
						// only carries the listener.
						listener.onResult(payload.what, payload.extra != null ? payload.extra : null);
					}
				}
				break;
				default:
					DebugAssert.failWithCode(msg.what);
					break;
			}
		}
	};

	static {
		// Allows at most four threads, fewer on devices with fewer cores; for example, two cores
		// give two workers. The pool is built once at class load and is shared by all subclasses.
		int count = Math.min(THREAD_COUNT, Runtime.getRuntime().availableProcessors());
		requestQueue = new LinkedBlockingQueue<>();
		WorkerThread[] threads = new WorkerThread[count];
		for (int i = 0; i < count; ++i) {
			threads[i] = new WorkerThread(requestQueue, "KKYuwen100HttpThread: " + i);
			threads[i].start();
		}
	}

	protected TaskExecutor() {
	}


	protected void enqueue(int type, TaskCallback callback, Object data, Object extra) {
		TaskRequest request = new TaskRequest(type, callback, data, extra);
		// The queue is unbounded, so add never blocks the caller.
		requestQueue.add(request);
	}

	protected void postResult(int what, Object payload, Object extra) {
		CallbackPayload callbackPayload = new CallbackPayload();
		callbackPayload.what = what;
		callbackPayload.payload = payload;
		callbackPayload.extra = extra;
		Message msg = new Message();
		msg.what = WHAT_CALLBACK;
		msg.obj = callbackPayload;
		handler.sendMessage(msg);
	}


	public static interface ResultListener {
		public void onResult(int what, Object result);
	}


	protected interface TaskCallback {
		public void execute(TaskRequest request);
	}


	protected static class CallbackPayload {
		int what;
		Object payload;
		Object extra;
	}


	protected static class TaskRequest {
		int type;
		Object data;
		TaskCallback callback;
		Object extra;

		TaskRequest(int type, TaskCallback callback, Object data, Object extra) {
			this.type = type;
			this.callback = callback;
			this.data = data;
			this.extra = extra;
		}
	}


	protected static class WorkerThread extends Thread {

		protected BlockingQueue<TaskRequest> queue;

		protected WorkerThread(BlockingQueue<TaskRequest> queue, String name) {
			super(name);
			this.queue = queue;
		}

		@Override
		public void run() {
			// fetch request from the queue and execute it until thread ends
			try {
				while (true) {
					TaskRequest request = queue.take();
					// An exception thrown by execute leaves run and ends this worker; an interrupt
					// ends the loop quietly.
					request.callback.execute(request);
				}
			} catch (InterruptedException e) {
			}

		}

	}
}

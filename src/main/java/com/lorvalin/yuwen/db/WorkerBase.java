package com.lorvalin.yuwen.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The type Worker base.
 */
public abstract class WorkerBase {
  private static final int MAX_THREADS = 4;

  /**
   * The constant MSG_RESULT.
   */
  protected static final int MSG_RESULT = 1;

  private static BlockingQueue<Task> taskQueue = new LinkedBlockingQueue<>();

  static {
    // All subclasses share these threads and one unbounded FIFO queue, for example 4 threads on an
    // 8-core device. Tasks can finish out of order, so results may arrive in a different order
    // than requests.
    int nThreads = Math.min(MAX_THREADS, Runtime.getRuntime().availableProcessors());
    WorkerThread[] threads = new WorkerThread[nThreads];
    for (int i = 0; i < nThreads; i++) {
      threads[i] = new WorkerThread(taskQueue, "DictWorkThread: " + i);
      threads[i].start();
    }
  }

  private Handler handler;

  /**
   * Instantiates a new Worker base.
   */
  protected WorkerBase() {
    if (Looper.myLooper() == null) {
      Looper.prepare();
    }
    // Handler() binds to the looper of the constructing thread, so onResult runs on that thread,
    // not on a worker.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int tag = msg.what;
        switch (tag) {
          case MSG_RESULT:
            Payload payload = (Payload) msg.obj;
            // A result with no listener is silently dropped.
            if (payload.listener != null) {
              ((ResultListener) payload.listener).onResult(payload.code,
                  payload.result == null ? null : payload.result);
            }
            break;
          default:
            DebugAssert.failWithCode(tag);
            break;
        }
      }
    };
  }

  /**
   * Enqueue.
   *
   * @param code the code
   * @param callback the callback
   * @param input the input
   * @param output the output
   */
  protected void enqueue(int code, Callback callback, Object input, Object output) {
    taskQueue.add(new Task(code, callback, input, output));
  }

  /**
   * Post result.
   *
   * @param code the code
   * @param listener the listener
   * @param result the result
   */
  protected void postResult(int code, Object listener, Object result) {
    Payload payload = new Payload();
    payload.code = code;
    payload.listener = listener;
    payload.result = result;
    Message msg = new Message();
    msg.what = MSG_RESULT;
    msg.obj = payload;
    // Called from a worker thread; the message is handed over to the handler's thread.
    handler.sendMessage(msg);
  }

  /**
   * The interface Result listener.
   */
  public interface ResultListener {
    /**
     * On result.
     *
     * @param code the code
     * @param result the result
     */
    void onResult(int code, Object result);
  }

  /**
   * The type Task.
   */
  protected static class Task {
    /**
     * The Code.
     */
    int code;
    /**
     * The Callback.
     */
    Callback callback;
    /**
     * The Input.
     */
    Object input; // 输入
    /**
     * The Output.
     */
    Object output; // 输出

    /**
     * Instantiates a new Task.
     *
     * @param code the code
     * @param callback the callback
     * @param input the input
     * @param output the output
     */
    Task(int code, Callback callback, Object input, Object output) {
      this.code = code;
      this.callback = callback;
      this.input = input;
      this.output = output;
    }
  }

  /**
   * The interface Callback.
   */
  protected interface Callback {
    /**
     * Handle.
     *
     * @param task the task
     */
    void handle(Task task);
  }

  /**
   * The type Payload.
   */
  protected static class Payload {
    /**
     * The Code.
     */
    int code;
    /**
     * The Listener.
     */
    Object listener;
    /**
     * The Result.
     */
    Object result;
  }

  /**
   * The type Worker thread.
   */
  protected static class WorkerThread extends Thread {
    /**
     * The Queue.
     */
    protected BlockingQueue<Task> queue;

    /**
     * Instantiates a new Worker thread.
     *
     * @param queue the queue
     * @param name the name
     */
    protected WorkerThread(BlockingQueue<Task> queue, String name) {
      super(name);
      this.queue = queue;
    }

    @Override
    public void run() {
      try {
        while (true) {
          // Blocks until a task is available. An interrupt ends the loop and the thread.
          Task task = this.queue.take();
          task.callback.handle(task);
          // Clears the task's reference to the listener once it has been handled. The Payload
          // still holds it until delivery.
          task.output = null;
        }
      } catch (InterruptedException e) {
        // ignore
      }
    }
  }
}

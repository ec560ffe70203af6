/*
 * Runs two kinds of AloudDatabase lookups off the UI thread. queryFlag and queryRecord pack their
 * inputs into an Object array and queue a task on WorkerBase's shared worker threads.
 * TaskDispatcher unpacks the array in the same order, runs the query, and hands the result to
 * postResult. postResult delivers it to the listener through the handler built when the singleton
 * was created.
 */
package com.lorvalin.yuwen.db;

import android.os.Looper;

import com.lorvalin.yuwen.db.aloud.AloudDatabase;
import com.lorvalin.yuwen.db.aloud.AloudQuery;
import com.lorvalin.yuwen.utils.DebugAssert;

/**
 * The type Dict service.
 */
public class DictService extends WorkerBase {
  private static final int TYPE_RECORD = 1;

  private static final int TYPE_FLAG = 2;

  private static DictService instance;

  private TaskDispatcher callback = new TaskDispatcher();

  /**
   * Instantiates a new Dict service.
   */
  private DictService() {
  }

  /**
   * Gets instance.
   *
   * @return the instance
   */
  public static DictService getInstance() {
    // The lazy init below is unsynchronized, so it relies on every call coming from the main
    // thread; that is also the Looper the result handler binds to.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      DebugAssert.failWithMessage("This can only call by UI Thread!");
    }
    if (instance == null) {
      instance = new DictService();
    }
    return instance;
  }

  /**
   * Query flag.
   *
   * @param code the code
   * @param cursor the cursor
   * @param resultListener the result listener
   */
  public void queryFlag(int code, int cursor, ResultListener resultListener) {
    // A null listener is dropped before queueing, because the result would have nowhere to go.
    if (resultListener == null) {
      return;
    }

    // The index order must match handleFlagTask. The caller's code is returned unchanged in
    // onResult.
    Object[] inputs = new Object[] { code, cursor };

    enqueue(TYPE_FLAG, callback, inputs, resultListener);
  }

  /**
   * Query record.
   *
   * @param code the code
   * @param cursor the cursor
   * @param kewenId the kewen id
   * @param resultListener the result listener
   */
  public void queryRecord(int code, int cursor, long kewenId, ResultListener resultListener) {
    if (resultListener == null) {
      return;
    }

    // kewenId is boxed as a Long, matching the (long) cast at index 2.
    Object[] inputs = new Object[] { code, cursor, kewenId };

    enqueue(TYPE_RECORD, callback, inputs, resultListener);
  }

  private class TaskDispatcher implements Callback {
    @Override
    public void handle(Task task) {
      int action = task.code;
      // This switches on the task code that enqueue set to TYPE_FLAG or TYPE_RECORD, not on the
      // caller's code.
      switch (action) {
        case TYPE_FLAG:
          handleFlagTask(task);
          break;
        case TYPE_RECORD:
          handleRecordTask(task);
          break;
        default:
          DebugAssert.failWithCode(action);
          break;
      }
    }

    private void handleFlagTask(Task task) {
      Object[] inputs = (Object[]) task.input;
      int code = (int) inputs[0];
      int cursor = (int) inputs[1];

      boolean result = AloudDatabase.getInstance().hasKewen(cursor);

      postResult(code, task.output, result);
    }

    private void handleRecordTask(Task task) {
      Object[] inputs = (Object[]) task.input;
      int code = (int) inputs[0];
      int cursor = (int) inputs[1];
      long id = (long) inputs[2];

      AloudQuery.AloudRow result = AloudDatabase.getInstance().getRecord(cursor, id);

      postResult(code, task.output, result);
    }
  }
}

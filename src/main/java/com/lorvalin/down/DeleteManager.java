/*
 * Runs a background deletion for a named resource and reports its start, resume and finish to a
 * listener supplied by the caller. The caller's listener sits in an instance field, while the list
 * of names being deleted and the handler are static and shared by all instances. The DeleteTask is
 * given internalListener rather than the caller's listener. Each of its callbacks updates
 * deletingList and then sends a message to DeleteHandler, which replays the event on the caller's
 * listener on the thread whose Looper the handler was created on.
 */
package com.lorvalin.down;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class DeleteManager {
    private static Executor executor;

    private static final int MSG_START = 1;
    private static final int MSG_RESUME = 2;
    private static final int MSG_FINISH = 3;

    public interface DeleteListener {
        void onStart(String resName);

        void onResume(String resName);

        void onFinish(String resName, boolean ok);
    }

    private static DeleteHandler handler;
    private DeleteListener listener;

    /**
     * Holds the names currently being deleted. onStart and onResume append a name and onFinish
     * removes one occurrence of it. delete consults the list through isDeleting to refuse a second
     * deletion of the same name.
     */
    private static List<String> deletingList = new LinkedList<String>();

    public static List<String> getDeletingList() {
        return deletingList;
    }

    /**
     * Linear scan using equals, so the cost grows with the number of deletions in progress.
     */
    public static boolean isDeleting(String resName) {
        for (String item : deletingList) {
            if (item.equals(resName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Goes to DeleteTask in place of the caller's listener. Each callback records the name in
     * deletingList where it is invoked, then packs the event into a Message so the caller's
     * listener runs through handler instead.
     */
    private DeleteListener internalListener = new DeleteListener() {
        @Override
        public void onStart(String resName) {
            deletingList.add(resName);
            Message msg = new Message();
            msg.what = MSG_START;
            msg.obj = resName;
            handler.sendMessage(msg);
        }

        @Override
        public void onResume(String resName) {
            deletingList.add(resName);
            Message msg = new Message();
            msg.what = MSG_RESUME;
            msg.obj = resName;
            handler.sendMessage(msg);
        }

        @Override
        public void onFinish(String resName, boolean ok) {
            deletingList.remove(resName);
            Message msg = new Message();
            msg.what = MSG_FINISH;
            // A Message carries only ints and an Object, so the boolean travels as arg1 set to 1
            // or 0, and DeleteHandler turns it back with arg1 > 0.
            msg.arg1 = ok ? 1 : 0;
            msg.obj = resName;
            handler.sendMessage(msg);
        }
    };

    public static void setExecutor(Executor executor) {
        DeleteManager.executor = executor;
    }

    public void delete(Context context, String resName, String filePath, DeleteListener listener) {
        // Any missing argument makes the call a silent no-op: no task starts and no callback
        // fires.
        if (context == null || TextUtils.isEmpty(resName) ||
                TextUtils.isEmpty(filePath)|| listener == null) {
            return;
        }
        if (isDeleting(resName)) {
            return;
        }
        // The no-argument Handler constructor binds to the current thread's Looper. A new handler
        // replaces the static one on every accepted call, so messages from any task still running
        // are delivered through the handler of the latest delete call.
        handler = new DeleteHandler();
        this.listener = listener;

        DeleteTask deleteTask = new DeleteTask(context, resName, filePath, internalListener);
        // Uses the shared ThreadPool executor unless setExecutor supplied one.
        if (DeleteManager.executor == null) {
            deleteTask.executeOnExecutor(ThreadPool.getExecutor());
        } else {
            deleteTask.executeOnExecutor(DeleteManager.executor);
        }
        // After executeOnExecutor the AsyncTask reports RUNNING until it completes, so in that
        // case the caller's onStart is invoked here directly, on the calling thread.
        if (deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
            listener.onStart(resName);
        }
    }

    private class DeleteHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Unknown what values fall through the switch and are ignored.
            switch (msg.what) {
                case MSG_START:
                    listener.onStart((String) msg.obj);
                    break;
                case MSG_RESUME:
                    listener.onResume((String) msg.obj);
                    break;
                case MSG_FINISH:
                    boolean ok = msg.arg1 > 0;
                    listener.onFinish((String) msg.obj, ok);
                    break;
            }
        }
    }
}

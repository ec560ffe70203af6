/*
 * Background job for DeleteManager: it reports that deletion is under way, removes the path and
 * everything below it, then reports whether the path is gone.
 */
package com.lorvalin.down;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public class DeleteTask extends AsyncTask {
    private Context context;
    private String resName;
    private String filePath;
    private DeleteManager.DeleteListener listener;

    public DeleteTask(Context context, String resName, String filePath, DeleteManager.DeleteListener listener) {
        this.context = context;
        this.resName = resName;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Must come before the deletion: DeleteManager adds the name to deletingList in onResume,
        // and onFinish removes it again.
        listener.onResume(resName);
        File file = new File(filePath);
        boolean ok = FileUtils.deleteRecursively(file);
        listener.onFinish(resName, ok);
        return null;
    }
}

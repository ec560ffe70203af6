/*
 * Callback interface for sync events: received ops, task start, folders and items loaded or
 * changed, version changes, progress, errors, completion, cancellation and state changes. Every
 * callback except onStateChanged carries the opId of the operation it reports. SyncListenerAdapter
 * supplies empty versions of all of them.
 */
package com.lorvalin.sync;

import com.lorvalin.sync.data.SyncFolder;
import com.lorvalin.sync.data.SyncItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 同步过程中的事件回调
 */

public interface SyncListener {
    void onOpsReceived(int opId, int eventCode, HashMap<String, ArrayList<SyncFolder>> folders);

    void onTaskStarted(int opId, int opType, int ms);

    void onFoldersLoaded(int opId, int folderId, List<SyncFolder> folders);

    void onItemsLoaded(int opId, int folderId, List<SyncItem> items);

    void onFolderUpdated(int opId, int folderId);

    void onFolderRemoved(int opId, int folderId);

    void onItemsUpdated(int opId, int folderId, ArrayList<SyncItem> items);

    void onItemAdded(int opId, int itemId, int folderId);

    void onItemDeleted(int opId, int itemId);

    void onItemRemoved(int opId, int itemId);

    void onVersionChanged(int opId, int id, int version);

    void onProgress(int opId, int wholeProgress, int stepProgress);

    void onError(int opId, int errorCode);

    void onComplete(int opId, int requestId, int errorCode);

    void onCancelled(int opId, int requestId);

    void onStateChanged(int flag);
}

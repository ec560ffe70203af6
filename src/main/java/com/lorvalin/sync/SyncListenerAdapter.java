/*
 * Implements every SyncListener callback with an empty body. Being abstract, it must be
 * subclassed, and a subclass overrides only the events it handles.
 */
package com.lorvalin.sync;

import com.lorvalin.sync.data.SyncFolder;
import com.lorvalin.sync.data.SyncItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listener实现的空实现, 可由子类重写该Listener, 避免大量空白接口实现的代码占据空间
 */

public abstract class SyncListenerAdapter implements SyncListener {

    @Override
    public void onOpsReceived(int opId, int eventCode, HashMap<String, ArrayList<SyncFolder>> folders) {

    }

    /**
     * taskType receives the argument SyncListener names opType.
     */
    @Override
    public void onTaskStarted(int opId, int taskType, int ms) {

    }

    /**
     * rootId receives the argument SyncListener names folderId.
     */
    @Override
    public void onFoldersLoaded(int opId, int rootId, List<SyncFolder> dst) {

    }

    @Override
    public void onItemsLoaded(int opId, int folderId, List<SyncItem> dst) {

    }

    @Override
    public void onFolderUpdated(int opId, int folderId) {

    }

    @Override
    public void onFolderRemoved(int opId, int folderId) {

    }

    @Override
    public void onItemsUpdated(int opId, int folderId, ArrayList<SyncItem> dst) {

    }

    @Override
    public void onItemAdded(int opId, int itemId, int folderId) {

    }

    @Override
    public void onItemDeleted(int opId, int itemId) {

    }

    @Override
    public void onItemRemoved(int opId, int itemId) {

    }

    @Override
    public void onVersionChanged(int opId, int id, int version) {

    }

    @Override
    public void onProgress(int opId, int wholeProgress, int stepProgress) {

    }

    @Override
    public void onError(int opId, int errorCode) {

    }

    /**
     * ptrMax receives the errorCode argument of SyncListener.onComplete, despite its name here.
     */
    @Override
    public void onComplete(int opId, int requestId, int ptrMax) {

    }

    @Override
    public void onCancelled(int opId, int requestId) {

    }

    @Override
    public void onStateChanged(int flag) {

    }
}

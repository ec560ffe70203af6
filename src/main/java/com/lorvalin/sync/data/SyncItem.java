/*
 * Abstract base for a sync item. The name is fixed, while state and revision both start at 0 and
 * change through setters. Subclasses supply the path, metadata and matching against a path or key.
 */
package com.lorvalin.sync.data;

/**
 * 同步数据项的抽象基类
 */

public abstract class SyncItem {
    protected int state;
    protected int revision;
    protected final String name;

    public SyncItem(String name) {
        this.name = name;
        state = 0;
        revision = 0;
    }

    public abstract String getPath();

    public abstract String getMetadata();
    /***
     * 可由子类重写的空方法
     */
    public void onLoaded() {

    }

    /*****
     * 判断路径或关键字是否与该数据对象匹配
     */
    public abstract boolean matches(String pathOrKey);

    public String getName() {
        return name;
    }

    public int getRevision() {
        return revision;
    }

    public int getState() {
        return state;
    }

    /**
     * The version argument is stored as the revision that getRevision returns.
     */
    public void setRevision(int version) {
        this.revision = version;
    }

    public void setState(int state) {
        this.state = state;
    }
}

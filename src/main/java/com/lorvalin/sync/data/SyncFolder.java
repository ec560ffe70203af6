/*
 * Abstract base for a sync folder. Name and metadata are fixed at construction, while state starts
 * at 0 and can be changed. Subclasses supply the id, the path and matching against a path or key,
 * and may override the empty onLoaded hook.
 */
package com.lorvalin.sync.data;

/**
 * 同步文件夹的抽象基类
 */

public abstract class SyncFolder {
    protected int state;
    protected final String name;
    protected final String metadata;

    public SyncFolder(String name, String metaData) {
        this.name = name;
        this.metadata = metaData;
        this.state = 0;
    }

    public abstract String getId();

    public abstract String getPath();

    public void onLoaded() {

    }

    /*****
     * 判断路径或关键字是否与该数据对象匹配
     */
    public abstract boolean matches(String pathOrKey);

    public String getName() {
        return name;
    }

    public String getMetadata() {
        return metadata;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

/*
 * Builds SyncItem objects from id, name and path, and SyncFolder objects from those plus metadata.
 */
package com.lorvalin.sync.data;

/**
 * 用于创建同步数据对象的工厂
 */

public interface BundleFactory {
    SyncItem createItem(String id, String name, String path);
    SyncFolder createFolder(String id, String name, String path, String metaData);
}

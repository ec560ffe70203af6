/*
 * Lists storage volumes with their path, total and free bytes and whether they can be written.
 * Paths come from StorageManager's getVolumePaths, called by reflection. Only paths containing
 * "sdcard", in any case, with a nonzero total size are kept, and each is probed by creating and
 * deleting a temporary directory. A volume whose root cannot be written is recorded under its
 * Android/data/<package> folder instead, whether or not that folder is writable. Finally the
 * primary external storage directory is added if no kept volume has the same path and its total
 * size is positive.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class StorageUtils {

    public static class StorageVolume {
        public String path;
        public long freeSize;
        public long totalSize;
        public boolean writable;

        public StorageVolume() {
        }
    }

    /**
     * The random UUID name keeps the probe from colliding with an existing directory, since mkdir
     * returns false for an existing one. It also returns false for a missing parent or no
     * permission. A successful probe is deleted at once.
     */
    private static boolean canWriteDir(String path) {
        String dirName = path + "/" + UUID.randomUUID().toString();
        File testDir = new File(dirName);
        boolean result = testDir.mkdir();
        if(result) {
           testDir.delete();
        }
        return result;
    }

    public static List<StorageVolume> getStorageVolumes(Context context) {
        // Each reflection failure is reported and leaves pathArr null, so only the primary
        // external directory can be listed.
        StorageManager storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageManagerClass = storageManager.getClass();
        String[] pathArr = null;
        try {
            Method method = storageManagerClass.getMethod("getVolumePaths");
            if(method != null) {
                pathArr = (String[])method.invoke(storageManager);
            }
        } catch (NoSuchMethodException e) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, e.toString());
        } catch (IllegalArgumentException e) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, e.toString());
        } catch (IllegalAccessException e) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, e.toString());
        } catch (InvocationTargetException e) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, e.toString());
        }
        List<StorageVolume> volumes = new LinkedList<>();
        if(pathArr != null) {
            for (String path : pathArr) {
                // The lowercase check matches both "/mnt/sdcard" and "/storage/SDCARD1".
                if (path.toLowerCase().contains("sdcard")) {
                    StorageVolume volume = new StorageVolume();
                    volume.totalSize = AppUtils.getTotalBytesAt(path);
                    if(volume.totalSize != 0) {
                        volume.freeSize = AppUtils.getAvailableBytesAt(path);
                        if (canWriteDir(path)) {
                            volume.path = path;
                            volume.writable = true;
                            volumes.add(volume);
                        } else {
                            // freeSize and totalSize still describe the whole volume, while
                            // writable refers to the app folder.
                            String appExternalPath = getAppExternalPath(context, path);
                            volume.path = appExternalPath;
                            if (canWriteDir(volume.path)) {
                                volume.writable = true;
                            } else {
                                volume.writable = false;
                            }
                            volumes.add(volume);
                        }
                    }
                }
            }
        }
        // Compared case-insensitively with the kept paths, so a root found above is not added
        // twice. An app folder path never equals the root, so the root can appear next to it. The
        // root is marked writable here without a probe.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(!containsPath(volumes, path)) {
            StorageVolume volume = new StorageVolume();
            volume.totalSize = AppUtils.getTotalBytesAt(path);
            if(volume.totalSize > 0) {
                volume.freeSize = AppUtils.getAvailableBytesAt(path);
                volume.path = path;
                volume.writable = true;
                volumes.add(volume);
            }
        }
        return volumes;
    }

    /**
     * Each volume added above has a non-null path, so equalsIgnoreCase is never called on null
     * here.
     */
    private static boolean containsPath(List<StorageVolume> volumes, String path) {
        for(StorageVolume volume : volumes) {
            if(volume.path.equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only builds the path string; the folder is neither created nor checked here.
     */
    private static String getAppExternalPath(Context context, String path) {
        File[] externalDirs = context.getExternalCacheDirs();
        String packageName = context.getPackageName();
        String externalPath = path + "/Android/data/" + packageName;
        return externalPath;
    }
}

/*
 * Static helpers for the sync package. They convert op types to and from the PLUS/MINUS strings,
 * compute MD5 hex digests, handle paths and directories (parent path, creating parent folders,
 * copying, recursive delete and size), look up app versions through PackageManager, and make
 * timestamp-based ids. BundleStore calls ensureParentDir before each write and copyFile when
 * moving bundles between roots. No state is shared: each method works only on its arguments and
 * the file system.
 */
package com.lorvalin.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * Only OP_TYPE_FOLDER maps to PLUS; every other value, OP_TYPE_ITEM and OP_TYPE_VERSION
     * included, maps to MINUS.
     */
    public static String opTypeToString(int syncOpType) {
        return syncOpType == SyncConstants.OP_TYPE_FOLDER ? SyncConstants.PLUS : SyncConstants.MINUS;
    }

    /**
     * Only PLUS gives OP_TYPE_FOLDER; MINUS, null or any other string gives OP_TYPE_ITEM, so
     * OP_TYPE_VERSION comes back as OP_TYPE_ITEM after a round trip.
     */
    public static int opTypeFromString(String syncOpType) {
        return TextUtils.equals(SyncConstants.PLUS, syncOpType) ?
                SyncConstants.OP_TYPE_FOLDER : SyncConstants.OP_TYPE_ITEM;
    }

    /***
     * 计算字节数组的MD5校验
     * @return 小写十六进制字符串，失败时返回null
     */
    public static String md5Hex(byte[] data) {
        final char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(data);
            data = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            // Each of the 16 digest bytes becomes two characters, high nibble first. The shift
            // binds tighter than the mask, and the mask drops the sign bits a negative byte gains
            // when widened: byte 0xAB (-85) widens to 0xFFFFFFAB, so the shift and mask give 0xA
            // and the plain mask gives 0xB, yielding "ab".
            for (int i = 0; i < 16; i++) {
                byte byte0 = data[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getParentPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        try {
            // "/a/b.txt" gives "/a", "/b.txt" gives "" because the slash is at index 0, and
            // "b.txt" has no slash and falls through to null.
            int dPos = filePath.lastIndexOf("/");
            if (dPos > -1) {
                return filePath.substring(0, dPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /***
     * 确认该文件的父文件夹存在，不存在时尝试创建
     * @return 无法得到父路径或没有权限时返回false
     */
    public static boolean ensureParentDir(String filePath) {
        String parent = getParentPath(filePath);
        if (parent == null) {
            return false;
        }
        File parentFile = new File(parent);
        try {
            // A failed mkdirs is only logged and true is still returned, so a caller learns of it
            // only when opening the file fails.
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                Log.d(SyncConstants.TAG, "create folder " + parent + " failed");
            }
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(sourceFile);
            // FileOutputStream truncates an existing target; the source is then copied in
            // 2048-byte chunks until read returns -1.
            fo = new FileOutputStream(targetFile);
            byte[] tempByte = new byte[2048];
            int len = fi.read(tempByte);
            while (len > 0) {
                fo.write(tempByte, 0, len);
                len = fi.read(tempByte);
            }
            fo.flush();
            fi.close();
            fo.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (Exception ex) {
                    // 忽略关闭异常
                }
            }
            if (fo != null) {
                try {
                    fo.close();
                } catch (Exception ex) {
                    // 忽略关闭异常
                }
            }
        }
        return false;
    }

    /***
     * 删除文件夹及其全部内容，路径不存在或不是文件夹时返回false
     */
    public static boolean deleteRecursively(String folder) {
        if (folder == null) {
            return false;
        }
        boolean state = false;
        File input = new File(folder);
        // A plain file or a missing path leaves state false and deletes nothing.
        if (input.exists() && input.isDirectory()) {
            File[] files = input.listFiles();
            // listFiles gives null for a folder that cannot be listed; this returns true without
            // deleting the folder.
            if (files == null) {
                return true;
            }
            boolean childState = true;
            // The non-short-circuit &= makes every child get a delete attempt even after an
            // earlier one fails.
            for (File f : files) {
                if (f.isDirectory()) {
                    childState &= deleteRecursively(f.getAbsolutePath());
                } else {
                    childState &= f.delete();
                }
            }
            try {
                // The single & means the folder's own delete is attempted even when a child
                // failed.
                state = childState & input.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    public static int getVersionCode(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        // Falls back to 1 when the lookup throws, e.g. for a package that is not installed;
        // getVersionName falls back to null instead.
        int versionCode = 1;
        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Sums file lengths recursively. A non-directory path returns its own length, which is 0 for a
     * missing path, and an unlistable folder counts as 0.
     */
    public static long getDirectorySize(String dir) {
        if (dir == null) {
            return 0;
        }
        File root = new File(dir);
        if (root.isDirectory()) {
            long size = 0;
            File[] files = root.listFiles();
            if (files == null) {
                return 0;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    size += getDirectorySize(f.getAbsolutePath());
                } else {
                    size += f.length();
                }
            }
            return size;
        } else {
            return root.length();
        }
    }

    public static boolean deleteIfExceedsSize(String dir, long maxSize, boolean deleteDir) {
        long size = getDirectorySize(dir);
        // Because of >=, a size equal to the limit counts as exceeding: size 100 with maxSize 100
        // gives true. The return value is this comparison, not whether the delete worked, and a
        // plain-file path is never deleted by deleteRecursively.
        boolean isExceeds = size >= maxSize;
        if (isExceeds && deleteDir) {
            deleteRecursively(dir);
        }
        return isExceeds;
    }

    /*****
     * 用毫秒时间戳简短地生成ID值
     * @return	毫秒时间戳取模后的非负整数
     */
    public static int generateTimestampId() {
        // For a non-negative clock the modulo keeps the value in 0..Integer.MAX_VALUE-1, so the
        // cast cannot turn negative. Calls in the same millisecond give the same id, and values
        // repeat about every 24.8 days (2^31-1 ms).
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }
}

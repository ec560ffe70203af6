/*
 * Stateless helpers for the download and delete code: file names from URLs, MD5 hex digests,
 * deletion, positioned random-access writes and a connectivity check. The digest methods print any
 * failure and return an empty string instead of throwing.
 */
package com.lorvalin.down;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

public class FileUtils {

    /** url 最后一段，去掉查询串 */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        // a/b/pkg.zip?v=2 gives pkg.zip; with no slash, lastIndexOf returns -1 and the whole path
        // is kept.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff prevents sign extension and %02x pads to two digits, so byte -1
            // becomes ff and 5 becomes 05.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** 文件内容的 MD5，小写十六进制，读取失败返回空串 */
    public static String getMd5(Context context, String path) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int len;
            // Reads in 8 KB blocks, so large files are hashed without being loaded whole.
            while ((len = in.read(buf)) > 0) {
                md.update(buf, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file or a read error gives an empty string, which PackageDownloadTask
            // treats as a failed check.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String createToken(Context context, byte[] data) {
        try {
            // Hashes the whole array in one call and uses the same lowercase hex format as getMd5.
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void deleteFile(File file) {
        // Null or missing files are skipped without error.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** DeleteManager 的任务：删除资源文件（目录则连同内容），返回是否已不存在 */
    public static boolean deleteRecursively(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; a child that cannot be removed shows up as the
                // parent's delete failing.
                deleteRecursively(child);
            }
        }
        file.delete();
        // Also true when the path never existed.
        return !file.exists();
    }

    /** 断点续传：从 startPos 处接着写 */
    public static RandomAccessFile openRandomAccessFile(Context context, String path, long startPos) throws IOException {
        // Mode rw creates the file if it is absent; seeking past the end is allowed, and the next
        // write extends the file.
        RandomAccessFile file = new RandomAccessFile(path, "rw");
        file.seek(startPos);
        return file;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is unavailable or there is no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

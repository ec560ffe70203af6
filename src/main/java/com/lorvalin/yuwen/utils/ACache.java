/*
 * A size-limited disk cache for strings, with one instance per directory and process. Each value
 * is stored in a file named after the decimal hashCode of its key, prefixed by a text header that
 * holds the save time and how many seconds to keep it; reads drop expired entries. DiskCache keeps
 * running totals and per-file timestamps, and when a new write goes over the count or size limit
 * it deletes the files with the oldest timestamps. Keys can also be grouped by URL without query,
 * so that remove deletes every variant together.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACache {
    /**
     * Durations are in seconds, the unit put expects for saveTime; the header check multiplies
     * them by 1000 to compare against milliseconds.
     */
    public static final int TIME_HOUR = 60 * 60;
    public static final int TIME_DAY = TIME_HOUR * 24;
    // 50 mb
    private static final int MAX_SIZE = 1000 * 1000 * 50;
    /**
     * Default count limit used by get; with it the count loop in trackFile never evicts, so only
     * the size limit removes files.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;

    /**
     * Keyed by absolute directory path plus the process suffix; the limits passed on the first
     * create for a directory are the ones kept, and later calls get the same instance.
     */
    private static Map<String, ACache> instances = new HashMap<String, ACache>();
    private static final String CACHE_PREFIX = "acache_";
    private DiskCache diskCache;

    private ACache(File cacheDir, long max_zise, int max_count) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        diskCache = new DiskCache(cacheDir, max_zise, max_count);
    }

    /**
     * save the cached keys to the extra file, named apart from the data files
     */
    private void recordKey(String key) {
        // Every key sharing the same URL without query appends to one list file, e.g. "a?p=1" and
        // "a?p=2" both go to "keys_" + hashCode of "a", one data-file name per line.
        String file_name = "keys_" + CacheHelper.stripQuery(key).hashCode();
        File f = new File(diskCache.cacheDir, file_name);
        try {
            if (!f.exists())
                f.createNewFile();
            RandomAccessFile raf = new RandomAccessFile(f.getAbsoluteFile(), "rw");
            raf.seek(raf.length());
            raf.writeBytes(key.hashCode() + "\n");
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same directory as createWithDir, so whichever of the two runs first fixes the limits.
     */
    public static ACache with(Context ctx) {
        return get(ctx, "ACache");
    }

    /**
     * Shared by all operations of its ACache; totals are atomics and timestamps is a synchronized
     * map because scanExisting fills them from another thread.
     */
    public class DiskCache {
        /**
         * Holds each tracked file's last-use time in milliseconds; evictOldest picks the smallest
         * value, and untrackFile only adjusts totals for files found here.
         */
        private final Map<File, Long> timestamps = Collections.synchronizedMap(new HashMap<File, Long>());
        private final AtomicLong totalSize;
        private final AtomicInteger totalCount;
        private final long maxSize;
        private final int maxCount;
        protected File cacheDir;

        private DiskCache(File cacheDir, long maxSize, int maxCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            totalCount = new AtomicInteger();
            scanExisting();
        }

        /**
         * Scan existing file on disk and set totalSize & totalCount
         */
        private void scanExisting() {
            // Runs off the calling thread, so until it finishes totals stay zero and timestamps
            // fill up while other calls may already be tracking files. Every file in the directory
            // is counted, including the keys_ list files.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = cacheDir.listFiles();
                    if (files == null) {
                        return;
                    }
                    int totalSize = 0;
                    int totalCount = 0;
                    for (File f : files) {
                        totalSize += fileLength(f);
                        totalCount++;
                        timestamps.put(f, f.lastModified());
                    }
                    DiskCache.this.totalSize.set(totalSize);
                    DiskCache.this.totalCount.set(totalCount);
                }
            }).start();
        }

        private File touchFile(String key) {
            File f = keyToFile(key);
            long curTime = System.currentTimeMillis();
            // A read counts as use: refreshing both the file time and the map entry keeps recently
            // read entries from being evicted first.
            if (f.exists()) {
                f.setLastModified(curTime);
                timestamps.put(f, curTime);
            }

            return f;
        }

        private boolean deleteFile(String key) {
            File f = keyToFile(key);
            // Untracking must come before the delete, because untrackFile reads the file's current
            // length to subtract it.
            untrackFile(f);
            return f.delete();
        }

        private void untrackFile(File file) {
            // The remove check makes untracking a file that was never tracked, or untracking it
            // twice, leave the totals unchanged.
            if (timestamps.remove(file) != null) {
                totalSize.addAndGet(-fileLength(file));
                totalCount.addAndGet(-1);
            }
        }

        private File keyToFile(String key) {
            // Uses the whole key, query included, so "a?p=1" and "a?p=2" are separate files; keys
            // with equal hashCode share a file.
            return new File(cacheDir, "" + key.hashCode());
        }

        private void clearAllFiles() {
            // Only timestamps and the size total are reset before the files are removed.
            timestamps.clear();
            totalSize.set(0);
            File[] files = cacheDir.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                f.delete();
            }
        }

        private long fileLength(File file) {
            return file.length();
        }

        private void trackFile(File file) {
            // Count limit
            int curCount = totalCount.get();
            // Each pass evicts the oldest file and lowers the count by one until adding this file
            // fits; evictOldest returns the freed bytes so the size total stays in step.
            while (curCount + 1 > maxCount) {
                long free = evictOldest();
                totalSize.addAndGet(-free);
                curCount = totalCount.addAndGet(-1);
            }
            totalCount.addAndGet(+1);

            long size = fileLength(file);
            // Size limit
            long curSize = totalSize.get();
            // Evicts until the new file's length fits: with maxSize 100, a current total of 80 and
            // a 30-byte file, files are removed until the total is at most 70.
            while (curSize + size > maxSize) {
                curSize = totalSize.addAndGet(-evictOldest());
            }
            totalSize.addAndGet(size);

            long curTime = System.currentTimeMillis();
            // Stamping the file and the map with the same time keeps the disk time and eviction
            // order in agreement.
            file.setLastModified(curTime);
            timestamps.put(file, curTime);
        }

        private long evictOldest() {
            if (timestamps.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> eset = timestamps.entrySet();
            Map.Entry<File, Long> oldest = null;
            // Iterating a synchronizedMap view needs a manual lock on the map; without it a
            // concurrent put from another thread could break the iteration.
            synchronized (timestamps) {
                for (Map.Entry<File, Long> i : eset) {
                    if (oldest == null) {
                        oldest = i;
                    } else {
                        Long t = i.getValue();
                        if (t < oldest.getValue()) {
                            oldest = i;
                        }
                    }
                }
            }

            // Length is read before the delete, since a deleted file reports zero.
            long freed = fileLength(oldest.getKey());
            boolean del = oldest.getKey().delete();
            // The entry stays in timestamps when the delete fails, but the caller still subtracts
            // the returned length.
            if (del) {
                timestamps.remove(oldest.getKey());
            }
            return freed;
        }
    }

    public static ACache createWithDir(Context ctx, long max_zise, int max_count) {
        return create(new File(ctx.getCacheDir(), "ACache"), max_zise, max_count);
    }

    public static ACache get(Context ctx, String cacheName) {
        return create(new File(ctx.getCacheDir(), cacheName), MAX_SIZE, MAX_COUNT);
    }

    public static ACache get(File cacheDir) {
        return create(cacheDir, MAX_SIZE, MAX_COUNT);
    }

    public static ACache create(File cacheDir, long max_zise, int max_count) {
        // Repeated calls for the same directory in the same process return the cached instance
        // without creating a new DiskCache or rescanning.
        ACache manager = instances.get(cacheDir.getAbsoluteFile() + processSuffix());
        if (manager == null) {
            manager = new ACache(cacheDir, max_zise, max_count);
            instances.put(cacheDir.getAbsolutePath() + processSuffix(), manager);
        }
        return manager;
    }

    private static String processSuffix() {
        // Appends "_" and the process id, e.g. "_1234", to the instance key.
        int myPid = android.os.Process.myPid();
        return "_" + myPid;
    }

    private void writeFile(String key, String value) {
        File file = diskCache.keyToFile(key);
        // Untracking first removes the old file's size from the totals before it is overwritten,
        // so rewriting a key does not count its bytes twice.
        diskCache.untrackFile(file);
        BufferedWriter fos = null;
        try {
            fos = new BufferedWriter(new FileWriter(file), 1024);
            fos.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Runs in finally, so the file is tracked at whatever length it has even when writing
            // failed.
            diskCache.trackFile(file);
        }
    }

    public void clear() {
        diskCache.clearAllFiles();
    }

    public void remove(String key) {
        // The query is stripped to find the same list file recordKey wrote for any variant of this
        // URL.
        key = CacheHelper.stripQuery(key);
        String file_name = "keys_" + key.hashCode();
        File file = new File(diskCache.cacheDir, file_name);

        ArrayList<String> mSaveKeys = new ArrayList<String>();
        try {
            final FileReader fileReader = new FileReader(file);
            final BufferedReader bufferedReader = new BufferedReader(fileReader);

            String readString = "";
            while ((readString = bufferedReader.readLine()) != null) {
                if (TextUtils.isEmpty(readString))
                    break;
                // Each line is also passed to delete as a key, which deletes the file named by
                // that string's own hashCode.
                delete(readString);
                // The line itself is a data-file name, so this file is untracked and removed
                // directly.
                final File removeFile = new File(diskCache.cacheDir, readString);
                diskCache.untrackFile(removeFile);
                if (removeFile.exists())
                    removeFile.delete();
            }

            // The list file goes once all its entries are handled; a missing list file ends in
            // FileNotFoundException and nothing is removed.
            if (file.exists())
                file.delete();

            bufferedReader.close();
            fileReader.close();

        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        // Returns null when no file exists for the key; otherwise the touch has already marked it
        // as recently used.
        File file = diskCache.touchFile(key);
        if (!file.exists()) {
            return null;
        } else {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String readString = "";
                char[] buf = new char[1024];
                int n;
                // Reads the whole file, header included, in 1024-char chunks.
                while ((n = br.read(buf)) != -1) {
                    readString += new String(buf, 0, n);
                }
                // Values without a valid header count as not expired and are returned unchanged by
                // getValue.
                if (!CacheHelper.isExpired(readString)) {
                    return CacheHelper.getValue(readString);
                } else {
                    // The reader is closed before delete so the file is not open while it is
                    // removed; the later close in finally is then a second close.
                    br.close();
                    delete(key);
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null)
                        br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    // save data to a disk file
    public void put(String key, String value, int saveTime, boolean saveKeys) {

        // Only calls with saveKeys set add the key to a list file, so only those can be removed
        // later by remove.
        if (saveKeys)
            recordKey(key);

        // The header fixes the expiry at write time, saveTime seconds from now.
        writeFile(key, CacheHelper.wrap(saveTime, value));

    }

    /**
     * Deletes only the data file for this exact key; the keys_ list files are left as they are.
     */
    public boolean delete(String key) {
        return diskCache.deleteFile(key);
    }

    /**
     * Reads and writes the header format "<13-digit millis>-<seconds> " that precedes every stored
     * value.
     */
    private static class CacheHelper {
        private static final char SEPARATOR = ' '; // space

        static String getValue(String value) {
            return stripHeader(value);
        }

        static String stripQuery(String url) {
            return removeQuery(url);
        }

        static boolean isExpired(String value) {
            return isExpiredString(value);
        }

        static String wrap(int expiredTime, String value) {
            return wrapWithHeader(expiredTime, value);
        }

        /**
         * Cuts at the first '?', e.g. "a/b?x=1" becomes "a/b"; a string without '?' is returned
         * unchanged.
         */
        private static String removeQuery(String url) {
            int queryStart = url.indexOf('?');
            if (queryStart < 0)
                return url;
            return url.substring(0, queryStart);
        }

        private static byte[] copyRange(byte[] data, int from, int to) {
            int len = to - from;
            if (len < 0)
                throw new IllegalArgumentException(from + " > " + to);
            byte[] ret = new byte[len];
            // Copies only up to the end of data; the rest of ret stays zero when to runs past the
            // array.
            System.arraycopy(data, from, ret, 0, Math.min(data.length - from, len));
            return ret;
        }

        private static boolean isExpiredString(String data) {
            return isExpiredBytes(data.getBytes());
        }

        private static boolean isExpiredBytes(byte[] data) {
            String[] headers = splitHeader(data);
            if (headers != null && headers.length == 2) {
                String tm = headers[0];
                // Drops the zero padding buildHeader added, e.g. "0000000001234" becomes "1234".
                while (tm.startsWith("0")) {
                    tm = tm.substring(1, tm.length());
                }
                long lstSaveTime = Long.valueOf(tm);
                long duration = Long.valueOf(headers[1]);

                long curTime = System.currentTimeMillis();

                // Expired once now passes save time plus seconds times 1000: saved at 1234 ms with
                // 60 s, it expires after 61234 ms.
                if (curTime > (lstSaveTime + duration * 1000)) {
                    return true;
                } else
                    return false;
            } else
                return false;
        }

        private static int indexOfChar(byte[] data, char c) {
            for (int i = 0; i < data.length; ++i) {
                if (data[i] == c)
                    return i;
            }
            return -1;
        }

        private static String stripHeader(String data) {
            // Cuts at the first space, the header's end, e.g. "0000000001234-60 hello" gives
            // "hello"; a string without header is returned unchanged.
            return data != null && hasHeader(data.getBytes()) ? data.substring(data.indexOf(SEPARATOR) + 1, data.length()) : data;
        }

        private static boolean hasHeader(byte[] data) {
            // Needs more than 15 bytes, '-' right after the 13 time digits, and a first space
            // after index 14, so at least one duration digit.
            return data != null && data.length > 15 && data[13] == '-' && indexOfChar(data, SEPARATOR) > 14;
        }

        private static String[] splitHeader(byte[] data) {
            if (hasHeader(data)) {
                String[] ret = new String[2];
                ret[0] = new String(copyRange(data, 0, 13));
                // The duration runs from just after the '-' up to the first space.
                ret[1] = new String(copyRange(data, 14, indexOfChar(data, SEPARATOR)));
                return ret;
            }
            return null;
        }

        // header: 13-digit save time, '-', seconds to keep, separator
        private static String buildHeader(int secondsToSave) {
            // Zero padding to 13 digits keeps the '-' at index 13, where hasHeader and splitHeader
            // look for it.
            String t = "" + System.currentTimeMillis();
            while (t.length() < 13)
                t = "0" + t;
            t += "-" + secondsToSave + SEPARATOR;
            return t;
        }

        private static String wrapWithHeader(int secondsToSave, String data) {
            String header = buildHeader(secondsToSave);
            return header + data;
        }
    }

}

/*
 * Static helpers that map a resource name to its database or file under the dict folder, and that
 * drive downloads and deletes through PackageDownloadManager and DeleteManager. The voice, detail
 * and movie names resolve to their database instances' file names. Any other name is treated as a
 * book resource whose file is dict/ plus the name and whose version comes from BookDatabase.
 * Version checks compare the local version with the server version recorded by DownloadDao or
 * DownloadBookInfoTable, and a local version of 0 never counts as an upgrade. startUpgradeDownload
 * gathers these values into one download call with a DownloadOptions object attached, which
 * DownloadCallbackBroadcaster reads back.
 */
package com.lorvalin.yuwen.download;

import android.content.Context;
import android.text.TextUtils;

import com.lorvalin.down.DeleteManager;
import com.lorvalin.down.PackageDownloadManager;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.db.movie.MovieDatabase;
import com.lorvalin.yuwen.db.voice.VoiceDatabase;
import com.lorvalin.yuwen.provider.DownloadBookInfoTable;
import com.lorvalin.yuwen.provider.DownloadDao;
import com.lorvalin.yuwen.utils.AppState;

import java.io.File;
import java.util.List;

public class DownloadHelper {
    /**
     * Per-task data stored with a download: background is the caller's flag, and upgrade says
     * whether a newer server version existed when the task was created.
     */
    public static class DownloadOptions {
        public boolean background;
        public boolean upgrade;
    }

    public static final String VOICE_RESOURCE = "voice";
    public static final String DETAIL_RESOURCE = "";
    public static final String MOVIE_RESOURCE = "movie";

    /**
     * Assumes that a task with options exists for key, otherwise opt is null; the object is
     * changed and then stored again with the manager.
     */
    public static void clearBackground(String key) {
        DownloadOptions opt = (DownloadOptions) PackageDownloadManager.getTaskData(key);
        opt.background = false;
        PackageDownloadManager.setTaskData(key, opt);
    }

    public static void startDelete(Context context, String resourceName) {
        String fileName;
        if (resourceName.equals(DownloadHelper.VOICE_RESOURCE)) {
            fileName = AppState.getRootPath() + "dict/" + VoiceDatabase.getInstance().getFileName();
        } else if (resourceName.equals(DownloadHelper.DETAIL_RESOURCE)) {
            fileName = AppState.getRootPath() + "dict/" + DetailDatabase.getInstance().getFileName();
        } else if (resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
            fileName = AppState.getRootPath() + "dict/" + MovieDatabase.getInstance().getFileName();
        } else {
            fileName = AppState.getRootPath() + "dict/" + resourceName;
        }

        // The target path is built first, but if a delete for this key is already running, nothing
        // new is started.
        if (DeleteManager.isDeleting(resourceName)) {
            return;
        }

        DeleteManager manager = new DeleteManager();
        DeleteManager.DeleteListener listener = new DeleteBroadcastListener();

        manager.delete(context, resourceName, fileName, listener);
    }

    /**
     * Type code passed to the download manager: 2 for movie, and 1 for voice, detail and any other
     * name.
     */
    private static int getMediaType(String resourceName) {
        if (resourceName.equals(DownloadHelper.VOICE_RESOURCE)
                || resourceName.equals(DownloadHelper.DETAIL_RESOURCE)) {
            return 1;
        } else if (resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
            return 2;
        }

        return 1;
    }

    public static List<String> getDeletingList() {
        return DeleteManager.getDeletingList();
    }

    public static List<String> getDownloadingList() {
        return PackageDownloadManager.getTaskKeys();
    }

    /**
     * A version is read only when the file is present, so a missing file gives 0 without opening
     * anything; book names instead return BookDatabase's reloaded version directly.
     */
    public static int getLocalVersion(String resourceName) {
        int localVersion = 0;
        if (resourceName.equals(DownloadHelper.VOICE_RESOURCE)) {
            if (isDictFileReady(VOICE_RESOURCE)) {
                localVersion = VoiceDatabase.getInstance().getVersion();
            } else {
                localVersion = 0;
            }
        } else if (resourceName.equals(DownloadHelper.DETAIL_RESOURCE)) {
            if (isDictFileReady(DownloadHelper.DETAIL_RESOURCE)) {
                localVersion = DetailDatabase.getInstance().getVersion();
            } else {
                localVersion = 0;
            }
        } else if (resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
            if (isDictFileReady(DownloadHelper.MOVIE_RESOURCE)) {
                localVersion = MovieDatabase.getInstance().getVersion();
            } else {
                localVersion = 0;
            }
        } else {
            return BookDatabase.getInstance(resourceName).reloadVersion(true);
        }

        return localVersion;
    }

    public static DownloadOptions getRecord(String resourceName) {
        DownloadOptions opt = (DownloadOptions) PackageDownloadManager.getTaskData(resourceName);
        return opt;
    }

    public static boolean hasDownloadRecord(String resourceName) {
        return PackageDownloadManager.hasTask(resourceName);
    }

    public static boolean isDeleting(String resourceName) {
        return DeleteManager.isDeleting(resourceName);
    }

    public static boolean isDownloadComplete(Context context, final String resourceName) {
        DownloadDao.DownloadInfo downloadInfo = DownloadDao.getResource(context, resourceName);

        // An empty resourceName in the record means that no download entry exists for this key.
        if (TextUtils.isEmpty(downloadInfo.resourceName)) {
            return false;
        }

        String fileUrl = downloadInfo.downloadUrl;
        String path = AppState.getRootPath() + "download/";
        // The partial file is named after the text after the last '/' of the URL, so "a/b/c.zip"
        // becomes download/c.zip; a URL without '/' keeps its whole text, because lastIndexOf
        // returns -1 and the substring starts at 0.
        String downloadedFile = path + fileUrl.substring(fileUrl.lastIndexOf("/")+1, fileUrl.length());

        File file = new File(downloadedFile);
        if (!file.exists()) {
            return false;
        }

        // The download counts as complete when the file is at least as long as the size recorded
        // in DownloadDao; a shorter file is still partial.
        if (file.length() < downloadInfo.localDownloadedSize) {
            return false;
        }

        return true;
    }

    /**
     * Unlike hasDownloadRecord, this looks at the manager's list of keys currently downloading,
     * not only at whether a task exists.
     */
    public static boolean isQueued(String resourceName) {
        List<String> keyList = PackageDownloadManager.getDownloadingKeys();
        for (String key : keyList) {
            if (key.equals(resourceName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only existence is checked, so an empty or partial file still counts as ready.
     */
    public static boolean isDictFileReady(String resourceName) {
        boolean eixsts;
        if (resourceName.equals(DownloadHelper.VOICE_RESOURCE)) {
            String path = AppState.getRootPath() + "dict/";
            String name = path + VoiceDatabase.getInstance().getFileName();
            File file = new File(name);
            eixsts = file.exists();
        } else if (resourceName.equals(DownloadHelper.DETAIL_RESOURCE)) {
            String path = AppState.getRootPath() + "dict/";
            String name = path + DetailDatabase.getInstance().getFileName();
            File file = new File(name);
            eixsts = file.exists();
        } else if (resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
            String path = AppState.getRootPath() + "dict/";
            String name = path + MovieDatabase.getInstance().getFileName();
            File file = new File(name);
            eixsts = file.exists();
        } else {
            String rootName = AppState.getRootPath() + "dict/";
            String fileName = rootName + resourceName + "";
            File file = new File(fileName);
            eixsts = file.exists();
        }

        return eixsts;
    }

    public static boolean isInDownloadStore(String resourceName) {
        return PackageDownloadManager.hasTask(resourceName);
    }

    public static boolean hasUpdate(String resourceName) {
        if (resourceName.equals(DownloadHelper.VOICE_RESOURCE)) {
            return VoiceDatabase.getInstance().isUninitialized();
        } else if (resourceName.equals(DownloadHelper.DETAIL_RESOURCE)) {
            return DetailDatabase.getInstance().needsUpgrade();
        } else if (resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
            return MovieDatabase.getInstance().needsUpgrade();
        } else {
            final BookDatabase db = BookDatabase.getInstance(resourceName);
            return db.needsInit();
        }
    }

    public static boolean hasNewerVersion(Context context, String resourceName) {
        int localVersionCode = getLocalVersion(resourceName);
        // Without a local copy there is nothing to upgrade: local 3 against server 5 gives true,
        // and local 0 gives false whatever the server has.
        if (localVersionCode == 0) {
            return false;
        }

        DownloadDao.DownloadInfo info = DownloadDao.getResource(context, resourceName);
        int serviceVersionCode = info.serviceVersion;

        return (serviceVersionCode > localVersionCode);
    }

    public static boolean hasNewerResource(Context context, String resourceName, int bookId) {
        int localVersionCode = getLocalVersion(resourceName);
        if (localVersionCode == 0) {
            return false;
        }

        // The int from isBookName is passed with bookId to look up the server record; if no record
        // is found, there is no newer version.
        int isBook = BookDatabase.isBookName(resourceName);
        DownloadBookInfoTable.DownloadBookInfo info = DownloadBookInfoTable.queryDownloadInfo(context, bookId, isBook, 0);
        if (info == null) {
            return false;
        }

        int serviceVersionCode = info.serviceVersion;

        return (serviceVersionCode > localVersionCode);
    }

    public static boolean isUpgrade(String resourceName) {
        DownloadOptions opt = getRecord(resourceName);
        return opt != null && opt.upgrade;
    }

    /**
     * Resumes the task for this key with a new broadcaster, whose step counter starts again at 0.
     */
    public static void attachListener(String resourceName) {
        PackageDownloadManager manager = new PackageDownloadManager();
        PackageDownloadManager.DownloadListener listener = new DownloadCallbackBroadcaster();
        manager.resume(resourceName, listener);
    }

    public static void startUpgradeDownload(Context context, String resourceName, boolean background) {
        // Returns without doing anything when the manager already has a task for this name, so
        // repeated calls do not queue duplicates.
        if (isInDownloadStore(resourceName)) {
            return;
        }

        int localVersionCode = getLocalVersion(resourceName);
        int mediaType = getMediaType(resourceName);

        DownloadDao.DownloadInfo info = DownloadDao.getResource(context, resourceName);

        String path = AppState.getRootPath() + "download/";

        // Final location of the unpacked file; it is the same path that isDictFileReady checks.
        String hzName;
        if (resourceName.equals(DownloadHelper.VOICE_RESOURCE)) {
            hzName = AppState.getRootPath() + "dict/" + VoiceDatabase.getInstance().getFileName();
        } else if (resourceName.equals(DownloadHelper.DETAIL_RESOURCE)) {
            hzName = AppState.getRootPath() + "dict/" + DetailDatabase.getInstance().getFileName();
        } else if (resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
            hzName = AppState.getRootPath() + "dict/" + MovieDatabase.getInstance().getFileName();
        } else {
            hzName = AppState.getRootPath() + "dict/" + resourceName + "";
        }

        String downloadMd5CheckPath;
        String ext;
        if (!resourceName.equals(DownloadHelper.VOICE_RESOURCE)
                && !resourceName.equals(DownloadHelper.DETAIL_RESOURCE)
                && !resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
            downloadMd5CheckPath = "";
            ext = "";
        } else {
            downloadMd5CheckPath = "";
            ext = "";
        }

        DownloadOptions opt = new DownloadOptions();
        opt.background = background;
        // upgrade is worked out here rather than taken from the caller, so it is false whenever no
        // local copy exists.
        opt.upgrade = hasNewerVersion(context, resourceName);
        PackageDownloadManager manager = new PackageDownloadManager();
        // The size saved in DownloadDao is passed together with the download folder, the final
        // path, the options and a new broadcaster for this task.
        manager.download(context, downloadMd5CheckPath, ext, resourceName, localVersionCode, mediaType, info.localDownloadedSize,
                path, hzName, opt, new DownloadCallbackBroadcaster());
    }
}

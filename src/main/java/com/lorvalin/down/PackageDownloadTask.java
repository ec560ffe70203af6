/*
 * Worker for one package update. It asks UpdateChecker for the update, fetches either a patch or
 * the full package, checks its MD5, builds the new file at tempPath and renames it to targetPath.
 * doInBackground chooses the path. downloadFile and patchFile fetch through a manual redirect loop
 * (fetchFile, fetchPatch) and turn the result code into one final listener event. The DownloadInfo
 * is shared with PackageDownloadManager: the worker reads the paused and resumable flags set from
 * the caller's thread and writes downloadedSize back. Every listener call runs on the worker
 * thread.
 */
package com.lorvalin.down;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorvalin.down.PackageDownloadManager.DownloadListener;
import com.lorvalin.yuwen.net.ApiUrls;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PackageDownloadTask extends AsyncTask {
    /**
     * 32 KB buffer used for downloading and unzipping.
     */
    private final static int BUFFER_SIZE = 32*1024;
    /**
     * The transfer maps to progress 0-90 and unzipping adds up to UNZIP_PROGRESS_SPAN more, so a
     * whole job ends at 100.
     */
    private final static int DOWNLOAD_PROGRESS_MAX = 90;
    private final static int UNZIP_PROGRESS_SPAN = 10;
    /**
     * Counts requests, not hops: the 20th response is taken as final even if it is another
     * redirect, and it then fails because it is not 200 or 206.
     */
    private final static int MAX_REDIRECTS = 20;
    /*文件下载结果*/
    private final static int RESULT_OK = 1;
    private final static int RESULT_PAUSED = 2;
    private final static int RESULT_FAILED = 3;
    /**
     * Never returned by a fetch; downloadFile and patchFile set it after deleting a paused file.
     */
    private final static int RESULT_ABORTED = 4;
    /**
     * Only an initial value; every branch below replaces it.
     */
    private final static int RESULT_NONE = 0;

    private Context context;
    private DownloadListener listener;
    private DownloadInfo info;

    public PackageDownloadTask(Context ctx, DownloadInfo i, DownloadListener l) {
        context = ctx;
        listener = l;
        info = i;
    }

    public static class DownloadInfo {
        public String url;                              //检查更新的地址
        public String packageName;                      //apk包名
        public String key;                              //任务标识
        public int fromVersion;                         //来源版本，增量升级的标识
        public int toVersion;                           //目标版本
        public int downloadedSize;                      //已经下载的长度
        public String saveDir;                          //apk文件的保存目录
        public String tempPath;                         //存放apk的解压文件
        public String targetPath;                       //解压并升级完成后的文件新地址
        public Object userData;
        public boolean paused;                          //客户端设置暂停
        public boolean resumable;                       //客户端设置取消，中断时删除已下载的文件
    }

    /**
     * Full-package path: reuses or resumes the cached zip, fetches the rest, checks the md5,
     * unzips to tempPath and moves the result to targetPath.
     */
    private void downloadFile(String url, int size, String md5) {
        boolean result = false;
        String fileName = FileUtils.getFileName(url);
        // Plain concatenation, so saveDir must end with a separator: /data/pkg/ plus a.zip gives
        // /data/pkg/a.zip.
        String saveFilePath = info.saveDir+fileName;
        File saveFile = new File(saveFilePath);

        long existLen = saveFile.exists() ? saveFile.length() : 0;
        int downloadLen = info.downloadedSize;
        int downloadRet = RESULT_NONE;
        // Resuming needs a saved offset and a cache at least that long. With downloadedSize 4000,
        // a 4096-byte file and size 10000, it resumes at 4000; if size is 4096, no fetch is made;
        // a 3000-byte file starts over.
        if(downloadLen > 0 && existLen >= (long)downloadLen) {
            /*可能有断点续传的任务*/
            if(existLen == (long)size) {
                /*文件已经下载完成，但是解压过程中出了问题*/
                downloadRet = RESULT_OK;
            } else {
                /*直接在保存的文件后断点接续*/
                downloadRet = fetchFile(url, saveFilePath, (long)downloadLen);
            }
        } else {
            /*覆盖文件重新下载*/
            downloadRet = fetchFile(url, saveFilePath, 0L);
        }

        // A paused job marked resumable deletes its partial file and becomes ABORTED, reported as
        // onCancel; if the file is empty, missing or cannot be deleted, it stays PAUSED and
        // reports onError. pause sets both flags.
        if(downloadRet == RESULT_PAUSED && info.resumable) {
            /*删除已经下载的文件内容*/
            if(saveFile.exists() && saveFile.length() > 0 && saveFile.delete()) {
                downloadRet = RESULT_ABORTED;
            }
        }

        if(downloadRet == RESULT_OK) {
            /*下载到压缩包，进行解压，传入参数：saveFilePath-压缩包的路径, tempPath-解压后的文件路径*/
            String md5Str = "";
            // A missing file leaves md5Str empty, which fails the check below.
            if(saveFile.exists()) {
                /*新加的保护措施*/
                md5Str = FileUtils.getMd5(context, saveFilePath);/*下载文件要校验MD5*/
            }
            // Compared with the server md5, ignoring case; any mismatch deletes the cache and
            // reports failure.
            if(!TextUtils.isEmpty(md5Str) && md5Str.equalsIgnoreCase(md5)) {
                /*解压到指定目录*/
                boolean st = unzipPackage(saveFilePath, info.tempPath);
                // The zip is deleted whether or not unzipping worked, so after a failed unzip the
                // next attempt downloads again.
                saveFile.delete();/*删除压缩包*/
                result = st ? true : false;
                if(result) {
                    File tmpFile = new File(info.tempPath);
                    File destFile = new File(info.targetPath);
                    // onReplace is sent before the existing target is deleted, so the listener can
                    // act on the old file first.
                    if(destFile.exists()) {
                        listener.onReplace(info);
                        FileUtils.deleteFile(destFile);
                    }
                    // If the rename fails, onFinish reports false and the unpacked file stays at
                    // tempPath.
                    result = tmpFile.renameTo(destFile);/*修改解压后的文件的命名或位置*/
                }
                listener.onFinish(info, result);
                StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_result", "download_package_key", String.valueOf(result));
            } else {
                result = false;
                if(saveFile.exists()) {
                    /*Cache文件的MD5校验失败*/
                    saveFile.delete();
                }
                listener.onFinish(info, result);
                StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_result", "download_package_key", "false");
            }
        } else if(downloadRet == RESULT_FAILED) {
            result = false;
            listener.onFinish(info, result);
            StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_result", "download_package_key", "false");
        } else if(downloadRet == RESULT_PAUSED) {
            /*暂停或者关闭，需要重新下载*/
            result = false;
            // A pause that did not end in deletion is reported as onError, not onFinish.
            listener.onError(info);/*下载失败，无法开始安装*/
        } else if(downloadRet == RESULT_ABORTED) {
            /*已删除下载的文件内容*/
            result = false;
            // A deleted partial download ends as onCancel.
            listener.onCancel(info);
            StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_result", "download_package_key", "abort");
        }
    }

    /**
     * Delta path: fetches the patch zip and checks it against md5Patch, extracts it and applies it
     * to the current targetPath, then checks the output against md5Src before replacing
     * targetPath.
     */
    private void patchFile(String url, String md5Src, String md5Patch) {
        boolean result = false;
        String fileName = FileUtils.getFileName(url);
        String saveFilePath = info.saveDir+fileName;

        // The patch is always fetched from byte 0; downloadedSize is not used to resume here.
        int patchRet = fetchPatch(url, saveFilePath);
        // As in downloadFile, a resumable pause deletes the partial patch and becomes ABORTED.
        if(patchRet == RESULT_PAUSED && info.resumable) {
            /*删除已经下载的文件内容*/
            File saveFile = new File(saveFilePath);
            if(saveFile.exists() && saveFile.length() > 0 && saveFile.delete()) {
                patchRet = RESULT_ABORTED;
            }
        }

        if(patchRet == RESULT_OK) {
            /*下载到补丁，进行patch操作*/
            String md5Str = "";
            File saveFile = new File(saveFilePath);
            if(saveFile.exists()) {
                md5Str = FileUtils.getMd5(context, saveFilePath);
            }
            // A missing or mismatched patch is deleted and reported as onFinish(false).
            if(!TextUtils.isEmpty(md5Str) && md5Str.equalsIgnoreCase(md5Patch)) {
                /*patch合成*/
                boolean st = extractAndPatch(saveFilePath);
                result = st ? true : false;
                if(result) {
                    /*校验新漫长成的MD5文件与服务器上一致*/
                    md5Str = FileUtils.getMd5(context, info.tempPath);
                    if(!TextUtils.isEmpty(md5Str) && md5Str.equalsIgnoreCase(md5Src)) {
                        File tmpFile = new File(info.tempPath);
                        File destFile = new File(info.targetPath);
                        if (destFile.exists()) {
                            listener.onReplace(info);
                            FileUtils.deleteFile(destFile);
                        }
                        result = tmpFile.renameTo(destFile);
                    } else {
                        result = false;
                    }
                }
                // The downloaded patch zip is deleted after both outcomes of the patch step.
                new File(saveFilePath).delete();
                listener.onFinish(info, result);
                StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_result", "download_package_key", String.valueOf(result));
            } else {
                result = false;
                if(saveFile.exists()) {
                    /*校验失败的文件都丢弃*/
                    saveFile.delete();
                }
                listener.onFinish(info, result);
                StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_result", "download_package_key", "false");
            }
        } else if(patchRet == RESULT_FAILED) {
            result = false;
            listener.onFinish(info, result);
            StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_result", "download_package_key", "false");
        } else if(patchRet == RESULT_PAUSED) {
            /*暂停或者关闭，需要重新下载*/
            result = false;
            listener.onError(info);/*下载失败，无法开始安装*/
        } else if(patchRet == RESULT_ABORTED) {
            /*已删除下载的文件内容*/
            result = false;
            listener.onCancel(info);
            StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_result", "download_package_key", "abort");
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs first, on the worker thread; a null result or an empty resName means there is
        // nothing to install.
        UpdateChecker.UpdateInfo result = UpdateChecker.checkUpdate(context, info.url, info.packageName, info.key,
                info.fromVersion, info.toVersion);
        if(result != null && !TextUtils.isEmpty(result.resName)) {
            File dir = new File(info.saveDir);
            // saveDir is created before any file is written into it.
            if(!dir.exists()) {
                dir.mkdirs();
            }
            /*通知开始下载*/
            listener.onPatch(info, result);
            File dest = new File(info.targetPath);
            // The delta path needs DeltaPatcher to be ready, a patch url and an existing target to
            // patch; otherwise the full package is downloaded.
            if(DeltaPatcher.isReady() && !TextUtils.isEmpty(result.patchUrl) && dest.exists()) {
                /*增量升级：使用原有的版本+补丁文件*/
                patchFile(result.patchUrl, result.sourceMd5, result.patchMd5);
            } else {
                /*全量升级*/
                downloadFile(result.downloadUrl, result.size, result.md5);
            }
        } else {
            // onPatch still fires, possibly with null, and onFinish(false) follows, so the manager
            // drops the task.
            listener.onPatch(info, result);
            listener.onFinish(info, false);
        }
        return null;
    }

    /**
     * Downloads url to saveFilePath, writing from startPos when it is positive, and returns
     * RESULT_OK only when the bytes reach Content-Length plus startPos.
     */
    private int fetchFile(String url, String saveFilePath, long startPos) {
        // Stays FAILED unless the read loop reaches the expected length or sees a pause.
        int retValue = RESULT_FAILED;
        int urlRedirects = 0;
        String redirectUrl = url;
        String location = "";
        String uri = redirectUrl;
        try {
            do {
                URL mURL = new URL(ApiUrls.resolve(uri));
                HttpURLConnection mURLconnection = (HttpURLConnection)mURL.openConnection();
                // The request goes to the address ApiUrls.resolve gives, while the Host header
                // carries the host of the unresolved uri.
                mURLconnection.setRequestProperty("Host", new URL(uri).getHost());   //网站主机
                mURLconnection.setRequestMethod("GET");
                if(startPos > 0) {
                    mURLconnection.setRequestProperty("Range", "bytes=" + startPos + "-");
                }
                mURLconnection.setConnectTimeout(30000);
                mURLconnection.setReadTimeout(30000);
                // Redirects are followed by this loop rather than by HttpURLConnection, so each
                // 301 or 302 is counted and reported.
                mURLconnection.setInstanceFollowRedirects(false);
                int responseCode = mURLconnection.getResponseCode();
                // Read on every response, but used as the next uri only after a 301 or 302.
                location = mURLconnection.getHeaderField("Location");
                redirectUrl = location;
                urlRedirects += 1;
                if(responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_30x", "download_location_url", redirectUrl);
                }
                // Leaves the loop on any status other than 301 or 302, or once MAX_REDIRECTS
                // requests have been made; codes such as 303 or 307 are treated as final.
                if(urlRedirects >= MAX_REDIRECTS ||
                        !(responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                                responseCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
                    /*不再重定向*/
                    StatisticsReporter.reportEventWithParam(context, "kkdown_download_package_request", "download_request_key", String.valueOf(responseCode));
                    // Only 200 or 206 opens the output; any other status returns RESULT_FAILED
                    // without touching the file.
                    if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        InputStream in = mURLconnection.getInputStream();
                        FileOutputStream out = null;
                        RandomAccessFile rout = null;
                        // startPos 0 truncates the file; otherwise the file is opened rw and
                        // written from the offset.
                        if(startPos == 0) {
                            out = new FileOutputStream(saveFilePath);
                        } else {
                            rout = FileUtils.openRandomAccessFile(context, saveFilePath, startPos);
                        }
                        byte[] buf = new byte[BUFFER_SIZE];
                        int size = 0;
                        long appendSize = startPos;
                        int length = mURLconnection.getContentLength();
                        // Without a positive Content-Length nothing is read and the result stays
                        // RESULT_FAILED.
                        if (length > 0) {
                            retValue = RESULT_FAILED;
                            while ((size = in.read(buf)) != -1) {
                                if (info.paused) {
                                    retValue = RESULT_PAUSED;
                                    break;
                                } else {
                                    if(startPos == 0) {
                                        out.write(buf, 0, size);
                                    } else {
                                        rout.write(buf, 0, size);
                                    }
                                    appendSize += size;
                                    long total = length + startPos;
                                    // Only an exact match counts: with startPos 4000 and length
                                    // 6000, reaching 10000 sets RESULT_OK, and the loop still runs
                                    // until end of stream or a pause.
                                    if(appendSize == total) {
                                        /*相等，下载完成*/
                                        retValue = RESULT_OK;
                                    }
                                    // paused is checked again after writing, so a pause that
                                    // arrived during the write stops before the progress callback.
                                    if(!info.paused) {
                                        // Scaled to 0-90, so 5000 of 10000 gives 45; it is sent
                                        // after every buffer, even when the value has not changed.
                                        int p = (int)(appendSize * 90 / total);
                                        // Saved after each write so a later task can resume from
                                        // it.
                                        info.downloadedSize = (int)appendSize;
                                        listener.onProgress(info, p);
                                    } else {
                                        retValue = RESULT_PAUSED;
                                        break;
                                    }
                                }
                            }
                        }
                        if(startPos == 0) {
                            out.flush();
                            out.close();
                        } else {
                            rout.close();
                        }
                        in.close();
                    }
                    // The final response ends the loop whether or not any data was read.
                    break;
                } else {
                    /*需要重定向*/
                    uri = redirectUrl;
                }
            } while (true);
        } catch(Exception e) {
            // The reported location is this method's frame where the Throwable is created; any
            // exception returns RESULT_FAILED.
            StackTraceElement[] elements = new Throwable().getStackTrace();
            String errorLocation = elements[0].getFileName()+":"+elements[0].getLineNumber();
            String errorString = e.toString();
            StatisticsReporter.reportErrorEvent(context, errorLocation, errorString, "kkdown_error", "error_key");
            retValue = RESULT_FAILED;
        }
        return retValue;
    }

    /**
     * Same redirect handling as fetchFile, but it always writes from 0 and returns its result code
     * directly from the loop.
     */
    private int fetchPatch(String url, String saveFilePath) {
        int urlRedirects = 0;
        String redirectUrl = url;
        String location = "";
        String uri = redirectUrl;
        try {
            do {
                URL mURL = new URL(ApiUrls.resolve(uri));
                HttpURLConnection mURLconnection = (HttpURLConnection)mURL.openConnection();
                mURLconnection.setRequestProperty("Host", new URL(uri).getHost());   //网站主机
                mURLconnection.setRequestMethod("GET");
                mURLconnection.setConnectTimeout(30000);
                mURLconnection.setReadTimeout(30000);
                mURLconnection.setInstanceFollowRedirects(false);
                int responseCode = mURLconnection.getResponseCode();
                location = mURLconnection.getHeaderField("Location");
                redirectUrl = location;
                urlRedirects += 1;
                if(responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    StatisticsReporter.reportEventWithParam(context, "kkdown_download_patch_30x", "download_location_url", redirectUrl);
                }
                if(urlRedirects >= MAX_REDIRECTS ||
                        !(responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                                responseCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
                    /*不再重定向*/
                    StatisticsReporter.reportEventWithParam(context, "kkdown_download_patch_request", "download_request_key", String.valueOf(responseCode));
                    int retCode = RESULT_FAILED;
                    if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        InputStream in = mURLconnection.getInputStream();
                        FileOutputStream out = new FileOutputStream(saveFilePath);
                        byte[] buf = new byte[BUFFER_SIZE];
                        int size = 0;
                        long appendSize = 0;
                        int length = mURLconnection.getContentLength();
                        if (length > 0) {
                            while ((size = in.read(buf)) != -1) {
                                if (info.paused) {
                                    retCode = RESULT_PAUSED;
                                    break;
                                } else {
                                    out.write(buf, 0, size);
                                    appendSize += size;
                                    // Success needs exactly Content-Length bytes, e.g. 2048 of
                                    // 2048.
                                    if (appendSize == length) {
                                        retCode = RESULT_OK;
                                    }
                                    if (!info.paused) {
                                        // Same 0-90 scale as fetchFile: 1024 of 2048 gives 45.
                                        int p = (int) ((appendSize * 90) / length);
                                        info.downloadedSize = (int) appendSize;
                                        listener.onProgress(info, p);
                                    } else {
                                        retCode = RESULT_PAUSED;
                                        break;
                                    }
                                }
                            }
                        }
                        out.flush();
                        out.close();
                        in.close();
                    }
                    return retCode;
                } else {
                    /*需要重定向*/
                    uri = redirectUrl;
                }
            } while (true);
        } catch(Exception e) {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            String errorLocation = elements[0].getFileName()+":"+elements[0].getLineNumber();
            String errorString = e.toString();
            StatisticsReporter.reportErrorEvent(context, errorLocation, errorString, "kkdown_error", "error_key");
        }
        return RESULT_FAILED;
    }

    /**
     * Sums the uncompressed sizes of the file entries to scale unzip progress; directories add
     * nothing.
     */
    private long getZipTotalSize(ZipFile zipFile) {
        Enumeration<? extends ZipEntry> emu = zipFile.entries();
        long length = 0;
        while (emu.hasMoreElements()) {
            ZipEntry entry = emu.nextElement();
            if(entry.isDirectory()) {
                continue;
            }
            length += entry.getSize();
        }
        return length;
    }

    /**
     * Every accepted file entry is written to the same dest path, each replacing the one before,
     * so when there are several entries only the last one remains.
     */
    private boolean unzipPackage(String src, String dest) {
        boolean result = true;
        try {
            ZipFile zipFile = new ZipFile(src);
            long totalSize = getZipTotalSize(zipFile);
            Enumeration<? extends ZipEntry> emu = zipFile.entries();
            int buffer = BUFFER_SIZE;
            long decompressedSize = 0;
            int progress = 0;
            int lastProgress = 0;
            while (emu.hasMoreElements()) {
                ZipEntry entry = emu.nextElement();
                if(entry.isDirectory()) {
                    continue;
                } else {
                    String name = entry.getName();
                    // Entries whose name contains ../ are skipped.
                    if(!TextUtils.isEmpty(name) && name.contains("../")) {
                        continue;
                    }
                }
                File destFile = new File(dest);
                if(destFile.exists()) {
                    destFile.delete();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile));
                BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                byte[] content = new byte[buffer];
                int count = 0;
                while ((count = bis.read(content)) != -1) {
                    bos.write(content, 0, count);
                    decompressedSize += count;
                    // Unzip progress runs from 90 to 100: 1000 of 2000 decompressed bytes gives 90
                    // + 5 = 95.
                    progress = DOWNLOAD_PROGRESS_MAX + (int)(decompressedSize * UNZIP_PROGRESS_SPAN / totalSize);
                    // Only increases are sent, so the unzip phase sends at most one event per
                    // percent step.
                    if (progress > lastProgress) {
                        listener.onProgress(info, progress);
                        lastProgress = progress;
                    }
                }
                bis.close();
                bos.flush();
                bos.close();
            }
            zipFile.close();
        } catch (Exception e) {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            String errorLocation = elements[0].getFileName()+":"+elements[0].getLineNumber();
            String errorString = e.toString();
            StatisticsReporter.reportErrorEvent(context, errorLocation, errorString, "kkdown_error", "error_key");
            // Any exception, such as an unreadable zip, makes the whole unzip report false.
            result = false;
        }
        return result;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The added trailing separator
     * keeps /data/pkg from accepting /data/pkg2/x, and an empty dir stands for the current
     * directory.
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(TextUtils.isEmpty(dir) ? "." : dir).getCanonicalPath();
        if(!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Extracts the first accepted file entry of the patch zip into saveDir, then passes
     * targetPath, tempPath and that file to DeltaPatcher.applyPatch, treating a return of 0 as
     * success.
     */
    private boolean extractAndPatch(String packagePath) {
        boolean result = false;
        String dest = "";
        // Read ZIP file
        ZipFile zipfile;
        try {
            zipfile = new ZipFile(packagePath);
            Enumeration<? extends ZipEntry> em = zipfile.entries();
            int buffer = BUFFER_SIZE;
            String saveDir = info.saveDir;
            String saveFileName;
            while(em.hasMoreElements()) {
                ZipEntry i = em.nextElement();
                if(i.isDirectory()) {
                    continue;
                }
                saveFileName = i.getName();
                if(!TextUtils.isEmpty(saveFileName) && saveFileName.contains("../")) {
                    continue;
                }
                /*生成解压文件路径*/
                String entryPath = saveDir + saveFileName;
                File diffFile = new File(entryPath);
                // A second guard after the ../ check: entries whose canonical path lies outside
                // saveDir are skipped.
                if(!isInsideDir(saveDir, diffFile)) {
                    continue;
                }
                dest = entryPath;
                if(diffFile.exists()) {
                    diffFile.delete();
                }
                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(diffFile));
                BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(i));
                int count;
                byte[] content = new byte[buffer];
                while ((count = is.read(content)) != -1) {
                    os.write(content, 0, count);
                }
                is.close();
                os.flush();
                os.close();
                // Stops after the first extracted entry; any later entries are ignored.
                break;
            }
            zipfile.close();
        } catch(Exception e) {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            String errorLocation = elements[0].getFileName()+":"+elements[0].getLineNumber();
            String errorString = e.toString();
            StatisticsReporter.reportErrorEvent(context, errorLocation, errorString, "kkdown_error", "error_key");
            result = false;
            // An extraction failure returns before any patch is applied.
            return result;
        }

        try {
            int patchResult = DeltaPatcher.applyPatch(info.targetPath, info.tempPath, dest);
            result = (patchResult == 0);
            // The raw patch result code is reported, not just whether it succeeded.
            StatisticsReporter.reportEventWithParam(context, "kkdown_patch_result", "patch_result_key", String.valueOf(patchResult));
        } catch(Exception e) {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            String errorLocation = elements[0].getFileName()+":"+elements[0].getLineNumber();
            String errorString = e.toString();
            StatisticsReporter.reportErrorEvent(context, errorLocation, errorString, "kkdown_error", "error_key");
        }

        /*删除补丁包*/
        new File(dest).delete();

        // An exception in the patch step leaves result false.
        return result;
    }
}

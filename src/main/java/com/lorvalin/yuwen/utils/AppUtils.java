/*
 * Static helpers used across the app: screen and permission queries, guarded activity launches,
 * channel lookup, hashing and request encoding, date, money, size and Chinese-numeral formatting,
 * stream and file copying, storage checks, bitmap compression, textbook naming, file sharing and
 * hand-offs to companion apps. Most methods keep no state; the permission, storage-root and
 * channel-gate helpers read AppState.application, so it must be set first. Failures go through the
 * private reportError to ErrorReporter, and the caller gets a neutral value such as false, 0, -1,
 * an empty string or null instead of an exception. startSafely is the single launch path for
 * outside activities.
 */
package com.lorvalin.yuwen.utils;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.sync.FileUtils;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.PressDao;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.provider.DownloadDao;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import installer.ApkInstaller;

public class AppUtils {
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    private static final String DICT_PACKAGE = "com.kk.dict";
    private static final String DICT_MAIN_ACTIVITY = "com.kk.dict.activity.MainActivity";
    private static final String POEM_PACKAGE = "com.kk.poem";
    private static final String AVATAR_URL = "https://upload.example/api/avatar/get.do?uid=";
    private static final String SHARE_URL = "https://static.example/share/index.html";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * 30 MiB, that is 31,457,280 bytes; the space check falls back to it when the download record
     * has no positive size.
     */
    private static final long DEFAULT_RESOURCE_SIZE = 30 * 1024 * 1024;
    /**
     * Indexed by digit value, 0 to 9, in getChineseNumber.
     */
    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private static void reportError(Exception e) {
        // The exception's own top frame makes the report point at where it was thrown; an
        // exception with no frames falls back to a fresh Throwable, whose top frame is this line.
        StackTraceElement ste = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : new Throwable().getStackTrace()[0];
        ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    // Android Q 起应用目录无需存储权限即可写入
    public static boolean canWriteStorage() {
        return isAndroidQOrAbove();
    }

    private static boolean hasPermission(String permission) {
        // Checked against AppState.application, so it answers for the app as a whole and needs
        // that field set.
        return ContextCompat.checkSelfPermission(AppState.application, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    public static boolean hasMediaImagesPermission() {
        // From API 33, image reads are gated by READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermission(Manifest.permission.READ_MEDIA_IMAGES);
        }
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        startSafely(activity, intent);
    }

    private static boolean startSafely(Context context, Intent intent) {
        // A non-activity context has no task to start into, so NEW_TASK is added; without it
        // startActivity throws from such a context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            reportError(e);
            return false;
        }
    }

    public static void openMarketSelf(Activity activity) {
        openMarket(activity, activity.getPackageName());
    }

    private static void openMarket(Context context, String packageName) {
        // The market scheme goes to whichever store app handles it; with none installed,
        // startSafely reports and returns false.
        startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void openUrlInBrowser(Context context, String url) {
        startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void sleepMillis(int millis) {
        SystemClock.sleep(millis);
    }

    /** 渠道名取自 manifest 的 meta-data UMENG_CHANNEL，没有时为空串 */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and a numeric value comes
            // back through toString.
            if (info.metaData != null) {
                Object value = info.metaData.get(CHANNEL_META_KEY);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (Exception e) {
            reportError(e);
        }
        return "";
    }

    // 小米渠道不开放付费资料与同步
    public static boolean isFeatureOff() {
        // A case-insensitive substring match, so any channel name containing the word turns the
        // features off; with no application set, the features stay on.
        return AppState.application != null && getChannel(AppState.application).toLowerCase(Locale.US).contains("xiaomi");
    }

    public static boolean ensureInitialized(Context context) {
        // The context is not consulted; the result is just the inverse of isFeatureOff.
        return !isFeatureOff();
    }

    public static String md5Hex(byte[] data) {
        return FileUtils.md5Hex(data);
    }

    public static String md5Digest(byte[] data) {
        return md5Hex(data);
    }

    public static String getMD5(byte[] data) {
        return md5Hex(data);
    }

    /** 大端 4 字节 */
    public static byte[] intToBytes(int value) {
        // Example: 0x01020304 gives {1, 2, 3, 4}; the unsigned shifts and byte casts keep only the
        // low eight bits of each slice.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * 网关请求的 data 字段：{"url","method","params"} 的 JSON，经 CryptoUtils.encrypt 加密后做 Base64。
     */
    public static String encodeRequestParams(String url, String method, Map<String, String> params) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("method", method);
            JSONObject p = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values are sent as empty strings, so every key still appears in params.
                    p.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            json.put("params", p);
            byte[] encrypted = CryptoUtils.encrypt(json.toString().getBytes("UTF-8"));
            // A null from encryption reaches the caller as an empty string, the same as any
            // exception.
            return encrypted == null ? "" : Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            reportError(e);
            return "";
        }
    }

    /** GET 请求，正文放进 result.value，返回 HTTP 状态码，失败返回 -1 */
    public static int fetchUrlText(String url, ValueHolder<String> result) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ApiUrls.resolve(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            // HttpURLConnection throws from getInputStream for 4xx and 5xx codes, so the error
            // stream is read instead; it may be null, and then result.value is left untouched.
            InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (is != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                copyStream(is, bos);
                result.value = bos.toString("UTF-8");
            }
            // The status code is returned even for errors; only a thrown exception gives -1, and
            // then result.value keeps whatever it held before.
            return code;
        } catch (Exception e) {
            reportError(e);
            return -1;
        } finally {
            if (conn != null) {
                // disconnect runs on every path, the failing ones included, so the connection is
                // always released.
                conn.disconnect();
            }
        }
    }

    public static String buildImageUrl(String uid) {
        return AVATAR_URL + uid;
    }

    private static String format(String pattern, long time) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe; Locale.CHINA
        // keeps the output the same whatever the device locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String formatFileDate(long time) {
        return format("yyyyMMddHHmmss", time);
    }

    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(time);
        // Compares year and day-of-year in the device's default time zone, so the same date a year
        // earlier does not count as today.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /** 分转元：1990 -> "19.9"，2000 -> "20" */
    public static String formatPercent(int fee) {
        // movePointLeft(2) divides by 100 exactly. stripTrailingZeros turns 19.90 into 19.9 and
        // 20.00 into 2E+1, and toPlainString writes the latter as 20.
        return BigDecimal.valueOf(fee).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** "19.90" -> "19.9"，"20.0" -> "20" */
    public static String trimTrailingZeros(String number) {
        // A string without a decimal point passes through unchanged, so "100" keeps its zeros;
        // null is returned as null.
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        String s = number.replaceAll("0+$", "");
        // After "20.0" loses its zeros it is "20.", so the dangling point is removed too.
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    public static String formatFileSize(long size, int decimals) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB. Example: 1536 with
        // decimals 1 gives 1.5KB, and 500 gives 500.0B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%." + decimals + "f", value) + units[unit];
    }

    /** bytes 字节在 millis 毫秒内的速度 */
    public static String formatSpeed(long bytes, long millis) {
        // Bytes per second from milliseconds: 3,145,728 bytes in 2000 ms is 1,572,864 B/s, printed
        // as 1.5MB/s. Zero or negative millis gives 0.0B/s.
        long perSecond = millis > 0 ? bytes * 1000 / millis : 0;
        return formatFileSize(perSecond, 1) + "/s";
    }

    /** 1 -> "一、"，12 -> "十二、"，用作试卷大题序号 */
    public static String getChineseNumber(int number) {
        StringBuilder sb = new StringBuilder();
        // Negative numbers and anything from 100 up are written as Arabic digits, for example 100
        // gives "100、".
        if (number >= 100 || number < 0) {
            sb.append(number);
        } else if (number < 10) {
            sb.append(CHINESE_DIGITS[number]);
        } else {
            // The tens digit is written only from 20 up, so 12 gives 十二, 25 gives 二十五, and 20
            // gives 二十 with no trailing 零.
            if (number / 10 > 1) {
                sb.append(CHINESE_DIGITS[number / 10]);
            }
            sb.append("十");
            if (number % 10 != 0) {
                sb.append(CHINESE_DIGITS[number % 10]);
            }
        }
        return sb.append("、").toString();
    }

    public static int getCodePointCount(String text) {
        // Counts code points, so a character stored as a surrogate pair counts once; null counts
        // as 0.
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public static boolean containsLetter(String text) {
        // (?s) lets the dot match newlines, so a letter after a line break is still found; only
        // ASCII letters count.
        return text != null && text.matches("(?s).*[A-Za-z].*");
    }

    public static int firstCharCode(String text) {
        // Returns the whole code point rather than a char, so a surrogate pair yields one value;
        // null or empty gives 0.
        return TextUtils.isEmpty(text) ? 0 : text.codePointAt(0);
    }

    public static List<String> createEmptyList(Activity activity) {
        return new ArrayList<String>();
    }

    public static boolean copyFile(File source, File target) {
        return FileUtils.copyFile(source.getAbsolutePath(), target.getAbsolutePath());
    }

    /** 复制后关闭两个流；出错时上报并返回 false */
    public static boolean copyStream(InputStream in, OutputStream out) {
        // Both streams are closed in finally, even on success, so callers must not use them
        // afterwards.
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (java.io.IOException e) {
            reportError(e);
            return false;
        } finally {
            try {
                in.close();
                out.close();
            } catch (java.io.IOException e) {
                reportError(e);
            }
        }
    }

    public static boolean copyAsset(AssetManager assets, String assetName, String targetPath) {
        FileUtils.ensureParentDir(targetPath);
        try {
            // copyStream closes both the asset stream and the file stream, whatever the outcome.
            return copyStream(assets.open(assetName), new FileOutputStream(targetPath));
        } catch (Exception e) {
            reportError(e);
            return false;
        }
    }

    public static boolean copyDirectory(String sourceDir, String targetDir) {
        File source = new File(sourceDir);
        File[] files = source.listFiles();
        // listFiles gives null when the source is not a directory or cannot be read.
        if (files == null) {
            return false;
        }
        new File(targetDir).mkdirs();
        for (File f : files) {
            String target = targetDir + File.separator + f.getName();
            // Recurses into subdirectories and stops at the first failed entry, leaving whatever
            // was already copied in place.
            boolean ok = f.isDirectory() ? copyDirectory(f.getAbsolutePath(), target)
                    : FileUtils.copyFile(f.getAbsolutePath(), target);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static boolean deleteFile(String path) {
        // An empty or null path short-circuits to false; File.delete also gives false for a
        // non-empty directory.
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static void deleteRecursive(File file) {
        // Children are deleted first because File.delete cannot remove a directory that still has
        // entries; for a plain file listFiles is null, so only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static long getDirectorySize(File dir) {
        return FileUtils.getDirectorySize(dir.getAbsolutePath());
    }

    public static long getAvailableBytesAt(String path) {
        try {
            // StatFs throws for a path that does not exist; that is reported and treated as 0
            // bytes, which fails any space check.
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            reportError(e);
            return 0;
        }
    }

    public static long getTotalBytesAt(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            reportError(e);
            return 0;
        }
    }

    private static String getStorageRoot() {
        String root = SettingTable.getSdcardPath(AppState.application);
        // A storage path chosen in settings wins; when none is stored, the primary external
        // storage root is used.
        return TextUtils.isEmpty(root) ? Environment.getExternalStorageDirectory().getPath() : root;
    }

    public static long getExternalAvailableBytes() {
        return getAvailableBytesAt(getStorageRoot());
    }

    public static long getAvailableStorageBytes(Activity activity) {
        return getExternalAvailableBytes();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void createDataDirs() {
        String root = AppState.getRootPath();
        // mkdirs also creates any missing parents; the plain concatenation assumes getRootPath
        // ends with a separator.
        new File(root + "dict/").mkdirs();
        new File(root + "download/").mkdirs();
        new File(root + "image/").mkdirs();
    }

    /** 资源包里的 *.info 文件内容是一个十进制数（数据库校验值） */
    public static long readAssetAsLong(AssetManager assets, String name) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            copyStream(assets.open(name), bos);
            // Whitespace and line breaks around the number are trimmed; a non-numeric file is
            // reported and reads as 0.
            return Long.parseLong(bos.toString("UTF-8").trim());
        } catch (Exception e) {
            reportError(e);
            return 0;
        }
    }

    public static boolean hasEnoughSpaceFor(String resourceName, Context context) {
        long required = DEFAULT_RESOURCE_SIZE;
        DownloadDao.DownloadInfo info = DownloadDao.getResource(context, resourceName);
        // A missing record, or a size of zero or less, keeps the 30 MiB default.
        if (info != null && info.resourceSize > 0) {
            required = info.resourceSize;
        }
        // Free space must be strictly greater than the requirement, and unmounted storage fails
        // however much space it reports.
        return isExternalStorageMounted() && getExternalAvailableBytes() > required;
    }

    public static boolean checkDownloadSpace(Context context, String resourceName) {
        if (hasEnoughSpaceFor(resourceName, context)) {
            return true;
        }
        // Toast needs a thread with a looper, so this check belongs on the UI thread.
        Toast.makeText(context, R.string.move_target_storage_not_enough, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean checkVoiceSpace(Activity activity) {
        return checkDownloadSpace(activity, DownloadHelper.VOICE_RESOURCE);
    }

    public static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path; any other URI is looked up through the MediaStore
        // DATA column, which gives null when there is no such column or row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            reportError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** JPEG 压缩到不超过 maxKb（微信缩略图限 32KB） */
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb, boolean recycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Quality falls in steps of 10 from 100, no lower than 10; if 10 is still too large the
        // bytes are returned anyway. Example: maxKb 32 stops at the first quality whose output is
        // at most 32,768 bytes.
        while (bos.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // Recycling waits until after the last compress, since a recycled bitmap can no longer be
        // encoded.
        if (recycle) {
            bitmap.recycle();
        }
        return bos.toByteArray();
    }

    public static Bitmap scaleBitmapToMax(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        // A bitmap already within bounds is returned as the same instance; otherwise a new scaled
        // one is made, and the input is left for the caller to recycle.
        if (longest <= maxSize) {
            return bitmap;
        }
        // One scale for both sides keeps the aspect ratio: 2000x1000 with maxSize 500 gives scale
        // 0.25 and 500x250, and Math.max(1, ...) stops a thin side from rounding to 0.
        float scale = (float) maxSize / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    public static boolean saveBitmapPng(Bitmap bitmap, String path) {
        FileUtils.ensureParentDir(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // PNG is lossless, so the quality argument 100 has no effect; the stream is closed in
            // finally either way.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            reportError(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String getGradeName(Context context, int gradeId) {
        int[] grades = {R.string.grade1, R.string.grade2, R.string.grade3, R.string.grade4, R.string.grade5,
                R.string.grade6, R.string.grade7, R.string.grade8, R.string.grade9, R.string.grade10,
                R.string.grade11, R.string.grade12};
        // gradeId is 1-based, so 1 maps to grade1 and 12 to grade12; 0, negatives and 13 up give
        // an empty string.
        return gradeId >= 1 && gradeId <= grades.length ? context.getString(grades[gradeId - 1]) : "";
    }

    public static String getTermName(Context context, int term) {
        if (term == BookDao.TERM_FIRST) {
            return context.getString(R.string.term1);
        } else if (term == BookDao.TERM_SECOND) {
            return context.getString(R.string.term2);
        }
        // Any term other than the two BookDao constants gives an empty string, so the combined
        // names just leave out the term part.
        return "";
    }

    public static String getTermShortName(Context context, int term) {
        return getTermName(context, term);
    }

    public static String getGradeAndTermName(Context context, int gradeId, int term) {
        return getGradeName(context, gradeId) + getTermName(context, term);
    }

    public static String getBookNameWithTerm(Context context, int gradeId, int term) {
        return getGradeAndTermName(context, gradeId, term);
    }

    /** 出版社（课本版本）名称 */
    public static String getBookNameById(Context context, int pressId) {
        String name = BookDatabase.getInstance("").findUnitDetail(pressId, PressDao.FLAG_NAME).name;
        // A null name becomes an empty string, so getBookFullName never prints "null".
        return name == null ? "" : name;
    }

    /** 有别名用别名，否则为 版本+年级+学期 */
    public static String getBookFullName(Context context, BookDao.Book book) {
        if (book == null) {
            return "";
        }
        // A non-empty alias replaces the generated name entirely.
        if (!TextUtils.isEmpty(book.alias)) {
            return book.alias;
        }
        return getBookNameById(context, book.pressId) + getGradeAndTermName(context, book.gradeId, book.term);
    }

    public static String getBookTitle(Activity activity, BookDao.Book book) {
        return getBookFullName(activity, book);
    }

    /**
     * 课本库名后缀：已下载的单本课本库 dict/book&lt;id&gt;.db 用 id，否则为空串，即随包的 book.db。
     */
    public static String getDatabaseSuffix(Context context, int bookId, int pressId, int gradeId) {
        String suffix = String.valueOf(bookId);
        File file = new File(AppState.getRootPath() + "dict/" + BookDatabase.BOOK_PREFIX + suffix + ".db");
        // Example: bookId 37 whose downloaded file exists gives "37"; bookId 0, or a book whose
        // file is absent, gives the empty suffix.
        return bookId > 0 && file.exists() ? suffix : "";
    }

    public static String getBookDbSuffix(Context context, BookDao.Book book) {
        return book == null ? "" : getDatabaseSuffix(context, book.id, book.pressId, book.gradeId);
    }

    public static String getBookKey(Activity activity, BookDao.Book book) {
        return getBookDbSuffix(activity, book);
    }

    public static String getBookDbName(Activity activity, int bookId, int pressId, int gradeId) {
        return getDatabaseSuffix(activity, bookId, pressId, gradeId);
    }

    public static String getIdSuffix(Context context, int bookId) {
        return getDatabaseSuffix(context, bookId, 0, 0);
    }

    private static void shareFile(Activity activity, String path, String packageName) {
        // A missing path or file returns silently, with nothing reported.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        // The file goes out as a FileProvider content URI with a read grant, since the receiving
        // app cannot open a raw path into this app's storage.
        Uri uri = FileProvider.getUriForFile(activity, ShareHelper.FILE_PROVIDER_AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(path.endsWith(".pdf") ? "application/pdf" : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage limits the send to one app; if that app is not installed, startSafely reports
        // and returns false.
        intent.setPackage(packageName);
        startSafely(activity, intent);
    }

    public static void shareToQq(Activity activity, String path) {
        shareFile(activity, path, QQ_PACKAGE);
    }

    public static void shareToWechat(Activity activity, String path) {
        shareFile(activity, path, WECHAT_PACKAGE);
    }

    public static void shareFileToQQ(Activity activity, String path) {
        shareToQq(activity, path);
    }

    public static void shareFileToWeixin(Activity activity, String path) {
        shareToWechat(activity, path);
    }

    public static void showShareDialog(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + SHARE_URL);
        // The chooser makes the user pick a target each time instead of a remembered default.
        startSafely(activity, Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    /** 账号在别处登录或已过期：退出登录，通知各页面，并提示 */
    public static void showForcedLogoutDialog(Activity activity) {
        // Nothing happens for a null or finishing activity, since a dialog cannot be shown on it;
        // the session is then left as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The session is cleared before the broadcast, so receivers already see the logged-out
        // state.
        AccountSession.logout(activity);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("broadcast_forced_offline"));
        final CommonAlertDialog dialog = new CommonAlertDialog(activity);
        dialog.setTitleResId(R.string.login_expired);
        dialog.setOkTextResId(R.string.ok);
        dialog.setCancelVisible(false);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static boolean isDictInstalled(Context context) {
        return AppInstallChecker.isAppInstalled(context, DICT_PACKAGE);
    }

    public static boolean isDictVersionOk(Context context) {
        // Checks only that the reported version code is positive; no minimum version is compared.
        return AppInstallChecker.getVersionCode(context, DICT_PACKAGE) > 0;
    }

    public static void openDictDistribute(Context context, String word) {
        Intent intent = new Intent();
        // An explicit component in the dictionary app, with the word passed as
        // SearchManager.QUERY.
        intent.setClassName(DICT_PACKAGE, DICT_MAIN_ACTIVITY);
        intent.putExtra(SearchManager.QUERY, word);
        startSafely(context, intent);
    }

    public static void downloadDictSign(Context context) {
        openMarket(context, DICT_PACKAGE);
    }

    /** 已装词典就查词，否则询问是否下载 */
    public static void showKkDictDownloadDialog(final Context context, String word) {
        // An installed dictionary opens straight away with the word; otherwise the dialog offers
        // its store page.
        if (isDictInstalled(context)) {
            openDictDistribute(context, word);
            return;
        }
        final CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitleResId(R.string.mobiledata_download_kkdict_package);
        dialog.setOkTextResId(R.string.yes);
        dialog.setCancelTextResId(R.string.no);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                downloadDictSign(context);
            }
        });
        dialog.show();
    }

    public static boolean isPoemInstalled(Activity activity) {
        return AppInstallChecker.isAppInstalled(activity, POEM_PACKAGE);
    }

    public static void openPoemSplash(Activity activity) {
        // getLaunchIntentForPackage is null when the package is absent or has no launcher
        // activity, and then nothing happens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(POEM_PACKAGE);
        if (intent != null) {
            startSafely(activity, intent);
        }
    }

    public static void downloadKkPoemSign(Activity activity) {
        openMarket(activity, POEM_PACKAGE);
    }

    public static void installApk(Context context, String path) {
        ApkInstaller.install(context, new File(path));
    }

    /** 交给 ApkDownloader 的接收者用系统下载器下载 */
    public static void sendDownloadBroadcast(Activity activity, String url) {
        Intent intent = new Intent("com.lorvalin.yuwen.action_broadcast_download_file");
        // setPackage keeps the broadcast inside this app, so only its own receiver gets the URL.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("param_download_url", url);
        activity.sendBroadcast(intent);
    }
}

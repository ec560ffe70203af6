/*
 * Sends each log call to Android logcat and, for the verbose through error level methods, may also
 * append a formatted record to an hourly text file under the app's log directory. Each of those
 * level methods first calls the matching Log method, then returns early unless file logging is
 * enabled and its level is at or above logLevel. Otherwise it builds a bracketed, tab-separated
 * record, adds an indented stack trace when given a throwable, and hands it to appendToLogFile.
 * That method picks the current hour's file and moves it aside once it reaches 128 MB, and
 * writeFile appends the text as UTF-8. The enabled flag and logPath are set by the static
 * initializer and set again by setLogDirName.
 */
package com.lorvalin.yuwen.utils;

import android.os.Environment;
import android.util.Log;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static-only utility: the private constructor blocks instances, and all state lives in static
 * fields shared by every caller.
 */
public class FileLogger {

    /**
     * Monitor guarding the two SimpleDateFormat calls in appendToLogFile; the level methods hold
     * the class monitor while formatting their timestamps.
     */
    public static String LOCK = "DEBUG_LOCK";
    /**
     * Level values equal android.util.Log's priority constants, so the same numbers work with
     * println and in comparisons against logLevel.
     */
    public static final int LEVEL_ASSERT = 7;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_ERROR = 6;
    private static final String LOG_FILE_PREFIX = "/wccp_";
    private static final String LOG_FILE_SUFFIX = ".txt";
    public static final int LEVEL_INFO = 4;
    private static String logDirName = "/log";
    /**
     * Minimum level written to file; the default 2 lets every level through. For example, after
     * setLogLevel(5), debug and info go to logcat only, while warn and error also reach the file.
     */
    private static int logLevel = 2;
    /**
     * Built from the app root path plus logDirName; if storage is unmounted at class load it stays
     * null, but enabled is then false, so no file name is built from it.
     */
    private static String logPath = null;
    /**
     * Compared against the file size in whole megabytes, not bytes.
     */
    private static final int MAX_FILE_SIZE_MB = 128;
    /**
     * Every record and every stack-trace line ends with CRLF, whatever the platform.
     */
    private static final String NEWLINE = "\r\n";
    private static final int RESERVED_LIMIT_LARGE = 50;
    private static final int RESERVED_LIMIT_SMALL = 5;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_WARN = 5;
    /**
     * While false, the level methods still log to logcat but skip all file work.
     */
    private static boolean enabled = false;
    private static final String VERBOSE_TAG = "[verbose]\t";
    private static final String DEBUG_TAG = "[debug]\t";
    private static final String INFO_TAG = "[info]\t";
    private static final String WARN_TAG = "[warn]\t";
    private static final String ERROR_TAG = "[error]\t";
    private static final String ASSERT_TAG = "[assert]\t";
    private static final char OPEN_BRACKET = '[';
    private static final char CLOSE_BRACKET = ']';
    private static final char TAB = '\t';
    /**
     * SimpleDateFormat keeps mutable state, so the formats in use are called under a lock:
     * TIMESTAMP_FORMAT inside the synchronized level methods, HOUR_FORMAT and TIME_FORMAT under
     * LOCK.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Names one file per hour: a record at 14:05 goes to logPath + "/wccp_" + the date + "
     * 14.txt", with a space before the hour.
     */
    private static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH");
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd");
    /**
     * Suffix for a rotated file, so several rotations within one hour get distinct names unless
     * two happen in the same second.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HHmmss");

    /* 初始化日志路径和使能状态 */
    static {
        // File logging needs mounted external storage, a writable root path and a log subdirectory
        // that exists or can be created before enabled turns true.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            logPath = AppState.getRootPath() + logDirName;
            File log_dir = new File(AppState.getRootPath());
            if (log_dir.canWrite() && ensureDirectory(logPath)) {
                enabled = true;
            }
        } else {
            enabled = false;
        }
    }

    private FileLogger() {
    }

    /**
     * Returns true if the path already exists, otherwise the result of mkdirs, which also creates
     * missing parents; an exception is reported with this method's file and line and yields false.
     */
    private static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            try {
                return dir.mkdirs();
            } catch (Exception e) {
                // Element 0 of a fresh Throwable's trace is the current frame, which gives the
                // file:line of this catch for the report.
                StackTraceElement trace = new Throwable().getStackTrace()[0];
                String loc = trace.getFileName() + ":" + trace.getLineNumber();
                ErrorReporter.report(loc, e.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Returns Log.d's result in every case, so the caller gets the same value whether or not the
     * file write happens.
     */
    public static synchronized int debug(String tag, String msg) {
        int ret = Log.d(tag, msg);
        if (!enabled || LEVEL_DEBUG < logLevel) return ret;

        // One Date is reused for the record's timestamp and for choosing the hourly file, so the
        // two always agree.
        Date now = new Date();
        String time = TIMESTAMP_FORMAT.format(now);
        // Record layout: the level tag, then [time], [tag] and [msg], each bracketed and
        // tab-separated, e.g. [debug]\t[<time>]\t[net]\t[ok]\r\n.
        StringBuilder sb = new StringBuilder();
        sb.append(DEBUG_TAG);
        sb.append(OPEN_BRACKET).append(time).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    /**
     * Appends " v:" and the version to the message, so msg "start" with versionName "x" logs
     * "start v:x". The class monitor is reentrant, so the nested synchronized call does not block.
     */
    public static synchronized int debugWithVersion(String versionName, String tag, String msg) {
        msg = msg + " v:" + versionName;
        return debug(tag, msg);
    }

    /**
     * Same record as debug(tag, msg) with the stack trace below it; a null t adds nothing, since
     * formatStackTrace then returns an empty string.
     */
    public static synchronized int debug(String tag, String msg, Throwable t) {
        int ret = Log.d(tag, msg, t);
        if (!enabled || LEVEL_DEBUG < logLevel) return ret;

        StringBuilder sb = new StringBuilder();
        sb.append(DEBUG_TAG);
        Date now = new Date();
        sb.append(OPEN_BRACKET).append(TIMESTAMP_FORMAT.format(now)).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        int indent = sb.length();
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        sb.append(formatStackTrace(indent, t));
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    public static synchronized int error(String tag, String msg) {
        int ret = Log.e(tag, msg);
        // Error level 6 passes this check for any logLevel of 6 or below.
        if (!enabled || LEVEL_ERROR < logLevel) return ret;

        Date now = new Date();
        String time = TIMESTAMP_FORMAT.format(now);
        StringBuilder sb = new StringBuilder();
        sb.append(ERROR_TAG);
        sb.append(OPEN_BRACKET).append(time).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    public static synchronized int error(String tag, String msg, Throwable t) {
        int ret = Log.e(tag, msg, t);
        if (!enabled || LEVEL_ERROR < logLevel) return ret;

        StringBuilder sb = new StringBuilder();
        sb.append(ERROR_TAG);
        Date now = new Date();
        sb.append(OPEN_BRACKET).append(TIMESTAMP_FORMAT.format(now)).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        int indent = sb.length();
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        sb.append(formatStackTrace(indent, t));
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    public static String getLogDirName() {
        return logDirName;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Renders t's printed trace as CRLF-terminated lines. The first line gets three tabs; each
     * later line gets three tabs plus two spaces, after its own tabs become two spaces. For
     * example, "\tat a.B.c(B.java:5)" becomes three tabs, four spaces, then "at a.B.c(B.java:5)".
     */
    public static String formatStackTrace(int indent, Throwable t) {
        String stack = "";
        if (t == null) return stack;

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        String raw = sw.toString();

        // split drops trailing empty strings, so the final newline from printStackTrace adds no
        // blank line.
        String[] lines = raw.split("\n");
        // the indent is always three tabs, regardless of the passed value
        String indentStr = "";
        for (int i = 0; i < 3; ++i) {
            indentStr += "\t";
        }
        String tabStr = "";
        for (int j = 0; j < 2; ++j) {
            tabStr += " ";
        }
        for (int k = 0; k < lines.length; ++k) {
            String line = lines[k];
            if (k == 0) {
                stack += indentStr + line + NEWLINE;
            } else {
                line = line.replace("\t", tabStr);
                stack += indentStr + tabStr + line + NEWLINE;
            }
        }
        return stack;
    }

    public static synchronized int info(String tag, String msg) {
        int ret = Log.i(tag, msg);
        // Info is written only when logLevel is 4 or lower.
        if (!enabled || LEVEL_INFO < logLevel) return ret;

        Date now = new Date();
        String time = TIMESTAMP_FORMAT.format(now);
        StringBuilder sb = new StringBuilder();
        sb.append(INFO_TAG);
        sb.append(OPEN_BRACKET).append(time).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    public static synchronized int info(String tag, String msg, Throwable t) {
        int ret = Log.i(tag, msg, t);
        if (!enabled || LEVEL_INFO < logLevel) return ret;

        StringBuilder sb = new StringBuilder();
        sb.append(INFO_TAG);
        Date now = new Date();
        sb.append(OPEN_BRACKET).append(TIMESTAMP_FORMAT.format(now)).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        int indent = sb.length();
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        sb.append(formatStackTrace(indent, t));
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    /**
     * Goes straight to logcat; nothing reaches the file, whatever the priority.
     */
    public static int println(int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }

    /**
     * Called only from the synchronized level methods, so the class monitor is held throughout.
     * The size check and rename run before the write, so a full file is moved aside and this
     * record starts a fresh file with the same name.
     */
    private static void appendToLogFile(Date now, String content) {
        String hourStr;
        synchronized (LOCK) {
            hourStr = HOUR_FORMAT.format(now);
        }
        String currentName = logPath + LOG_FILE_PREFIX + hourStr + LOG_FILE_SUFFIX;
        File logFile = new File(currentName);
        // Integer division floors the size: 134,217,727 bytes is 127 MB and does not rotate, while
        // 134,217,728 bytes is 128 MB and does. A missing file has length 0.
        long sizeMb = logFile.length() / 1024 / 1024;
        if (sizeMb >= MAX_FILE_SIZE_MB) {
            String timeStr;
            synchronized (LOCK) {
                timeStr = TIME_FORMAT.format(now);
            }
            // Adds _HHmmss to the name, so a rotation at 14:05:09 of the 14 o'clock file gives a
            // name ending " 14_140509.txt".
            String archiveName = logPath + LOG_FILE_PREFIX + hourStr + "_" + timeStr + LOG_FILE_SUFFIX;
            File currentFile = new File(currentName);
            File archiveFile = new File(archiveName);
            currentFile.renameTo(archiveFile);
        }
        // Same name as before any rotation; append mode creates the file again if it was just
        // renamed away.
        String target = logPath + LOG_FILE_PREFIX + hourStr + LOG_FILE_SUFFIX;
        writeFile(target, content);
    }

    /**
     * Opens the path for appending and writes the content as UTF-8; returns true on success and
     * false after reporting any failure.
     */
    private static boolean writeFile(String path, String content) {
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        try {
            fos = new FileOutputStream(path, true);
            writer = new OutputStreamWriter(fos, "UTF8");
            writer.write(content);
            return true;
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            String loc = trace.getFileName() + ":" + trace.getLineNumber();
            ErrorReporter.report(loc, e.toString());
            return false;
        } finally {
            try {
                // Closing the writer first flushes its buffered bytes into fos. A close failure
                // returns false from finally, which overrides the true already returned by the try
                // block.
                if (writer != null) writer.close();
                if (fos != null) fos.close();
            } catch (IOException io_e) {
                StackTraceElement trace = new Throwable().getStackTrace()[0];
                String loc = trace.getFileName() + ":" + trace.getLineNumber();
                ErrorReporter.report(loc, io_e.toString());
                return false;
            }
        }
    }

    /**
     * Repeats the static initializer's checks under the new name. enabled becomes true on success
     * but false only when storage is unmounted, so a mounted but unwritable root leaves enabled as
     * it was.
     */
    public static void setLogDirName(String dirName) {
        // Appended to the root path as is, so it needs its own leading separator, like the default
        // "/log".
        logDirName = dirName;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            logPath = AppState.getRootPath() + logDirName;
            File log_dir = new File(AppState.getRootPath());
            if (log_dir.canWrite() && ensureDirectory(logPath)) {
                enabled = true;
            }
        } else {
            enabled = false;
        }
    }

    /**
     * Takes effect on the next call and is not range-checked: any value above 6 stops all file
     * writes, and any value of 2 or less lets all of them through.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized int verbose(String tag, String msg) {
        int ret = Log.v(tag, msg);
        // Verbose is the lowest file level, so it is written only when logLevel is 2 or lower.
        if (!enabled || LEVEL_VERBOSE < logLevel) return ret;

        Date now = new Date();
        String time = TIMESTAMP_FORMAT.format(now);
        StringBuilder sb = new StringBuilder();
        sb.append(VERBOSE_TAG);
        sb.append(OPEN_BRACKET).append(time).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    public static synchronized int verbose(String tag, String msg, Throwable t) {
        int ret = Log.v(tag, msg, t);
        if (!enabled || LEVEL_VERBOSE < logLevel) return ret;

        StringBuilder sb = new StringBuilder();
        sb.append(VERBOSE_TAG);
        Date now = new Date();
        sb.append(OPEN_BRACKET).append(TIMESTAMP_FORMAT.format(now)).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        int indent = sb.length();
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        sb.append(formatStackTrace(indent, t));
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    public static synchronized int warn(String tag, String msg) {
        int ret = Log.w(tag, msg);
        if (!enabled || LEVEL_WARN < logLevel) return ret;

        Date now = new Date();
        String time = TIMESTAMP_FORMAT.format(now);
        StringBuilder sb = new StringBuilder();
        sb.append(WARN_TAG);
        sb.append(OPEN_BRACKET).append(time).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    public static synchronized int warn(String tag, String msg, Throwable t) {
        int ret = Log.w(tag, msg, t);
        if (!enabled || LEVEL_WARN < logLevel) return ret;

        StringBuilder sb = new StringBuilder();
        sb.append(WARN_TAG);
        Date now = new Date();
        sb.append(OPEN_BRACKET).append(TIMESTAMP_FORMAT.format(now)).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        int indent = sb.length();
        sb.append(OPEN_BRACKET).append(msg).append(CLOSE_BRACKET).append(NEWLINE);
        sb.append(formatStackTrace(indent, t));
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    /**
     * Uses t.getMessage() as the message, which appears as [null] when the throwable has none; t
     * must be non-null whenever the file branch runs.
     */
    public static synchronized int warn(String tag, Throwable t) {
        int ret = Log.w(tag, t);
        if (!enabled || LEVEL_WARN < logLevel) return ret;

        StringBuilder sb = new StringBuilder();
        sb.append(WARN_TAG);
        Date now = new Date();
        sb.append(OPEN_BRACKET).append(TIMESTAMP_FORMAT.format(now)).append(CLOSE_BRACKET).append(TAB);
        sb.append(OPEN_BRACKET).append(tag).append(CLOSE_BRACKET).append(TAB);
        int indent = sb.length();
        sb.append(OPEN_BRACKET).append(t.getMessage()).append(CLOSE_BRACKET).append(NEWLINE);
        sb.append(formatStackTrace(indent, t));
        String content = sb.toString();

        appendToLogFile(now, content);
        return ret;
    }

    /**
     * The wtf overloads go to logcat only and never to the file, whatever logLevel is.
     */
    public static int wtf(String tag, String msg) {
        return wtf(tag, msg, (Throwable)null);
    }

    public static int wtf(String tag, String msg, Throwable t) {
        return Log.wtf(tag, msg, t);
    }

    /**
     * Reads t's message before delegating, so t must not be null.
     */
    public static int wtf(String tag, Throwable t) {
        return wtf(tag, t.getMessage(), t);
    }
}

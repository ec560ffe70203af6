/*
 * Reports SQLite database corruption without blocking the caller. onCorruption starts a new thread
 * that checksums the database file with CRC32 and sends its path, the checksum and the device
 * model to ErrorReporter. The checksum is -1 when the file no longer exists and 0 when reading it
 * fails.
 */
package com.lorvalin.yuwen.db;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.CRC32;

public class CorruptionHandler implements DatabaseErrorHandler {

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {

        String path = dbObj.getPath();
        // A fresh thread is started for each corruption event, and the path string is the only
        // state it takes.
        new CorruptionReportThread(path).start();
    }

    /**
     * 数据库损坏上报线程
     */
    private class CorruptionReportThread extends Thread {
        private String dbPath;

        public CorruptionReportThread(String path) {
            this.dbPath = path;
        }

        /**
         * 数据库文件CRC校验
         *
         * @param filePath 数据库文件路径
         */
        public long computeFileCrc(String filePath) {
            // Reads in 32 KB chunks; the last read may fill only part of the buffer, hence update
            // with bytesRead.
            int BUFFER_SIZE = 32768;
            CRC32 crc32 = new CRC32();

            try {
                byte[] bytes = new byte[BUFFER_SIZE];
                FileInputStream fileStream = new FileInputStream(filePath);
                int bytesRead;
                while ((bytesRead = fileStream.read(bytes, 0, bytes.length)) != -1) {
                    crc32.update(bytes, 0, bytesRead);
                }
                fileStream.close();
            } catch (Exception e) {
                // Frame 0 of a new Throwable is this method itself, so the logged location points
                // here, not at the caller.
                StackTraceElement element = new Throwable().getStackTrace()[0];
                ErrorReporter.logException((element.getFileName() + ":"
                        + element.getLineNumber()), e.toString());
                return 0;
            }
            return crc32.getValue();
        }

        /**
         * 出现数据库错误，上报数据库文件路径、CRC和机型
         */
        @Override
        public void run() {
            // This thread was built without a Runnable, so Thread.run does nothing here.
            super.run();

            long crc = -1;
            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                crc = computeFileCrc(dbPath);
            }

            // For example, path /a/b.db with CRC 42 yields "/a/b.db(CRC32: 42)(" followed by
            // Build.MODEL and ")".
            String dbInfo = dbPath + "(CRC32: " + crc + ")(" + Build.MODEL + ")";

            ErrorReporter.sendReport(AppState.application, "database_corruption3",
                    "database_corruption_key", dbInfo);
        }
    }
}

/*
 * Hands an APK file to the system installer screen; it does nothing if the file is missing, and it
 * reports a failed start instead of throwing.
 */
package installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.io.File;

public class ApkInstaller {
    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile rejects
     * the file.
     */
    public static final String AUTHORITY = "com.lorvalin.yuwen.fileprovider";

    /** 打开系统安装界面；Android 7.0 起文件经 FileProvider 授权读取 */
    public static void install(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Frame zero of a fresh Throwable is this method, so the report key is this file and
            // this source line.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        }
    }
}

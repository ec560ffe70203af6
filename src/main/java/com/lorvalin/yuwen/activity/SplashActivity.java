/*
 * Runs the launch screen. It gates startup on the privacy-consent choice, shows either a one-time
 * guide view or the regular splash view with an optional ad, and checks or re-copies the bundled
 * book, ciku and zidian database files. onCreate, or a button in the consent dialog, posts
 * MSG_JUMP to SplashHandler; startSplashFlow then picks the view and either starts UpdateThread or
 * posts the ready messages itself. UpdateThread runs off the main thread and reaches the UI only
 * by sending message codes to the same handler. The final call to SplashView.markSplashReady is
 * gated by the ready, paused, skipPending, skipRequested and hasWindowFocus flags, which lifecycle
 * callbacks, ad callbacks and tryGoMain share on the main thread.
 */
package com.lorvalin.yuwen.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.util.AdSdkInitializer;
import com.lorvalin.ads.view.SplashAdPresenter;
import com.lorvalin.ads.view.SplashEventListener;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.service.WorkJobService;
import com.lorvalin.yuwen.user.sync.SyncHelper;
import com.lorvalin.yuwen.utils.AppListConfig;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ChannelCodes;
import com.lorvalin.yuwen.utils.ChecksumUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.ciku.DictionaryManager;
import com.lorvalin.yuwen.db.zidian.DictionaryDatabase;
import com.lorvalin.yuwen.view.SplashGuildView;
import com.lorvalin.yuwen.view.SplashView;
import com.lorvalin.yuwen.view.UserPrivacyGuideDialog2;
import vip.AlarmScheduler;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends FragmentActivity implements SplashEventListener {
    /**
     * Values that UpdateThread stores in AppState.currentIndex: STATE_PARTIAL when the ciku and
     * zidian checks both pass, STATE_FULL when either fails.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_PARTIAL = 1;
    public static final int STATE_FULL = 2;
    /**
     * Set by the three storage-failure messages. MSG_BOOK_READY clears it, but only when the guide
     * view is in use. MSG_ALL_READY reads it to decide between the success and failure display.
     */
    private boolean updateFailed;

    /**
     * Created in onCreate on the main thread, so its messages are handled there even when
     * UpdateThread sends them from its own thread.
     */
    private SplashHandler handler;
    /**
     * True between onPause and onResume; onDismiss reads it to defer the jump until the activity
     * is in front again.
     */
    private boolean paused;
    /**
     * true之后再回到前台需要手动跳
     */
    private boolean skipPending;
    /**
     * 不需要等待跳转的标志
     */
    private boolean showingAd;
    private static final String BOOK_DB_NAME = "book.db";
    private static final String BOOK_INFO_NAME = "book.info";
    public static final String CIKU_DB_NAME = "ciku_yuwen.db";
    private static final String CIKU_INFO_NAME = "ciku_yuwen.info";
    public static final String ZIDIAN_DB_NAME = "zidian_yuwen.db";
    private static final String ZIDIAN_INFO_NAME = "zidian_yuwen.info";
    /**
     * Delay in milliseconds before MSG_JUMP is handled, used both in onCreate and after either
     * consent-dialog button.
     */
    private static final long DELAY_MS = 300;
    /**
     * Message codes for SplashHandler. Codes 1 to 4 report failures, 5 and 6 report that data is
     * ready, and 7 starts startSplashFlow.
     */
    private static final int MSG_SDCARD_UNAVAILABLE = 1;
    private static final int MSG_SDCARD_FULL = 2;
    private static final int MSG_SDCARD_REBOOT = 3;
    private static final int MSG_UPDATE_FAILED = 4;
    private static final int MSG_BOOK_READY = 5;
    private static final int MSG_ALL_READY = 6;
    private static final int MSG_JUMP = 7;
    private static final String PREFS_NAME = "share";
    private static final String KEY_IS_FIRST = "isFirst";
    private static final String KEY_IS_TABLE_CLEAR = "isTableClear";
    private ViewGroup contentContainer;
    private TextView skipView;
    private SplashGuildView guildView;
    private SplashView splashView;
    private ViewGroup splashContainer;
    private LinearLayout splashLineContainer;
    private View lineLogoView;
    /**
     * Set only by onAdClicked; it stops onDismiss from calling tryGoMain and makes regaining
     * window focus call it instead.
     */
    private boolean skipRequested = false;
    /**
     * Two-step gate read by tryGoMain: a call made while this is false only sets it to true, and
     * the next call does the work. onResume sets it, onPause clears it, and ad callbacks set it
     * directly.
     */
    private boolean ready = false;
    private boolean hasWindowFocus = false;
    private static final int REQUEST_CODE = 100;

    /**
     * 挖孔屏全屏适配
     */
    @TargetApi(Build.VERSION_CODES.P)
    private void applyNotchFullscreen() {
        // getRootWindowInsets yields null until the decor view is attached, which is why this runs
        // from onAttachedToWindow and not from onCreate.
        if (hasDisplayCutout()) {
            setFullScreenFlags(getWindow());
        }
    }

    /**
     * Android 8.0由于透明主题造成无法固定方向引起的crash
     */
    private boolean clearFixedOrientation() {
        try {
            // Reads Activity's private activity-info field by reflection and sets its
            // screenOrientation to -1, so no fixed orientation is requested. Any reflection
            // failure is printed and reported as false instead of being thrown.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 显示开屏广告
    private void showSplashAd() {
        // The ad SDKs are set up first because the presenter built below depends on them.
        initAdSdks();
        AdPosConfig config = new AdPosConfig();
        config.reporter = ErrorReporter.getAdReporter(this);
        // Gives the ad load 5000 ms; onShown later shows a 5-second countdown to match.
        config.timeout = 5000;

        AdPosConfig.KkcPosAd kkAd = new AdPosConfig.KkcPosAd();
        kkAd.appName = "yuwen";
        kkAd.appKey = "YOUR_KKC_APP_KEY";
        kkAd.version = AppState.token;
        kkAd.channel = AppUtils.getChannel(this);
        config.kkcPosAd = kkAd;

        // 腾讯广告配置。
        AdPosConfig.TxPosAd txAd = new AdPosConfig.TxPosAd();
        txAd.posId = "YOUR_TX_SPLASH_POS_ID";
        config.txPosAd = txAd;
        // 头条广告配置
        AdPosConfig.TTPosAd ttAd = new AdPosConfig.TTPosAd();
        ttAd.posId = "YOUR_TT_SPLASH_POS_ID";
        config.ttPosAd = ttAd;

        // The presenter gets MainActivity as its target class, the container and skip view to draw
        // into, and this activity as the listener, so onShown, onCountdown, onDismiss, onError,
        // onLoadFail and onAdClicked below receive its events.
        new SplashAdPresenter(this, MainActivity.class, splashContainer, skipView, config, this);
    }

    private void initCrashReport() {
        // Any exception during crash-reporter setup is swallowed so that a failure there cannot
        // stop the launch.
        try {
            String channel = AppUtils.getChannel(this);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(AppState.application);
            strategy.setDeviceID(new DeviceIdUtils().getUuid(AppState.application));
            strategy.setAppChannel(channel);
            strategy.setAppVersion(AppState.token);
            strategy.setAppPackageName("com.lorvalin.yuwen");
            // Debug mode for the crash reporter follows DebugAssert.isDebuggable.
            CrashReport.initCrashReport(AppState.application, "YOUR_BUGLY_APP_ID", DebugAssert.isDebuggable(), strategy);
        } catch (Exception ignore) {
        }
    }

    private void initAdSdks() {
        // Called from showSplashAd and again from the consent dialog's agree button, so each call
        // repeats the whole setup below.
        AdSdkInitializer.init(AppState.application);

        // 初始化广点通sdk。
        Map<String, Boolean> optimizeInfo = new HashMap<>();
        // Each entry mapped to false turns that setting off in the ad SDK's global settings before
        // the SDK is started.
        optimizeInfo.put("hieib", false);
        GlobalSetting.setConvOptimizeInfo(optimizeInfo);
        Map<String, Boolean> readPrivacyInfo = new HashMap<>();
        readPrivacyInfo.put("mac_address", false);
        readPrivacyInfo.put("android_id", false);
        readPrivacyInfo.put("cell_id", false);
        GlobalSetting.setAgreeReadPrivacyInfo(readPrivacyInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(false);

        // initWithoutStart registers the app id without starting the SDK; start then runs with
        // callbacks that ignore both success and failure.
        GDTAdSdk.initWithoutStart(AppState.application, "YOUR_GDT_APP_ID");

        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() { }

            @Override
            public void onStartFailed(Exception e) { }
        });
        // The channel string from AppUtils is mapped to the SDK's channel code through
        // ChannelCodes.
        GlobalSetting.setChannel(ChannelCodes.getChannelCode(AppUtils.getChannel(this)));
    }

    private void startWorkJob() {
        try {
            // A SecurityException from job scheduling is ignored, so launching goes on without the
            // background job.
            WorkJobService.JobSchedulerHelper.scheduleJob(AppState.application);
        } catch (SecurityException e) {
        }
    }

    private void initLogger() {
        // Logging is on only when not in AppState.isLoggedIn and either the build is debuggable or
        // the token contains "SNAPSHOT". For example, a release build whose token contains
        // "SNAPSHOT" logs, unless isLoggedIn is true.
        final boolean isLoggable = (DebugAssert.isDebuggable() || !TextUtils.isEmpty(AppState.token) && AppState.token.contains("SNAPSHOT")) && !AppState.isLoggedIn;
        final LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(isLoggable ? Integer.MIN_VALUE : Integer.MAX_VALUE)
                .tag("kkyuwen")
                .build();
        final com.elvishew.xlog.printer.AndroidPrinter printer = new com.elvishew.xlog.printer.AndroidPrinter();
        // XLog is set up only after privacy consent is stored, so the agree button must record
        // consent before it calls this method.
        if (GuidePreferences.getPrivacyGuide(this)) {
            XLog.init(config, printer);
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private boolean hasDisplayCutout() {
        boolean ret = false;
        try {
            View decorView = getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            // A device counts as having a cutout only when insets are present and report a
            // DisplayCutout; any exception leaves the result false.
            ret = windowInsets != null && windowInsets.getDisplayCutout() != null;
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * 判断是否是第一次启动应用
     *
     * @return 如果是第一次启动则返回true, 否则返回false
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key counts as a first launch, so a fresh install returns true until
        // setFirstLaunch(false) stores the flag.
        boolean isFirst = settings.getBoolean(KEY_IS_FIRST, true);
        return isFirst;
    }

    /**
     * 是否透明主题或悬浮主题
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Fetches the platform's internal Window styleable array by reflection and passes the
            // themed attributes to ActivityInfo's hidden isTranslucentOrFloating check. Any
            // failure is printed and treated as not translucent.
            @SuppressLint("PrivateApi") int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (Boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 满足跳转主页条件则进行跳转
     */
    private void tryGoMain() {
        // Example: ALL_READY arrives before onResume has run, so ready is false and this call only
        // sets it. After onResume has set ready to true, a later call hides the skip view and
        // marks the splash view ready.
        if (ready) {
            // Cleared here so that regaining window focus does not run the jump a second time.
            skipPending = false;
            skipView.setVisibility(View.GONE);
            SplashView view = splashView;
            // The guide view, used on first launch, never sets splashView, so in that case this
            // step only hides the skip view.
            if (view != null) {
                view.markSplashReady();
            }
        } else {
            ready = true;
        }
    }

    /**
     * 设置是否第一次启动应用
     */
    private void setFirstLaunch(boolean isFirst) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_IS_FIRST, isFirst);
        // apply writes asynchronously; the in-memory value already reads false, so a repeated
        // isFirstLaunch check in the same process sees the change.
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static void setFullScreenFlags(Window window) {
        View decorView = window.getDecorView();
        // Stable, full-screen layout flags let content draw under the status bar, which the
        // following lines make transparent.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Asks the window to extend into the cutout on the short edges; the changed attributes
        // only take effect once they are set back on the window.
        DisplayCutoutUtil.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        window.setAttributes(attributes);
    }

    private void showPrivacyDialog() {
        final UserPrivacyGuideDialog2 dialog = new UserPrivacyGuideDialog2();
        dialog.setAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is stored first, because initLogger and onPause/onResume check it.
                GuidePreferences.setPrivacyGuide(SplashActivity.this, true);
                // MSG_JUMP is posted with a delay on the main-thread handler, so startSplashFlow
                // runs after the rest of this click handler has finished.
                handler.sendEmptyMessageDelayed(MSG_JUMP, DELAY_MS);
                if (AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()) {
                    // Data directories are created only on Android Q and later or when storage
                    // permission is granted, the same condition the database update uses.
                    AppUtils.createDataDirs();
                }
                initLogger();
                UMConfigure.submitPolicyGrantResult(SplashActivity.this, true);
                ErrorReporter.init(AppState.application);
                AppListConfig.loadAppList(AppState.application);

                // Starts the SDKs and services that onCreate does not start when consent was
                // already given earlier.
                SyncHelper.getInstance(AppState.application).connect(false, true);
                startWorkJob();
                initCrashReport();

                initAdSdks();
            }
        });
        dialog.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuidePreferences.setPrivacyGuide(SplashActivity.this, false);
                // Refusing switches the app into base mode and sets AppState.isLoggedIn, which in
                // turn turns off the splash ad in startSplashFlow and logging in initLogger.
                GuidePreferences.setBaseMode(SplashActivity.this, true);
                UMConfigure.submitPolicyGrantResult(SplashActivity.this, false);
                AppState.isLoggedIn = true;
                handler.sendEmptyMessageDelayed(MSG_JUMP, DELAY_MS);
                // In base mode, directories are created only on Android Q and later; unlike the
                // agree path, storage permission alone is not enough.
                if (AppUtils.isAndroidQOrAbove()) {
                    AppUtils.createDataDirs();
                }
                AppListConfig.loadAppList(AppState.application);
                // Only the refuse path dismisses the dialog here.
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "privacy_dialog");
    }

    private void startSplashFlow() {
        // The flag is cleared before the guide view is added, so the guide appears on exactly one
        // launch, even if that launch fails later.
        if (isFirstLaunch(this)) {
            setFirstLaunch(false);
            guildView = new SplashGuildView(this);
            contentContainer.addView(guildView);
        } else {
            splashView = new SplashView(this);
            contentContainer.addView(splashView);
            // The ad runs only when AlarmScheduler reports VIP state 0 and AppState.isLoggedIn is
            // false.
            showingAd = AlarmScheduler.getVipState(SplashActivity.this) == 0;
            if (AppState.isLoggedIn) {
                showingAd = false;
            }
            if (showingAd) {
                showSplashAd();
            }
        }

        // With consent given, storage must be usable before UpdateThread starts. If no permission
        // is granted before Android Q, the ready messages are sent right away without checking the
        // databases.
        if (GuidePreferences.getPrivacyGuide(this)) {
            if (AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()) {
                if (!AppUtils.isExternalStorageMounted()) {
                    handler.sendEmptyMessage(MSG_SDCARD_UNAVAILABLE);
                    ErrorReporter.onEventValue(this, "splash_update_database", "splash_key_result", "splash_value_without_sdcard");
                } else if (AppUtils.getAvailableStorageBytes(this) < 0x400 * 0x400 * 0x40) {
                    handler.sendEmptyMessage(MSG_SDCARD_FULL);
                    ErrorReporter.onEventValue(this, "splash_update_database", "splash_key_result", "splash_value_sdcard_full");
                } else {
                    // 校验并更新本地数据库。
                    new UpdateThread().start();
                }
            } else {
                handler.sendEmptyMessage(MSG_BOOK_READY);
                handler.sendEmptyMessage(MSG_ALL_READY);
            }
        } else if (GuidePreferences.getBaseMode(this)) {
            if (AppUtils.isAndroidQOrAbove()) {
                new UpdateThread().start();
            } else {
                handler.sendEmptyMessage(MSG_BOOK_READY);
                handler.sendEmptyMessage(MSG_ALL_READY);
            }
        } else {
            handler.sendEmptyMessage(MSG_BOOK_READY);
            handler.sendEmptyMessage(MSG_ALL_READY);
        }
    }

    /**
     * Runs on its own thread, checks the three database files in the order book, ciku, zidian, and
     * reports each result to the handler as a message code.
     */
    private class UpdateThread extends Thread {
        /**
         * 复制资源文件到目标路径，如果文件已存在也会覆盖。
         */
        private boolean copyAsset(String sourceFilename, String targetPath) {
            // The old file is removed first; if it cannot be deleted, even after renameAndDelete,
            // nothing is copied and the method returns false.
            final File db = new File(targetPath);
            if (!deleteFileIfNeeded(db)) {
                return false;
            }
            try {
                final BufferedInputStream bis = new BufferedInputStream(getAssets()
                        .open(sourceFilename), 0x400 * 0x100);
                final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(db),
                        0x400 * 0x40);
                int length;
                final byte[] buffer = new byte[0x400 * 0x40];
                while ((length = bis.read(buffer)) > 0) {
                    bos.write(buffer, 0, length);
                }
                bis.close();
                bos.close();
            } catch (IOException e) {
                // Frame 0 of a new Throwable is this method itself, so the report carries the
                // source file name and line where the failure was caught.
                final StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
                final String codeOrigin = stackTraceElement.getFileName() + ":" + stackTraceElement
                        .getLineNumber();
                ErrorReporter.reportError(codeOrigin, e.toString());
                return false;
            }
            return true;
        }

        /**
         * 复制资源文件，如果操作失败则再尝试一次。
         */
        private boolean copyAssetWithRetry(String sourceFilename, String targetPath) {
            // Tries a second time only when the first copy fails. An analytics event records
            // whether the retry succeeded; a first-try success records nothing.
            if (!copyAsset(sourceFilename, targetPath)) {
                if (!copyAsset(sourceFilename, targetPath)) {
                    ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database_update",
                            "splash_key_result", "splash_value_update_repeat_failed");
                    return false;
                } else {
                    ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database_update",
                            "splash_key_result", "splash_value_update_repeat_succ");
                }
            }
            return true;
        }

        private void deleteOldDatabases() {
            // Delete databases for developer
            if (DebugAssert.isDebuggable()) {
                DictionaryDatabase zidianDatabase = DictionaryDatabase.getInstance();
                final String zidianPath = zidianDatabase.getDbPath() + zidianDatabase.getDbName();
                File zidianFile = new File(zidianPath);
                if (zidianFile.exists()) {
                    zidianFile.delete();
                }

                // The empty string passed to getInstance is also used by checkBookDb, so both
                // reach the same book database path.
                final BookDatabase bookDatabase = BookDatabase.getInstance("");
                final String bookDbPath = bookDatabase.getDictDir() + bookDatabase.getDbFileName();
                File bookDbFile = new File(bookDbPath);
                if (bookDbFile.exists()) {
                    bookDbFile.delete();
                }

                DictionaryManager cikuDb = DictionaryManager.getInstance();
                final String cikuDbPath = cikuDb.getDictPath() + cikuDb.getLabel();
                File cikuDbFile = new File(cikuDbPath);
                if (cikuDbFile.exists()) {
                    cikuDbFile.delete();
                }
            }
        }

        private boolean deleteFileIfNeeded(File file) {
            if (file.exists()) {
                if (!file.delete()) {
                    // If a plain delete fails, a rename to a new name followed by delete is tried
                    // before giving up.
                    if (!renameAndDelete(file)) {
                        ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database_delete",
                                "splash_key_result", "splash_value_update_delete_failed");
                        return false;
                    }
                }
            }
            return true;
        }

        private boolean checkBookDb() {
            BookDatabase bookDatabase = BookDatabase.getInstance("");
            final String path = bookDatabase.getDictDir() + bookDatabase.getDbFileName();
            boolean result;
            // The expected value is read as a long from the .info asset that goes with the
            // database file.
            final long localCheckSum = AppUtils.readAssetAsLong(getAssets(), BOOK_INFO_NAME);
            if (bookDatabase.exists()) {
                if (bookDatabase.getFileChecksum() != localCheckSum) {
                    // The open database is closed before its file is replaced by the asset copy.
                    bookDatabase.close();
                    result = copyAssetWithRetry(SplashActivity.BOOK_DB_NAME, path);
                } else {
                    result = true;
                }
            } else {
                result = copyAssetWithRetry(SplashActivity.BOOK_DB_NAME, path);
            }
            // Every path that reports success, including one where the existing file already
            // matched, is checked again by computing the file checksum. On a mismatch the file is
            // deleted and false is returned, so the next launch copies it again.
            if (result) {
                if (ChecksumUtils.getFileChecksum(path) != localCheckSum) {
                    ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database_crc32",
                            "splash_key_result", "splash_value_update_crc_error");
                    AppUtils.deleteFile(path);
                    result = false;
                }
            } else {
                // A failed copy can leave a partial file, so it is deleted here.
                AppUtils.deleteFile(path);
            }
            return result;
        }

        private boolean checkCikuDb() {
            DictionaryManager cikuDb = DictionaryManager.getInstance();
            final String path = cikuDb.getDictPath() + cikuDb.getLabel();
            boolean result;
            final long localCheckSum = AppUtils.readAssetAsLong(getAssets(), CIKU_INFO_NAME);
            if (cikuDb.exists()) {
                // For the ciku database, the value compared with the .info asset is whatever
                // DictionaryManager.getDictSize reports; the later file-checksum check uses the
                // same asset value.
                if (cikuDb.getDictSize() != localCheckSum) {
                    cikuDb.close();
                    result = copyAssetWithRetry(CIKU_DB_NAME, path);
                } else {
                    result = true;
                }
            } else {
                result = copyAssetWithRetry(CIKU_DB_NAME, path);
            }
            if (result) {
                if (ChecksumUtils.getFileChecksum(path) != localCheckSum) {
                    ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database_crc32",
                            "splash_key_result", "splash_value_update_crc_error");
                    AppUtils.deleteFile(path);
                    result = false;
                }
            } else {
                AppUtils.deleteFile(path);
            }
            return result;
        }

        private boolean checkZidianDb() {
            final DictionaryDatabase dictionaryDatabase = DictionaryDatabase.getInstance();
            final String path = dictionaryDatabase.getDbPath() + dictionaryDatabase.getDbName();
            boolean result;
            final long localCheckSum = AppUtils.readAssetAsLong(getAssets(), ZIDIAN_INFO_NAME);
            if (dictionaryDatabase.isDatabaseFilePresent()) {
                // For the zidian database, the compared value is DictionaryDatabase.getDbSize, and
                // the file's presence is tested with isDatabaseFilePresent instead of exists.
                if (dictionaryDatabase.getDbSize() != localCheckSum) {
                    dictionaryDatabase.close();
                    result = copyAssetWithRetry(ZIDIAN_DB_NAME, path);
                } else {
                    result = true;
                }
            } else {
                result = copyAssetWithRetry(ZIDIAN_DB_NAME, path);
            }
            if (result) {
                if (ChecksumUtils.getFileChecksum(path) != localCheckSum) {
                    ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database_crc32",
                            "splash_key_result", "splash_value_update_crc_error");
                    AppUtils.deleteFile(path);
                    result = false;
                }
            } else {
                AppUtils.deleteFile(path);
            }
            return result;
        }
        public boolean renameAndDelete(File f) {
            String parentPath = f.getParent();
            // The temporary name is the current millisecond count, placed in the same directory so
            // the rename does not cross file systems.
            String guid = String.valueOf(System.currentTimeMillis());
            String fileName = parentPath + File.separator + guid;
            File file = new File(fileName);
            if (!f.renameTo(file)) {
                return false;
            }
            // Succeeds only if both the rename and the delete of the renamed file succeed; after a
            // failed delete the file stays under the temporary name.
            return file.delete();
        }

        @Override
        public void run() {
            super.run();
            deleteOldDatabases();
            // The same storage condition as startSplashFlow is checked again, because this thread
            // is also started from the base-mode path.
            if (AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()) {
                if (checkBookDb()) {
                    handler.sendEmptyMessage(MSG_BOOK_READY);
                    ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database",
                            "splash_key_result", "splash_value_succ");
                } else {
                    handler.sendEmptyMessage(MSG_SDCARD_REBOOT);
                    ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database",
                            "splash_key_result", "splash_value_update_failed");
                    // A failed book check sends only MSG_SDCARD_REBOOT and stops, so ciku and
                    // zidian are not checked and MSG_ALL_READY is never sent.
                    return;
                }
                // Both dictionaries must pass for MSG_ALL_READY; if either fails,
                // MSG_UPDATE_FAILED is sent instead and the zidian check is skipped when ciku
                // fails.
                if (checkCikuDb()) {
                    if (checkZidianDb()) {
                        handler.sendEmptyMessage(MSG_ALL_READY);
                        AppState.currentIndex = STATE_PARTIAL;
                        ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database",
                                "splash_key_result", "splash_value_succ");
                    } else {
                        handler.sendEmptyMessage(MSG_UPDATE_FAILED);
                        AppState.currentIndex = STATE_FULL;
                        ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database",
                                "splash_key_result", "splash_value_update_failed");
                    }
                } else {
                    handler.sendEmptyMessage(MSG_UPDATE_FAILED);
                    AppState.currentIndex = STATE_FULL;
                    ErrorReporter.onEventValue(SplashActivity.this, "splash_update_database",
                            "splash_key_result", "splash_value_update_failed");
                }
            } else {
                handler.sendEmptyMessage(MSG_BOOK_READY);
                handler.sendEmptyMessage(MSG_ALL_READY);
            }
        }
    }

    @Override
    public void onCountdown(long millisUntilFinish) {
        // Rounds the remaining time to whole seconds; for example, 4400 ms shows 4 and 4500 ms
        // shows 5, since Math.round rounds .5 up.
        skipView.setText(String.format(getResources().getString(R.string.splash_click_to_skip_format), Math.round(millisUntilFinish / 1000f)));
    }

    @Override
    public void onDismiss() {
        // If the ad closes while the activity is in the background, the jump is put off:
        // skipPending makes onWindowFocusChanged call tryGoMain once the window regains focus.
        if (paused) {
            ready = true;
            skipPending = true;
            return;
        }
        // After an ad click the jump is left to scheduleMainJump and onWindowFocusChanged instead.
        if(!skipRequested){
            tryGoMain();
        }
    }

    @Override
    public void onShown() {
        // The ad takes the place of whichever launch view is showing; the normal logo line is
        // hidden and the countdown starts at 5, matching the 5000 ms ad timeout.
        if (guildView != null) {
            guildView.setVisibility(View.INVISIBLE);
        }
        if (splashView != null) {
            splashView.setVisibility(View.INVISIBLE);
        }
        splashContainer.setVisibility(View.VISIBLE);
        splashLineContainer.setVisibility(View.VISIBLE);
        lineLogoView.setVisibility(View.GONE);
        skipView.setText(String.format(getResources().getString(R.string.splash_click_to_skip_format), 5));
    }

    @Override
    public void onError(int resultCode, String cause) {
        // A failed ad marks the splash view ready directly, bypassing the ready gate in tryGoMain;
        // on the guide path splashView is null and nothing happens.
        SplashView view = splashView;
        if (view != null) {
            view.markSplashReady();
        }
    }

    @Override
    public void onLoadFail(int adPosId, String cause) {
        // Do nothing.
    }

    @Override
    public void onMessage(String message) {
        AppUtils.showMessage(this, message);
    }

    public void scheduleMainJump() {
        // The Handler is created on the main thread, so the check runs there 1500 ms later. It
        // goes on only if the activity still has focus and has not been paused since, because
        // onPause clears ready.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ready && hasWindowFocus) {
                    tryGoMain();
                }
            }
        }, 1500);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cutout handling needs API 28 (P), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applyNotchFullscreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Android 8.0 (API 26) with a translucent or floating theme, the fixed orientation is
        // cleared before super.onCreate runs; setRequestedOrientation below drops later
        // orientation requests under the same condition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // anroid 8.0透明主题crash规避方案
            clearFixedOrientation();
        }
        super.onCreate(savedInstanceState);
        try {
            // 设置本Activity全屏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ignore) {}
        setContentView(R.layout.activity_splash);
        contentContainer = (ViewGroup) findViewById(R.id.content_view);
        lineLogoView = findViewById(R.id.line_normal_logo);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        splashLineContainer = (LinearLayout) findViewById(R.id.line_splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        handler = new SplashHandler();
        // When the choice was made on an earlier launch, the data setup the dialog would do is
        // skipped and only MSG_JUMP is posted; with no choice stored, MSG_JUMP waits until a
        // dialog button is pressed.
        if (GuidePreferences.getPrivacyGuide(this)) {
            handler.sendEmptyMessageDelayed(MSG_JUMP, DELAY_MS);
            if (AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()) {
                AppUtils.createDataDirs();
            }
        } else if (GuidePreferences.getBaseMode(this)) {
            // Base mode sets AppState.isLoggedIn on each launch, as the refuse button does, so the
            // ad stays off.
            AppState.isLoggedIn = true;
            handler.sendEmptyMessageDelayed(MSG_JUMP, DELAY_MS);
            if (AppUtils.isAndroidQOrAbove()) {
                AppUtils.createDataDirs();
            }
        } else {
            // 用户未同意隐私政策协议，弹框提醒
            showPrivacyDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and Home are consumed, so the launch screen cannot be left by those keys while
            // it runs.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page and pause tracking are reported only after consent, matching the consent check in
        // onResume.
        if (GuidePreferences.getPrivacyGuide(this)) {
            MobclickAgent.onPageEnd(getClass().getName());
            ErrorReporter.onActivityPause(this);
        }
        // Clearing ready makes the next tryGoMain call only re-arm the gate, and makes onDismiss
        // and scheduleMainJump wait for the activity to come back.
        ready = false;
        paused = true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Sets a white status bar, then passes false to BaseThemeActivity.setStatusBarLight.
        BaseThemeActivity.setStatusBarLight(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GuidePreferences.getPrivacyGuide(this)) {
            MobclickAgent.onPageStart(getClass().getName());
            ErrorReporter.onActivityResume(this);
            ErrorReporter.onEvent(this, "splash_resume");
        }
        // Music for the guide view is restarted on each return to the foreground and stopped in
        // onStop.
        if (guildView != null) {
            if (!guildView.isMusicPlaying()) {
                guildView.startMusic();
            }
        }
        // On a return from the background with focus already held, ready may have been set by
        // onDismiss or onAdClicked, so the jump happens now; ready is then set for later calls.
        if (ready && hasWindowFocus) {
            tryGoMain();
        }
        ready = true;
        paused = false;
    }

    @Override
    protected void onStop() {
        if (guildView != null) {
            guildView.stopMusic();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        hasWindowFocus = hasFocus;
        // Regaining focus completes a jump that was deferred by an ad click or by the ad closing
        // while paused.
        if(hasFocus && (skipRequested || skipPending)){
            tryGoMain();
        }
    }

    @Override
    public void onAdClicked() {
        // Setting ready first means that when the delayed check or the next regained focus calls
        // tryGoMain, the jump goes ahead at once, unless onPause clears ready first.
        ready = true;
        scheduleMainJump();
        skipRequested = true;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Ignores orientation requests on Android 8.0 with a translucent or floating theme,
        // matching the workaround in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread. Guide mode (splashView null) shows book and all-data status
            // separately, while the regular splash view has a single update-complete state.
            switch (msg.what) {
                case MSG_SDCARD_UNAVAILABLE:
                    updateFailed = true;
                    // Only this case and MSG_SDCARD_FULL are sent before any database work, for a
                    // missing or nearly full storage volume; neither is followed by MSG_ALL_READY.
                    if (splashView == null) {
                        guildView.setUpdateCompleteBook(false);
                        guildView.setUpdateCompleteAllData(false);
                        guildView.setFailedPrompt(R.string.splash_open_failed);
                        guildView.setFailedReason(R.string.splash_sdcard_notfound);
                    } else {
                        splashView.setUpdateComplete(false);
                        splashView.setFailedPrompt(R.string.splash_open_failed);
                        splashView.setFailedReason(R.string.splash_sdcard_notfound);
                    }
                    break;
                case MSG_SDCARD_FULL:
                    updateFailed = true;
                    if (guildView != null) {
                        guildView.setUpdateCompleteBook(false);
                        guildView.setUpdateCompleteAllData(false);
                        guildView.setFailedPrompt(R.string.splash_update_failed);
                        guildView.setFailedReason(R.string.splash_sdcard_full);
                    } else if (splashView != null) {
                        splashView.setUpdateComplete(false);
                        splashView.setFailedPrompt(R.string.splash_update_failed);
                        splashView.setFailedReason(R.string.splash_sdcard_full);
                    }
                    break;
                case MSG_SDCARD_REBOOT:
                    updateFailed = true;
                    if (splashView == null) {
                        guildView.setUpdateCompleteBook(false);
                        guildView.setFailedPrompt(R.string.splash_update_failed);
                        guildView.setFailedReason(R.string.splash_sdcard_reboot);
                    } else {
                        splashView.setUpdateComplete(false);
                        splashView.setFailedPrompt(R.string.splash_update_failed);
                        splashView.setFailedReason(R.string.splash_sdcard_reboot);
                    }
                    break;
                case MSG_UPDATE_FAILED:
                    // MSG_UPDATE_FAILED shows the failure but does not set updateFailed, and no
                    // MSG_ALL_READY follows it.
                    if (splashView == null) {
                        guildView.setUpdateCompleteAllData(false);
                        guildView.setFailedPrompt(R.string.splash_update_failed);
                        guildView.setFailedReason(R.string.splash_sdcard_reboot);
                    } else {
                        splashView.setUpdateComplete(false);
                        splashView.setFailedPrompt(R.string.splash_update_failed);
                        splashView.setFailedReason(R.string.splash_sdcard_reboot);
                    }
                    break;
                case MSG_BOOK_READY:
                    // On the guide path this also clears updateFailed, so a failure flag left from
                    // an earlier message does not block the all-data state.
                    if (splashView == null) {
                        updateFailed = false;
                        guildView.setUpdateCompleteBook(true);
                    }
                    break;
                // MSG_ALL_READY is always sent after MSG_BOOK_READY from the same thread, so the
                // handler sees the book state first.
                case MSG_ALL_READY:
                    if (splashView == null) {
                        if (!updateFailed) {
                            guildView.setUpdateCompleteAllData(true);
                        } else {
                            guildView.setUpdateCompleteAllData(false);
                            guildView.setFailedPrompt(R.string.splash_update_failed);
                            guildView.setFailedReason(R.string.splash_sdcard_reboot);
                        }
                    } else {
                        if (!updateFailed) {
                            splashView.setUpdateComplete(true);
                        } else {
                            splashView.setUpdateComplete(false);
                            splashView.setFailedPrompt(R.string.splash_update_failed);
                            splashView.setFailedReason(R.string.splash_sdcard_reboot);
                        }
                    }
                    // The only message that moves on to tryGoMain. While an ad shows, onDismiss or
                    // the focus callbacks handle the jump instead.
                    if (!showingAd) {
                        tryGoMain();
                    }
                    break;
                case MSG_JUMP:
                    startSplashFlow();
                    break;
                default:
                    // Any code outside 1 to 7 is passed to DebugAssert.failWithCode.
                    DebugAssert.failWithCode(msg.what);
                    break;
            }
        }
    }
}

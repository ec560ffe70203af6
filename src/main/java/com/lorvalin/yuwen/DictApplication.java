/*
 * Sets up process-wide state and third-party services at app start. onCreate fills AppState from
 * package info, then defers logger, job scheduling, crash reporting and ad SDK setup by one second
 * through a main-looper Handler. Both that deferred work and the event-reporting hookup run only
 * when the privacy guide preference is set. Activity lifecycle callbacks keep a count of started
 * activities in AppState.versionCode, and onTerminate cancels a pending scheduled job.
 */
package com.lorvalin.yuwen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.elvishew.xlog.XLog;
import com.lorvalin.ads.util.AdEventDispatcher;
import com.lorvalin.ads.util.AdEventListener;
import com.lorvalin.ads.util.AdSdkInitializer;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.report.ExceptionReporter;
import com.lorvalin.yuwen.service.WorkJobService;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.sync.SyncHelper;
import com.lorvalin.yuwen.utils.AppListConfig;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ChannelCodes;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import vip.AlarmScheduler;
import vip.VipChecker;

public class DictApplication extends Application  {

	private static final long HANDLER_DELAY_MS = 1000L;
	private Handler mainHandler = null;
	private Application application;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex here, before onCreate, lets classes in secondary dex files load
		// during the rest of startup.
		MultiDex.install(this);
	}

	private void initCrashReport() {
		try {
			String channel = AppUtils.getChannel(this);
			// Reads AppState.application and AppState.token, so initAppInfo must have run first;
			// any exception is swallowed so a crash-report failure does not stop the remaining
			// deferred setup.
			CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(AppState.application);
            DeviceIdUtils deviceIdUtils = new DeviceIdUtils();
			String deviceId = deviceIdUtils.getUuid(AppState.application);
			strategy.setDeviceID(deviceId);
			strategy.setAppChannel(channel);
			strategy.setAppVersion(AppState.token);
			strategy.setAppPackageName("com.lorvalin.yuwen");
			CrashReport.initCrashReport(AppState.application, "YOUR_BUGLY_APP_ID", DebugAssert.isDebuggable(), strategy);
		} catch (Exception ignored) {
		}
	}

	private void initAdSdk() {
		AdSdkInitializer.init(
				AppState.application
		);

		// The GDT GlobalSetting options, including turning off reads of MAC address, Android id
		// and cell id, are all applied before the SDK is initialised and started.
		Map<String, Boolean> convOptInfo = new HashMap<>();
		convOptInfo.put("hieib", false);
		GlobalSetting.setConvOptimizeInfo(convOptInfo);

		Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();
		agreeReadPrivacyInfo.put("mac_address", false);
		agreeReadPrivacyInfo.put("android_id", false);
		agreeReadPrivacyInfo.put("cell_id", false);
		GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPrivacyInfo);

		GlobalSetting.setEnableCollectAppInstallStatus(false);

		GDTAdSdk.initWithoutStart(
				AppState.application,
				"YOUR_GDT_APP_ID"
		);
		// Both start callbacks are empty, so a failed start is silently ignored.
		GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
			public void onStartFailed(Exception e) {
			}

			public void onStartSuccess() {
			}
		});

		String channel = AppUtils.getChannel(DictApplication.this);
		GlobalSetting.setChannel(ChannelCodes.getChannelCode(channel));
	}

	private void initAppInfo() {
		// For BRAND google, MODEL Pixel, PRODUCT raven, release 12 and SDK 31 this builds "KKYUWEN
		// (google/Pixel/raven Android/12/31) ", ending in a space.
		String deviceString = Build.BRAND + "/" + Build.MODEL + "/" + Build.PRODUCT;
		String osString = " Android/" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + ")";
		String userAgent = "KKYUWEN (" + deviceString + osString + " ";

		// The application field must already be set by onCreate; versionCode is reset to 0 because
		// it serves as the started-activity counter.
		AppState.application = application;
		AppState.dictApplication = this;
		AppState.versionCode = 0;

		if (AppUtils.isAndroidQOrAbove()) {
			try {
				// getExternalFilesDir can return null when storage is unavailable; the
				// NullPointerException is caught and the sdcard path is left unchanged.
				String path = AppState.application.getExternalFilesDir(null).getAbsolutePath();
				SettingTable.setSdcardPath(application, path);
			} catch (NullPointerException ignored) {
			}
		}

		PackageInfo packageInfo = null;
		try {
			packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// versionName goes into AppState.token and versionCode into AppState.fontSize.
		AppState.token = packageInfo.versionName;
		AppState.fontSize = packageInfo.versionCode;
		String channel = AppUtils.getChannel(application);
		// Because userAgent already ends in a space, two spaces precede the channel; for
		// versionName 3.0.4 and versionCode 5001 the string ends in "/3.0.4/5001".
		AppState.bookName = userAgent + " " + channel + "/" + packageInfo.versionName + "/" + packageInfo.versionCode;
		AppState.indexMap = new HashMap<>();

	}

	/**
	 * Static entry point the deferred handler uses to run initSdks.
	 */
	static void runInit(DictApplication application) {
		application.initSdks();
	}

	private void scheduleInitHandler() {
		mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(@NonNull Message msg) {
				DictApplication.runInit(DictApplication.this);
				return true;
			}
		});
		// The message code 100 is never checked; any message delivered to this handler, here after
		// 1000 ms on the main thread, triggers initialisation.
		mainHandler.sendEmptyMessageDelayed(100, HANDLER_DELAY_MS);
	}

	private void startWorkJobService() {
		try {
			// A SecurityException from scheduling is ignored, so the remaining deferred setup
			// still runs.
			WorkJobService.JobSchedulerHelper.scheduleJob(application);
		} catch (SecurityException ignored) {
		}
	}

    private void initLogger() {
        // Debug logging applies when the build is debuggable or the version name contains
        // "SNAPSHOT".
        boolean debug = DebugAssert.isDebuggable() || (!TextUtils.isEmpty(AppState.token) && AppState.token.contains("SNAPSHOT"));
        final boolean obfuscate = AppState.isLoggedIn ? false : debug;
        // A logged-in user forces the non-debug path; on xlog's scale Integer.MIN_VALUE lets every
        // level through and Integer.MAX_VALUE lets none through.
        final int logLevel = obfuscate ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        final com.elvishew.xlog.LogConfiguration cfg = new com.elvishew.xlog.LogConfiguration.Builder()
                .logLevel(logLevel)
                .tag("kkyuwen")
                .build();

        final com.elvishew.xlog.printer.AndroidPrinter printer = new com.elvishew.xlog.printer.AndroidPrinter();
        if (GuidePreferences.getPrivacyGuide(application)) {
            XLog.init(cfg, printer);
        }
    }

	/**
	 * Runs once from the delayed handler; with no privacy consent recorded, none of these services
	 * start.
	 */
	private void initSdks() {
		if (GuidePreferences.getPrivacyGuide(application)) {
			initLogger();
			startWorkJobService();
			initCrashReport();
			initAdSdk();
		}
	}

	private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(@NonNull Activity activity) {
			// Incremented on start and decremented on stop, so the value counts activities
			// currently started, with 0 meaning none.
			AppState.versionCode++;
		}

		@Override
		public void onActivityResumed(@NonNull Activity activity) {

		}

		@Override
		public void onActivityPaused(@NonNull Activity activity) {

		}

		@Override
		public void onActivityStopped(@NonNull Activity activity) {
			AppState.versionCode--;
		}

		@Override
		public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(@NonNull Activity activity) {

		}
	};

	public void registerCallbacks(ActivityLifecycleCallbacks callbacks) {
		this.registerActivityLifecycleCallbacks(callbacks);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be assigned before initAppInfo, which copies this field into AppState.
		application = this;
		DebugAssert.checkDebuggable(this);
		initAppInfo();
		if (DebugAssert.isDebuggable()) {
			Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
			// The previous default handler is handed to ExceptionReporter; this replacement
			// happens only for debuggable builds.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(application, prev));
		}
		// Scheduled before the synchronous setup below, but the deferred work fires at least a
		// second later.
		scheduleInitHandler();
		VolleyQueue.initRequestQueue(application);
		registerCallbacks(lifecycleCallbacks);

		if (GuidePreferences.getPrivacyGuide(application)) {
			ErrorReporter.preInit(application);
			ErrorReporter.init(application);
			// Forwards events and errors from the ad module to ErrorReporter.
			AdEventDispatcher.setListener(new AdEventListener() {
				@Override
				public void onEvent(Context context, String event, String param1, String param2) {
					ErrorReporter.reportEventWithParams(context, event, param1, param2);
				}

				@Override
				public void onError(Context context, String output) {
					ErrorReporter.reportEvent(context, output);
				}
			});
			AppListConfig.loadAppList(application);
			SyncHelper.getInstance(application).connect(false, true);
			if (AccountSession.isLoggedIn()) {
				// VIP state is set from the alarm scheduling result only for a logged-in account.
				VipChecker.setVipState(AlarmScheduler.schedule(this));
			}
		} else {
			// preInit runs whether or not consent was given; full init and the rest run only with
			// consent.
			ErrorReporter.preInit(application);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Android calls onTerminate only in emulated process environments, not on production
		// devices.
		if (WorkJobService.JobSchedulerHelper.hasPendingJob(application)) {
			WorkJobService.JobSchedulerHelper.cancelJob(application);
		}
	}
}

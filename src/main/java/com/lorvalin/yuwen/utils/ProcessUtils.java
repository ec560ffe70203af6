/*
 * Finds the current process name by trying three sources in order. First the Application API on
 * Android P and later, then a reflective call to ActivityThread.currentProcessName, and last a
 * scan of ActivityManager's running processes for this pid. A non-empty result is kept in a static
 * field and reused. isMainProcess compares it with the package name, which is Android's default
 * name for the main process.
 */
package com.lorvalin.yuwen.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {

	private static String sCached = null;

	@Nullable
	public static String getProcessName(@NonNull Context context){
		// A null or empty cached value falls through, so a failed lookup is tried again on the
		// next call.
		if (!TextUtils.isEmpty(sCached)){
			return sCached;
		}
		if (!TextUtils.isEmpty(sCached = getProcessNameApi28())){
			return sCached;
		}

		if (!TextUtils.isEmpty(sCached = getCurrentProcessNameReflect())){
			return sCached;
		}

		return sCached = getProcessNameByPid(context);
	}

	/**
	 * Returns null when the service or its list is unavailable or when no entry has this pid.
	 */
	public static String getProcessNameByPid(@NonNull Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if(mActivityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
			if(processInfoList !=null ) {
				for(ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
					if (appProcess.pid == pid) {
						return appProcess.processName;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 通过反射获取当前进程名
	 */
	public static String getCurrentProcessNameReflect() {
		// Any Throwable, such as a missing class or method, is printed and gives null.
		try {
			Method declaredMethod = Class
					.forName("android.app.ActivityThread", false, Application.class
							.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
			declaredMethod.setAccessible(true);
			Object invoke = declaredMethod
					.invoke(null, new Object[0]);
			if (invoke instanceof String) {
				return (String) invoke;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过 Application 新的API获取进程名，无需反射，无需IPC。
	 */
	public static String getProcessNameApi28() {
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P){
			return Application.getProcessName();
		}
		return null;
	}

	public static boolean isMainProcess(Context context) {
		String processName = ProcessUtils.getProcessName(context);
		// A null process name gives false, because equals(null) is false.
		return context.getPackageName().equals(processName);
	}
}

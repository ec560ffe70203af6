/*
 * Runtime assertions that fire only in debuggable builds. The fail methods throw RuntimeException
 * once checkDebuggable has found FLAG_DEBUGGABLE set on the app's own package, and do nothing
 * otherwise. The flag is a single static field that starts false, so checkDebuggable must run
 * before the asserts can take effect.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorvalin.yuwen.report.ErrorReporter;

public class DebugAssert {
    private static boolean debuggable = false;
    
    public static void fail() {
        if(debuggable) {
            throw new RuntimeException("Cannot run to here!");
        }
    }
    
    public static void failWithCode(int failCode) {
        if(debuggable) {
            throw new RuntimeException("Cannot run to here! Fail message: " + failCode);
        }
    }
    
    public static void failWithMessage(String failMessage) {
        if(debuggable) {
            throw new RuntimeException("Cannot run to here! Fail message: " + failMessage);
        }
    }
    
    /**
     * A missing PackageManager, an empty package name or a failed lookup each leave the flag
     * unchanged; the failed lookup is also reported. This method only ever sets the flag to true
     * and never clears it.
     */
    public static void checkDebuggable(Context context) {
        PackageManager pm = context.getPackageManager();
        if(pm == null) {
            return;
        }
        
        String packageName = context.getPackageName();
        if(TextUtils.isEmpty(packageName)) {
            return;
        }
        
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, e.toString());
            return;
        }
        if(packageInfo == null) {
            return;
        }
        
        if( ( packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE ) != 0) {
            debuggable = true;
        }
    } 

    public static boolean isDebuggable() {
        return debuggable;
    }
}

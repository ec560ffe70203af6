/*
 * Answers questions about the device's active network through
 * ConnectivityManager.getActiveNetworkInfo. Every method treats a missing ConnectivityManager or
 * no active network as absent, returning -1 or false. A network that is not connected counts as
 * absent too, except in isNetworkConnected, which returns that state itself. An exception inside
 * the query is reported to ErrorReporter with the catch site's file and line, and the result's
 * initial value is returned.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvalin.yuwen.report.ErrorReporter;

public class NetworkUtils {
    /**
     * Returns NetworkInfo.getSubtype for a connected active network, or -1 when there is none or
     * the query throws.
     */
    public static int getNetworkSubtype(Context context) {
        int subtype = -1;

        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return -1;
            }

            // Only the active network is examined, so a second connected network is never
            // reported.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return -1;
            }

            if (!info.isConnected()) {
                return -1;
            }

            // getSubtype refines getType, for example with the radio technology of a mobile
            // connection; its value is returned unchanged.
            subtype = info.getSubtype();
        } catch (Exception e) {
            // new Throwable() records the stack here, so the location is this file and line.
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            String location = element.getFileName() + ":" + element.getLineNumber();
            String message = e.toString();
            ErrorReporter.report(location, message);
        }

        return subtype;
    }

    /**
     * Returns the ConnectivityManager TYPE_ constant of the connected active network; -1 marks no
     * network because 0 is itself a valid type, TYPE_MOBILE.
     */
    public static int getNetworkType(Context context) {
        int type = -1;

        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return -1;
            }

            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return -1;
            }

            if (!info.isConnected()) {
                return -1;
            }

            // Reached only when the manager, info and connected checks all pass.
            type = info.getType();
        } catch (Exception e) {
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            String location = element.getFileName() + ":" + element.getLineNumber();
            String message = e.toString();
            ErrorReporter.report(location, message);
        }

        return type;
    }

    /**
     * Checks TYPE_ETHERNET on the active network; gives false for Wi-Fi or mobile.
     */
    public static boolean isEthernetConnected(Context context) {
        boolean result = false;

        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }

            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }

            if (!info.isConnected()) {
                return false;
            }

            int type = info.getType();
            result = type == ConnectivityManager.TYPE_ETHERNET;
        } catch (Exception e) {
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            String location = element.getFileName() + ":" + element.getLineNumber();
            String message = e.toString();
            ErrorReporter.report(location, message);
        }

        return result;
    }

    /**
     * Reports only whether a connection exists, not its type; an active network that is not yet
     * connected gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;

        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }

            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }

            connected = info.isConnected();
        } catch (Exception e) {
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            String location = element.getFileName() + ":" + element.getLineNumber();
            String message = e.toString();
            ErrorReporter.report(location, message);
        }

        if(connected) return true;
        return false;
    }

    /**
     * Follows the same checks as isWifiConnected, comparing getType with TYPE_MOBILE.
     */
    public static boolean isMobileConnected(Context context) {
        boolean result = false;

        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }

            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }

            if (!info.isConnected()) {
                return false;
            }

            int type = info.getType();
            // While Wi-Fi is the active network, this is false even if mobile data is also up.
            result = type == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            String location = element.getFileName() + ":" + element.getLineNumber();
            String message = e.toString();
            ErrorReporter.report(location, message);
        }

        return result;
    }

    public static boolean isWifiConnected(Context context) {
        boolean result = false;

        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }

            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }

            if (!info.isConnected()) {
                return false;
            }

            int type = info.getType();
            // Compares against TYPE_WIFI only; other types, including Ethernet, return false.
            result = type == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            String location = element.getFileName() + ":" + element.getLineNumber();
            String message = e.toString();
            ErrorReporter.report(location, message);
        }

        return result;
    }
}

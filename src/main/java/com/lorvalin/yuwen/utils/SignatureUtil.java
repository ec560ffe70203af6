/*
 * Reads the signing certificates of an installed package, and turns byte data into a lowercase hex
 * string of its message digest. When either method fails, it reports the exception through
 * ErrorReporter, tagged with the file and line of the logging call, and then returns null.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.security.MessageDigest;

public class SignatureUtil {

    /**
     * Hex-encodes the digest as two characters per byte, high nibble first. The byte is
     * sign-extended before the shift, so & 0xf keeps only the nibble: byte 0xA7 yields a, then 7.
     */
    public static String toHexDigest(byte[] data) {
        final char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(data);
            byte[] rawData = messageDigest.digest();
            char[] hexData = new char[rawData.length << 1];
            for (int i = 0; i < rawData.length; i++) {
                hexData[(i << 1)] = hex[(rawData[i] >>> 4) & 0xf];
                hexData[(i << 1) + 1] = hex[rawData[i] & 0xf];
            }
            return new String(hexData);
        } catch (Exception e) {
            StackTraceElement el = new Throwable().getStackTrace()[0];
            ErrorReporter.logError(el.getFileName() + ":" + el.getLineNumber(),
                    e.toString());
        }
        return null;
    }

    /**
     * Returns null for an empty package name or for a package that is not installed. Otherwise it
     * returns the signatures array that PackageManager reports for GET_SIGNATURES.
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            StackTraceElement el = new Throwable().getStackTrace()[0];
            ErrorReporter.logError(el.getFileName() + ":" + el.getLineNumber(),
                    e.toString());
        }
        return null;
    }

}

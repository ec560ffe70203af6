/*
 * Holds ABI name constants and checks whether a given ABI string is in the device's
 * Build.SUPPORTED_ABIS, using an exact, case-sensitive match.
 */
package com.lorvalin.yuwen.utils;

import android.os.Build;
import android.text.TextUtils;

public class CpuAbi {
    public static final String ABI_ARMEABI = "armeabi";
    public static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    public static final String ABI_ARM64_V8A = "";
    public static final String ABI_X86 = "";
    public static final String ABI_X86_64 = "";
    public static final String ABI_MIPS = "mips";
    public static final String ABI_MIPS64= "mips64";

    public static boolean isAbiSupported(String abi){
        // Null or empty input returns false without reading the device list.
        if (TextUtils.isEmpty(abi)){
            return false;
        }
        String[] abis = Build.SUPPORTED_ABIS;
        // Only membership is checked here; the order of the device list is ignored.
        for (String supported : abis){
            if (supported.equals(abi)){
                return true;
            }
        }
        return false;
    }
}

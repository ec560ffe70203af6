// Stand-in for Umeng update's DeltaUpdate (not served, a native patcher): never ready, a patch always fails.
package com.umeng.update.util;

public class DeltaUpdate {

    public static boolean isInited() {
        return false;
    }

    public static int bspatch(String oldPath, String newPath, String patchPath) {
        return -1;
    }
}

/*
 * Static pass-through to DeltaUpdate that merges a delta patch into a source file and reports
 * whether that library is initialised.
 */
package com.lorvalin.down;

import com.umeng.update.util.DeltaUpdate;

public class DeltaPatcher {

    /**
     * 增量包合并
     *
     * @param src   源包
     * @param out   增量包合并结果输出路径
     * @param patch 增量包路径
     */
    public static int applyPatch(String src, String out, String patch) {
        return DeltaUpdate.bspatch(src, out, patch);
    }

    public static boolean isReady() {
        return DeltaUpdate.isInited();
    }
}

// Stand-in for the GDT ad SDK's AdPatternType (not served): the ad pattern constants the code compares.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}

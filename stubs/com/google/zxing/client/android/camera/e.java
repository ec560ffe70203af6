// Stand-in for the app's copy of zxing's Android camera code (not served): the camera screen's modes, under the name the code uses.
package com.google.zxing.client.android.camera;

public enum e {
    BAR_CODE, COVER, PAGE, COMPLETE
}

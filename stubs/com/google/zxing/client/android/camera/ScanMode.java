// Stand-in for the app's copy of zxing's Android camera code (not served): the camera screen's modes.
package com.google.zxing.client.android.camera;

public enum ScanMode {
    BAR_CODE, COVER, PAGE, COMPLETE
}

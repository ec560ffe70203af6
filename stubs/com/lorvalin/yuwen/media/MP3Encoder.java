// Stand-in for the app's LAME MP3 encoder (a native library that is not shipped): it takes the
// settings and the PCM samples and writes no MP3 bytes, so a recording yields an empty file.
package com.lorvalin.yuwen.media;

public class MP3Encoder {
    private boolean initialized;

    public void initWith(int inSampleRate, int channels, int outSampleRate, int quality, int mode) {
        initialized = true;
    }

    /** Returns the number of MP3 bytes written into out: none here, or -1 before initWith. */
    public int encodeFrames(short[] left, short[] right, int samples, byte[] out) {
        return initialized ? 0 : -1;
    }

    public int flushTo(byte[] out) {
        return initialized ? 0 : -1;
    }

    public void release() {
        initialized = false;
    }
}

/*
 * Wraps a byte array without copying it; getData returns that same array, so writers and readers
 * share it.
 */
package com.lorvalin.yuwen.media;

/**
 * One block of spectrum bytes (as AudioRecorder posts them) handed to AudioVisualizer.drawSpectrum.
 */
public class AudioFrame {
    private final byte[] data;

    public AudioFrame(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}

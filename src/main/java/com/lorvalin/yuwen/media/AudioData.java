/*
 * Wraps a byte array without copying it; getData returns that same array, so later changes to it
 * show through.
 */
package com.lorvalin.yuwen.media;

/**
 * One block of waveform bytes handed to AudioVisualizer.drawWaveform.
 */
public class AudioData {
    private final byte[] data;

    public AudioData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}

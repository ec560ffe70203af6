/*
 * Base for drawing audio data. drawWaveform and drawSpectrum make sure their float buffer holds at
 * least four floats per data element, then call the matching abstract hook. The buffers persist
 * across calls, so subclasses can reuse them from frame to frame.
 */
package com.lorvalin.yuwen.media;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class AudioVisualizer {

    protected float[] waveformBuffer;
    protected float[] spectrumBuffer;

    public final void drawWaveform(Canvas canvas, AudioData waveform, Rect bounds) {
        // The buffer grows but never shrinks; for example, 256 values need 1024 floats.
        if (waveformBuffer == null || waveformBuffer.length < waveform.getData().length * 4) {
            waveformBuffer = new float[waveform.getData().length * 4];
        }
        onDrawWaveform(canvas, waveform, bounds);
    }

    public final void drawSpectrum(Canvas canvas, AudioFrame spectrum, Rect bounds) {
        if (spectrumBuffer == null || spectrumBuffer.length < spectrum.getData().length * 4) {
            spectrumBuffer = new float[spectrum.getData().length * 4];
        }
        onDrawSpectrum(canvas, spectrum, bounds);
    }

    public abstract void onDrawWaveform(Canvas canvas, AudioData waveform, Rect bounds);

    public abstract void onDrawSpectrum(Canvas canvas, AudioFrame spectrum, Rect bounds);

}

/*
 * Computes a discrete Fourier transform by recursively splitting the input into even- and
 * odd-indexed halves and then combining them with twiddle factors.
 */
package com.lorvalin.yuwen.media;

/**
 * Radix-2 Cooley-Tukey FFT; the input length must be a power of two (AudioRecorder uses 256).
 */
public class FFT {

    public static Complex[] fft(Complex[] x) {
        int n = x.length;
        if (n == 1) {
            return new Complex[]{x[0]};
        }
        // An odd length above 1 is rejected at whatever depth it appears: length 6 splits into two
        // halves of 3, and those halves throw.
        if (n % 2 != 0) {
            throw new IllegalArgumentException("n is not a power of 2");
        }

        // One scratch array serves both halves, because the even result is a new array by the time
        // it is refilled with odd samples.
        Complex[] half = new Complex[n / 2];
        for (int k = 0; k < n / 2; k++) {
            half[k] = x[2 * k];
        }
        Complex[] even = fft(half);
        for (int k = 0; k < n / 2; k++) {
            half[k] = x[2 * k + 1];
        }
        Complex[] odd = fft(half);

        Complex[] y = new Complex[n];
        for (int k = 0; k < n / 2; k++) {
            double angle = -2 * k * Math.PI / n;
            // wk is e^(−2πik/n) times odd[k]; output k takes even+wk and output k+n/2 takes
            // even−wk, the butterfly step.
            Complex wk = new Complex(Math.cos(angle), Math.sin(angle)).times(odd[k]);
            y[k] = even[k].plus(wk);
            y[k + n / 2] = even[k].minus(wk);
        }
        return y;
    }
}

/*
 * Immutable complex value; every operation returns a new instance and leaves both operands
 * unchanged.
 */
package com.lorvalin.yuwen.media;

/**
 * An immutable complex number, the value type of FFT.
 */
public class Complex {
    private final double re;
    private final double im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public double getRe() {
        return re;
    }

    public double getIm() {
        return im;
    }

    public Complex plus(Complex b) {
        return new Complex(re + b.re, im + b.im);
    }

    public Complex minus(Complex b) {
        return new Complex(re - b.re, im - b.im);
    }

    public Complex times(Complex b) {
        // Uses (a+bi)(c+di) = (ac−bd) + (ad+bc)i; for example (1+2i)(3+4i) = −5+10i.
        return new Complex(re * b.re - im * b.im, re * b.im + im * b.re);
    }
}

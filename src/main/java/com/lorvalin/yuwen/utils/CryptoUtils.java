/*
 * Provides AES encryption and decryption plus a per-character XOR transform, all keyed by one
 * static key string that initKey fills lazily. Each public method calls initKey first. If the key
 * is still empty, it reports the failure through ErrorReporter and returns an empty string or
 * null. Cipher exceptions are reported the same way. Once the key is non-empty it is never
 * recomputed for the life of the process.
 */
package com.lorvalin.yuwen.utils;

import android.text.TextUtils;
import android.util.Log;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.Calendar;
import java.util.Date;

public class CryptoUtils {
    private static int timeOffset = 0;
    public static final int RADIX_HEX = 16;
    private static String key = "";


    /**
     * Builds the cipher from the key's bytes and decodes the plaintext, both in the platform
     * default charset. Any cipher exception is logged, reported and turned into an empty string,
     * so callers cannot tell a failure from empty plaintext.
     */
    public static String decrypt(byte[] encrypted, int type) {
        initKey();
        if(TextUtils.isEmpty(key)) {
            // Frame 0 of a newly made Throwable is this method itself, so the report names this
            // file and line, not the caller's.
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, "Empty!");

            return "";
        }
        AesCipher aesCipher = new AesCipher(key.getBytes());
        try {
            byte[] encryptedFileBuffer = aesCipher.decrypt(encrypted);
            return new String(encryptedFileBuffer);
        } catch(Exception e) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            String message = e.toString();
            Log.d("DECRYPT", "decrypt: message : " + message);
            ErrorReporter.report(stack, message);
            return "";
        }
    }

    /**
     * Returns null both when the key is empty and when the cipher throws, so callers must
     * null-check the result. A null input throws NullPointerException at encrypted.length inside
     * the try, and that exception is caught and reported too.
     */
    public static byte[] encrypt(byte[] encrypted) {
        initKey();
        if(TextUtils.isEmpty(key)) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, "Empty!");

            return null;
        }

        AesCipher aesCipher = new AesCipher(key.getBytes());
        byte[] buffer = null;
        try {
            buffer = aesCipher.encrypt(encrypted, encrypted.length);
        } catch (Exception e) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, e.toString());
        }
        return buffer;
    }

    /**
     * XORs each UTF-16 char with the key read as a hexadecimal number. Only the low 16 bits of
     * that number survive the cast back to char, so calling this again on the result gives back
     * the input. The key must be hexadecimal and fit in a long, or Long.parseLong throws an
     * exception that is not caught here.
     */
    public static String xorWithKey(String srcStr) {
        if(srcStr == null) {
            return "";
        }
        initKey();
        if(TextUtils.isEmpty(key)) {
            StackTraceElement currentStackTraceElement = new Throwable().getStackTrace()[0];
            String stack = currentStackTraceElement.getFileName() + ":" + currentStackTraceElement.getLineNumber();
            ErrorReporter.report(stack, "Empty!");

            return "";
        }
        int index = (int) Long.parseLong(key, RADIX_HEX);
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < srcStr.length(); i++) {
            int ch = srcStr.charAt(i);
            sb.append(String.valueOf((char) (ch ^ index)));
        }
        return sb.toString();
    }
    /**
     * Synchronized so that concurrent first callers do not build the key at the same time. It
     * returns at once when the key is already non-empty.
     */
    private static synchronized void initKey() {
        if(!TextUtils.isEmpty(key)) {
            return;
        }

        // The empty catch swallows every exception, including the deliberate one below, and leaves
        // timeOffset at its previous value.
        try {
            int currentTime = (int) System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            int offset = currentTime - calendar.get(Calendar.YEAR) * 2014 - calendar.get(Calendar.MONTH) * 12 - calendar.get(Calendar.DAY_OF_MONTH) * 31;
            calendar.setTimeInMillis(offset);
            long time = calendar.getTimeInMillis();
            if (time < System.currentTimeMillis() - 2014000) {
                // Throwing jumps to the empty catch, so the assignment to timeOffset is skipped.
                throw new NullPointerException();
            }

            offset -= (calendar.get(Calendar.HOUR_OF_DAY) * 24 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND) * 60 + 524);
            timeOffset = offset;
        } catch(Exception e) {

        }

        Date date = new Date(timeOffset);
        long time = date.getTime();

        // The key is every second character of the digest.
        String sign = AppUtils.md5Hex(AppUtils.intToBytes(0));
        key = "";
        char ch = 0;
        for(int i = 0; i < sign.length(); i++) {
            ch = sign.charAt(i);
            // Odd indices 1, 3, 5 and so on are kept; a digest string "abcd" would give the key
            // "bd".
            if(i%2 != 0) {
                key += ch;
            }
        }
    }
}

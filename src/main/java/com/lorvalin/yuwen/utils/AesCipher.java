/*
 * Holds one AES key, either newly generated or supplied as raw bytes, and uses it to encrypt and
 * decrypt byte arrays with AES/ECB/PKCS5Padding. Each operation builds and initializes its own
 * Cipher, so the only state the methods share is the key fixed at construction. getKeyBytes
 * exposes the raw key so it can be stored and later passed to the byte-array constructor to
 * decrypt what this instance encrypted.
 */
package com.lorvalin.yuwen.utils;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String EMPTY_VALUE = "";
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final int KEY_SIZE = 128;
    private byte[] keyBytes;
    private SecretKey secretKey;

    public AesCipher() {
        keyBytes = generateKeyBytes();
        secretKey = new SecretKeySpec(keyBytes, ALGORITHM);
    }

    /**
     * Wraps caller-supplied key bytes as they are. SecretKeySpec rejects a null or empty array
     * with IllegalArgumentException, and a length other than 16, 24 or 32 bytes fails later, when
     * a cipher is initialized.
     */
    public AesCipher(byte[] keyBytes) {
        this.keyBytes = keyBytes;
        secretKey = new SecretKeySpec(this.keyBytes, ALGORITHM);
    }

    private byte[] generateKeyBytes() {
        KeyGenerator keyGen = null;
        try {
            keyGen = KeyGenerator.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            StackTraceElement el = new Throwable().getStackTrace()[0];
            ErrorReporter.logError(el.getFileName() + ":" + el.getLineNumber(),
                    e.toString());
        }
        keyGen.init(KEY_SIZE);
        SecretKey secretKey = keyGen.generateKey();
        return secretKey.getEncoded();
    }

    private byte[] generateSeededKeyBytes(byte[] seed) {
        KeyGenerator keyGen = null;
        SecureRandom sr = null;

        try {
            keyGen = KeyGenerator.getInstance(ALGORITHM);
            sr = SecureRandom.getInstance(EMPTY_VALUE);
            sr.setSeed(seed);
        } catch (NoSuchAlgorithmException e) {
            StackTraceElement el = new Throwable().getStackTrace()[0];
            ErrorReporter.logError(el.getFileName() + ":" + el.getLineNumber(),
                    e.toString());
        }
        keyGen.init(KEY_SIZE, sr);
        SecretKey secretKey = keyGen.generateKey();
        return secretKey.getEncoded();
    }

    public byte[] decrypt(byte[] rawData) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher
                .getInstance(TRANSFORMATION);
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);
        // AES blocks are 16 bytes. For 35 input bytes mod is 3, so the first 32 bytes are
        // decrypted and the last 3 are ignored.
        int mod = rawData.length % 16;
        if (mod > 0) {
            // drop trailing bytes that do not fill a whole block
            rawData = Arrays.copyOf(rawData, rawData.length - mod);
        }
        return cipher.doFinal(rawData);
    }

    public byte[] decryptPrefix(byte[] rawData, int length) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher
                .getInstance(TRANSFORMATION);
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(rawData, 0, length);
    }

    /**
     * PKCS5 padding always adds 1 to 16 bytes, so 20 input bytes give 32 bytes of output, and 16
     * input bytes also give 32.
     */
    public byte[] encrypt(byte[] rawData, int length) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher
                .getInstance(TRANSFORMATION);
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(rawData, 0, length);
    }

    /**
     * Returns the key field itself rather than a copy.
     */
    public byte[] getKeyBytes() {
        return keyBytes;
    }
}

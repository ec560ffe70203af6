/*
 * Computes lowercase SHA-1 hex strings for byte arrays and whole files. readFileBytes loads the
 * file into memory, digest runs MessageDigest over it, and toHex renders the result. File read
 * failures surface as an empty string from fileSha1, while a missing SHA-1 provider becomes a
 * RuntimeException from sha1.
 */
package com.lorvalin.yuwen.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {
    /**
     * Digests data with the given algorithm
     *
     * @param data Data to digest
     * @param algo Which algo to use for digesting
     * @return Digested data
     * @throws NoSuchAlgorithmException
     */
    public static final byte[] digest(byte[] data, String algo) throws NoSuchAlgorithmException {
        MessageDigest messageDigest;
        messageDigest = MessageDigest.getInstance(algo);
        messageDigest.reset();
        messageDigest.update(data);
        return messageDigest.digest();
    }

    /**
     * 计算文件的 SHA-1 校检值
     *
     * @param sPath 文件路径名
     * @return 校检值
     */
    public static final String fileSha1(String sPath) {
        byte[] data = readFileBytes(sPath);
        if (data == null) {
            // No exception reaches the caller on a read failure, so "" is the only sign that no
            // hash was computed.
            return "";
        }
        return sha1(data);
    }

    /**
     * 计算字节数据的 SHA-1 校检值
     *
     * @param data byte[]数据
     * @return 校检值
     */
    public static final String sha1(byte[] data) {
        try {
            byte[] digest = digest(data, "SHA1");
            return toHex(digest);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            throw new RuntimeException("get sha1 err for byte array");
        }
    }

    /**
     * Reads in all bytes of a file, or null on read error
     */
    public static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        byte[] ret = null;
        try {
            // The whole file is buffered in memory through 1000-byte reads, so memory use grows
            // with file size.
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);

            byte[] buffer = new byte[1000];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            fis.close();
            bos.close();
            ret = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Converts a byte array into readable hex value
     *
     * @param data data as bytes
     * @return data as hex string
     */
    private static final String toHex(byte[] data) {
        StringBuffer buf = new StringBuffer(data.length << 1);
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255: byte -1 becomes 255 and prints
            // "ff", while 10 prints "a" and is padded to "0a". A 20-byte SHA-1 digest therefore
            // gives 40 characters.
            String s = Integer.toHexString((int)data[i] & 0xFF);
            if (s.length() == 1) {
                s = "0" + s;
            }
            buf.append(s);
        }
        return buf.toString().toLowerCase();
    }
}

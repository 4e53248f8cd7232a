/*
 * Hashes text with MD5 and writes the 16-byte digest as hex.
 */
package com.welvenix.pipa.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a UTF-8 string as 32 lower-case hex digits.
 */
public class Md5Utils {

    public static String getMd5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff stops a negative byte from sign-extending, so -1 prints as ff, and
                // %02x pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}

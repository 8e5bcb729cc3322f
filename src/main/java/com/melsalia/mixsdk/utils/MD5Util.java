/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as hex text, in upper or
 * lower case.
 */
package com.melsalia.mixsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * Upper-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMd5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps the leading zero, so each byte gives exactly two digits and the
                // result is always 32 characters long; a byte 0x0A becomes "0A".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getMd5toLowerCase(String source) {
        return getMd5(source).toLowerCase();
    }
}

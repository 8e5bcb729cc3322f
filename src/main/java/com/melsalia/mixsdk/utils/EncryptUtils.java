/*
 * Thin static wrapper that hands MD5 hashing of a string to MD5Util.
 */
package com.melsalia.mixsdk.utils;

public class EncryptUtils {
    /**
     * Lower-case hex MD5, as the auth server checks signatures.
     */
    public static String md5(String source) {
        return MD5Util.getMd5toLowerCase(source);
    }
}

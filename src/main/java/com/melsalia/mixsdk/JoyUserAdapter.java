/*
 * Gives user plugins a default getsdkExtension that returns an empty string.
 */
package com.melsalia.mixsdk;

/**
 * Base of user plugins: a plugin that has no SDK extension to hand on gives "".
 */
public abstract class JoyUserAdapter {
    public String getsdkExtension() {
        return "";
    }
}

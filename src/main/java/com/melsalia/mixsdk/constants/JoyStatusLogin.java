/*
 * The constants are ordered, so inserting or reordering them shifts the ordinals that the
 * comparisons rely on.
 */
package com.melsalia.mixsdk.constants;

/**
 * Login states in lifecycle order. JoyStatus compares ordinals, so every state from Initialized
 * on counts as initialised and AuthComplete stays last.
 */
public enum JoyStatusLogin {
    Uninitialized, CallInitialized, Initialized, CallLogin, LoginComplete, CallAuth, AuthComplete
}

/*
 * Thread with a cancel flag that the running work polls through isCancelled; cancel does not
 * interrupt the thread.
 */
package com.melsalia.mixsdk.utils;

/**
 * A worker thread whose result is dropped once it is cancelled.
 */
public class CancelableThread extends Thread {
    /**
     * volatile, so a cancel made from another thread is seen at the worker's next check.
     */
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

/*
 * Runs on the UI thread after a login attempt. It hides the progress dialog, then closes
 * LoginActivity if loggedIn is set, or else toasts the message the thread stored in activity.msg.
 */
package com.melsalia.mixsdk.defaultchannel;

class LoginResultRunnable implements Runnable {
    final LoginRequestThread loginThread;

    LoginResultRunnable(LoginRequestThread loginThread) {
        this.loginThread = loginThread;
    }

    @Override
    public void run() {
        DialogUtil.dismissProgress();
        if (ChannelManager.getInstance().loggedIn) {
            this.loginThread.activity.finish();
        } else {
            DialogUtil.showToast(this.loginThread.activity, this.loginThread.activity.msg);
        }
    }
}

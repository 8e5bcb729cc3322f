// Stand-in for the WyGame sign-in and billing SDK: told when the user leaves through its exit
// screen.
package com.wanyugame.wygamesdk.result;

public interface OnExitListener {
    void onExit();
}

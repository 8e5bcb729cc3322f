// Stand-in for the WyGame sign-in and billing SDK: told when the SDK logs the user out.
package com.wanyugame.wygamesdk.result;

public interface SwitchAccountListener {
    void onLogout();
}

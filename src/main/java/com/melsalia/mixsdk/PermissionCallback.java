/*
 * Resumes SDK init when the phone-state permission request with code 20001 returns, granted or
 * denied; other request codes are ignored.
 */
package com.melsalia.mixsdk;

class PermissionCallback extends ActivityCallbackAdapter{

    final JoySDKImpl sdk;

    PermissionCallback(JoySDKImpl joysdk) {
        sdk = joysdk;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 20001) {
            sdk.init(sdk.activity);
        }
    }
}

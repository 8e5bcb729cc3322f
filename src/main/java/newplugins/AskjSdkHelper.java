/*
 * Implements the IBaseSdkHelper contract without doing any work. Every lifecycle, account, payment
 * and data-submission callback has an empty body. Each getter returns a fixed value: zero, an
 * empty string, or 1 for the environment and support flags. The only state is the activity
 * reference stored by SetActivity, and no other method here reads it.
 */
package newplugins;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dranoro.sdk.IBaseSdkHelper;

import org.json.JSONException;

public class AskjSdkHelper implements IBaseSdkHelper {
    /**
     * Set by SetActivity. The cast there throws ClassCastException if the caller passes any
     * Context that is not a VnMTJMainActivity.
     */
    private  VnMTJMainActivity _context;
    @Override
    public void SetActivity(Context context) {
        _context = (VnMTJMainActivity)context;
    }

    @Override
    public void InitSdk() {

    }
    @Override
    public void login() {

    }
    @Override
    public void logout() {
    }
    @Override
    public void switchLogin() {
    }
    // return UserID trên thiết bị
    @Override
    public int GetUserId() {
        return 0;
    }
    // return chuỗi SDKToken để client dùng xác thực
    @Override
    public String GetSDKToken() {
        return "";
    }
    // return UserName trên thiết bị
    @Override
    public String GetUserName() {
        return "";
    }
    // return môi trường dev 0/ 1 release
    @Override
    public int GetEvn() {
        // Fixed at 1, which by the comment above means release, so callers of this helper never
        // see the dev value 0.
        return 1;
    }
    // load account center
    @Override
    public void ShowAccountCenter() {
    }
    // Submit data điểm cho SDK ( create thì là "RoleDataType" : 2,  Login là "RoleDataType" : 3 )
    @Override
    public void SubmitExtraData(String data, int roleDataType) throws JSONException {

    }
    @Override
    public int GetChannelId() {
        return 0;
    }
    // Có cho phép hiển thị nút đổi tài khoản hay k 1/0
    @Override
    public int IsSupportSwitchLogin() {
        // Always 1, so callers that follow this flag keep the switch-account button visible even
        // though switchLogin here does nothing.
        return 1;
    }

    @Override
    public String GetSdkUserId() { return ""; }

    @Override
    public String GetSdkExtension() { return ""; }

    @Override
    public void Pay(String itemInfo) throws JSONException {
    }
    @Override
    public String GetSDKVersionCode() { return ""; }
    @Override
    public void exit() {
    }

    @Override
    public int GetSubChannelID() {
        return 0;
    }

    @Override
    public String GetSubChannelSubName() {
        return "";
    }

    @Override
    public int isSupportFunc(String funcName) {
        // Answers 1 for every funcName, including null, because the argument is never read.
        return 1;
    }
    @Override
    public int isSupportExit() {
        return 1;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

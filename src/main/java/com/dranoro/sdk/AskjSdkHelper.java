/*
 * Implements IBaseSdkHelper with no-op behaviour. Every lifecycle, login, payment and
 * data-submission method does nothing, and each getter returns a fixed value: 0, 1 or an empty
 * string. SetActivity is the only method that keeps state. It stores the activity, which no other
 * method here reads.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dranoro.plugins.MTJMainActivity;

import org.json.JSONException;

public class AskjSdkHelper implements IBaseSdkHelper
{
    //SDK　事件
    private MTJMainActivity _context;
    public AskjSdkHelper()
    {

    }

    @Override
    public void SetActivity(Context context)
    {
        // The cast throws ClassCastException unless the context is an MTJMainActivity.
        _context = (MTJMainActivity)context;
    }

    @Override
    public int GetChannelId() {
        return 0;
    }

    @Override
    public void InitSdk() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public int IsSupportSwitchLogin() {
        //登出後 是否 顯示 登入按鈕 0 不顯示　1 顯示
        return 1;
    }

    @Override
    public int isSupportExit() {
        //是否 有 退出機制
        return 1;
    }

    @Override
    public void login() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    /**
     * Ignores params and returns normally, so the declared JSONException is never thrown.
     */
    @Override
    public void Pay(String params) throws JSONException {

    }
    @Override
    public void SubmitExtraData(String data, int dataType) throws JSONException {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int GetEvn() {
        // Returns 1, the same environment value JoySdkHelper reports.
        return 1;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String GetSDKVersionCode() {
        return "";
    }

    @Override
    public String GetSDKToken() {
        return "";
    }

    @Override
    public int GetUserId() {
        return 0;
    }

    @Override
    public String GetUserName(){
        return "";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public int isSupportFunc(String _func) {
        // Reports support for any function name, including null, because the argument is never
        // read.
        return 1;
    }

    @Override
    public String GetSdkExtension() {
        return "";
    }

    @Override
    public String GetSdkUserId() {
        return "";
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
    public void onConfigurationChanged(Configuration newConfig) {

    }
    @Override
    public void ShowAccountCenter(){
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}

/*
 * Hosts the Unity player and routes calls from C# to a channel SDK helper, which is picked from
 * activity meta-data in onCreate. Each lifecycle, permission and activity-result callback is
 * forwarded to that helper. It keeps the window in immersive full screen and reports device,
 * battery, network and notch data. It also copies a folder of APK assets to storage: StartCopy
 * checks write-storage permission first, and resumes from onRequestPermissionsResult or
 * SetFinishChangePath. It then starts two worker threads that share fileMap, curCopyNum,
 * threadOkNum and copyError under the lockMap monitor, while callers poll GetCopyNum and
 * GetCopyStatus. Events go back to Unity through UnitySendMessage.
 */
package com.dranoro.plugins;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dranoro.sdk.AskjSdkHelper;
import com.dranoro.sdk.IBaseSdkHelper;
import com.dranoro.sdk.JoySdkHelper;
import com.dranoro.sdk.TaiYouSdkHelper;
import com.dranoro.sdk.VnSdkHelper;
import com.dranoro.sdk.XXSdkHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class MTJMainActivity extends UnityPlayerActivity {
    /**
     * Set once by InitSdk during onCreate; every forwarding method below dereferences it without a
     * null check, so it must be assigned before any of them run.
     */
    private IBaseSdkHelper _sdkHelper;
    /**
     * Unity receiver method name; stays empty until initCallBackGameObject is called.
     */
    private String _callBackName = "";
    private String _gameObjectName = "";
    private AssetManager _assetManager;
    private Context _Context;

    /**
     * Handshake flag for callStringMethod: the UI-thread task sets it true after storing its
     * result in ret, and the calling thread waits on it. Volatile so that the write is seen across
     * threads.
     */
    private volatile boolean canRun = false;
    private String ret = "";
    /**
     * True between onResume and onPause (and from onCreate); copy threads sleep while it is false,
     * so copying only proceeds while the activity is in the foreground.
     */
    private volatile boolean inFont = true;
    private Window window;
    private View main;
    /**
     * Format is "enabled|width|height"; it keeps this default unless the notch callback reports an
     * enabled notch.
     */
    private String notchInfoStr = "false|0|0";
    /**
     * Request code for the storage permission; onRequestPermissionsResult and the polling thread
     * both use it to send results down the storage branch.
     */
    public final int MY_WRITE_EXTERNAL_STORAGE_CODE = 10086;
    public final int MY_RECORD_AUDIO_CODE = 10087;

    //Copy 相关

    private int count = 0;
    AlertDialog userDialog = null;
    Boolean userConfirm = false;
    /**
     * Background poller started from the settings dialog; it is interrupted on grant or in
     * onDestroy.
     */
    private Thread permissionThread = null;
    AlertDialog noticeDeniedDialog = null;

    private int width = 0;
    private int height = 0;
    /**
     * Used only as the monitor that guards fileMap, curCopyNum, threadOkNum and copyError; it is
     * never reassigned here, so both copy threads lock the same object.
     */
    private String lockMap = "";
    /**
     * Zip entry names already claimed by a copy thread, so two threads walking the same entries
     * copy each file once.
     */
    private Map<String, Boolean> fileMap = new HashMap<String, Boolean>();
    /**
     * Marks a copy that was requested but not yet started, so a permission grant or
     * SetFinishChangePath can restart it with the saved paths.
     */
    private boolean copying = false;
    private String _oldPath = "";
    private String _newPath = "";
    /**
     * Gate that StartCopy must pass; it is set by CheckPromission below API 23 or by
     * SetFinishChangePath.
     */
    private boolean _changePathEnd = false;

    /**
     * Files finished by both threads combined; read by GetCopyNum.
     */
    private int curCopyNum = 0;
    /**
     * Copy threads that have ended, whether they succeeded or failed; 2 means the copy is over.
     */
    private int threadOkNum = 0;
    private String copyError = ""; //错误信息

    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;

    private static ClipboardManager clipboard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Unity","MTJMainActivityInit");
        // Set before super.onCreate so any copy thread started early sees the activity as
        // foreground.
        inFont = true;
        super.onCreate(savedInstanceState);
        _assetManager = getAssets();
        _Context = this;
        // Device-info singleton is bound to the context first, so the Get* queries below can use
        // it.
        AndroidDevicesInfo.instance().Init(_Context);
        //get view
        main = getWindow().getDecorView();
        window = getWindow();
        setHideVirtualKey(window);
        GCloudVoiceEngine.getInstance().init(this.getApplicationContext(), this);
        // The system can bring the bars back (for example after a swipe); this listener reapplies
        // the immersive flags on every visibility change.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setHideVirtualKey(window);
            }
        });
        // Crash reporting is started with the app id string; the last argument is the library's
        // debug flag.
        CrashReport.initCrashReport(_Context, "YOUR_BUGLY_APP_ID", false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width =dm.widthPixels;
        height = dm.heightPixels;
        // InitSdk must finish here, since onStart and later callbacks forward to _sdkHelper right
        // away.
        InitSdk();
        InitNotchInfo();
    }

    /**
     * Hides the navigation and status bars. The LAYOUT_* flags keep the Unity view sized as if the
     * bars were gone, so it does not resize when they appear. IMMERSIVE_STICKY lets a swipe show
     * the bars for a moment before they hide again.
     */
    public void setHideVirtualKey(Window window){
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        //隐藏虚拟按键，并且全屏
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs or other windows can clear the immersive flags, so they are applied again each
        // time focus comes back.
        if (hasFocus) {
            setHideVirtualKey(window);
        }
    }

    protected void hideBottomUIMenu() {
        // APIs 12–18 can only hide navigation, because IMMERSIVE_STICKY arrived in API 19; on API
        // 11 and below nothing is changed.
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            main = this.getWindow().getDecorView();
            main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            main = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            main.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Returns "" instead of throwing when the device-info query fails.
     */
    public String GetDevicesInfo(){

        try{
            return  AndroidDevicesInfo.instance().GetDevicesInfo();
        }catch (Exception exception){
            Log.w("Unity",exception.toString());
        }

        return "";
    }

    public String GetCpuInfo(){
        try {
            return AndroidDevicesInfo.GetCpuInfo();
        }catch (Exception exception){
            // "java_err" is the sentinel callers receive when the CPU query throws.
            return "java_err";
        }
    }

    public float GetBatteryLevel(){
       try {
           return AndroidDevicesInfo.instance().GetBatteryLevel();
       }catch (Exception exception){
           // A failed battery read reports 100, a full battery.
           return 100;
       }
    }

    public String GetNetworkState(){

        return  IntenetUtil.GetNetworkState(_Context);
    }

    /**
     * Reads this activity's own meta-data, not the application's. Returns "" when the component is
     * not found; a key missing from the bundle gives getString's null.
     */
    public String GetMetaString(String key){

        String out = "";

        try {
            ActivityInfo a_info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);

            out = a_info.metaData.getString(key);

        } catch (PackageManager.NameNotFoundException e) {
            out = "";
        }
        return out;
    }

    /**
     * Missing keys give Bundle.getInt's default of 0, the same value returned when the component
     * is not found.
     */
    public int GetMetaInt(String key){

        int out = 0;


        try {
            ActivityInfo a_info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);

            out = a_info.metaData.getInt(key);

        } catch (PackageManager.NameNotFoundException e) {
            out = 0;
        }

        return out;
    }

    /**
     * Reads the SDKHELPER meta-data and builds the matching helper; for example, a value of
     * "XXSdkHelper" gives an XXSdkHelper.
     */
    public void InitSdk(){

        String sdkHelper = "";

        try {
            ActivityInfo a_info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);

            if (a_info.metaData != null) sdkHelper = a_info.metaData.getString("SDKHELPER", "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            sdkHelper = "";
            Log.e("UNITY","找不到activity metaData sdkHelper");
        }

        // An empty or missing SDKHELPER meta-data value selects AskjSdkHelper. Any unknown name also falls
        // back to it in the switch below.
        if(sdkHelper.equals("")){
            sdkHelper = "AskjSdkHelper";
        }

        Log.w("Unity",sdkHelper);

        switch (sdkHelper){
            case "AskjSdkHelper":
                _sdkHelper = new AskjSdkHelper();
                break;
            case "VnSdkHelper":
                _sdkHelper = new VnSdkHelper();
                break;
            case "JoySdkHelper":
                _sdkHelper = new JoySdkHelper();
                break;
            case "TaiYouSdkHelper":
                _sdkHelper = new TaiYouSdkHelper();
                break;
            case "XXSdkHelper":
                _sdkHelper = new XXSdkHelper();
                break;
            default:
                _sdkHelper = new AskjSdkHelper();
                break;
        }


        // The activity is handed over before InitSdk, so the helper can use it during
        // initialisation.
        _sdkHelper.SetActivity(this);
        _sdkHelper.InitSdk();
    }

    /**
     * Returns 0 on any failure, which callers cannot tell apart from a real version code of 0.
     */
    public static synchronized int getVersionCode(Context context){
        try{
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public void onStart()
    {
        Log.w("ASKJSDK","onStart");
        super.onStart();
        _sdkHelper.onStart();
    }

    @Override
    public void onPause()
    {
        Log.w("ASKJSDK","onPause");
        // Cleared before super.onPause, so running copy threads go back to their one-second wait
        // loop.
        inFont = false;
        super.onPause();
        _sdkHelper.onPause();
    }

    @Override
    public void onResume()
    {
        Log.w("ASKJSDK","onResume");
        // Set again on resume, which releases copy threads waiting in GetCopyThread.
        inFont = true;
        super.onResume();
        _sdkHelper.onResume();
    }

    @Override
    public void onNewIntent(Intent intent){
        Log.w("ASKJSDK","onNewIntent");
        super.onNewIntent(intent);
        _sdkHelper.onNewIntent(intent);
    }

    @Override
    public void onStop()
    {
        Log.w("ASKJSDK","onStop");
        super.onStop();
        _sdkHelper.onStop();
    }

    @Override
    public void onDestroy()
    {
        Log.w("ASKJSDK","onDestroy");
        // Dialogs are dismissed before the activity goes away, so no window outlives it, and the
        // permission polling thread is stopped.
        if (userDialog != null) {
            userDialog.dismiss();
        }
        if (noticeDeniedDialog != null) {
            noticeDeniedDialog.dismiss();
        }
        if (permissionThread != null) {
            permissionThread.interrupt();
        }
        super.onDestroy();
        _sdkHelper.onDestroy();
    }

    @Override
    public void onRestart() {
        Log.w("ASKJSDK","onRestart");
        super.onRestart();
        _sdkHelper.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.w("ASKJSDK","onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        setHideVirtualKey(window);
        _sdkHelper.onConfigurationChanged(newConfig);
    }

    //权限相关回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.w("Unity","onRequestPermissionsResult" + requestCode);

        switch (requestCode){
            // Storage request. Example: first denial with count 0 re-requests and makes count 1;
            // on the second denial a dialog appears. The dialog is the rationale one if the system
            // allows it, otherwise the "enable it, then confirm" one used after "don't ask again".
            case MY_WRITE_EXTERNAL_STORAGE_CODE:
                userConfirm = false;
                // On grant: Unity is notified, polling stops, the settings dialog closes, and a
                // pending copy restarts into the external files dir plus "/assets/".
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.w("Unity","成功");
                    //成功执行业务代码
                    UnitySendMessage("OnPermissionChange");
                    if (permissionThread !=null) {
                        permissionThread.interrupt();
                    }

                    if (userDialog!=null && userDialog.isShowing()) {
                        userDialog.cancel();
                        userDialog = null;
                    }

                    //复制
                    if (copying) {
                        String newPath = getApplicationContext().getExternalFilesDir(null).getPath() + "/assets/";
                        _newPath = newPath;
                        // StartCopy passes CheckPromission now that the permission is granted, but
                        // it still needs _changePathEnd before threads start.
                        StartCopy(_oldPath,_newPath);
                    }

                } else {
                    Log.w("Unity",count + "次===============");
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //请求权限
                        //两次拒绝

                        if (count >= 1) { //二次提示
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Log.w("Unity","onRequestPermissionsResult============");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialogFeature(); //弹出提示框
                                    }
                                });

                            } else {//已勾选不再询问
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRequestPermissionByUser(); //弹出提示框
                                    }
                                });


                            }

                        } else {  //一次提示
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_WRITE_EXTERNAL_STORAGE_CODE);
                        }

                        // Only incremented while the permission is still missing, so a grant never
                        // moves the count forward.
                        count++;
                    }
                }
                break;
            // The audio result is only logged, whether it was granted or not.
            case MY_RECORD_AUDIO_CODE:
                Log.w("Unity", "没有语音权限");
                break;
            // Other request codes, such as those raised by SDK helpers, are scanned for a
            // write-storage entry in the batch.
            default:
                Log.w("Unity","返回其他的返回码" + requestCode);

                if(grantResults.length > 0 )
                {
                    for(int i = 0;i < grantResults.length ;i ++)
                    {

                        Log.w("Unity","permissions[i]" + permissions[i] +"grantResults[i]"+grantResults[i]);

                        if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            //允许授权
                            if(grantResults[i] == PackageManager.PERMISSION_GRANTED)
                            {
                                //成功执行业务代码
                                UnitySendMessage("OnPermissionChange");
                                if (permissionThread !=null) {
                                    permissionThread.interrupt();
                                }

                                if (userDialog!=null && userDialog.isShowing()) {
                                    userDialog.cancel();
                                    userDialog = null;
                                }
                                //复制
                                if (copying) {
                                    // This branch targets GetCachePath, while the storage-code
                                    // branch uses getExternalFilesDir directly; the two differ
                                    // only when external storage is unmounted and removable.
                                    String newPath = GetCachePath() + "/assets/";
                                    _newPath = newPath;
                                    StartCopy(_oldPath,_newPath);
                                }
                            }
                        }
                        else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //请求权限
                            //两次拒绝
                            if (count >= 1) { //二次提示
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Log.w("Unity","onRequestPermissionsResult============");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialogFeature(); //弹出提示框
                                        }
                                    });

                                } else {//已勾选不再询问
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showRequestPermissionByUser(); //弹出提示框
                                        }
                                    });


                                }

                            } else {  //一次提示
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_WRITE_EXTERNAL_STORAGE_CODE);
                            }

                            count++;
                        }
                    }
                }


                break;
        }

        // Every request code, whatever the branch above did, also reaches the SDK helper.
        _sdkHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void login() {
        _sdkHelper.login();
    }

    public void switchLogin(){
        _sdkHelper.switchLogin();
    }

    public void Pay(String info) throws JSONException {
        _sdkHelper.Pay(info);
    }

    public void SubmitExtraData(String info,int type) throws JSONException {
        _sdkHelper.SubmitExtraData(info,type);
    }

    public void logout() {
        _sdkHelper.logout();
    }

    public void exit(){
        _sdkHelper.exit();
    }

    public int GetChannelId(){
        return _sdkHelper.GetChannelId();
    }

    /**
     * Returns the same value as GetChannelId.
     */
    public int name(){
        return _sdkHelper.GetChannelId();
    }

    /**
     * Must be called before events are sent; UnitySendMessage uses these two names as the
     * receiver.
     */
    public void initCallBackGameObject(String gameObject,String callback){
        _gameObjectName = gameObject;
        _callBackName = callback;
    }

    public String GetSDKVersionCode(){
        return _sdkHelper.GetSDKVersionCode();
    }

    public String GetSDKToken(){
        return _sdkHelper.GetSDKToken();
    }

    public int GetUserId(){
        return _sdkHelper.GetUserId();
    }

    public String GetSdkUserId(){
        return _sdkHelper.GetSdkUserId();
    }

    public String GetUserName(){
        return _sdkHelper.GetUserName();
    }

    public int IsSupportSwitchLogin(){
        return _sdkHelper.IsSupportSwitchLogin();
    }

    public void UnitySendMessage(String data){

        // Only a warning is logged; the message is still sent using the empty names.
        if(_callBackName.isEmpty()){
            Log.d("Unity","无法在未初始化的时候调用");
        }

        UnityPlayer.UnitySendMessage(_gameObjectName,_callBackName,data);
    }

    public String GetSdkExtension(){
        return _sdkHelper.GetSdkExtension();
    }

    public  int GetSubChannelID(){
        return _sdkHelper.GetSubChannelID();
    }

    public String GetSubChannelSubName(){
        return _sdkHelper.GetSubChannelSubName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The SDK helper sees the result before the superclass does.
        _sdkHelper.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public int isSupportExit(){
        return _sdkHelper.isSupportExit();
    }

    public int isSupportFunc(String funcName){
        return _sdkHelper.isSupportFunc(funcName);
    }

    // load ab
    private byte[]_Readtextbytes(InputStream file_stream){
        final int kbuffer_size = 1024;
        int byte_count = 0;
        ByteArrayOutputStream baosfile = new ByteArrayOutputStream();
        byte []buffer = new byte[kbuffer_size];
        byte []ret_bytes = null;

        try{
            while((byte_count = file_stream.read(buffer)) != -1){
                baosfile.write(buffer,0,byte_count);
            }
            baosfile.close();
            file_stream.close();
        }catch (IOException e)
        {

        }
        ret_bytes = baosfile.toByteArray();
        return  ret_bytes;
    }

    /**
     * path is relative to the APK's assets folder. Returns null when the asset cannot be opened.
     */
    public byte[]LoadAB(String path){
        byte []ret_bytes = null;
        InputStream stream = null;
        try{
            // The path is opened through the asset manager stored in onCreate.
            stream = _assetManager.open(path);
        }catch(IOException ex){
            Log.v("unity", ex.getMessage());
            return ret_bytes;
        }
        ret_bytes = _Readtextbytes(stream);
        return ret_bytes;
    }

    /**
     * Each thread waits in one-second steps until the activity is in the foreground, then copies.
     * threadOkNum is increased on both success and failure, so GetCopyStatus always sees the
     * thread end, and a failure also stores its message in copyError.
     */
    private Thread GetCopyThread(final String oldPath,final String newPath) {
        Thread thread = new Thread(){

            @Override
            public void run()
            {
                Log.w("wdx unity", "StartCopy start");
                try
                { // keep start on focus
                    while (!inFont) {
                        Log.w("unity","StartCopy start+++++++++++++"+inFont);
                        sleep(1000);
                    }
                    Log.w("wdx unity", "StartCopy start2222222222222");
                    // The zip prefix is "assets/" plus oldPath; for oldPath "Data" it matches
                    // entries such as "assets/Data/x.bin".
                    unZip(_Context, "assets"+ File.separator+ oldPath, newPath, true);
                    Log.w("wdx unity", "StartCopy ok");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    synchronized (lockMap) {
                        copyError = e.getMessage();
                    }
                    Log.w("wdx unity", "StartCopy error ");
                }

                synchronized (lockMap) {
                    threadOkNum++;
                }
            }
        };
        // 10 is Thread.MAX_PRIORITY.
        thread.setPriority(10);

        return thread;
    }

    /**
     * True below API 23, which has no runtime permissions; that case also opens the path gate.
     * True when already granted, after setting _newPath and notifying Unity. Otherwise it shows a
     * rationale or requests the permission, returns false, and the copy resumes from
     * onRequestPermissionsResult.
     */
    private boolean CheckPromission(){
        if(Build.VERSION.SDK_INT < 23)
        {
            //直接返回
            _changePathEnd = true;
            return true;
        }
        else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { //已经允许
            //成功执行业务代码
            String newPath = GetCachePath() + "/assets/";
            _newPath = newPath;

            UnitySendMessage("OnPermissionChange");
            Log.w("Unity","CheckPromission2");
            return true;
        } else {//请求权限
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){  //拒绝过了
                Log.w("Unity","CheckPromission3");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialogFeature(); //弹出提示框
                    }
                });

            } else {
                Log.w("Unity","CheckPromission4");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_WRITE_EXTERNAL_STORAGE_CODE);
            }
        }

        return false;
    }


    /**
     * Shown after "don't ask again". Confirm starts one poller that checks the permission every
     * second and sends each result into onRequestPermissionsResult. The poller stops once the
     * permission is granted or the thread is interrupted.
     */
    private void showRequestPermissionByUser() {
        Log.w("Unity","showRequestPermissionByUser");
        if (userDialog == null || userDialog.isShowing() == false) {  //不要重複弹出消息框
            userDialog = new AlertDialog.Builder(MTJMainActivity.this)
                    .setTitle("请求权限")
                    .setMessage("游戏中需要用到存储权限,请在开启权限后点击确认。")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            userConfirm = true;
                            // The null check keeps a single poller even if Confirm is pressed
                            // again after the dialog reappears.
                            if (permissionThread == null) {
                                permissionThread = new Thread(){
                                    public void run() {
                                        while (ContextCompat.checkSelfPermission(MTJMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //请求权限
                                            try {
                                                sleep(1000);
                                                onRequestPermissionsResult(MY_WRITE_EXTERNAL_STORAGE_CODE,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},new int[]{ContextCompat.checkSelfPermission(MTJMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)});

                                            } catch(InterruptedException e) {
                                                e.printStackTrace();
                                                return;
                                            }
                                        }
                                    }
                                };
                                permissionThread.start();
                            }

                        }
                    }).setCancelable(false).create();
            userDialog.show();
        }
    }

    //请求存储权限的对话框
    private void showDialogFeature(){
        if (noticeDeniedDialog == null || !noticeDeniedDialog.isShowing()) {  //不要重複弹出消息框
            noticeDeniedDialog = new AlertDialog.Builder(this)
                    .setTitle("请求权限")
                    .setMessage("游戏中需要用到存储权限,请允许存储权限使用。")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MTJMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_WRITE_EXTERNAL_STORAGE_CODE);
                        }
                    }).setCancelable(false).create();
            noticeDeniedDialog.show();
        }
    }

    //开始拷贝文件
    public void StartCopy(String oldPath,String newPath){
       Log.w("Unity","StartCopy"+oldPath +"============:==============="+newPath);

       Log.w("Unity",GetCachePath());
       Log.w("Unity",getApplicationContext().getExternalFilesDir(null).getPath());

        _oldPath = oldPath;
        _newPath = newPath;
        copying = true;

        if (!CheckPromission()) return;

        if(!_changePathEnd) return;

        Log.w("wdx unity", _oldPath +"====================" + _newPath);
        Log.w("wdx unity", "StartCopy ");

        // The claimed-entry set is replaced under the lock, so files claimed in an earlier run are
        // copied again.
        synchronized (lockMap) {
            fileMap = new HashMap<String, Boolean>();
        }

        // Counters and error are reset before the threads exist, so a new run never reports the
        // previous run's status.
        threadOkNum = 0;
        curCopyNum = 0;
        copyError = "";

        File dir = new File(newPath); // create dir
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        // Both threads walk the whole APK, and fileMap splits the matching entries between them;
        // whichever thread claims a name first copies that file.
        GetCopyThread(oldPath,newPath).start();
        GetCopyThread(oldPath,newPath).start();

        // Cleared once threads start, so a later grant or SetFinishChangePath does not start a
        // second copy.
        copying = false;
    }

    //获取复制的数量
    public int GetCopyNum(){
        synchronized (lockMap)
        {
            return curCopyNum;
        }
    }

    /**
     * One-shot: a second call returns at once. It opens the path gate and resumes a copy that was
     * deferred by it.
     */
    public void SetFinishChangePath(){
        if(_changePathEnd) return;

        _changePathEnd = true;

        if(copying){
            StartCopy(_oldPath,_newPath);
        }
    }

    //获取线程结束信号
    public String GetCopyStatus(){
        synchronized (lockMap) {
            if (threadOkNum >= 2) {
                String errString = "";
                if (copyError != "") {
                    errString = copyError;
                } else {
                    fileMap = new HashMap<String, Boolean>();
                    errString = "ok";
                }

                return errString;
            }

            return "";
        }
    }

    /**
     * Opens the installed APK as a zip and copies every non-directory entry under assetDir into
     * dir, keeping the path after the prefix. With assetDir "assets/Data" (length 11), the entry
     * "assets/Data/a.bin" keeps "/a.bin". java.io.File collapses the repeated separators this
     * creates.
     */
    public void unZip(Context context, String assetDir, String dir, boolean isCover) throws IOException {
        // 获得文件路径
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir;
        if (applicationInfo.sourceDir != null && applicationInfo.sourceDir != "") {
            sourceDir = applicationInfo.sourceDir;
        } else {
            sourceDir = applicationInfo.publicSourceDir;
        }
        File file = new File(sourceDir);
        ZipFile zipfile;
        try {
            zipfile = new ZipFile(file);
        } catch (IOException e) {
            throw e;
        }
        // A 1 MB buffer belongs to each call, so the two threads do not share it.
        byte[] tmp = new byte[1024 * 1024];
        String dirName = dir + File.separator;
        // 获得长度
        int assetDirLength = assetDir.length();
        InputStream is = null;
        FileOutputStream os =null;
        try {
            // 获得在apk目录下的所有文件、文件夹名，此处以/结尾的为文件夹
            for (Enumeration en = zipfile.entries(); en.hasMoreElements(); ) {
                ZipEntry zipEntry = (ZipEntry) en.nextElement();

                // 该名称包含assetDir的父目录
                String zipEntryName = zipEntry.getName();

                // The length check comes before substring, so names shorter than the prefix cannot
                // throw.
                if (!zipEntry.isDirectory() && zipEntryName.length() >= assetDirLength && zipEntryName.substring(0, assetDirLength).equals(assetDir)) {

                    synchronized (lockMap) {
                        // Claiming a name and testing for it happen under one lock, so only one
                        // thread wins each entry.
                        if (fileMap.containsKey(zipEntryName)) { // exist copy ignore it
                            continue;
                        } else {
                            fileMap.put(zipEntryName, true);
                        }
                    }

                    // 获得输入流
                    is = zipfile.getInputStream(zipEntry);
                    String entryName = dirName + zipEntryName.substring(assetDirLength);

                    File entryFile = new File(entryName);
                    // 如果没有的话，那么就写出来，如果需要覆盖的话，也重新写。
                    if (isCover || !entryFile.exists()) {
                        File parent = entryFile.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        // 创建文件
                        entryFile.createNewFile();
                    }
                    os = new FileOutputStream(entryFile);

                    int len;
                    while ((len = is.read(tmp)) > 0) {
                        os.write(tmp, 0, len);
                    }

                    is.close();
                    is = null;

                    os.flush();
                    os.close();
                    os = null;

                    synchronized (lockMap) {
                        // Counted only after the file is flushed and closed, so GetCopyNum reports
                        // complete files.
                        curCopyNum++;
                    }
                    Log.w("Unity","数量" + curCopyNum);

                }

                // After each entry, a thread stops once either thread has recorded an error.
                synchronized (lockMap) {
                    if (copyError != "") {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (null != os) {
                os.close();
            }
            if (null != is) {
                is.close();
            }
            zipfile.close();

        }
    }


    /**
     * Runs doCallStringMethod on the UI thread and waits on canRun for its JSON. Called from the
     * UI thread itself, runOnUiThread runs the task at once, so the wait ends right away.
     */
    public String callStringMethod(final String className, final String methodName, final String json) {
        Log.i("ASKJPlugins", "callStringMethod:" + className);
        Log.i("ASKJPlugins", "callStringMethod:" + methodName);
        Log.i("ASKJPlugins", "callStringMethod:" + json);

        // Reset before posting, so a true left over from an earlier call is not mistaken for this
        // result.
        canRun = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ret = doCallStringMethod(className, methodName, json);
                canRun = true;
                Log.i("ASKJPlugins", "callStringMethod canRun:" + canRun);
            }
        });

        while (canRun==false) {
            Log.i("ASKJPlugins", "callStringMethod canRun2:" + canRun);
        }

        Log.i("ASKJPlugins", "callStringMethod:" + ret);
        return ret;
    }

    //展示账户中心
    public void ShowAccountCenter(){
        _sdkHelper.ShowAccountCenter();
    }

    /**
     * Calls a public method on a new instance built with the class's no-arg constructor. An empty
     * json selects the no-argument overload, otherwise one taking a single String. Results: "abc"
     * gives {"exist":"true","result":"abc"}; void gives {"exist":"true"}; a missing class or
     * method, or a failed call, gives {"exist":"false"}.
     */
    public String doCallStringMethod(String className, String methodName, String json){

        JSONObject ret = new JSONObject();
        try {
            ret.put("exist", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            Class<?> clz = Class.forName(className);
            try {
                try {
                    Object obj;
                    Method method;
                    if(json.equals("")){
                        method = clz.getMethod(methodName);
                        obj = method.invoke(clz.newInstance());
                    }else{
                        method = clz.getMethod(methodName,String.class);
                        obj = method.invoke(clz.newInstance(),json);
                    }
                    // The canonical name of a void return type is "void", which decides whether a
                    // result field is added.
                    String returnType = method.getReturnType().getCanonicalName();

                    Log.i("ASKJPlugins","doCallStringMethod1:"+obj);
                    if (returnType.equals("void")) {
                        try {
                            ret.put("exist", "true");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ret.put("exist", "true");
                            ret.put("result", obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                Log.i("ASKJPlugins","doCallStringMethod2:");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("ASKJPlugins","doCallStringMethod3:"+ret);
        return ret.toString();
    }

    //添加粘贴板功能
    public void CopyTextToClipboard(String text) throws Exception
    {
        // A Looper is prepared when the calling thread has none, so the clipboard service can be
        // reached from a non-UI thread.
        if(Looper.myLooper() == null) {
            Looper.prepare();
        }
        // 获取剪贴版
        clipboard = (ClipboardManager) this.getSystemService(UnityPlayerActivity.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("data", text);
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(mClipData);
    }

    //获取资源id
    public static  int getResourseIdByName(String packageName, String className, String name) {
        int id = 0;
        try {
            // 获取到整个R文件，进行分割。
            Class<?>[] classes = Class.forName(packageName + ".R").getClasses();
            Class<?> desireClass = null;

            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null)
                id = desireClass.getField(name).getInt(desireClass);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return id;
    }

    //获取当前的环境
    public int GetEvn(){
        return _sdkHelper.GetEvn();
    }

    /**
     * Falls back to the internal cache only when external storage is both unmounted and removable;
     * otherwise it uses the app's external files directory.
     */
    public String GetCachePath(){
        String cacheDir;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            cacheDir = getCacheDir().getPath();
        }else{
            cacheDir = getExternalFilesDir(null).getPath();
        }
        return cacheDir;
    }

    /**
     * A no-op for any helper other than JoySdkHelper.
     */
    public void PushOnlineTime(int time){
        if(_sdkHelper instanceof JoySdkHelper){
            ((JoySdkHelper)_sdkHelper).PushOnlineTime(time);
        }
    }

    public String GetCommonInfo(){
        if(_sdkHelper instanceof JoySdkHelper){
            return ((JoySdkHelper)_sdkHelper).GetCommonInfo();
        }
        // Helpers other than JoySdkHelper always give "".
        return "";
    }

    public String GetNotchInfoStr() {
        return notchInfoStr;
    }


    /**
     * The callback replaces notchInfoStr only when a notch is enabled; for example, width 80 and
     * height 120 give "true|80|120". Devices without a notch keep "false|0|0".
     */
    private void InitNotchInfo() {
        NotchFit.fit(this, NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                if (!notchProperty.isNotchEnable()) return;

                if (notchProperty.isNotchEnable()) {
                    notchInfoStr = notchProperty.isNotchEnable() + "|" + notchProperty.getNotchWidth() + "|" + notchProperty.getNotchHeight();
                    Log.i("Unity", "InitNotchInfo:" + notchInfoStr);
                }
            }
        });
    }
}

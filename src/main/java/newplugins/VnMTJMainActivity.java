/*
 * Bridges Unity script and Android: SDK calls and every lifecycle callback go to one SDK helper,
 * picked from activity meta-data in onCreate, and replies go back through UnitySendMessage to the
 * game object and method set by initCallBackGameObject. It also copies asset entries out of the
 * installed APK into app storage on two worker threads. That copy waits for write-storage
 * permission and for SetFinishChangePath, and Unity polls GetCopyNum and GetCopyStatus for
 * progress. Permission handling cycles through requestPermissions, two dialogs and a polling
 * thread until storage is granted. Smaller helpers expose device, meta-data, notch, clipboard and
 * reflective-call results to Unity.
 */
package newplugins;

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

import com.dranoro.plugins.AndroidDevicesInfo;
import com.dranoro.plugins.IntenetUtil;
import com.dranoro.sdk.IBaseSdkHelper;
import com.dranoro.sdk.JoySdkHelper;
import com.dranoro.sdk.TaiYouSdkHelper;
import com.dranoro.sdk.XXSdkHelper;
import com.tencent.bugly.crashreport.CrashReport;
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

public class VnMTJMainActivity extends UnityPlayerActivity {

    /**
     * Set to this activity in onCreate and later handed to IntenetUtil and unZip.
     */
    private Context _Context;
    private AssetManager _assetManager;
    /**
     * Both names start empty and are filled only by initCallBackGameObject; every UnitySendMessage
     * call uses whatever they hold at that moment.
     */
    private String _callBackName = "";
    private String _gameObjectName = "";
    /**
     * Assigned in InitSdk during onCreate; each lifecycle override and most public bridge methods
     * dereference it without a null check.
     */
    private IBaseSdkHelper _sdkHelper;

    // 宽、高
    private int width, height;
    //导航栏
    private Window window;
    /**
     * Holds the window's decor view; hideBottomUIMenu reassigns it each time it runs.
     */
    private View main;

    /**
     * canRun and ret form the handoff between callStringMethod's waiting thread and its UI-thread
     * runnable. The runnable writes ret before it sets the volatile canRun, so once the waiting
     * thread sees true it also sees the new ret.
     */
    private volatile boolean canRun = false;
    private String ret = "";

    public static final int TYPE_SELECT_SERVER = 1;
    /**
     * 提交注册角时的接口
     */
    public static final int TYPE_CREATE_ROLE = 2;
    /**
     * 进入游戏的接口
     */
    public static final int TYPE_ENTER_GAME = 3;
    /**
     * 升级时角色等级变化的接口
     */
    public static final int TYPE_LEVEL_UP = 4;

    public static final int TYPE_EXIT_GAME = 5;

    /**
     * Static, so the last ClipboardManager fetched by CopyTextToClipboard is shared by every
     * instance of this activity.
     */
    private static ClipboardManager clipboard;             //剪切板
    /**
     * True between onResume and onPause. Copy threads sleep in one-second steps while it is false,
     * so unzipping is held back while the activity is paused. It starts true so a copy launched
     * before the first onResume does not stall.
     */
    private volatile boolean inFont = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Unity", "VnMTJMainActivityInit");
        inFont = true;
        super.onCreate(savedInstanceState);
        // Cached here because LoadAB opens assets through this field.
        _assetManager = getAssets();
        _Context = this;

        // Device info must be initialised with the activity context before any GetDevicesInfo or
        // GetBatteryLevel call from Unity reaches it.
        AndroidDevicesInfo.instance().Init(_Context);
        //隐藏状态栏
        main = getWindow().getDecorView();
        window = getWindow();
        // The immersive flags are applied immediately. The listener below applies them again
        // whenever the system changes UI visibility, for example after the user swipes the bars
        // into view.
        setHideVirtualKey(window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    setHideVirtualKey(window);
                }
            });
        }

        // Bugly crash reporting starts before the SDK helper, so failures during SDK setup can be
        // reported; the third argument switches Bugly's debug mode off.
        CrashReport.initCrashReport(_Context, "YOUR_BUGLY_APP_ID", false);

        // Width and height are read once in pixels at creation and are not refreshed in
        // onConfigurationChanged.
        DisplayMetrics metric = getResources().getDisplayMetrics();
        width = metric.widthPixels;     // 屏幕宽度（像素）
        height = metric.heightPixels;   // 屏幕高度（像素）


        // InitSdk has to finish here, because onStart, the next lifecycle call, already forwards
        // to _sdkHelper.
        InitSdk();
        // Registers the notch callback; until it reports a notch, GetNotchInfoStr returns the
        // default string.
        InitNotchInfo();
    }

    public void setHideVirtualKey(Window window) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The LAYOUT flags let content draw under the system bars, HIDE_NAVIGATION and
            // FULLSCREEN hide them, and IMMERSIVE_STICKY lets them reappear only briefly after a
            // swipe.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //获得焦点后重新隐藏导航栏 {状态栏}
        if (hasFocus) {
            setHideVirtualKey(window);
        }
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            main = getWindow().getDecorView();
            main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            main = getWindow().getDecorView();
            main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public String GetDevicesInfo() {
        // Any exception is logged and turned into "", so Unity always receives a string.
        try {
            return AndroidDevicesInfo.instance().GetDevicesInfo();
        } catch (Exception e) {
            Log.w("Unity", e.toString());
            return "";
        }
    }

    public String GetCpuInfo() {
        // On failure Unity receives the fixed marker "java_err" instead of CPU data.
        try {
            return AndroidDevicesInfo.GetCpuInfo();
        } catch (Exception e) {
            return "java_err";
        }
    }

    public float GetBatteryLevel() {
        // A failed read reports 100, so Unity sees a full battery rather than an error.
        try {
            return AndroidDevicesInfo.instance().GetBatteryLevel();
        } catch (Exception e) {
            return 100;
        }
    }

    public String GetNetworkState() {
        // No exception handling here, so any exception from IntenetUtil propagates to the caller.
        return IntenetUtil.GetNetworkState(_Context);
    }

    public String GetMetaString(String name) {
        // Reads this activity's own meta-data, not the application's. Only NameNotFoundException
        // is caught and yields ""; a key that is absent gives the Bundle's null.
        String ret = "";
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo activityInfo = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle appMetaData = activityInfo.metaData;
            ret = appMetaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            ret = "";
        }
        return ret;
    }

    public int GetMetaInt(String name) {
        // A missing key yields Bundle.getInt's default of 0, the same value as the
        // NameNotFoundException path.
        int ret = 0;
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo activityInfo = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle appMetaData = activityInfo.metaData;
            ret = appMetaData.getInt(name);
        } catch (PackageManager.NameNotFoundException e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * The activity meta-data value "SDKHELPER" selects the SDK implementation; a missing, empty or
     * unknown name falls back to AskjSdkHelper. Every lifecycle callback below calls _sdkHelper, so
     * this must run in onCreate.
     */
    public void InitSdk() {
        String sdkHelper = "";
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo activityInfo = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle appMetaData = activityInfo.metaData;
            // metaData is null when the activity declares no meta-data, so the guard leaves
            // sdkHelper as "".
            if (appMetaData != null) sdkHelper = appMetaData.getString("SDKHELPER", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("UNITY", "找不到activity metaData sdkHelper");
        }
        if (sdkHelper.equals("")) sdkHelper = "AskjSdkHelper";
        Log.w("Unity",sdkHelper);
        // Matching is exact and case-sensitive. "VnSdkHelper" builds a VnSdkHelper, while
        // "vnsdkhelper" falls to the default branch.
        switch (sdkHelper) {
            case "AskjSdkHelper":
                _sdkHelper = new AskjSdkHelper();
                break;
            case "JoySdkHelper":
                _sdkHelper = new JoySdkHelper();
                break;
            case "TaiYouSdkHelper":
                _sdkHelper = new TaiYouSdkHelper();
                break;
            case "VnSdkHelper":
                _sdkHelper = new VnSdkHelper();
                break;
            case "XXSdkHelper":
                _sdkHelper = new XXSdkHelper();
                break;
            default:
                _sdkHelper = new AskjSdkHelper();
                break;

        }
        // The helper receives the activity before its own InitSdk runs.
        _sdkHelper.SetActivity(this);
        _sdkHelper.InitSdk();
    }


    /**
     * Static synchronized, so calls lock on the class. Any failure while looking up the package
     * returns 0.
     */
    public synchronized static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onStart() {
        Log.w("ASKJSDK", "onStart");
        super.onStart();
        _sdkHelper.onStart();
    }

    @Override
    public void onPause() {
        Log.w("ASKJSDK", "onPause");
        // Cleared before super.onPause so running copy threads begin waiting at once.
        inFont = false;
        super.onPause();
        _sdkHelper.onPause();
    }

    @Override
    public void onResume() {
        Log.w("ASKJSDK", "onResume");
        // Set before super.onResume so waiting copy threads continue within about a second.
        inFont = true;
        super.onResume();
        _sdkHelper.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.w("ASKJSDK", "onNewIntent");
        super.onNewIntent(intent);
        _sdkHelper.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        Log.w("ASKJSDK", "onStop");
        super.onStop();
        _sdkHelper.onStop();
    }

    /**
     * Open permission dialogs are dismissed before the activity is destroyed, so they do not
     * outlive its window, and the permission polling thread is stopped.
     */
    @Override
    public void onDestroy() {
        Log.w("ASKJSDK", "onDestroy");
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
        // super.onDestroy runs first, so the helper's onDestroy sees an activity that has already
        // gone through destruction.
        _sdkHelper.onDestroy();
    }

    @Override
    public void onRestart() {
        Log.w("ASKJSDK", "onRestart");
        super.onRestart();
        _sdkHelper.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.w("ASKJSDK", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The immersive flags are applied again after a change such as rotation, and only then is
        // the helper told.
        setHideVirtualKey(window);
        _sdkHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.w("Unity", "onRequestPermissionsResult" + requestCode);
        switch (requestCode) {
            // This case handles real system results and also the synthetic ones the polling thread
            // feeds in once a second.
            case MY_WRITE_EXTERNAL_STORAGE_CODE: { // 上几条语句判断获取权限动作
                userConfirm = false;
                // On a grant: Unity is told, polling stops, and the settings dialog closes. If a
                // StartCopy call returned early while waiting for permission, the copy restarts
                // into the app's external files directory under "/assets/".
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.w("Unity", "成功");
                    UnitySendMessage("OnPermissionChange");
                    if (permissionThread != null) {
                        permissionThread.interrupt();
                    }
                    if (userDialog != null && userDialog.isShowing()) {
                        userDialog.cancel();
                        userDialog = null;
                    }
                    // copying stays true only when a StartCopy call returned before starting its
                    // threads, so this restarts only an unfinished copy.
                    if (copying) {
                        _newPath = getApplicationContext().getExternalFilesDir(null).getPath() + "/assets/";
                        StartCopy(_oldPath, _newPath);
                    }
                } else {
                    Log.w("Unity", count + "次===============");
                    // Permission is checked again live, because a synthetic result may already be
                    // out of date.
                    if (ContextCompat.checkSelfPermission(VnMTJMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // count counts storage denials and is never reset. With count 0, the
                        // system prompt is shown again at once. With count 1 or more, a
                        // rationale-allowed denial opens showDialogFeature, and a "don't ask
                        // again" denial opens the settings dialog.
                        if (count >= 1) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(VnMTJMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //进入设置-》应用管理-》XXX-》权限管理-》开启存储权限
                                Log.w("Unity", "onRequestPermissionsResult============");
                                // The dialogs are posted to the UI thread because this path can
                                // run on the polling thread. The isShowing check in each dialog
                                // method stops repeated calls from stacking copies.
                                VnMTJMainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialogFeature();
                                    }
                                });
                            } else {
                                VnMTJMainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRequestPermissionByUser();
                                    }
                                });
                            }
                        } else {
                            ActivityCompat.requestPermissions(VnMTJMainActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_WRITE_EXTERNAL_STORAGE_CODE);
                        }
                        // Raised only while the permission is still missing, so each denied round
                        // moves one step up the escalation.
                        count++;
                    }
                }
                break;
            }
            // A record-audio result is only logged here; the helper still receives it below.
            case MY_RECORD_AUDIO_CODE: {
                Log.w("Unity", "没有语音权限");
                break;
            }
            // Handles results from requests made with any other code, scanning each entry for
            // WRITE_EXTERNAL_STORAGE.
            default: {
                Log.w("Unity", "返回其他的返回码" + requestCode);
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        Log.w("Unity", "permissions[i]" + permissions[i] + "grantResults[i]" + grantResults[i]);
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                UnitySendMessage("OnPermissionChange");
                                if (permissionThread != null) {
                                    permissionThread.interrupt();
                                }
                                if (userDialog != null && userDialog.isShowing()) {
                                    userDialog.cancel();
                                    userDialog = null;
                                }
                                // Unlike the case above, a waiting copy restarts under
                                // GetCachePath, which falls back to the internal cache when
                                // external storage is unavailable.
                                if (copying) {
                                    _newPath = GetCachePath() + "/assets/";
                                    StartCopy(_oldPath, _newPath);
                                }
                            }
                        } else if (ContextCompat.checkSelfPermission(VnMTJMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (count >= 1) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(VnMTJMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    //进入设置-》应用管理-》XXX-》权限管理-》开启存储权限
                                    Log.w("Unity", "onRequestPermissionsResult============");
                                    VnMTJMainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialogFeature();
                                        }
                                    });
                                } else {
                                    VnMTJMainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showRequestPermissionByUser();
                                        }
                                    });
                                }
                            } else {
                                ActivityCompat.requestPermissions(VnMTJMainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_WRITE_EXTERNAL_STORAGE_CODE);
                            }
                            count++;
                        }
                    }
                }
                break;
            }
        }
        // Every result reaches the helper after this class has handled it, and super runs last.
        _sdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * From here the public bridge methods mostly pass straight through to the helper InitSdk
     * chose, so what they do depends entirely on that helper.
     */
    public void login() {
        _sdkHelper.login();
    }

    public void switchLogin() {
        _sdkHelper.switchLogin();
    }

    /**
     * A JSONException thrown by the helper propagates to the caller unchanged.
     */
    public void Pay(String strIn) throws JSONException {
        _sdkHelper.Pay(strIn);
    }

    public void SubmitExtraData(String type, int roleLevel) throws JSONException {
        _sdkHelper.SubmitExtraData(type, roleLevel);
    }

    public void logout() {
        _sdkHelper.logout();
    }


    public void exit() {
        _sdkHelper.exit();
    }

    public int GetChannelId() {
        return _sdkHelper.GetChannelId();
    }

    /**
     * Returns the same channel id as GetChannelId.
     */
    public int name() {
        return _sdkHelper.GetChannelId();
    }

    public void initCallBackGameObject(String gameName, String callback) {
        // These names are the target of every later UnitySendMessage call.
        _gameObjectName = gameName;
        _callBackName = callback;
    }

    public String GetSDKVersionCode() {
        return _sdkHelper.GetSDKVersionCode();
    }

    public String GetSDKToken() {
        return _sdkHelper.GetSDKToken();
    }

    public int GetUserId() {
        return _sdkHelper.GetUserId();
    }

    public String GetSdkUserId() {
        return _sdkHelper.GetSdkUserId();
    }

    public String GetUserName() {
        return _sdkHelper.GetUserName();
    }

    public int IsSupportSwitchLogin() {
        return _sdkHelper.IsSupportSwitchLogin();
    }

    public void UnitySendMessage(String msg) {
        // When no callback name is registered, a warning is logged and the send still goes ahead
        // with the current, possibly empty, names.
        if (_callBackName.isEmpty()) {
            Log.d("Unity", "无法在未初始化的时候调用");
        }
        UnityPlayer.UnitySendMessage(_gameObjectName, _callBackName, msg);
    }

    public String GetSdkExtension() {
        return _sdkHelper.GetSdkExtension();
    }

    public int GetSubChannelID() {
        return _sdkHelper.GetSubChannelID();
    }

    public String GetSubChannelSubName() {
        return _sdkHelper.GetSubChannelSubName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike most forwards here, the helper sees the activity result before super does.
        _sdkHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public int isSupportExit() {
        return _sdkHelper.isSupportExit();
    }

    public int isSupportFunc(String type) {
        return _sdkHelper.isSupportFunc(type);

    }

    private byte[] _Readtextbytes(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] temp = new byte[1024];
        int size = 0;
        try {
            // Reads in 1 KB chunks until read returns -1. For example, a 2500-byte stream takes
            // reads of 1024, 1024 and 452 bytes.
            while ((size = is.read(temp)) != -1) {
                out.write(temp, 0, size);
            }
            // Both streams are closed only on success. An IOException is swallowed and the bytes
            // read so far are returned.
            out.close();
            is.close();
        } catch (IOException e) {
        }
        return out.toByteArray();
    }

    /**
     * Returns the whole asset file as bytes, or null when the asset cannot be opened.
     */
    public byte[] LoadAB(String filename) {
        InputStream isXML = null;

        try {
            // The filename is a path relative to the APK's assets root.
            isXML = _assetManager.open(filename);
        } catch (IOException e) {
            Log.v("unity", e.getMessage());
            return null;
        }

        byte[] abBytes = _Readtextbytes(isXML);
        return abBytes;
    }


    /**
     * Records every zip entry name a copy thread has claimed, so the two threads never write the
     * same entry. It is replaced in StartCopy and after a successful GetCopyStatus.
     */
    private Map<String, Boolean> fileMap = new HashMap<>();
    /**
     * Stays true when StartCopy returns early, which lets a later permission grant or
     * SetFinishChangePath retry the copy with the stored paths.
     */
    private boolean copying = false; //是否进行拷贝的标记
    private String _oldPath = "";
    private String _newPath = "";
    /**
     * Must be true before any copy starts. SetFinishChangePath sets it, and CheckPromission sets
     * it itself below API 23.
     */
    private boolean _changePathEnd = false; //地址寻找是否结束
    /**
     * Counts files written by both threads together; GetCopyNum reads it under lockMap.
     */
    private int curCopyNum = 0;
    private int threadOkNum = 0; //多线程拷贝的完成线程数
    /**
     * Holds the message of a failed unzip. Once it is non-empty, the other thread stops at its
     * next check, and GetCopyStatus returns it.
     */
    private String copyError = "";

    private Thread GetCopyThread(final String oldPath, final String newPath) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Each thread unzips the entries under "assets/" plus oldPath into newPath,
                // sharing fileMap with its twin.
                Log.w("wdx unity", "StartCopy start");
                try {
                    // Sleeps while the activity is paused; an interrupt here lands in the catch
                    // below like any other failure.
                    while (inFont == false) {
                        Log.w("unity", "StartCopy start+++++++++++++" + inFont);
                        sleep(1 * 1000);
                    }
                    Log.w("wdx unity", "StartCopy start2222222222222");
                    unZip(_Context,
                            "assets" + File.separator + oldPath,
                            newPath, true);
                    Log.w("wdx unity", "StartCopy ok");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including an IOException rethrown by unZip, is recorded so
                    // GetCopyStatus can report it.
                    synchronized (lockMap) {
                        copyError = e.getMessage();
                    }
                    Log.w("wdx unity", "StartCopy error ");
                }
                // Counted whether the unzip succeeded or threw, so GetCopyStatus reaches 2 once
                // both threads have ended.
                synchronized (lockMap) {
                    threadOkNum++;
                }
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }

    private boolean CheckPromission() {
        // Below API 23 there are no runtime permissions, so path selection is marked finished and
        // the check passes without SetFinishChangePath.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            _changePathEnd = true;
            return true;
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // _newPath is overwritten with the cache path. The running StartCopy call still copies
            // into its own newPath argument, but retries through SetFinishChangePath pass
            // _newPath.
            _newPath = GetCachePath() + "/assets/";
            UnitySendMessage("OnPermissionChange");
            Log.w("Unity", "CheckPromission2");
            return true;
        } else {
            // A rationale-allowed state means the user denied before, so an explanatory dialog
            // comes first; otherwise the system prompt is shown directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.w("Unity", "CheckPromission3");

                //进入设置-》应用管理-》XXX-》权限管理-》开启存储权限
                VnMTJMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialogFeature();
                    }
                });
            } else {
                Log.w("Unity", "CheckPromission4");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_WRITE_EXTERNAL_STORAGE_CODE);
            }
            // Returning false makes StartCopy stop; onRequestPermissionsResult restarts the copy
            // once a grant arrives while copying is set.
            return false;
        }
    }

    private int count = 0;
    AlertDialog userDialog = null;
    /**
     * Set true when the user confirms the settings dialog and cleared on every storage-permission
     * result.
     */
    Boolean userConfirm = false;
    /**
     * Assigned only from the settings dialog and never set back to null, so at most one polling
     * thread is ever started per activity instance.
     */
    private Thread permissionThread = null;

    /**
     * Shows a non-cancelable dialog asking the user to grant storage permission in settings and
     * then confirm. Confirm starts a thread that rechecks the permission every second and feeds
     * each check into onRequestPermissionsResult until it is granted, or until an interrupt (as
     * onDestroy sends) ends it.
     */
    private void showRequestPermissionByUser() {
        Log.w("Unity", "showRequestPermissionByUser");
        // An already visible dialog is left as it is, so repeated denials from the polling thread
        // do not stack dialogs.
        if (userDialog != null && userDialog.isShowing()) {
            return;
        }
        userDialog = new AlertDialog.Builder(VnMTJMainActivity.this).setTitle("请求权限")
                .setMessage("游戏中需要用到存储权限,请在开启权限后点击确认。")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                userConfirm = true;
                                if (permissionThread == null) {
                                    permissionThread = new Thread() {
                                        @Override
                                        public void run() {
                                            // The permission is checked before each sleep, so the
                                            // thread ends on its own as soon as storage is
                                            // granted.
                                            while ((ContextCompat.checkSelfPermission(VnMTJMainActivity.this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                                                try {
                                                    Thread.sleep(1 * 1000);
                                                    // Runs the usual result handling with the live
                                                    // permission state, which also forwards a result to
                                                    // the helper and super each second.
                                                    onRequestPermissionsResult(MY_WRITE_EXTERNAL_STORAGE_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            new int[]{ContextCompat.checkSelfPermission(VnMTJMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)});
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                            }
                                        }
                                    };
                                    permissionThread.start();
                                }
                            }
                        }
                ).setCancelable(false).create();
        userDialog.show();
    }

    /**
     * The switch in onRequestPermissionsResult routes results by these codes; a request made with
     * any other code falls to its default branch.
     */
    public final int MY_WRITE_EXTERNAL_STORAGE_CODE = 10086;
    public final int MY_RECORD_AUDIO_CODE = 10087;

    private void showDialogFeature() {
        // The same guard as the settings dialog stops a second explanatory dialog from opening
        // over the first.
        if (noticeDeniedDialog != null && noticeDeniedDialog.isShowing()) {
            return;
        }
        noticeDeniedDialog = new AlertDialog.Builder(VnMTJMainActivity.this).setTitle("请求权限")
                .setMessage("游戏中需要用到存储权限,请允许存储权限使用。")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Requests the permission again; the answer comes back through
                                // onRequestPermissionsResult under the storage code.
                                ActivityCompat.requestPermissions(VnMTJMainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_WRITE_EXTERNAL_STORAGE_CODE);
                            }
                        }
                ).setCancelable(false).create();
        noticeDeniedDialog.show();
    }

    AlertDialog noticeDeniedDialog = null;

    public void StartCopy(String oldPath, String newPath) {
        Log.w("Unity", "StartCopy" + oldPath + "============:===============" + newPath);
        Log.w("Unity", GetCachePath());
        Log.w("Unity", getApplicationContext().getExternalFilesDir(null).getPath());
        // Stored so a permission grant or SetFinishChangePath can retry with the same paths.
        _oldPath = oldPath;
        _newPath = newPath;
        copying = true;
        // Both permission and path selection must be done. For example, on API 30 with permission
        // granted but SetFinishChangePath not yet called, this returns with copying true, and the
        // later SetFinishChangePath call restarts the copy.
        if (CheckPromission() == false || _changePathEnd == false) {
            return;
        }
        Log.w("wdx unity", _oldPath + "====================" + _newPath);
        Log.w("wdx unity", "StartCopy ");
        // A fresh map makes entries claimed by a previous run eligible to be copied again.
        synchronized (lockMap) {
            fileMap = new HashMap<>();
        }
        threadOkNum = 0;
        curCopyNum = 0;
        copyError = "";
        File file = new File(newPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 两个线程并行拷贝
        GetCopyThread(oldPath, newPath).start();
        GetCopyThread(oldPath, newPath).start();
        // Cleared only after both threads are started, so a later grant does not start a second
        // copy.
        copying = false;
    }

    public int GetCopyNum() {
        // Lets Unity poll how many files have been written so far.
        synchronized (lockMap) {
            return curCopyNum;
        }
    }

    public void SetFinishChangePath() {
        // Only the first call has any effect; if a copy is already waiting, it is restarted with
        // the stored paths.
        if (_changePathEnd == false) {
            _changePathEnd = true;
            if (copying) {
                StartCopy(_oldPath, _newPath);
            }
        }
    }

    public String GetCopyStatus() {
        synchronized (lockMap) {
            // Returns "" while fewer than two threads have finished. Once both are done, it
            // returns the error message if one failed, or "ok" after resetting fileMap.
            if (threadOkNum >= 2) {
                if (copyError != "") {
                    return copyError;
                }
                fileMap = new HashMap<>();
                return "ok";
            }
            return "";
        }
    }

    /**
     * Monitor held around fileMap, curCopyNum, threadOkNum and copyError in the copy threads and
     * the polling methods.
     */
    private String lockMap = "";

    public void unZip(Context context, String zipFilePrefix, String outputDirectory, boolean isReWrite) throws IOException {
        ZipFile zipFile;
        ApplicationInfo ai = context.getApplicationInfo();
        String apkPath = null;
        // sourceDir, the installed APK's path, is preferred, with publicSourceDir as the fallback.
        if (null != ai.sourceDir && "" != ai.sourceDir) {
            apkPath = ai.sourceDir;
        } else {
            // 当 ai.sourceDir 为null时，用这个代替
            apkPath = ai.publicSourceDir;
        }
        File file = new File(apkPath);
        try {
            // Each call opens its own ZipFile on the APK, so the two copy threads never share an
            // entry stream.
            zipFile = new ZipFile(file);
        } catch (IOException e) {
            throw e;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        // A 1 MB buffer per call, so each copy thread holds its own.
        byte[] buf = new byte[1024 * 1024];// 1M Buffer
        int size = 0;
        // The trailing separator lets the stripped entry name be appended directly.
        outputDirectory += File.separator;// 在输出路径下，生成文件夹
        try {
            // 统一错误处理，关闭流
            int nameStart = zipFilePrefix.length();
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry ze = (ZipEntry) entries.nextElement();
                String szName = ze.getName();

                // Directories and entries outside the prefix are skipped. For example, with prefix
                // "assets/Data/", the entry "assets/Data/a/b.bundle" is kept and "assets/Other/c"
                // is skipped.
                if (ze.isDirectory() || szName.length() < nameStart
                        || !szName.substring(0, nameStart).equals(zipFilePrefix)) {
                    // Skipped entries still check for a failure in the other thread, so a run
                    // through many unrelated entries can stop early.
                    synchronized (lockMap) {
                        if (this.copyError != "") {
                            break;
                        }
                    }
                    continue;
                }
                // 另一个拷贝线程已处理的文件跳过
                synchronized (lockMap) {
                    if (fileMap.containsKey(szName)) {
                        continue;
                    } else {
                        fileMap.put(szName, true);
                    }
                }
                // Stripping the prefix and prepending the output directory turns
                // "assets/Data/a/b.bundle" into outputDirectory plus "a/b.bundle".
                szName = szName.substring(nameStart);
                is = zipFile.getInputStream(ze);
                szName = outputDirectory + szName;
                File f = new File(szName);
                boolean writeAble = isReWrite || !f.exists();
                if (writeAble) {
                    // Parent directories are created first, so nested entries can be written.
                    File dir = f.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    f.createNewFile();
                }
                // Opening a FileOutputStream truncates an existing file before the entry is
                // written into it.
                fos = new FileOutputStream(f);
                // Copies in reads of up to 1 MB until read returns no more bytes.
                while ((size = is.read(buf, 0, buf.length)) > 0) {
                    fos.write(buf, 0, size);
                }

                is.close();
                is = null;
                fos.flush();
                fos.close();
                fos = null;
                // Counted only after the file is flushed and closed, so GetCopyNum counts finished
                // files.
                synchronized (lockMap) {
                    curCopyNum++;
                }
                Log.w("Unity", "数量"+curCopyNum);
                synchronized (lockMap) {
                    if (this.copyError != "") {
                        break;
                    }
                }
            }
            if (is != null) {
                is.close();
            }

            zipFile.close();
        } catch (IOException ex) {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
            zipFile.close();
            throw ex;
        }
    }

    public String callStringMethod(final String className, final String methodName, final String json) {
        Log.i("ASKJPlugins", "callStringMethod:" + className);
        Log.i("ASKJPlugins", "callStringMethod:" + methodName);
        Log.i("ASKJPlugins", "callStringMethod:" + json);
        // Reset before posting, so a true left over from an earlier call cannot end this wait
        // early.
        canRun = false;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ret = doCallStringMethod(className, methodName, json);
                canRun = true;
                Log.i("ASKJPlugins", "callStringMethod canRun:" + canRun);
            }
        });
        // The calling thread spins here until the UI-thread runnable has stored the result.
        while (false == canRun) {
            Log.i("ASKJPlugins", "callStringMethod canRun2:" + canRun);
        }
        Log.i("ASKJPlugins", "callStringMethod:" + ret);
        return ret;
    }

    public void ShowAccountCenter() {
        _sdkHelper.ShowAccountCenter();
    }

    public String doCallStringMethod(String className, String methodName, String json) {

        Class<?> classType;
        // The result defaults to {"exist":"false"}, which is what any failure to find or call the
        // method leaves.
        JSONObject retJson = new JSONObject();
        try {
            retJson.put("exist", "false");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            classType = Class.forName(className);
            try {
                try {
                    Object result;
                    Method method;
                    // An empty json calls a public no-argument method; otherwise a public method
                    // taking one String is called. Each call creates a fresh instance through the
                    // no-argument constructor.
                    if (json.equals("")) {
                        method = classType.getMethod(methodName);
                        result = method.invoke(classType.newInstance());
                    } else {
                        method = classType.getMethod(methodName, String.class);
                        result = method.invoke(classType.newInstance(), json);
                    }
                    // For example, a method String ping(String) that returns "pong" gives
                    // {"exist":"true","result":"pong"}. A void method gives only "exist". A null
                    // result adds no "result" key, because org.json's put with null removes the
                    // key.
                    String clazz = method.getReturnType().getCanonicalName();
                    Log.i("ASKJPlugins", "doCallStringMethod1:" + result);
                    if (clazz.equals("void")) {
                        try {
                            retJson.put("exist", "true");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            retJson.put("exist", "true");
                            retJson.put("result", result);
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
                Log.i("ASKJPlugins", "doCallStringMethod2:");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("ASKJPlugins", "doCallStringMethod3:" + retJson);
        return retJson.toString();
    }

    public void CopyTextToClipboard(final String message) throws Exception {
        // A thread with no Looper gets one prepared before the clipboard service is used.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Stores the message as plain text under the label "data", replacing the current
            // primary clip.
            ClipData clip = ClipData.newPlainText("data", message);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static int getResourseIdByName(String packageName, String className,
                                          String name) {
        int id = 0;
        try {
            // Loads the app's generated R class and searches its nested classes. For example,
            // ("com.x", "drawable", "icon") finds R$drawable and reads its static int field icon.
            Class cls = Class.forName(packageName + ".R");
            Class[] clses = cls.getClasses();

            Class desireCls = null;

            for (int j = 0; j < clses.length; j++) {
                String clsName = clses[j].getName();
                String[] names = clsName.split("\\$");
                if (names[1].equals(className)) {
                    desireCls = clses[j];
                    break;
                }
            }
            if (desireCls != null) {
                // The argument to getInt is ignored for static fields. Any of the caught failures
                // leaves id at 0.
                id = desireCls.getField(name).getInt(desireCls);
            }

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


    public int GetEvn() {
        return _sdkHelper.GetEvn();
    }

    public String GetCachePath() {
        String cachePath = "";
        // Uses the app-specific external files directory when storage is mounted or not removable;
        // otherwise it uses the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalFilesDir(null).getPath();
        } else {
            cachePath = getCacheDir().getPath();
        }
        return cachePath;
    }

    public void PushOnlineTime(int time) {
        // Only the Joy helper supports this; with any other helper the call does nothing.
        if (_sdkHelper instanceof JoySdkHelper) {
            ((JoySdkHelper) _sdkHelper).PushOnlineTime(time);
        }
    }

    public String GetCommonInfo() {
        // Returns "" for every helper other than the Joy helper.
        if (_sdkHelper instanceof JoySdkHelper) {
            return ((JoySdkHelper) _sdkHelper).GetCommonInfo();
        }
        return "";
    }

    /**
     * The format is "enabled|width|height". It stays "false|0|0" until the callback reports a
     * notch.
     */
    private String notchInfoStr = "false|0|0";

    public String GetNotchInfoStr() {
        return notchInfoStr;
    }

    private void InitNotchInfo() {
        NotchFit.fit(this, NotchScreenType.FULL_SCREEN, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                // Only a reported notch updates the string, so devices without one keep the
                // default.
                if (notchProperty.isNotchEnable() && notchProperty.isNotchEnable()) {
                    notchInfoStr = notchProperty.isNotchEnable() + "|" + notchProperty.getNotchWidth() + "|" + notchProperty.getNotchHeight();
                    Log.i("Unity", "InitNotchInfo:" + notchInfoStr);
                }
            }
        });
    }
}

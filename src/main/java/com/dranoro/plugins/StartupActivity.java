/*
 * Gates entry to the game on the external-storage write permission. onCreate calls
 * checkPermissions, which either starts MTJMainActivity at once or asks for the permission,
 * showing an explanation dialog first on the very first run only, as tracked in SharedPreferences.
 * The answer arrives in onRequestPermissionsResult. If granted, the game starts. After a first
 * refusal the user gets one more request. Otherwise a dialog exits the process, sometimes after
 * opening this app's settings page. _has_cout counts the requests made by this instance and
 * decides which refusal dialog appears.
 */
package com.dranoro.plugins;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class StartupActivity extends Activity {

  public static final String PREF_STARTUP = "STARTUP";
  public static final String KEY_FIRST_RUN = "FIRST_RUN";
  public static final int REQUEST_PERMISSION_CODE = 2492;
  public static final int GRANTED = 0;
  public static final int DENIED = 1;

  /**
   * Number of permission requests made by this instance. askPermissions increments it, and
   * onRequestPermissionsResult offers a retry only while it is at most 1.
   */
  private int _has_cout = 0;

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _has_cout = 0;
    checkPermissions();
  }

  private boolean isFirstRun() {
    SharedPreferences preferences = getSharedPreferences(PREF_STARTUP, Activity.MODE_PRIVATE);
    // A missing value reads as 0, so every run counts as the first until setFirstRunMark stores 1.
    return preferences.getInt(KEY_FIRST_RUN, 0) == 0;
  }

  private void setFirstRunMark() {
    SharedPreferences preferences = getSharedPreferences(PREF_STARTUP, Activity.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(KEY_FIRST_RUN, 1);
    // commit writes synchronously, so the mark is stored before checkPermissions goes on.
    editor.commit();
  }

  private void checkPermissions() {
    boolean need_request = false;
    int stroage_ck =
        ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). Anything other
    // than granted leads to a request, and the raw value is logged below.
    if (stroage_ck != PackageManager.PERMISSION_GRANTED) {
      need_request = true;
    }

    Log.d("Unity", "ck1:" + stroage_ck);

    if (need_request) {
      if (isFirstRun()) {
        showDialog("權限提示", "我們將會跟您請求儲存權限用於更新儲存遊戲重要資料和社群系統分享圖片",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                askPermissions();
              }
            });
        // The mark is stored as soon as the dialog is shown, not when it is tapped, so the
        // explanation appears at most once even if the app is closed with the dialog open.
        setFirstRunMark();
      } else {
        askPermissions();
      }

    } else {
      Log.d("Unity", "gotoGame");
      gotoGame();
    }
  }

  private void askPermissions() {
    // Counted before the request, so the first result sees 1 and the second sees 2.
    _has_cout++;
    ActivityCompat.requestPermissions(
        this,
        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        REQUEST_PERMISSION_CODE);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {

    Log.w("Unity", "onRequestPermissionsResult" + requestCode);

    for (int i = 0; i < permissions.length; i++) {
      String permission = permissions[i];

      // The current state is re-read with checkSelfPermission instead of using grantResults, and
      // entries for other permissions are ignored.
      if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
          gotoGame();

        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

          // After the first refusal (_has_cout is 1), Yes asks again and No exits. After a second
          // refusal that still allows a rationale, the only choice is an exit dialog asking for a
          // restart.
          if (_has_cout <= 1) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= 21) {
              builder =
                  new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            } else {
              builder = new AlertDialog.Builder(this);
            }
            builder
                .setTitle("權限提示")
                .setMessage("若無法獲取儲存權限，遊戲將無法正常運作，請您允許，謝謝配合")
                .setCancelable(false)
                .setIcon(getApplicationInfo().icon);
            builder
                .setNegativeButton(
                    android.R.string.no,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                      }
                    });
            builder
                .setPositiveButton(
                    android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        askPermissions();
                      }
                    })
                .show();

          } else {
            showDialog(
                "存儲權限",
                String.format("%s需要獲取存儲權限才能運行，請重啟遊戲並同意權限申請。", appName),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                  }
                });
          }

        } else { // 第一次詢問或拒絕勾選
          showDialog(
              "存儲權限",
              String.format("%s需要獲取存儲權限才能運行，請到設置-應用管理中開啟權限", appName),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  gotoSetting();
                  System.exit(0);
                }
              });
        }
      }
    }
  }

  /**
   * Builds a non-cancelable dialog with a single button, so the listener is the only way out. It
   * uses the Material light theme on API 21 and up and the default theme below that.
   */
  public void showDialog(String title, String msg, DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder;
    if (Build.VERSION.SDK_INT >= 21) {
      builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    } else {
      builder = new AlertDialog.Builder(this);
    }
    builder.setTitle(title).setMessage(msg);
    builder.setCancelable(false).setIcon(getApplicationInfo().icon);

    builder.setPositiveButton(android.R.string.yes, listener).show();
  }

  public void gotoSetting() {

    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // On API 9 or later this opens the system app-details page for this package. The older branch
    // names the settings app's details screen by class.
    if (Build.VERSION.SDK_INT >= 9) {
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", getPackageName(), null));
    } else if (Build.VERSION.SDK_INT <= 8) {
      intent.setAction(Intent.ACTION_VIEW);

      intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");

      intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
    }
    startActivity(intent);
  }

  private void gotoGame() {
    Intent intent = new Intent(StartupActivity.this, MTJMainActivity.class);
    StartupActivity.this.startActivity(intent);
    // finish removes this activity, so Back from the game does not return here.
    finish();
  }
}

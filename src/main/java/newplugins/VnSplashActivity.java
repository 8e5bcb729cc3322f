/*
 * Launch screen that lets the player into VnMTJMainActivity only once the storage write permission
 * is settled. onCreate installs the androidx splash screen, shows the layout and calls
 * checkPermissions. That call either schedules goToGameActivity, which opens the main activity
 * after one second and finishes the splash, or shows an explanation dialog whose button requests
 * the permission. onRequestPermissionsResult then proceeds to the game, shows the explanation
 * again, or, for a permission that can no longer be asked, offers the app settings page. Returning
 * from settings with request code 123 runs checkPermissions again.
 */
package newplugins;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;

public class VnSplashActivity extends Activity {
    /**
     * this is so the SplashScreen can be shown for a set amount of time.
     */
    private static final int SPLASH_TIME_OUT = 1000;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // installSplashScreen is called before super.onCreate, as the androidx splash library
        // expects. The exit listener removes the splash view at once instead of animating it out.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setOnExitAnimationListener(p -> p.remove());
        super.onCreate(savedInstanceState);
        // The layout id is resolved at runtime from its name, activity_splash, in this app's
        // package.
        setContentView(VnMTJMainActivity.getResourseIdByName(getPackageName(), "layout", "activity_splash"));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        checkPermissions();
    }

    private void goToGameActivity() {
        // new Handler() binds to the calling thread's looper, here the main thread, so run()
        // executes there after SPLASH_TIME_OUT milliseconds.
        new Handler().postDelayed(new Runnable() {

            /**
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                Log.e("goToGameActivity", "goToGameActivity");
                // A splash destroyed meanwhile (left, or recreated) opens nothing.
                if (isDestroyed()) return;

                // Start your app main activity
                Intent i = new Intent(VnSplashActivity.this, VnMTJMainActivity.class);
                // The splash is finished right after, so pressing Back in the game does not return
                // to it.
                startActivity(i);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    private void checkPermissions() {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Below API 23 permissions are granted at install time, so there is nothing to ask and
            // the game opens directly.
            if (sdkVersion < Build.VERSION_CODES.M) {
                Log.e("SplashActivity", "checkPermissions1");
                this.goToGameActivity();
            } else {
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        WRITE_EXTERNAL_STORAGE);
                // If the permission is already granted, for instance from a previous run, the
                // dialog is skipped; otherwise the user reads the explanation first and sees the
                // system prompt only after pressing its button.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    Log.e("SplashActivity", "checkPermissions2");
                    this.goToGameActivity();
                } else {
                    Log.e("SplashActivity", "checkPermissions3");
                    showDialogFeature();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, and no navigation is scheduled on this path.
            Log.d("VnSdkHelper", "checkPermissions" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        Log.e("SplashActivity", "onActivityResult" + requestCode);

        // 123 is the request code used below to open the app settings page, so returning from
        // there re-checks the permission from scratch.
        if (requestCode == 123) {
            checkPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, as when a request is interrupted, carries no answer, so
        // nothing is scheduled.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        // With an empty grantResults the flag stays true; only an entry that is not granted blocks
        // entry.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        if (allPermissionsGranted) {
            Log.e("SplashActivity", "allPermissionsGranted");
            this.goToGameActivity();
        } else {
            // For each permission: if the system would still show a rationale, the explanation
            // dialog comes back. If it is granted and is the storage permission, the game opens.
            // If neither holds, it is treated as never ask again.
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("SplashActivity", "onRequestPermissionsResult1:" + permission);
                    showDialogFeature();
                    //denied
                } else {
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("SplashActivity", "onRequestPermissionsResult2:" + permission);
                        if (WRITE_EXTERNAL_STORAGE.equals(permission)) {
                            this.goToGameActivity();
                            //allowed
                        }
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                // Only the settings route is left here. The dialog cannot be cancelled, and code
                // 123 links the return from settings to onActivityResult.
                final AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Yêu cầu quyền truy cập")
                        .setMessage("Hãy Chọn Cài Đặt - Quyền hạn - cấp quyền để vào game.")
                        .setPositiveButton("Cài đặt", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 123);
                            }

                        })
                        .setCancelable(false)
                        .create();
                alertDialog.show();
            }
        }
    }

    /**
     * Kept so that showDialogFeature shows at most one explanation at a time; a dismissed dialog
     * is replaced by a new one on the next call.
     */
    AlertDialog noticeDeniedDialog = null;

    private void showDialogFeature() {
        if (noticeDeniedDialog == null || !noticeDeniedDialog.isShowing()) {
            String notice = "Kiếm Ma 3D cần được cấp quyền truy cập bộ nhớ thiết bị: \n \n" +
                    "1. Dùng để giải nén dữ liệu lên thiết bị phục vụ cho các tính năng hoạt động của game.\n\n" +
                    "Chúng tôi chỉ sử dụng quyền trên cho mục đích khởi chạy game, hoàn toàn không ảnh hưởng tới thông tin cá nhân của quý Đại Hiệp.\n\n" +
                    "Xin trân trọng cảm ơn!\n" +
                    "Kiếm Ma 3D Team";
            noticeDeniedDialog = new AlertDialog.Builder(this)
                    .setTitle("Gửi các Đại Hiệp")
                    .setMessage(notice)
                    .setPositiveButton("Cho phép", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Request code 1 is not checked in onRequestPermissionsResult, which
                            // handles every code the same way.
                            ActivityCompat.requestPermissions(VnSplashActivity.this,
                                    new String[]{WRITE_EXTERNAL_STORAGE},
                                    1);
                        }

                    })
                    .setCancelable(false)
                    .create();
            noticeDeniedDialog.show();
        }
    }
}

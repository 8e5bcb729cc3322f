package com.melsalia.mixsdk.defaultchannel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.melsalia.mixsdk.JoySDK;

public class DialogUtil {

    private static ProgressDialog progressDialog;

    public static void showConfirmDialog(Context mContext, String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", positiveListener);
        dialog.setNegativeButton("取消", negativeListener);
        dialog.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static TextView createTextView(Context context, String text, float textSize, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(textSize);
        // Passing -1 keeps the theme's text color. Opaque white is also the int -1, so it takes
        // this same path.
        if (color != -1) {
            textView.setTextColor(color);
        }
        return textView;
    }

    public static void showProgress(Context context, String message, Boolean isCanCancel) {
        // Only the first call after a dismiss creates the dialog. Later calls reuse its old
        // message and cancelable setting until dismissProgress clears it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(isCanCancel);
        }
        progressDialog.show();
    }

    public static String decodeUnicodeEscapes(String unicodeEscaped) {
        StringBuffer chineseCharacters = new StringBuffer();
        int currentUnicodeCharIndex = 0;
        while (true) {
            currentUnicodeCharIndex += 2;
            int nextUnicodeCharIndex = unicodeEscaped.indexOf("\\u", currentUnicodeCharIndex);
            char unicodeChar = (char) Integer.parseInt(nextUnicodeCharIndex == -1 ? unicodeEscaped.substring(currentUnicodeCharIndex, unicodeEscaped.length()) : unicodeEscaped.substring(currentUnicodeCharIndex, nextUnicodeCharIndex), 16);
            chineseCharacters.append(new Character(unicodeChar).toString());
            currentUnicodeCharIndex = nextUnicodeCharIndex;
            if (currentUnicodeCharIndex <= -1) {
                return chineseCharacters.toString();
            }
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static String getVersionName() {
        // Any exception is printed, and "1.0.0" is returned instead.
        try {
          return  JoySDK.getInstance().getContext().
                    getPackageManager().
                    getPackageInfo(JoySDK.getInstance().getApplication().getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }
}

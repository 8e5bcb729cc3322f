/*
 * Click handler for LoginActivity's login button. It reads and trims the account and password
 * fields and passes them to LoginActivity.login only when both are non-empty. Otherwise it toasts
 * about the first empty field.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.text.TextUtils;
import android.view.View;

class LoginButtonListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces count as empty, so such input is rejected below.
        String account = this.activity.et_account.getText().toString().trim();
        String password = this.activity.et_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            DialogUtil.showToast(this.activity, "帐号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            DialogUtil.showToast(this.activity, "密码不能为空");
        } else {
            this.activity.login(account, password);
        }
    }
}

/*
 * Click handler for PayActivity's pay button. It passes the activity's own payParams field back to
 * the activity's pay method.
 */
package com.melsalia.mixsdk.defaultchannel;

import android.view.View;

class PayButtonListener implements View.OnClickListener {
    final PayActivity activity;

    PayButtonListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay(this.activity.payParams);
    }
}

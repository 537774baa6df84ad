/*
 * Wraps one non-cancelable Dialog with the loading layout. Callers pair showLoading with
 * hideLoading around a request.
 */
package com.cylerel.rewardapp;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog {

    Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.loading_dialog);
        dialog.setCancelable(false);
    }

    public void showLoading() {
        dialog.show();
    }

    public void hideLoading() {
        dialog.dismiss();
    }
}

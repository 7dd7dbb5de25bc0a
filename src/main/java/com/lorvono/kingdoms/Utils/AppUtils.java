/*
 * Activity helpers: a dialog showing a message with an OK button that only closes it, and a title
 * setter; TestSupport.dialogMessage reads that dialog's message back.
 */
package com.lorvono.kingdoms.Utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class AppUtils {

    public static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void setTitle(Activity activity, String title) {
        activity.setTitle(title);
    }
}

/*
 * Shows a message as a short toast on the given context.
 */
package com.lorvono.kingdoms.Utils;

import android.content.Context;
import android.widget.Toast;

public class MU {

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

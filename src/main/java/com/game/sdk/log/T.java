/*
 * Shows a short toast through the application context, skipping a null context or a null or empty
 * message.
 */
package com.game.sdk.log;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class T {
    public static void show(Context context, CharSequence msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}

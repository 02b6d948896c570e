/*
 * Forwards to the SDK toast, with the same null and empty-message checks.
 */
package com.liang530.log;

import android.content.Context;

public final class T {
    public static void show(Context context, String msg) {
        com.game.sdk.log.T.show(context, msg);
    }
}

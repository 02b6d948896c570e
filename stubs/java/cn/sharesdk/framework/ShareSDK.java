// Plain stand-in for the cn.sharesdk library (not served here): platforms by name, and the shares made in this process.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ShareSDK {

    static final List<HashMap<String, Object>> SHARES = Collections.synchronizedList(new ArrayList<>());

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** Oldest first, each with its "platform". */
    public static List<HashMap<String, Object>> getRecordedShares() {
        return new ArrayList<>(SHARES);
    }
}

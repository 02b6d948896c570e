// A plain stand-in for the entry point of the cn.sharesdk library, which can't be had here. Hands out
// the platform stand-ins by name and keeps a record of the shares made in this process.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ShareSDK {

    private static final List<HashMap<String, Object>> SHARES = Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());

    private ShareSDK() {
    }

    /** Nothing to set up in the stand-in. */
    public static void initSDK(Context context) {
    }

    /** The platform of that name, or null for a name the stand-in does not know. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }

    /** Shares made so far, oldest first (each with its "platform"). */
    public static List<HashMap<String, Object>> getRecordedShares() {
        synchronized (SHARES) {
            return new ArrayList<>(SHARES);
        }
    }

    static void record(String platform, HashMap<String, Object> share) {
        // Every record carries its platform under "platform".
        if (!share.containsKey("platform")) {
            share.put("platform", platform);
        }
        SHARES.add(share);
    }
}

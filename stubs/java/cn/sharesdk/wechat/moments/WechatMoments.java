// Part of the cn.sharesdk stand-in: the name of a share platform.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";
}

// Part of the cn.sharesdk stand-in: the name of a share platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";
}

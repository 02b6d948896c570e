// Part of the cn.sharesdk stand-in: the name of a share platform.
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";
}

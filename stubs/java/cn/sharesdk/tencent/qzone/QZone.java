// Part of the cn.sharesdk stand-in: the name of a share platform.
package cn.sharesdk.tencent.qzone;

public final class QZone {

    public static final String NAME = "QZone";
}

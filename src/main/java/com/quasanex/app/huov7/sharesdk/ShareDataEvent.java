package com.quasanex.app.huov7.sharesdk;

/**
 * What one share carries. The field names are the short ones its callers assign.
 */
public class ShareDataEvent {
    /** Share text. */
    public String b;
    /** Link the share opens. */
    public String c;
    /** Title. */
    public String d;
    /** Link shown with the title (the same link for the make-money share). */
    public String e;
    /** Name of the platform to share to, e.g. QQ.NAME. */
    public String i;
    /** Icon resource shown with the share. */
    public int j;

    public ShareDataEvent() {
    }

    @Override
    public String toString() {
        return "ShareDataEvent{platform=" + i + ", title=" + d + ", url=" + c + "}";
    }
}

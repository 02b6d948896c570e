package com.quasanex.app.huov7.sharesdk;

/**
 * What one share carries, under the short names its callers assign: b text, c link, d title,
 * e title link, i platform name, j icon.
 */
public class ShareDataEvent {
    public String b;
    public String c;
    public String d;
    public String e;
    public String i;
    public int j;
}

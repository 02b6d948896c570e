package com.quasanex.app.huov7.sharesdk;

/** What one share carries: its text, link, title, title link, platform name and icon. */
public class ShareDataEvent {
    public String text;
    public String url;
    public String title;
    public String titleUrl;
    public String platformName;
    public int iconRes;
}

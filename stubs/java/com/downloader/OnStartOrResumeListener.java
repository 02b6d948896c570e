// Part of the com.downloader stand-in.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}

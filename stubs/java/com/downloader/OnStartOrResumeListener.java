// Part of a small replacement for the com.downloader library, which can't be had here.
package com.downloader;

public interface OnStartOrResumeListener {
    /** Called on the main thread when the download started or resumed. */
    void onStartOrResume();
}

// Part of the com.downloader stand-in.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}

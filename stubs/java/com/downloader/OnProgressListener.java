// Part of the com.downloader stand-in.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}

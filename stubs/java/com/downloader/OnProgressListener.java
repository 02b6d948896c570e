// Part of a small replacement for the com.downloader library, which can't be had here.
package com.downloader;

public interface OnProgressListener {
    /** Called on the main thread as bytes arrive. */
    void onProgress(Progress progress);
}

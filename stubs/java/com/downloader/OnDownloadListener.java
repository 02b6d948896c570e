// Part of a small replacement for the com.downloader library, which can't be had here.
package com.downloader;

public interface OnDownloadListener {
    /** Called on the main thread once the whole file is written under its final name. */
    void onDownloadComplete();

    /** Called on the main thread when the download failed. */
    void onError(Error error);
}

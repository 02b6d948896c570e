// Part of a small replacement for the com.downloader library, which can't be had here.
package com.downloader;

public interface OnCancelListener {
    /** Called on the main thread when the download was cancelled and its partial file removed. */
    void onCancel();
}

// Part of a plain stand-in for the com.bytedance.applog library, which can't be had here.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}

// Part of the com.bytedance.applog stand-in.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}

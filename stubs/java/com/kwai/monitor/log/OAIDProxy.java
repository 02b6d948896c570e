// Part of a plain stand-in for the com.kwai.monitor.log library, which can't be had here.
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}

// Part of the com.kwai.monitor.log stand-in.
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}

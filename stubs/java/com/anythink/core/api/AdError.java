// Stand-in for the AnyThink ad SDK's error (not served); the stand-in ads never fail.
package com.anythink.core.api;

public class AdError {
    private String fullErrorInfo;

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}

// Stand-in for the OPPO common library's manager: it has no log of its own to switch on.
package com.oppo.acs.common;

public final class ACSCommonManager {
    private static final ACSCommonManager INSTANCE = new ACSCommonManager();

    public static ACSCommonManager getInstance() {
        return INSTANCE;
    }

    public void enableDebugLog() {
    }
}

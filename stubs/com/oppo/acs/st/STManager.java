// Stand-in for the OPPO statistics manager: it collects and sends nothing.
package com.oppo.acs.st;

import android.content.Context;

public final class STManager {
    private static final STManager INSTANCE = new STManager();

    public static STManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void enableDebugLog() {
    }
}

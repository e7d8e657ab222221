// Replacement for the OPPO common library's response: the HTTP status and the body.
package com.oppo.acs.common.ext;

import java.io.InputStream;

public final class NetResponse {
    public final int code;
    public final InputStream inputStream;

    public NetResponse(int code, InputStream inputStream) {
        this.code = code;
        this.inputStream = inputStream;
    }
}

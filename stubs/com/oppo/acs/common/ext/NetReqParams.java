// Replacement for the OPPO common library's request parameters, as the SDK builds them.
package com.oppo.acs.common.ext;

import java.util.Map;

public final class NetReqParams {
    public final String url;
    public final Map<String, String> headerMap;
    public final String httpMethod;
    public final byte[] data;

    private NetReqParams(Builder builder) {
        url = builder.url;
        headerMap = builder.headerMap;
        httpMethod = builder.httpMethod;
        data = builder.data;
    }

    public static final class Builder {
        private String url;
        private Map<String, String> headerMap;
        private String httpMethod = "GET";
        private byte[] data;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaderMap(Map<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public Builder setHttpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public NetReqParams build() {
            return new NetReqParams(this);
        }
    }
}

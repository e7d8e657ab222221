// Replacement for the OPPO common library's HTTP client, on HttpURLConnection: each request has a
// task id, and its connection stays open until that id is released.
package com.oppo.acs.common.a;

import android.content.Context;

import com.oppo.acs.common.ext.NetReqParams;
import com.oppo.acs.common.ext.NetResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class a_2 {
    private static a_2 instance;
    private final AtomicLong lastTaskId = new AtomicLong();
    private final Map<Long, HttpURLConnection> connections = new ConcurrentHashMap<Long, HttpURLConnection>();

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /**
     * @return a new task id
     */
    public long a() {
        return lastTaskId.incrementAndGet();
    }

    public NetResponse a(long taskId, NetReqParams params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(params.url).openConnection();
        connections.put(taskId, connection);
        connection.setRequestMethod(params.httpMethod);
        if (params.headerMap != null) {
            for (Map.Entry<String, String> header : params.headerMap.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (params.data != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.data);
            }
        }
        int code = connection.getResponseCode();
        return new NetResponse(code, code < 400 ? connection.getInputStream() : connection.getErrorStream());
    }

    /**
     * Releases the connection of the task.
     */
    public void a(long taskId) {
        HttpURLConnection connection = connections.remove(taskId);
        if (connection != null) {
            connection.disconnect();
        }
    }
}

// Stand-in for the ad strategy server: a JDK HTTP server on 127.0.0.1 at a free port. It answers a
// POST to /strategy with a strategy built from the request (ret 0, the app id it was sent, a nextTime
// an hour ahead). start() points the SDK's setting, SdkUtils.REQUEST_URL_PROPERTY, at it.
package com.oppo.mobad.server;

import com.oppo.mobad.util.SdkUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class StrategyServer {
    public static final String PATH = "/strategy";
    private static final long NEXT_INTERVAL = 60 * 60 * 1000L;

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            int code = 200;
            byte[] answer;
            try (InputStream in = exchange.getRequestBody()) {
                JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                answer = new JSONObject().put("ret", 0).put("appId", request.getString("appId"))
                        .put("nextTime", System.currentTimeMillis() + NEXT_INTERVAL).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                code = 400;
                answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(code, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(SdkUtils.REQUEST_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
        return server;
    }
}

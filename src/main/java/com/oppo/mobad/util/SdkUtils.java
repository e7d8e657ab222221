/*
 * Static helpers the strategy start-up code shares: a connectivity check, the request URL and
 * headers, stream reading and JSON parsing, and the strategy's round trip through a file in the
 * app's files directory. A strategy goes to disk as the raw bytes given to saveStrategyFile and
 * comes back through readStrategy, which runs readStream, parseJson and parseStrategy in turn and
 * turns any read or parse failure into null. The app id is one static value shared by every
 * caller.
 */
package com.oppo.mobad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oppo.mobad.model.AdStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK工具类
 */
public final class SdkUtils {
    private static final String TAG = "SdkUtils";
    /**
     * 广告策略服务器地址的设置(Java系统属性)
     */
    public static final String REQUEST_URL_PROPERTY = "com.oppo.mobad.strategyUrl";
    /**
     * 广告策略文件名
     */
    private static final String STRATEGY_FILE = "mobad_strategy.json";

    /**
     * Process-wide; null until setAppId is called, and setAppId stores whatever it is given.
     */
    private static String appId = null;

    /**
     * True for null, empty or whitespace-only text: " " is blank, " a " is not.
     */
    public static boolean isBlank(String str) {
        return (null == str) || (str.trim().length() == 0);
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * False when there is no ConnectivityManager, no active network, or an active one that is not
     * yet connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (null != manager) ? manager.getActiveNetworkInfo() : null;
        return (null != info) && info.isConnected();
    }

    /**
     * Read on every call, so a property changed between requests takes effect at the next one;
     * null when the property is unset.
     */
    public static String getRequestUrl() {
        return System.getProperty(REQUEST_URL_PROPERTY);
    }

    /**
     * A new mutable map on each call, so a caller may add headers without affecting other
     * requests.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    /**
     * Reads to end of stream in 4 KB chunks and returns all the bytes; the stream is not closed
     * here, so the caller must close it, as readStrategy does with try-with-resources.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * @return 解析失败时为null
     */
    public static JSONObject parseJson(byte[] data) {
        if (null == data) {
            return null;
        }
        try {
            // Decoded as UTF-8 whatever the platform charset; text that is not a JSON object, an
            // array for instance, also throws JSONException and so gives null.
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            LogUtil.warn(TAG, "parseJson", e);
            return null;
        }
    }

    /**
     * The context is not used and jsonObject must not be null. A missing appId gives null and a
     * missing or non-numeric nextTime gives 0, so {} parses to AdStrategy{appId=null,nextTime=0}.
     */
    public static AdStrategy parseStrategy(Context context, JSONObject jsonObject) {
        return new AdStrategy(jsonObject.optString("appId", null), jsonObject.optLong("nextTime"));
    }

    private static File strategyFile(Context context) {
        return new File(context.getFilesDir(), STRATEGY_FILE);
    }

    /**
     * Replaces any earlier file whole; the bytes are written as given, not checked to be JSON, so
     * a bad body only shows up later as null from readStrategy.
     */
    public static void saveStrategyFile(Context context, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(strategyFile(context))) {
            out.write(data);
        }
    }

    public static boolean isStrategyFileExists(Context context) {
        return strategyFile(context).exists();
    }

    /**
     * @return 保存的广告策略，没有或无法读取时为null
     */
    public static AdStrategy readStrategy(Context context) {
        // Checked first so that no saved strategy gives null quietly, without a logged
        // FileNotFoundException.
        if (!isStrategyFileExists(context)) {
            return null;
        }
        // try-with-resources closes the file on every path, including an IOException from the
        // read.
        try (FileInputStream in = new FileInputStream(strategyFile(context))) {
            JSONObject jsonObject = parseJson(readStream(in));
            return (null != jsonObject) ? parseStrategy(context, jsonObject) : null;
        } catch (IOException e) {
            LogUtil.warn(TAG, "readStrategy", e);
            return null;
        }
    }
}

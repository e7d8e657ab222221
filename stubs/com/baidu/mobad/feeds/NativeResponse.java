// Stand-in for one ad of the ad network's native feed: texts only, no images (no network), and a log
// line for each impression and click it reports.
package com.baidu.mobad.feeds;

import android.util.Log;
import android.view.View;

public final class NativeResponse {
    private static final String TAG = "NativeResponse";
    private final String title;
    private final boolean downloadApp;

    public NativeResponse(String title, boolean downloadApp) {
        this.title = title;
        this.downloadApp = downloadApp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Built from the title in this stub, so "4001 ad 2" gives "About 4001 ad 2", while the Baidu
     * SDK returns the description the ad network sent.
     */
    public String getDesc() {
        return "About " + title;
    }

    public String getBrandName() {
        return "Brand of " + title;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getBaiduLogoUrl() {
        return "";
    }

    public boolean isDownloadApp() {
        return downloadApp;
    }

    public void recordImpression(View view) {
        Log.i(TAG, "recordImpression: " + title);
    }

    public void handleClick(View view) {
        Log.i(TAG, "handleClick: " + title);
    }
}

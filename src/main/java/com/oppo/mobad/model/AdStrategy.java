/*
 * Immutable holder for one parsed strategy, the app id and the next request time, built by
 * SdkUtils.parseStrategy from the server's JSON.
 */
package com.oppo.mobad.model;

/**
 * 广告策略数据
 */
public final class AdStrategy {
    public final String appId;
    public final long nextTime;

    public AdStrategy(String appId, long nextTime) {
        this.appId = appId;
        this.nextTime = nextTime;
    }

    @Override
    public String toString() {
        return "AdStrategy{appId=" + appId + ",nextTime=" + nextTime + "}";
    }
}

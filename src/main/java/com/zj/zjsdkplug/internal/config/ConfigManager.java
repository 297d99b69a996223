/*
 * One shared holder of the app id, kept volatile so a value set on one thread shows on request
 * threads.
 */
package com.zj.zjsdkplug.internal.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile String appId;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}

package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK, which no registry here serves: only what YmSdk reads of it, so that
 * the SDK's probe finds it. It shows no ads.
 */
public class AdSettings {
    public static String getSDKVersion() {
        return "stub";
    }
}
